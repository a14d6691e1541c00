package cbg.BrendeEr.RPG;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The game: its window, intro, menus, languages, world and player. A game extends it, sets it up in
 * its constructor and calls startUp last. The static calls act on the one instance.
 */
public abstract class RPG {

	/**
	 * What the window shows
	 */
	enum Mode {
		INTRO, MENUE, GAME
	}

	/**
	 * The size of a tile in pixels
	 */
	static final int TILE = 32;
	/**
	 * The time a step takes
	 */
	static final int STEP_MS = 250;
	/**
	 * The columns and rows that a direction moves by: 0 up, 1 right, 2 down, 3 left
	 */
	private static final int[] DX = { 0, 1, 0, -1 }, DY = { -1, 0, 1, 0 };

	/**
	 * The game that the static calls act on
	 */
	static RPG instance;

	/**
	 * The menu background
	 */
	final BufferedImage background;
	/**
	 * The window title, which also names the folder of the settings and the save
	 */
	private final String title;
	/**
	 * The intro: its images, the time each shows, and the fade in and out
	 */
	final ArrayList<BufferedImage> introImages = new ArrayList<BufferedImage>();
	float introTime = 3;
	int introFadeMS = 500;
	/**
	 * The intro image that shows, and since when
	 */
	volatile BufferedImage introImage;
	volatile long introStart;
	/**
	 * The language tables by name, in the order added
	 */
	private final LinkedHashMap<String, HashMap<String, String>> languages = new LinkedHashMap<String, HashMap<String, String>>();
	/**
	 * The current language
	 */
	private volatile String language;

	volatile RPGPlayer player;
	volatile RPGWorld world;
	/**
	 * The music by map name
	 */
	private HashMap<String, String> songs = new HashMap<String, String>();
	private String menueMusic;
	/**
	 * The state a New Game starts from
	 */
	private String startMap, startQuest;
	private Point startLocation;
	private int startDirection;
	/**
	 * The ids of the items the player holds
	 */
	final List<String> inventory = new CopyOnWriteArrayList<String>();

	volatile Mode mode = Mode.INTRO;
	/**
	 * The text box, or null, and its colour
	 */
	volatile String text;
	volatile Color textColor = Color.BLACK;
	/**
	 * The location banner, and until when it shows
	 */
	volatile String banner;
	volatile long bannerUntil;
	/**
	 * What the game waits for the player to answer, or null
	 */
	volatile RPGPrompt prompt;
	/**
	 * Guards the text box and the prompt
	 */
	final Object lock = new Object();
	/**
	 * The action thread, and if it runs an action
	 */
	private final ExecutorService actions = Executors.newSingleThreadExecutor(r -> new Thread(r, "RPG-Actions"));
	final AtomicBoolean busy = new AtomicBoolean(false);

	/**
	 * Creates the game
	 * @param background the menu background
	 * @param title the window title
	 */
	public RPG(BufferedImage background, String title) {
		this.background = background;
		this.title = title;
		instance = this;
	}

	/**
	 * Sets the time each intro image shows
	 * @param seconds the time
	 */
	public void setIntroTime(float seconds) {
		introTime = seconds;
	}

	public void addIntroImage(BufferedImage image) {
		introImages.add(image);
	}

	public void setIntroFadeMS(int ms) {
		introFadeMS = ms;
	}

	/**
	 * Adds a language
	 * @param name its name; "Language_" + name is its text in the language menu
	 * @param table the texts by key
	 */
	public void addLanguage(String name, HashMap<String, String> table) {
		languages.put(name, table);
	}

	/**
	 * Makes current the language saved in the settings, else the first one added
	 */
	public void loadLanguage() {
		Properties settings = read(file("settings.properties"));
		String saved = settings == null ? null : settings.getProperty("language");
		language = languages.containsKey(saved) ? saved : languages.keySet().iterator().next();
	}

	/**
	 * Sets the player. Where it stands, with the quest shown when startUp runs, is where a New
	 * Game starts.
	 * @param player the player
	 */
	public void setPlayer(RPGPlayer player) {
		this.player = player;
	}

	/**
	 * Sets the world, called by loadAllMaps
	 * @param world the maps
	 * @param songs the music by map name; a map without one keeps the music that plays
	 */
	public void setWorld(RPGWorld world, HashMap<String, String> songs) {
		this.world = world;
		this.songs = songs;
	}

	/**
	 * Builds the world and calls setWorld. It runs on New Game and Continue Game.
	 */
	protected abstract void loadAllMaps();

	/**
	 * Opens the window, plays the intro and shows the main menu with its music
	 * @param menueMusic the class-path path of the menu music
	 */
	public void startUp(String menueMusic) {
		this.menueMusic = menueMusic;
		startMap = player.map;
		startLocation = new Point(player.location);
		startDirection = player.direction;
		startQuest = RPGQuestOverlay.quest;
		try {
			SwingUtilities.invokeAndWait(() -> {
				JFrame frame = new JFrame(title);
				RPGView view = new RPGView(this);
				frame.add(view);
				frame.pack();
				frame.setResizable(false);
				frame.setLocationRelativeTo(null);
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.setVisible(true);
				view.requestFocusInWindow();
			});
		} catch (Exception ex) {
			throw new IllegalStateException("The window could not open", ex);
		}
		for (BufferedImage image : introImages) {
			introStart = System.currentTimeMillis();
			introImage = image;
			wait((int) (introTime * 1000));
		}
		act(this::mainMenue);
	}

	/**
	 * Returns a text in the current language
	 * @param key the key
	 * @return the text, or the key where the language lacks it
	 */
	public static String getString(String key) {
		String text = instance.languages.get(instance.language).get(key);
		return text == null ? key : text;
	}

	/**
	 * Puts the player on a tile at once, with no leave or enter events
	 * @param map the map's name
	 * @param tile the tile
	 * @param direction the direction to face
	 */
	public static void teleportPlayer(String map, Point tile, int direction) {
		RPGPlayer player = instance.player;
		player.walkFrom = null;
		player.map = map;
		player.location = new Point(tile);
		player.direction = direction;
		instance.playSong(map);
	}

	/**
	 * Makes one step, as if the arrow key were pressed, on the calling thread
	 * @param direction the direction
	 */
	public static void movePlayer(int direction) {
		instance.step(direction);
	}

	/**
	 * Shows a text box in black, in place of the one that shows
	 * @param text the text
	 */
	public static void showText(String text) {
		showText(text, Color.BLACK);
	}

	/**
	 * Shows a text box until Enter or Space, in place of the one that shows
	 * @param text the text
	 * @param color its colour
	 */
	public static void showText(String text, Color color) {
		synchronized (instance.lock) {
			instance.textColor = color;
			instance.text = text;
		}
	}

	/**
	 * Blocks until no text box shows
	 */
	public static void waitForTextClose() {
		synchronized (instance.lock) {
			try {
				while (instance.text != null)
					instance.lock.wait();
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Shows a text with options and blocks until one is picked
	 * @param options the options
	 * @param text the text
	 * @param color the text's colour
	 * @return the index of the option picked
	 */
	public static int showChoiceMenue(List<String> options, String text, Color color) {
		return instance.choose(text, color, options, false);
	}

	/**
	 * Shows a text with an input line and blocks until the entry is taken
	 * @param text the text
	 * @param maxLength the most characters
	 * @param minLength the fewest characters Enter takes
	 * @return the entry
	 */
	public static String showTextEnterMenue(String text, int maxLength, int minLength) {
		RPGPrompt enter = new RPGPrompt(text, Color.BLACK);
		enter.entry = new StringBuilder();
		enter.maxLength = maxLength;
		enter.minLength = minLength;
		return instance.ask(enter).entry.toString();
	}

	/**
	 * Shows a banner at the top for about three seconds
	 * @param text the banner's text
	 */
	public static void showLocationNotification(String text) {
		instance.bannerUntil = System.currentTimeMillis() + 3000;
		instance.banner = text;
	}

	/**
	 * Sleeps the calling thread
	 * @param ms the time
	 */
	public static void wait(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Gives the player an item and says so
	 * @param id the item's id; id + "_name" is its name
	 */
	public static void addToInventory(String id) {
		instance.inventory.add(id);
		showText(String.format(getString("chest01"), getString(id + "_name")));
	}

	public static void removeInventory(String id) {
		instance.inventory.remove(id);
	}

	public static boolean inventoryContains(String id) {
		return instance.inventory.contains(id);
	}

	/**
	 * Takes a key from the window: a prompt's key, closing the text box, or the player's action
	 * @param e the key
	 */
	void keyPressed(KeyEvent e) {
		int code = e.getKeyCode();
		synchronized (lock) {
			if (prompt != null) {
				prompt.key(e);
				lock.notifyAll();
				return;
			}
			if (mode != Mode.GAME)
				return;
			if (text != null) {
				if (code == KeyEvent.VK_ENTER || code == KeyEvent.VK_SPACE) {
					text = null;
					lock.notifyAll();
				}
				return;
			}
		}
		int direction = Arrays.asList(KeyEvent.VK_UP, KeyEvent.VK_RIGHT, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT).indexOf(code);
		if (direction >= 0)
			act(() -> step(direction));
		else if (code == KeyEvent.VK_ENTER || code == KeyEvent.VK_SPACE)
			act(this::interact);
		else if (code == KeyEvent.VK_ESCAPE)
			act(this::inGameMenue);
	}

	/**
	 * Runs an action on the action thread, unless one runs
	 * @param action the action
	 */
	private void act(Runnable action) {
		if (!busy.compareAndSet(false, true))
			return;
		actions.execute(() -> {
			try {
				action.run();
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			} finally {
				busy.set(false);
			}
		});
	}

	/**
	 * One step: the player turns, the entities on its tile hear it leave, and unless they moved it
	 * the player walks onto the tile ahead where it is walkable, and its entities hear it enter
	 * @param direction the direction
	 */
	void step(int direction) {
		player.direction = direction;
		String mapName = player.map;
		Point from = player.location;
		RPGMap map = world.getMap(mapName);
		tell(map, from, listener -> listener.onPlayerLeave(direction));
		if (!mapName.equals(player.map) || !from.equals(player.location))
			return;
		Point to = new Point(from.x + DX[direction], from.y + DY[direction]);
		if (!map.isWalkable(to))
			return;
		player.stepStart = System.currentTimeMillis();
		player.walkFrom = from;
		player.location = to;
		wait(STEP_MS);
		player.walkFrom = null;
		tell(map, to, listener -> listener.onPlayerEnter(direction));
	}

	/**
	 * The entities on the tile ahead hear the player interact
	 */
	private void interact() {
		int direction = player.direction;
		Point ahead = new Point(player.location.x + DX[direction], player.location.y + DY[direction]);
		tell(world.getMap(player.map), ahead, listener -> listener.onInteractTo(direction));
	}

	/**
	 * Tells every listener of the entities on a tile of an event
	 * @param map the map
	 * @param tile the tile
	 * @param event the event
	 */
	private static void tell(RPGMap map, Point tile, Consumer<RPGActionListener> event) {
		for (RPGMapEntity entity : map.entitiesAt(tile))
			for (RPGActionListener listener : entity.listeners)
				event.accept(listener);
	}

	/**
	 * Plays the music of a map where it differs from the one playing
	 * @param map the map's name
	 */
	private void playSong(String map) {
		String song = songs.get(map);
		if (song != null && !song.equals(RPGAudio.song))
			RPGAudio.playMusic(song);
	}

	/**
	 * Shows a prompt and blocks until the player answers it
	 * @param question the prompt
	 * @return the prompt, answered
	 */
	private RPGPrompt ask(RPGPrompt question) {
		synchronized (lock) {
			prompt = question;
			try {
				while (!question.done)
					lock.wait();
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			}
			prompt = null;
		}
		return question;
	}

	/**
	 * Shows a choice and blocks until one is picked
	 * @param text the text or title
	 * @param color its colour
	 * @param options the options
	 * @param escapable if Escape leaves the choice
	 * @return the index picked, -1 for Escape
	 */
	private int choose(String text, Color color, List<String> options, boolean escapable) {
		RPGPrompt choice = new RPGPrompt(text, color);
		choice.options = options;
		choice.escapable = escapable;
		return ask(choice).selected;
	}

	/**
	 * Shows a choice of texts of the current language, in black
	 * @param escapable if Escape leaves the choice
	 * @param key the key of the text or title
	 * @param optionKeys the keys of the options
	 * @return the index picked, -1 for Escape
	 */
	private int choose(boolean escapable, String key, String... optionKeys) {
		ArrayList<String> options = new ArrayList<String>();
		for (String option : optionKeys)
			options.add(getString(option));
		return choose(getString(key), Color.BLACK, options, escapable);
	}

	/**
	 * Asks YES or NO
	 * @param key the key of the question
	 * @return true for YES
	 */
	private boolean confirm(String key) {
		return choose(true, key, "YES", "NO") == 0;
	}

	/**
	 * Shows a page until a key is pressed
	 * @param titleKey the key of its title
	 * @param lines its lines
	 * @param showMap if it shows the current map
	 */
	private void page(String titleKey, List<String> lines, boolean showMap) {
		RPGPrompt page = new RPGPrompt(getString(titleKey), Color.BLACK);
		page.lines = lines;
		page.showMap = showMap;
		ask(page);
	}

	/**
	 * The main menu, until a game starts
	 */
	private void mainMenue() {
		mode = Mode.MENUE;
		RPGAudio.playMusic(menueMusic);
		while (true) {
			int pick = choose(false, "Title_Menue", "Button_Load", "Button_New", "Button_Settings", "Button_Exit");
			if (pick == 0 && continueGame())
				return;
			if (pick == 1) {
				newGame();
				return;
			}
			if (pick == 2)
				while (choose(true, "Title_Settings", "Button_Language", "Button_Back") == 0)
					languageMenue();
			if (pick == 3)
				System.exit(0);
		}
	}

	/**
	 * The language menu: a language picked is current at once and kept in the settings
	 */
	private void languageMenue() {
		while (true) {
			ArrayList<String> names = new ArrayList<String>(languages.keySet());
			ArrayList<String> options = new ArrayList<String>();
			for (String name : names)
				options.add(getString("Language_" + name));
			options.add(getString("Button_Back"));
			int pick = choose(getString("Title_Languages"), Color.BLACK, options, true);
			if (pick < 0 || pick == names.size())
				return;
			language = names.get(pick);
			Properties settings = new Properties();
			settings.setProperty("language", language);
			try {
				write(file("settings.properties"), settings);
			} catch (IOException ex) {
				System.err.println("[Settings] Could not write the settings: " + ex);
			}
		}
	}

	/**
	 * Starts a New Game from the state before startUp
	 */
	private void newGame() {
		GlobalVariables.variables.clear();
		inventory.clear();
		player.map = startMap;
		player.location = new Point(startLocation);
		player.direction = startDirection;
		RPGQuestOverlay.quest = translate(startQuest);
		enterGame();
	}

	/**
	 * Continues the saved game
	 * @return false when there is no save
	 */
	private boolean continueGame() {
		Properties save = read(file("save.properties"));
		if (save == null)
			return false;
		GlobalVariables.variables.clear();
		for (String key : save.stringPropertyNames()) {
			if (key.startsWith("flag."))
				GlobalVariables.put(key.substring(5), Boolean.valueOf(save.getProperty(key)));
			else if (key.startsWith("text."))
				GlobalVariables.put(key.substring(5), save.getProperty(key));
		}
		inventory.clear();
		if (!save.getProperty("inventory").isEmpty())
			inventory.addAll(Arrays.asList(save.getProperty("inventory").split(",")));
		player.map = save.getProperty("map");
		player.location = new Point(Integer.parseInt(save.getProperty("x")), Integer.parseInt(save.getProperty("y")));
		player.direction = Integer.parseInt(save.getProperty("direction"));
		RPGQuestOverlay.quest = translate(save.getProperty("quest"));
		enterGame();
		return true;
	}

	/**
	 * Builds the world and shows the game with the music of the player's map
	 */
	private void enterGame() {
		player.walkFrom = null;
		loadAllMaps();
		mode = Mode.GAME;
		playSong(player.map);
	}

	/**
	 * Gives a text of any language in the current one
	 * @param text the text
	 * @return the text of the same key in the current language, or the text itself
	 */
	private String translate(String text) {
		for (HashMap<String, String> table : languages.values())
			for (Map.Entry<String, String> entry : table.entrySet())
				if (entry.getValue().equals(text))
					return getString(entry.getKey());
		return text;
	}

	/**
	 * The in-game menu, until Escape or an action that leaves it
	 */
	private void inGameMenue() {
		while (true) {
			int pick = choose(true, "", "Menue_Inventory", "Menue_Stats", "Menue_Map", "Menue_Save", "Menue_Quit_Menue", "Menue_Quit_Desktop");
			if (pick == 0) {
				ArrayList<String> lines = new ArrayList<String>();
				for (String id : inventory) {
					lines.add(getString(id + "_name"));
					lines.add("    " + getString(id + "_description"));
				}
				page("Menue_Inventory", lines, false);
			} else if (pick == 1) {
				Object name = GlobalVariables.variables.getOrDefault("playerName", "-");
				page("Menue_Stats", List.of("" + name, player.map, "(" + player.location.x + ", " + player.location.y + ")"), false);
			} else if (pick == 2) {
				page("Menue_Map", List.of(), true);
			} else {
				if (pick == 3 && confirm("Menue_WantToSave") && (!file("save.properties").exists() || confirm("Menue_ConfirmOverwrite")))
					saveGame();
				else if (pick == 4 && confirm("Menue_ConfirmMenue"))
					mainMenue();
				else if (pick == 5 && confirm("Menue_ConfirmLeave"))
					System.exit(0);
				return;
			}
		}
	}

	/**
	 * Writes the save: the variables, the inventory, the player's map, tile and direction and the
	 * quest
	 */
	private void saveGame() {
		Properties save = new Properties();
		for (Map.Entry<String, Object> variable : GlobalVariables.variables.entrySet())
			save.setProperty((variable.getValue() instanceof Boolean ? "flag." : "text.") + variable.getKey(), "" + variable.getValue());
		save.setProperty("inventory", String.join(",", inventory));
		save.setProperty("map", player.map);
		save.setProperty("x", "" + player.location.x);
		save.setProperty("y", "" + player.location.y);
		save.setProperty("direction", "" + player.direction);
		save.setProperty("quest", RPGQuestOverlay.quest);
		try {
			write(file("save.properties"), save);
			page("Menue_FinishedSaving", List.of(), false);
		} catch (IOException ex) {
			System.err.println("[Save] Could not write the save: " + ex);
		}
	}

	/**
	 * Returns a file in the game's folder in the user's home
	 * @param name the file's name
	 * @return the file
	 */
	private File file(String name) {
		return new File(new File(System.getProperty("user.home"), "." + title), name);
	}

	/**
	 * Reads a properties file
	 * @param file the file
	 * @return its properties, or null where it can't be read
	 */
	private static Properties read(File file) {
		if (!file.isFile())
			return null;
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Properties properties = new Properties();
			properties.load(in);
			return properties;
		} catch (IOException ex) {
			System.err.println("[Settings] Could not read " + file + ": " + ex);
			return null;
		}
	}

	/**
	 * Writes a properties file
	 * @param file the file
	 * @param properties its properties
	 * @throws IOException where it can't be written
	 */
	private static void write(File file, Properties properties) throws IOException {
		file.getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			properties.store(out, null);
		}
	}
}
