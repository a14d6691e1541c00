package cbg.BrendeEr.MinecraftRPG;

import cbg.BrendeEr.GameLib.ImageLoader;
import cbg.BrendeEr.RPG.RPG;
import cbg.BrendeEr.RPG.RPGActionListener;
import cbg.BrendeEr.RPG.RPGBufferedGif;
import cbg.BrendeEr.RPG.RPGMapEntity;

import java.awt.Point;

/**
 * Arrow left
 * 
 */
public class ArrowLeftEntity extends RPGMapEntity {

	/**
	 * Teleports you back to the beach map
	 */
	public static final int BACK_BEACH = 1;

	/**
	 * Creates a arror pointing s the left
	 * @param standard the image
	 */
	public ArrowLeftEntity(RPGBufferedGif standard) {
		super(standard,true);
	}

	/**
	 * Loaded once and shared by every left arrow.
	 */
	private static RPGBufferedGif normal = null;
	/**
	 * THe action id
	 */
	private int id;

	/**
	 * Creates a new arrow
	 * @param id the action id
	 */
	public ArrowLeftEntity(int id) {
		// Template constructor. createNew copies the id onto the placed instance.
		super(USELESS,true);
		this.id = id;
	}
	
	@Override
	public RPGMapEntity createNew() {
		if(normal==null)
			normal = new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/arrow_left.png", "[Left Arrow]"), 100);
		final ArrowLeftEntity created = new ArrowLeftEntity(normal);
		created.id = this.id;
		// Only BACK_BEACH gets a listener. Any other id gives an arrow that does nothing.
		if(id==BACK_BEACH){
			created.addActionListener(new RPGActionListener(){
				
				@Override
				public void onPlayerLeave(int direction) {
					if(direction==3){
						// The column is fixed at 14 and the row moves up by two. An arrow at y=9
						// lands at (14,7), and y below 2 gives a negative row.
						RPG.teleportPlayer("MapBeach", new Point(14,created.getLocation().y-2), 3);
					}
				}
			});
		}
		return created;
	}

}
