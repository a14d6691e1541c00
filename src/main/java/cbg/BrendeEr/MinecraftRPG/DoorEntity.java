package cbg.BrendeEr.MinecraftRPG;

import cbg.BrendeEr.GameLib.ImageLoader;
import cbg.BrendeEr.RPG.GlobalVariables;
import cbg.BrendeEr.RPG.RPG;
import cbg.BrendeEr.RPG.RPGActionListener;
import cbg.BrendeEr.RPG.RPGBufferedGif;
import cbg.BrendeEr.RPG.RPGMapEntity;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * A door entity.
 * Opens itself up when interacted with and teleports the player to the next map when walked into.
 * 	
 */
public class DoorEntity extends RPGMapEntity {
		
	public DoorEntity(RPGBufferedGif i){
		super(i,false);
	}

	/**
	 * The frame list is shared. Each door wraps it in its own gif, so stop and restart here act on
	 * that door's gif alone.
	 */
	private static ArrayList<BufferedImage> imgList = null;
	/**
	 * The id of this door
	 */
	private String id;
	/**
	 * The map to teleport to
	 */
	private String nextMap;
	/**
	 * If the door is currently opened
	 */
	private boolean opened = false;
	/**
	 * The location to teleport to
	 */
	private Point nextLoc;
	/**
	 * The view direction to teleport to
	 */
	private int nextDirection;
	
	public DoorEntity(String id,String nextMap,Point nextLoc,int nextDirection){
		super(USELESS,false);
		this.id = id;
		this.nextMap = nextMap;
		this.nextLoc = nextLoc;
		this.nextDirection = nextDirection;
		
	}
	@Override
	public RPGMapEntity createNew() {
		if(imgList==null){
			imgList = new ArrayList<>();
			imgList.add(ImageLoader.get().image("/src/gui/tex/door.png", "[Door]"));
			imgList.add(ImageLoader.get().image("/src/gui/tex/door2.png", "[Door]"));
			imgList.add(ImageLoader.get().image("/src/gui/tex/door3.png", "[Door]"));
			imgList.add(ImageLoader.get().image("/src/gui/tex/door4.png", "[Door]"));
			imgList.add(ImageLoader.get().image("/src/gui/tex/door5.png", "[Door]"));
		}
		final DoorEntity create = new DoorEntity(new RPGBufferedGif(imgList,150));
		create.id = id;
		create.nextMap = nextMap;
		create.opened = false;
		create.nextLoc = nextLoc;
		create.nextDirection = nextDirection;
		// A door starts closed: animation stopped, opened false, and built non-walkable.
		create.getImage().stop();
		create.addActionListener(new RPGActionListener() {
			
			@Override
			public void onPlayerEnter(int direction) {
				if(direction==0){
					// Walking in teleports only through an open door. The door then resets to
					// closed, so it is shut again on return.
					if(create.opened){
						RPG.teleportPlayer(create.nextMap, create.nextLoc, create.nextDirection);
						create.getImage().stop();
						create.opened = false;
						create.setWalkable(false);
					}
				}
			}
			
			@Override
			public void onInteractTo(int direction) {
				// The lock flag is read on every interaction, so changing it in GlobalVariables
				// takes effect at once.
				if(!isLocked(create.id)){
					if(!create.opened){
						openDoor();
						// Waits 500 ms for the opening animation. It then moves the player in
						// direction 0, the only direction onPlayerEnter acts on.
						try {
							Thread.sleep(500);
						} catch (InterruptedException ex) {
						}
						RPG.movePlayer(0);
					}
				}else{
					RPG.showText(RPG.getString("idea_DoorLocked"),Color.GRAY);
				}
			}
			/**
			 * Opens the door up
			 */
			private void openDoor() {
				create.getImage().restart(false);
				create.opened = true;
				// Opening makes the tile walkable so the player can step onto it.
				create.setWalkable(true);
			}
		});
		return create;
	}
	/**
	 * Checks if the given door ist locked
	 * @param id the id of the door
	 * @return true is locked
	 */
	private boolean isLocked(String id){
		// For id "a" this reads "door_a_locked".
		return GlobalVariables.getBoolean("door_" + id + "_locked");
	}

}
