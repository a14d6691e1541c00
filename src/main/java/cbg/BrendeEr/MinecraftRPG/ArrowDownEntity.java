package cbg.BrendeEr.MinecraftRPG;

import cbg.BrendeEr.GameLib.ImageLoader;
import cbg.BrendeEr.RPG.RPG;
import cbg.BrendeEr.RPG.RPGActionListener;
import cbg.BrendeEr.RPG.RPGBufferedGif;
import cbg.BrendeEr.RPG.RPGMapEntity;

import java.awt.Point;

/**
 * Arrow pointing down.
 * Triggers Maps
 * 
 */
public class ArrowDownEntity extends RPGMapEntity {

	/**
	 * Teleports the player down to BeachMap
	 */
	public static final int TO_BEACH_1 = 1;
	/**
	 * Leaves the cave map to BeachMap2
	 */
	public static final int LEAVE_CAVE = 2;
	/**
	 * Teleports the player down to the SunshinePre map
	 */
	public static final int TO_SUNSHINE_PRE = 3;
	
	/**
	 * Creates a new down arrow
	 * @param standard the gif
	 */
	public ArrowDownEntity(RPGBufferedGif standard) {
		super(standard,true);
	}

	/**
	 * One gif is loaded on the first createNew and then shared by every down arrow.
	 */
	private static RPGBufferedGif normal = null;
	/**
	 * The action id
	 */
	private int actionMode;

	/**
	 * Creates a down arrow with the given action
	 * @param mode
	 */
	public ArrowDownEntity(int mode) {
		// Template constructor. It holds only the action mode, and createNew builds the arrow that
		// is placed on the map.
		super(USELESS,true);
		actionMode = mode;
	}
	
	@Override
	public RPGMapEntity createNew() {
		// An unknown mode still yields an arrow, just one with no listener.
		if(normal==null)
			normal = new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/arrow_down.png", "[Down Arrow]"), 100);
		final ArrowDownEntity created = new ArrowDownEntity(normal);
		created.actionMode = actionMode;
		if(actionMode==TO_BEACH_1){
			created.addActionListener(new RPGActionListener(){
				
				@Override
				public void onPlayerLeave(int direction) {
					if(direction==2){
						// Keeps the arrow's column and enters the beach at row 0. For example, an
						// arrow at x=5 lands the player at (5,0).
						RPG.teleportPlayer("MapBeach",new Point(created.getLocation().x,0),2);
					}
				}
			});
		}else if(actionMode==LEAVE_CAVE){
			created.addActionListener(new RPGActionListener(){
				
				@Override
				public void onPlayerLeave(int direction) {
					if(direction==2){
						// The cave exit always lands at (6,3), wherever this arrow stands.
						RPG.teleportPlayer("MapBeach2",new Point(6,3),2);
					}
				}
			});
		}else if(actionMode==TO_SUNSHINE_PRE){
			created.addActionListener(new RPGActionListener(){
				
				@Override
				public void onPlayerLeave(int direction) {
					if(direction==2){
						RPG.teleportPlayer("MapPreSunshine",new Point(created.getLocation().x,0),2);
					}
				}
			});
		}
		return created;
	}

}
