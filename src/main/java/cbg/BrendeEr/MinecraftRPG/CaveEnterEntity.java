/*
 * Provides a walkable cave entrance. Each copy gets a shared image and a listener that moves the
 * player into MapCave at (4,7), facing direction 0.
 */
package cbg.BrendeEr.MinecraftRPG;

import cbg.BrendeEr.GameLib.ImageLoader;
import cbg.BrendeEr.RPG.RPG;
import cbg.BrendeEr.RPG.RPGActionListener;
import cbg.BrendeEr.RPG.RPGBufferedGif;
import cbg.BrendeEr.RPG.RPGMapEntity;

import java.awt.Point;

/**
 * An enter to the cave
 *
 */
public class CaveEnterEntity extends RPGMapEntity {

	public CaveEnterEntity(RPGBufferedGif standard) {
		super(standard,true);
	}

	private static RPGBufferedGif normal = null;

	public CaveEnterEntity() {
		super(USELESS,true);
	}
	
	@Override
	public RPGMapEntity createNew() {
		// Loaded on the first createNew call and shared by every entrance after that.
		if(normal==null)
			normal = new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/cave_enter.png", "[Cave Enter]"), 100);
		CaveEnterEntity created = new CaveEnterEntity(normal);
		created.addActionListener(new RPGActionListener(){
			@Override
			public void onPlayerEnter(int direction) {
				if(direction==0){
					// Entering in direction 0 blocks the calling thread for 140 ms before
					// teleporting; an interrupt only cuts the wait short.
					try {
						Thread.sleep(140);
					} catch (InterruptedException ex) {
					}
					RPG.teleportPlayer("MapCave", new Point(4,7), 0);
				}
			}
		});
		return created;
	}

}
