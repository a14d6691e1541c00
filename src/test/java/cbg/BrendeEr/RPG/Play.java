package cbg.BrendeEr.RPG;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import cbg.BrendeEr.MinecraftRPG.MinecraftRPG;

/**
 * Starts the game once, as main does, with a fresh home folder, and plays it through its window's
 * keys.
 */
final class Play {

	static RPG rpg;
	static Component view;
	static Path home;
	static long startMillis;

	/**
	 * Starts the game unless it runs, and waits for the main menu
	 */
	static synchronized void start() throws Exception {
		if (rpg != null)
			return;
		home = Files.createTempDirectory("rpg-home");
		System.setProperty("user.home", home.toString());
		long start = System.currentTimeMillis();
		new MinecraftRPG();
		startMillis = System.currentTimeMillis() - start;
		rpg = RPG.instance;
		for (Frame frame : Frame.getFrames())
			if ("MinecraftRPG".equals(frame.getTitle()))
				view = ((JFrame) frame).getContentPane().getComponent(0);
		until("the main menu", () -> rpg.mode == RPG.Mode.MENUE && open() != null);
	}

	/**
	 * Waits for a condition, some seconds at most
	 */
	static void until(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("Waited in vain for " + what + " (mode " + rpg.mode + ", busy " + rpg.busy + ", text " + rpg.text + ", prompt " + rpg.prompt + ")");
			RPG.wait(10);
		}
	}

	/**
	 * Presses a key in the window
	 */
	static void key(int code, char c) throws Exception {
		SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, c)));
	}

	static void key(int code) throws Exception {
		key(code, KeyEvent.CHAR_UNDEFINED);
	}

	static void type(String text) throws Exception {
		for (char c : text.toCharArray())
			key(KeyEvent.getExtendedKeyCodeForChar(c), c);
	}

	/**
	 * The prompt that waits for an answer, or null
	 */
	static RPGPrompt open() {
		RPGPrompt prompt = rpg.prompt;
		return prompt == null || prompt.done ? null : prompt;
	}

	/**
	 * Waits for the next prompt
	 */
	static RPGPrompt asked() {
		until("a prompt", () -> open() != null);
		return open();
	}

	/**
	 * Waits for a choice and picks an option by its index
	 */
	static RPGPrompt pick(int index) throws Exception {
		until("a choice", () -> open() != null && open().options != null);
		RPGPrompt choice = open();
		for (int i = 0; i < index; i++)
			key(KeyEvent.VK_DOWN);
		key(KeyEvent.VK_ENTER);
		return choice;
	}

	/**
	 * Presses game keys one after the other, each once the game is free to take it
	 */
	static void walk(int... codes) throws Exception {
		for (int code : codes) {
			free();
			key(code);
			until("the action to end", () -> !rpg.busy.get());
		}
	}

	/**
	 * Waits until no action runs, no text shows and nothing is asked
	 */
	static void free() {
		until("the game to be free", () -> !rpg.busy.get() && rpg.text == null && rpg.prompt == null);
	}

	/**
	 * Presses Enter once the game is free, to interact
	 */
	static void talk() throws Exception {
		free();
		key(KeyEvent.VK_ENTER);
	}

	/**
	 * Opens the in-game menu and picks an option
	 */
	static RPGPrompt menue(int index) throws Exception {
		free();
		key(KeyEvent.VK_ESCAPE);
		return pick(index);
	}

	/**
	 * Waits for the text box to show the text of a key
	 */
	static void says(String key) {
		until("the text " + key, () -> RPG.getString(key).equals(rpg.text));
	}

	/**
	 * Closes the text box that shows
	 */
	static void close() throws Exception {
		String shown = rpg.text;
		key(KeyEvent.VK_ENTER);
		until("the text to close", () -> rpg.text != shown);
	}

	/**
	 * Returns to the main menu through the in-game menu
	 */
	static void toMainMenue() throws Exception {
		until("the game to be free", () -> !rpg.busy.get() || rpg.mode == RPG.Mode.MENUE);
		if (rpg.mode == RPG.Mode.GAME) {
			if (rpg.text != null)
				close();
			menue(4);
			pick(0);
		}
		until("the main menu", () -> rpg.mode == RPG.Mode.MENUE && open() != null);
	}

	/**
	 * Starts a New Game from the main menu
	 */
	static void newGame() throws Exception {
		start();
		toMainMenue();
		pick(1);
		until("the game", () -> rpg.mode == RPG.Mode.GAME && !rpg.busy.get());
	}

	/**
	 * Puts the player on a tile, as the game's arrows do
	 */
	static void at(String map, int x, int y, int direction) {
		free();
		RPG.teleportPlayer(map, new Point(x, y), direction);
	}

	/**
	 * Started in a child JVM, leaves the game through the main menu ("menu") or the in-game menu
	 * ("desktop"); the exit code is the game's, else 3
	 */
	public static void main(String[] args) throws Exception {
		if (args[0].equals("menu")) {
			start();
			pick(3);
		} else {
			newGame();
			menue(5);
			pick(0);
		}
		Thread.sleep(20000);
		System.exit(3);
	}

	/**
	 * Runs main in a child JVM
	 * @return the child's exit code
	 */
	static int exitCode(String how) throws Exception {
		Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
				Play.class.getName(), how).inheritIO().start();
		if (!child.waitFor(60, java.util.concurrent.TimeUnit.SECONDS))
			child.destroyForcibly();
		return child.waitFor();
	}

	/**
	 * Tells if the player stands there
	 */
	static boolean on(String map, int x, int y) {
		return map.equals(rpg.player.map) && new Point(x, y).equals(rpg.player.location);
	}
}
