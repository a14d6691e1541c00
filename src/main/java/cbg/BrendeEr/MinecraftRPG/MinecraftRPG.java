/*
 * Starts the game when constructed: it passes a background image and title to the RPG base and
 * sets up the intro slideshow. It registers the English and German string tables from
 * MinecraftRPGLanguages, builds the player with its textures, shows the first quest, and then
 * calls startUp with the menu music. loadAllMaps is separate from this sequence. It pairs each map
 * name with a background track and passes them, along with the World's maps, to setWorld.
 */
package cbg.BrendeEr.MinecraftRPG;

import cbg.BrendeEr.GameLib.ImageLoader;
import cbg.BrendeEr.RPG.RPG;
import cbg.BrendeEr.RPG.RPGBufferedGif;
import cbg.BrendeEr.RPG.RPGPlayer;
import cbg.BrendeEr.RPG.RPGQuestOverlay;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

public class MinecraftRPG extends RPG {
	/**
	 * Frame time for player animation during walking
	 */
	private static final int playerAnimationMS = 150;
	
	/**
	 * Constructor... Creates a new engine with some default settings
	 */
	public MinecraftRPG() {
		super(ImageLoader.get().image("/src/gui/mainBG.png", "[Background-Image]"), "MinecraftRPG");
		setIntroTime(3.0F);
		addIntroImage(ImageLoader.get().image("/src/gui/intro/intro1.png", "[Intro-slideshow]"));
		addIntroImage(ImageLoader.get().image("/src/gui/intro/intro2.png", "[Intro-slideshow]"));
		setIntroFadeMS(500);
		addLanguage("english", MinecraftRPGLanguages.getEnglish());
		addLanguage("german", MinecraftRPGLanguages.getGerman());
		// Both languages must be added before loadLanguage runs, and loadLanguage must come before
		// createPlayerAndQuest, because that method reads the first quest text through getString.
		loadLanguage();
		
		createPlayerAndQuest();
		
		startUp("/src/sound/menue.ogg");
	}
	
	public void loadAllMaps() {
		// Keys are map names. MapBeach, MapBeach2 and MapPreSunshine share one track, while the
		// cave and the village each get their own. MapBeach is also the map the player starts on.
		HashMap<String, String> songs = new HashMap<String, String>();
		songs.put("MapBeach", "/src/sound/EasyLemonBG.ogg");
		songs.put("MapBeach2", "/src/sound/EasyLemonBG.ogg");
		songs.put("MapCave", "/src/sound/caveBG.ogg");
		songs.put("MapPreSunshine", "/src/sound/EasyLemonBG.ogg");
		songs.put("MapSunshineVillage", "/src/sound/sunny.ogg");
		setWorld(new World().getWorld(), songs);
	}
	
	/** Creates the RPGPlayer instance for the player of this game. */
	private void createPlayerAndQuest() {
		// Creating the player
		RPGPlayer player = new RPGPlayer();
		// The player starts on MapBeach at tile (1, 2) facing direction 0, which matches texture
		// key "0" (the back image) below.
		player.setMap("MapBeach");
		player.setLocation(new Point(1, 2));
		player.setDirection(0);
		
		BufferedImage img0 = ImageLoader.get().image("/src/gui/character/main/back.PNG", "[Character-Textures]");
		BufferedImage img0_2 = ImageLoader.get().image("/src/gui/character/main/back2.PNG", "[Character-Textures]");
		BufferedImage img0_3 = ImageLoader.get().image("/src/gui/character/main/back3.PNG", "[Character-Textures]");
		// Frames run as variant 2, base, variant 3, base, so the base pose sits between the two
		// steps and the loop closes on it. At 150 ms per frame, one cycle takes 4 × 150 = 600 ms.
		// The double-brace block is an anonymous ArrayList subclass whose initializer adds the
		// frames.
		ArrayList<BufferedImage> list0 = new ArrayList<BufferedImage>() {{
			add(img0_2);
			add(img0);
			add(img0_3);
			add(img0);
		}};
		RPGBufferedGif gif0 = new RPGBufferedGif(list0, playerAnimationMS);
		
		BufferedImage img1 = ImageLoader.get().image("/src/gui/character/main/right.PNG", "[Character-Textures]");
		BufferedImage img1_2 = ImageLoader.get().image("/src/gui/character/main/right2.PNG", "[Character-Textures]");
		BufferedImage img1_3 = ImageLoader.get().image("/src/gui/character/main/right3.PNG", "[Character-Textures]");
		ArrayList<BufferedImage> list1 = new ArrayList<BufferedImage>() {{
			add(img1_2);
			add(img1);
			add(img1_3);
			add(img1);
		}};
		RPGBufferedGif gif1 = new RPGBufferedGif(list1, playerAnimationMS);
		
		BufferedImage img2 = ImageLoader.get().image("/src/gui/character/main/front.png", "[Character-Textures]");
		BufferedImage img2_2 = ImageLoader.get().image("/src/gui/character/main/front2.png", "[Character-Textures]");
		BufferedImage img2_3 = ImageLoader.get().image("/src/gui/character/main/front3.png", "[Character-Textures]");
		ArrayList<BufferedImage> list2 = new ArrayList<BufferedImage>() {{
			add(img2_2);
			add(img2);
			add(img2_3);
			add(img2);
		}};
		RPGBufferedGif gif2 = new RPGBufferedGif(list2, playerAnimationMS);
		
		BufferedImage img3 = ImageLoader.get().image("/src/gui/character/main/left.PNG", "[Character-Textures]");
		BufferedImage img3_2 = ImageLoader.get().image("/src/gui/character/main/left2.PNG", "[Character-Textures]");
		BufferedImage img3_3 = ImageLoader.get().image("/src/gui/character/main/left3.PNG", "[Character-Textures]");
		ArrayList<BufferedImage> list3 = new ArrayList<BufferedImage>() {{
			add(img3_2);
			add(img3);
			add(img3_3);
			add(img3);
		}};
		RPGBufferedGif gif3 = new RPGBufferedGif(list3, playerAnimationMS);
		
		// Keys "0" to "3" each hold one still frame (back, right, front, left). The key "w" plus
		// the same digit holds the matching four-frame walking loop, so a still image and its walk
		// loop share a digit.
		HashMap<String, RPGBufferedGif> playerTex = new HashMap<String, RPGBufferedGif>();
		playerTex.put("0", new RPGBufferedGif(img0, 100));
		playerTex.put("1", new RPGBufferedGif(img1, 100));
		playerTex.put("2", new RPGBufferedGif(img2, 100));
		playerTex.put("3", new RPGBufferedGif(img3, 100));
		playerTex.put("w0", gif0);
		playerTex.put("w1", gif1);
		playerTex.put("w2", gif2);
		playerTex.put("w3", gif3);
		player.setTextures(playerTex);
		
		setPlayer(player);
		
		// The initial quest
		RPGQuestOverlay.showQuest(getString("quest001"));
	}
	
	public static void main(String [] args) {
		// Constructing the engine runs the whole start sequence; nothing else is called here.
		new MinecraftRPG();
	}
}
