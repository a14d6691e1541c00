package cbg.BrendeEr.MinecraftRPG;

import cbg.BrendeEr.GameLib.ImageLoader;
import cbg.BrendeEr.RPG.GlobalVariables;
import cbg.BrendeEr.RPG.RPG;
import cbg.BrendeEr.RPG.RPGActionListener;
import cbg.BrendeEr.RPG.RPGAudio;
import cbg.BrendeEr.RPG.RPGBufferedGif;
import cbg.BrendeEr.RPG.RPGMapEntity;
import cbg.BrendeEr.RPG.RPGQuestOverlay;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * A chest entity.
 * Gives the player a item after interacting to it.
 * 	
 */
public class ChestEntity extends RPGMapEntity{
		
	public ChestEntity(RPGBufferedGif i){
		super(i,false);
	}
	/**
	 * The frame list is shared. Each chest wraps it in its own gif, so stop and restart here act on
	 * that chest's gif alone.
	 */
	private static ArrayList<BufferedImage> img = null;
	/**
	 * The time between two frames
	 */
	private static final int WAIT_STEP_MS = 200;
	/**
	 * The identifier and the item name to give
	 */
	private String identifier,itemName;
	/**
	 * Create a new chest
	 * @param identifier the identifier for globalvariables
	 * @param itemName the item to give
	 */
	public ChestEntity(String identifier,String itemName){
		super(USELESS,false);
		this.identifier = identifier;
		this.itemName = itemName;
	}
	
	@Override
	public RPGMapEntity createNew() {
		if(img==null){
			img = new ArrayList<BufferedImage>(){
				{add(ImageLoader.get().image("/src/gui/tex/chest0.png","[Chest]"));
				add(ImageLoader.get().image("/src/gui/tex/chest1.png","[Chest]"));
				add(ImageLoader.get().image("/src/gui/tex/chest2.png","[Chest]"));
				add(ImageLoader.get().image("/src/gui/tex/chest3.png","[Chest]"));}
			};
		}
		final ChestEntity create = new ChestEntity(new RPGBufferedGif(img,WAIT_STEP_MS));
		create.identifier = identifier;
		create.itemName = itemName;
		// The animation is stopped only when this chest's flag is not yet set.
		if(!GlobalVariables.getBoolean(getVaraibleName(identifier)))
			create.getImage().stop();
		create.addActionListener(new RPGActionListener() {
			@Override
			public void onInteractTo(int direction) {
				// The opened state lives in GlobalVariables, not in the entity. A chest built
				// again from the same identifier stays open.
				if(GlobalVariables.getBoolean(getVaraibleName(identifier)))
					RPG.showText(RPG.getString("chest02"));
				else{
					RPGAudio.playSingleSound("/src/sound/chestOpen.ogg");
					// The flag is set only after the item is added. Then the code waits for any
					// open text to close before the quest changes.
					create.getImage().restart(false);
					RPG.addToInventory(create.itemName);
					GlobalVariables.put(getVaraibleName(identifier), true);
					RPG.waitForTextClose();
					RPGQuestOverlay.replaceQuest(RPG.getString("quest003"));
				}
				
			}
		});
		return create;
	}
	/**
	 * Returns the variable name to save if the chest ist open
	 * @param id the id of the chest
	 * @return the variable name
	 */
	private static String getVaraibleName(String id){
		// For identifier "3" this gives "chest_3_open". Two chests with the same identifier share
		// one flag.
		return "chest_" + id + "_open";
	}

}
