/*
 * Drives the running game through its window using Play's helpers: each key is dispatched to the
 * view, then the test waits for the prompt or mode it expects. The game is started once and
 * shared, so each test first brings it to a known state, a New Game or the main menu; settings and
 * saves live under the temporary home folder Play creates. In the main menu the tests use option 0
 * to continue, 1 for a New Game and 2 for the settings; in the in-game menu 0 is the inventory, 1
 * the stats, 2 the map, 3 saving, 4 the main menu and 5 leaving.
 */
package cbg.BrendeEr.RPG;

import static cbg.BrendeEr.RPG.Play.*;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The language, the in-game menu, saving and continuing, and quitting.
 */
class MenueTest {

	/**
	 * The game's files sit in the ".MinecraftRPG" folder of the home Play set.
	 */
	private static Path file(String name) {
		return home.resolve(".MinecraftRPG").resolve(name);
	}

	@Test
	void languagePickedIsCurrentAtOnceAndKeptForTheNextStart() throws Exception {
		start();
		toMainMenue();
		try {
			// Settings, then the language menu, then German; the German menu must show at once.
			pick(2);
			pick(0);
			pick(1);
			until("the German language menu", () -> open() != null && "W\u00e4hle deine Sprache".equals(open().text));
			assertEquals(List.of("Englisch", "Deutsch", "Zur\u00fcck"), open().options);
			// The German settings file is kept to restore it after switching back, proving
			// loadLanguage reads the stored choice.
			byte[] german = Files.readAllBytes(file("settings.properties"));
			pick(0);
			until("the English language menu", () -> open() != null && "Select your language".equals(open().text));
			Files.write(file("settings.properties"), german);
			rpg.loadLanguage();
			assertEquals("Weiterspielen", RPG.getString("Button_Load"));
			key(VK_ESCAPE);
			assertEquals("Einstellungen", asked().text);
			key(VK_ESCAPE);
			pick(1);
			// A New Game after the reload must start with the German first quest.
			until("a New Game in German", () -> rpg.mode == RPG.Mode.GAME && RPGQuestOverlay.quest.startsWith("Wo bist du?"));
			toMainMenue();
			pick(2);
			pick(0);
			pick(0);
			until("the English language menu", () -> open() != null && "Select your language".equals(open().text));
			key(VK_ESCAPE);
			pick(1);
			until("the main menu", () -> open() != null && "Continue Game".equals(open().options.get(0)));
		} finally {
			// Deleting the settings in finally keeps later tests from inheriting German.
			Files.deleteIfExists(file("settings.properties"));
			rpg.loadLanguage();
		}
	}

	@Test
	void inGameMenueShowsInventoryStatsAndMapThenEscapeReturns() throws Exception {
		newGame();
		GlobalVariables.put("playerName", "Alex");
		RPG.addToInventory("item_oldMap");
		close();
		menue(0);
		// The inventory page shows each item's name, then its description indented by four spaces.
		assertEquals(List.of(RPG.getString("item_oldMap_name"), "    " + RPG.getString("item_oldMap_description")), asked().lines);
		assertEquals(RPG.getString("Menue_Inventory"), open().text);
		key(VK_ESCAPE);
		pick(1);
		// Stats list the player's name, the map and the tile; (1, 2) on MapBeach is where a New
		// Game starts.
		assertEquals(List.of("Alex", "MapBeach", "(1, 2)"), asked().lines);
		key(VK_ESCAPE);
		pick(2);
		assertTrue(asked().showMap);
		key(VK_ESCAPE);
		until("the menu", () -> open() != null && open().options != null);
		key(VK_ESCAPE);
		until("the game", () -> !rpg.busy.get() && rpg.prompt == null && rpg.mode == RPG.Mode.GAME);
	}

	@Test
	void saveAndContinueBringBackTheGame() throws Exception {
		newGame();
		Files.deleteIfExists(file("save.properties"));
		toMainMenue();
		// Continue without a save leaves the main menu in place; there is nothing to wait for, so
		// a fixed pause is used.
		pick(0);
		RPG.wait(300);
		assertEquals(RPG.Mode.MENUE, rpg.mode, "no save, no game");

		pick(1);
		until("a New Game", () -> rpg.mode == RPG.Mode.GAME && !rpg.busy.get());
		GlobalVariables.put("talkedToFarmer", true);
		GlobalVariables.put("playerName", "Alex");
		rpg.inventory.addAll(List.of("item_oldMap", "item_ring"));
		RPGQuestOverlay.replaceQuest(RPG.getString("quest002"));
		at("MapBeach2", 6, 3, 1);
		menue(3);
		// The first save asks to save; the second, with a save present, asks again to overwrite
		// after yes.
		assertEquals(RPG.getString("Menue_WantToSave"), pick(0).text);
		until("the end of saving", () -> open() != null && RPG.getString("Menue_FinishedSaving").equals(open().text));
		key(VK_SPACE);
		menue(3);
		pick(0);
		assertEquals(RPG.getString("Menue_ConfirmOverwrite"), pick(0).text);
		until("the end of saving", () -> open() != null && RPG.getString("Menue_FinishedSaving").equals(open().text));
		key(VK_SPACE);

		// A fresh New Game clears the state, so what Continue brings back can only come from the
		// saved file.
		newGame();
		toMainMenue();
		pick(0);
		until("the saved game", () -> rpg.mode == RPG.Mode.GAME && !rpg.busy.get());
		assertTrue(on("MapBeach2", 6, 3));
		assertEquals(1, rpg.player.direction);
		assertTrue(GlobalVariables.getBoolean("talkedToFarmer"));
		assertEquals("Alex", GlobalVariables.variables.get("playerName"));
		assertEquals(List.of("item_oldMap", "item_ring"), rpg.inventory);
		assertEquals(RPG.getString("quest002"), RPGQuestOverlay.quest);
	}

	@Test
	void noAnswersReturnToTheGameAndChangeNothing() throws Exception {
		newGame();
		Files.deleteIfExists(file("save.properties"));
		menue(3);
		// Answering no to saving must write no file.
		pick(1);
		free();
		assertFalse(Files.exists(file("save.properties")));
		menue(3);
		pick(0);
		until("the end of saving", () -> open() != null && open().lines != null);
		key(VK_SPACE);
		String saved = Files.readString(file("save.properties"));
		at("MapBeach", 2, 2, 1);
		menue(3);
		pick(0);
		// Declining the overwrite after moving must leave the saved file byte for byte the same.
		pick(1);
		free();
		assertEquals(saved, Files.readString(file("save.properties")));
		menue(4);
		assertEquals(RPG.getString("Menue_ConfirmMenue"), pick(1).text);
		free();
		menue(5);
		assertEquals(RPG.getString("Menue_ConfirmLeave"), pick(1).text);
		free();
		assertEquals(RPG.Mode.GAME, rpg.mode);
	}

	@Test
	void quitToMenueThenNewGameStartsAfresh() throws Exception {
		newGame();
		GlobalVariables.put("talkedToFarmer", true);
		rpg.inventory.add("item_ring");
		RPGQuestOverlay.replaceQuest(RPG.getString("quest004"));
		at("MapCave", 4, 2, 0);
		menue(4);
		pick(0);
		until("the main menu", () -> rpg.mode == RPG.Mode.MENUE && open() != null);
		// Back in the main menu the menu song plays.
		assertEquals("/src/sound/menue.ogg", RPGAudio.song);
		pick(1);
		until("a New Game", () -> rpg.mode == RPG.Mode.GAME && !rpg.busy.get());
		assertFalse(GlobalVariables.getBoolean("talkedToFarmer"));
		assertTrue(rpg.inventory.isEmpty());
		assertEquals(RPG.getString("quest001"), RPGQuestOverlay.quest);
		assertTrue(on("MapBeach", 1, 2));
	}

	@Test
	void quitToDesktopEndsTheProgram() throws Exception {
		// 0 is the game's own exit; 3 would mean the child was still running after Play.main's 20
		// second pause.
		assertEquals(0, exitCode("desktop"));
	}
}
