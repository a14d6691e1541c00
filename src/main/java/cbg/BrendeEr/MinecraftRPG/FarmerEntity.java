/*
 * Defines the farmer NPC, whose interaction runs a dialogue that moves forward through three
 * global flags. createNew loads four direction textures once into a shared map, builds the NPC
 * from them and attaches a listener. Each talk reads talkedToFarmer, oldMapFound and
 * talkedToFarmerTwice in that order and shows the matching text. On the first and second quest
 * steps it also waits for the text to close, replaces the quest overlay entry and sets the next
 * flag.
 */
package cbg.BrendeEr.MinecraftRPG;

import cbg.BrendeEr.GameLib.ImageLoader;
import cbg.BrendeEr.RPG.GlobalVariables;
import cbg.BrendeEr.RPG.RPG;
import cbg.BrendeEr.RPG.RPGActionListener;
import cbg.BrendeEr.RPG.RPGBufferedGif;
import cbg.BrendeEr.RPG.RPGMapEntity;
import cbg.BrendeEr.RPG.RPGNPC;
import cbg.BrendeEr.RPG.RPGQuestOverlay;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The farmer NPC
 * 
 */
public class FarmerEntity extends RPGNPC {

	public FarmerEntity(RPGBufferedGif standard) {
		super(standard);
	}

	/**
	 * Keys "0" to "3" hold the back, right, front and left textures. The map is filled once and
	 * shared by every farmer.
	 */
	public static HashMap<String,RPGBufferedGif> farmerTextures = null;

	public FarmerEntity() {
		super(USELESS);
	}
	
	@Override
	public RPGMapEntity createNew() {
		if(farmerTextures==null){
			farmerTextures = new HashMap<>();
			farmerTextures.put("0", new RPGBufferedGif(ImageLoader.get().image("/src/gui/character/farmer_back.png","[Character-Textures]"), 100));
			farmerTextures.put("1", new RPGBufferedGif(ImageLoader.get().image("/src/gui/character/farmer_right.PNG","[Character-Textures]"), 100));
			farmerTextures.put("2", new RPGBufferedGif(ImageLoader.get().image("/src/gui/character/farmer_front.png","[Character-Textures]"), 100));
			farmerTextures.put("3", new RPGBufferedGif(ImageLoader.get().image("/src/gui/character/farmer_left.png","[Character-Textures]"), 100));
		}
		RPGNPC created = RPGNPC.createNew(farmerTextures,1);
		created.addActionListener(new RPGActionListener() {
			
			@Override
			public void onInteractTo(int direction) {
				// The flags are tested outermost first, so talkedToFarmerTwice has no effect until
				// both earlier flags are true.
				if(GlobalVariables.getBoolean("talkedToFarmer")){
					if(GlobalVariables.getBoolean("oldMapFound")){
						if(GlobalVariables.getBoolean("talkedToFarmerTwice")){
							RPG.showText(RPG.getString("farmer09"));
						}else{
							RPG.showText(RPG.getString("farmer08"));
							RPG.waitForTextClose();
							RPGQuestOverlay.replaceQuest(RPG.getString("quest004"));
							GlobalVariables.put("talkedToFarmerTwice", true);
						}
					}else{
						RPG.showText(RPG.getString("farmer07"));
					}
				}else{
					RPG.showText(RPG.getString("farmer01"));
					RPG.waitForTextClose();
					String playerName = RPG.showTextEnterMenue(RPG.getString("farmer02"),20,3);
					GlobalVariables.put("playerName", playerName);
					RPG.showText(String.format(RPG.getString("farmer03"),playerName));
					RPG.waitForTextClose();
					int choose = RPG.showChoiceMenue(new ArrayList<String>(){{ add(RPG.getString("Yes"));add(RPG.getString("No")); }},RPG.getString("farmer04"),Color.BLACK);
					// Index 0 is the Yes entry. Only that choice sets talkedToFarmer, so answering
					// No replays the whole intro, name prompt included, on the next talk.
					if(choose==0){
						RPG.showText(RPG.getString("farmer05"));
						RPG.waitForTextClose();
						RPGQuestOverlay.replaceQuest(RPG.getString("quest002"));
						GlobalVariables.put("talkedToFarmer", true);
					}else{
						RPG.showText(RPG.getString("farmer06"));
					}
					
				}
			}
		});
		return created;
	}

}
