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
 * An upper arrow entity.
 * Teleports you to another map when specified.
 * 
 */
public class ArrowUpEntity extends RPGMapEntity {

	/**
	 * Teleports the player up to BeachMap2 once the farmer has been talked to
	 */
	public static final int TO_MAPBEACH2 = 1;
	/**
	 * Teleports the player up to the Sunshine Village map
	 * 
	 */
	public static final int TO_SUNSHINE_VILLAGE = 2;
	
	/**
	 * Creates a new up arrow
	 * @param standard the image
	 */
	public ArrowUpEntity(RPGBufferedGif standard) {
		super(standard,true);
	}

	/**
	 * Loaded once and shared by every up arrow.
	 */
	private static RPGBufferedGif normal = null;
	/**
	 * The id
	 */
	private int id;

	/**
	 * Creates a arrow with the given id.
	 * @param id the id
	 */
	public ArrowUpEntity(int id) {
		super(USELESS,true);
		this.id = id;
	}
	
	@Override
	public RPGMapEntity createNew() {
		if(normal==null)
			normal = new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/arrow_up.png", "[Up Arrow]"), 100);
		final ArrowUpEntity created = new ArrowUpEntity(normal);
		created.id = this.id;
		if(id==TO_MAPBEACH2){
			created.addActionListener(new RPGActionListener(){
				
				@Override
				public void onPlayerLeave(int direction) {
					if(direction==0){
						// Without talkedToFarmer, the player gets the idea01 hint and is not
						// moved.
						if(GlobalVariables.getBoolean("talkedToFarmer")){
							// Keeps the column and enters at row 14. An arrow at x=3 lands at
							// (3,14).
							RPG.teleportPlayer("MapBeach2", new Point(created.getLocation().x,14),0);
						}else{
							RPG.showText(RPG.getString("idea01"), Color.GRAY);
						}
					}
				}
			});
		}else if(id==TO_SUNSHINE_VILLAGE){
			created.addActionListener(new RPGActionListener(){
				
				@Override
				public void onPlayerLeave(int direction) {
					if(direction==0){
						// Enters at row 31. The location banner is shown only after the teleport
						// call returns.
						RPG.teleportPlayer("MapSunshineVillage", new Point(created.getLocation().x,31),0);
						RPG.showLocationNotification("Sunshine Village");
					}
				}
			});
		}
		return created;
	}

}
