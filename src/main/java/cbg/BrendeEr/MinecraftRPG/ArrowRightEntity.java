package cbg.BrendeEr.MinecraftRPG;

import cbg.BrendeEr.GameLib.ImageLoader;
import cbg.BrendeEr.RPG.GlobalVariables;
import cbg.BrendeEr.RPG.RPG;
import cbg.BrendeEr.RPG.RPGActionListener;
import cbg.BrendeEr.RPG.RPGBufferedGif;
import cbg.BrendeEr.RPG.RPGMapEntity;

import java.awt.Color;
import java.awt.Point;

/**
 * A arror pointing to the right.
 * Triggers maps.
 * 
 */
public class ArrowRightEntity extends RPGMapEntity {
	
	/**
	 * Teleports the player to the SunshinePre map once the farmer
	 * has been talked to twice and the old map has been found
	 */
	public static final int TO_PRE_SUNSHINE = 1;
	/**
	 * Teleports the player to the road map
	 */
	public static final int TO_ROAD = 2;

	/**
	 * Creates a new arrow
	 * @param standard the image
	 */
	public ArrowRightEntity(RPGBufferedGif standard) {
		super(standard,true);
	}

	/**
	 * Loaded once and shared by every right arrow.
	 */
	private static RPGBufferedGif normal = null;
	/**
	 * The id
	 */
	private int id;

	/**
	 * Creates a new arrow piting to the right
	 * @param id
	 */
	public ArrowRightEntity(int id) {
		super(USELESS,true);
		this.id = id;
	}
	
	@Override
	public RPGMapEntity createNew() {
		if(normal==null)
			normal = new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/arrow_right.png", "[Right Arrow]"), 100);
		final ArrowRightEntity created = new ArrowRightEntity(normal);
		created.id = this.id;
		// An id other than these two gives an arrow with no listener.
		if(id==TO_PRE_SUNSHINE){
			created.addActionListener(new RPGActionListener(){
				
				@Override
				public void onPlayerLeave(int direction) {
					if(direction==1){
						// The flags are checked in story order. The first one missing picks the
						// hint (idea01, idea02, then idea03), and the player stays put. The
						// teleport happens only when all three are set.
						if(GlobalVariables.getBoolean("talkedToFarmer")){
							if(GlobalVariables.getBoolean("oldMapFound")){
								if(GlobalVariables.getBoolean("talkedToFarmerTwice")){
									// Enters at column 0 with the row moved down two. An arrow at
									// y=5 lands at (0,7).
									RPG.teleportPlayer("MapPreSunshine", new Point(0,created.getLocation().y+2), 1);
								}else{
									RPG.showText(RPG.getString("idea03"), Color.GRAY);
								}
							}else{
								RPG.showText(RPG.getString("idea02"),Color.GRAY);
							}
						}else{
							RPG.showText(RPG.getString("idea01"), Color.GRAY);
						}
					}
				}
			});
		}else if(id==TO_ROAD){
			created.addActionListener(new RPGActionListener(){
				
				@Override
				public void onPlayerLeave(int direction) {
					if(direction==1){
						// The road is always entered at (0,0), whatever the arrow's position.
						RPG.teleportPlayer("MapRoad",new Point(0,0), 1);
					}
				}
			});
		}
		return created;
	}

}
