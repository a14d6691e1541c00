/*
 * Plays the story quests through the shared Play helpers. Each test starts a New Game, moves or
 * teleports the player with at, talks to an entity, and checks the dialog keys, the quest overlay,
 * GlobalVariables flags and the inventory. Several tests set flags or add items directly to skip
 * earlier steps of the story. Results that only appear after a while, such as dialogs, sounds and
 * animations, are awaited with until, which takes a description of what it waits for.
 */
package cbg.BrendeEr.RPG;

import static cbg.BrendeEr.RPG.Play.*;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.util.List;

import org.junit.jupiter.api.Test;

import cbg.BrendeEr.MinecraftRPG.ChestEntity;
import cbg.BrendeEr.MinecraftRPG.FarmerEntity;

/**
 * The story: the farmer, the chest, the locked door, Brom and the couple, played from a New Game.
 */
class StoryTest {

	/**
	 * Walks from the start to the farmer and faces him
	 */
	private static void toFarmer() throws Exception {
		newGame();
		// The last right step is blocked by the farmer, so the player stays at (2, 4) facing him.
		walk(VK_RIGHT, VK_DOWN, VK_DOWN, VK_RIGHT);
		assertTrue(on("MapBeach", 2, 4));
	}

	/**
	 * Waits until the shown text equals the resource string for key with value filled in by
	 * String.format; the key doubles as the wait description.
	 */
	private static void saysFormatted(String key, String value) {
		until(key, () -> String.format(RPG.getString(key), value).equals(rpg.text));
	}

	@Test
	void farmerTakesANameAndYesOpensTheWayNorth() throws Exception {
		toFarmer();
		talk();
		says("farmer01");
		close();
		// The name entry opens only after farmer01 is closed, so the test polls for a prompt that
		// has an entry.
		until("the name entry", () -> open() != null && open().entry != null);
		assertEquals(RPG.getString("farmer02"), open().text);
		type("Al");
		key(VK_ENTER);
		// The pause gives the game time to react to Enter, so the check below fails if a
		// two-letter name is accepted.
		RPG.wait(100);
		assertNotNull(open(), "two characters are too few");
		type("ex");
		key(VK_ENTER);
		// The entry keeps "Al" and appends "ex", so farmer03 is filled with "Alex".
		saysFormatted("farmer03", "Alex");
		close();
		// Options are ordered Yes, No, so index 0 answers Yes.
		RPGPrompt choice = pick(0);
		assertEquals(RPG.getString("farmer04"), choice.text);
		assertEquals(List.of(RPG.getString("Yes"), RPG.getString("No")), choice.options);
		says("farmer05");
		close();
		until("quest002 and the flag", () -> RPG.getString("quest002").equals(RPGQuestOverlay.quest) && GlobalVariables.getBoolean("talkedToFarmer"));
		// With talkedToFarmer set, the north arrow at (7, 0) now leads to MapBeach2 instead of
		// blocking.
		at("MapBeach", 7, 0, 0);
		walk(VK_UP);
		assertTrue(on("MapBeach2", 7, 14));
	}

	@Test
	void farmerNoStartsOverAndTheNameEntryStopsAtTwenty() throws Exception {
		toFarmer();
		talk();
		says("farmer01");
		close();
		until("the name entry", () -> open() != null && open().entry != null);
		// Twenty-five letters are typed, but the entry keeps only the first twenty, a to t.
		type("abcdefghijklmnopqrstuvwxy");
		assertEquals("abcdefghijklmnopqrst", open().entry.toString());
		// Backspace drops the t, so farmer03 is filled with the 19 letters a to s.
		key(VK_BACK_SPACE);
		key(VK_ENTER);
		saysFormatted("farmer03", "abcdefghijklmnopqrs");
		close();
		// Answering No leaves the flag unset and the quest at quest001, so the next talk starts
		// over at the name entry.
		pick(1);
		says("farmer06");
		close();
		assertFalse(GlobalVariables.getBoolean("talkedToFarmer"));
		assertEquals(RPG.getString("quest001"), RPGQuestOverlay.quest);
		talk();
		says("farmer01");
		close();
		assertNotNull(asked().entry, "the name entry again");
		type("Bob");
		key(VK_ENTER);
		saysFormatted("farmer03", "Bob");
		close();
		pick(1);
		says("farmer06");
	}

	@Test
	void caveChestGivesTheOldMapOnce() throws Exception {
		newGame();
		RPGMapEntity chest = rpg.world.getMap("MapCave").entitiesAt(new Point(4, 1)).get(0);
		// The closed frame is the reference; later checks compare frames by identity.
		Object closed = chest.getImage().frame();
		at("MapCave", 4, 2, 0);
		// Clearing the counter makes the wait below count only this chest's sound.
		CountingMixer.written.remove("RPG-Sound");
		talk();
		saysFormatted("chest01", RPG.getString("item_oldMap_name"));
		until("the chest sound to play to its end", () -> Long.valueOf(176400).equals(CountingMixer.written.get("RPG-Sound")));
		assertEquals(List.of("item_oldMap"), rpg.inventory);
		until("the chest to open", () -> chest.getImage().frame() != closed);
		close();
		until("quest003 and the flag", () -> RPG.getString("quest003").equals(RPGQuestOverlay.quest) && GlobalVariables.getBoolean("oldMapFound"));
		// A second talk gives chest02 and adds no second map.
		talk();
		says("chest02");
		assertEquals(List.of("item_oldMap"), rpg.inventory);
		assertNotSame(closed, chest.getImage().frame(), "the chest stays open");
		// A fresh chest still shows the closed frame, so opening one chest does not change the
		// frame other chests show.
		RPGMapEntity unopened = new ChestEntity("cave_second_chest", "item_ring").createNew();
		assertSame(closed, unopened.getImage().frame(), "an unopened chest shows closed");
		assertNotSame(closed, chest.getImage().frame(), "the opened chest stays open beside it");
	}

	@Test
	void farmerAgainSendsThePlayerEastAfterTheChest() throws Exception {
		toFarmer();
		// Setting the flag skips the name dialog; before the chest is found the farmer answers
		// farmer07.
		GlobalVariables.put("talkedToFarmer", true);
		talk();
		says("farmer07");
		close();
		GlobalVariables.put("oldMapFound", true);
		talk();
		says("farmer08");
		close();
		until("quest004 and the flag", () -> RPG.getString("quest004").equals(RPGQuestOverlay.quest) && GlobalVariables.getBoolean("talkedToFarmerTwice"));
		talk();
		says("farmer09");
		close();
		// Once talkedToFarmerTwice is set, the east exit at (14, 6) leads to MapPreSunshine.
		at("MapBeach", 14, 6, 1);
		walk(VK_RIGHT);
		assertTrue(on("MapPreSunshine", 0, 8));
	}

	@Test
	void houseOneDoorIsLocked() throws Exception {
		newGame();
		at("MapSunshineVillage", 8, 11, 0);
		talk();
		says("idea_DoorLocked");
		// Hint texts such as the locked door are shown in gray, and the player is not moved.
		assertEquals(Color.GRAY, rpg.textColor);
		close();
		assertTrue(on("MapSunshineVillage", 8, 11));
	}

	@Test
	void bromSwapsTheOldMapForTheRing() throws Exception {
		newGame();
		at("MapSunshineVillageHouse4", 5, 5, 0);
		talk();
		// Without the old map Brom only answers brome02.
		says("brome02");
		close();
		RPG.addToInventory("item_oldMap");
		close();
		talk();
		says("brome01");
		close();
		saysFormatted("chest01", RPG.getString("item_ring_name"));
		// The inventory equals the ring alone, so the old map was taken.
		assertEquals(List.of("item_ring"), rpg.inventory);
	}

	@Test
	void coupleTakesTheRingAndStepsAside() throws Exception {
		newGame();
		// The couple member at (6, 7) is talked to from its left at (5, 7); the other side is
		// reached from (8, 7) facing left.
		RPGMapEntity paar1 = rpg.world.getMap("MapPreSunshine").entitiesAt(new Point(6, 7)).get(0);
		at("MapPreSunshine", 5, 7, 1);
		talk();
		says("couple01");
		close();
		at("MapPreSunshine", 8, 7, 3);
		talk();
		says("couple05");
		close();
		RPG.addToInventory("item_ring");
		close();
		// Holding the ring changes the right side's line from couple05 to couple04.
		talk();
		says("couple04");
		close();
		at("MapPreSunshine", 5, 7, 1);
		talk();
		says("couple02");
		close();
		says("couple03");
		// The step aside is animated; the busy flag clearing marks its end.
		until("the couple to step aside", () -> !rpg.busy.get());
		assertEquals(new Point(6, 6), paar1.getLocation());
		assertSame(FarmerEntity.farmerTextures.get("2"), paar1.getImage());
		assertFalse(RPG.inventoryContains("item_ring"));
		close();
		// After stepping aside the couple member stands at (6, 6) and still answers couple03.
		at("MapPreSunshine", 5, 6, 1);
		talk();
		says("couple03");
		close();
		at("MapPreSunshine", 8, 7, 3);
		talk();
		says("couple06");
	}
}
