/*
 * Provides walkable high grass that briefly shows a pressed image when the player steps onto it or
 * off it. The two images are loaded once and shared by every copy.
 */
package cbg.BrendeEr.MinecraftRPG;

import cbg.BrendeEr.GameLib.ImageLoader;
import cbg.BrendeEr.RPG.RPGActionListener;
import cbg.BrendeEr.RPG.RPGBufferedGif;
import cbg.BrendeEr.RPG.RPGMapEntity;

/**
 * High grass
 * 
 */
public class HighGrassEntity extends RPGMapEntity {

	public HighGrassEntity(RPGBufferedGif standard) {
		super(standard,true);
	}
	
	/**
	 * Normal img
	 */
	private static RPGBufferedGif normal = null;
	/**
	 * Perssed img
	 */
	private static RPGBufferedGif moved = null;

	public HighGrassEntity() {
		super(USELESS,true);
	}
	
	@Override
	public RPGMapEntity createNew() {
		// Only normal is tested, since both images are always set together here.
		if(normal==null){
			normal = new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/highGrass_1.png", "[HighGrass]"), 100);
			moved = new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/highGrass_2.png", "[HighGrass]"), 100);
		}
		HighGrassEntity created = new HighGrassEntity(normal);
		created.addActionListener(new RPGActionListener() {
			@Override
			public void onPlayerEnter(int direction) {
				try {
					Thread.sleep(140);
				} catch (Exception ex) {
				}
				blink();
			}

			// Swaps to the pressed image for 300 ms on the listener's thread, then back. Entering
			// waits 140 ms before this, while leaving does not.
			private void blink() {
				created.setImage(moved);
				try {
					Thread.sleep(300);
				} catch (InterruptedException ex) {}
				created.setImage(normal);
			}
			@Override
			public void onPlayerLeave(int direction) {
				blink();
			}
		});
		return created;
	}

}
