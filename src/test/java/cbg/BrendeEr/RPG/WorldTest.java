/*
 * Checks start-up, New Game, walking, exits and doors from the game's first launch. startGame runs
 * once for the class; each test then begins its own New Game and walks or teleports the player.
 * Tests assert the position, facing, current song, shown text and map animations. Exits and doors
 * are walked both ways to check that each leads back to its starting tile.
 */
package cbg.BrendeEr.RPG;

import static cbg.BrendeEr.RPG.Play.*;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Start-up, New Game, walking, the exits and the doors, played from the game's start.
 */
class WorldTest {

	@BeforeAll
	static void startGame() throws Exception {
		start();
	}

	@Test
	void startPlaysTheIntroThenShowsTheMainMenueWithItsMusic() throws Exception {
		assertNotNull(view, "a window titled MinecraftRPG");
		// The intro has to take at least six seconds before the menu opens.
		assertTrue(startMillis >= 6000, "two intro images of 3 s each");
		toMainMenue();
		assertEquals(List.of(RPG.getString("Button_Load"), RPG.getString("Button_New"), RPG.getString("Button_Settings"), RPG.getString("Button_Exit")), open().options);
		assertEquals(RPG.getString("Title_Menue"), open().text);
		assertEquals("/src/sound/menue.ogg", RPGAudio.song);
	}

	@Test
	void newGameStartsOnTheBeachWithTheFirstQuest() throws Exception {
		newGame();
		assertTrue(on("MapBeach", 1, 2));
		assertEquals(0, rpg.player.direction);
		assertEquals(RPG.getString("quest001"), RPGQuestOverlay.quest);
		assertEquals("/src/sound/EasyLemonBG.ogg", RPGAudio.song);
	}

	@Test
	void walkingStepsWhereWalkableAndOnlyTurnsElsewhere() throws Exception {
		newGame();
		// One key press is enough to start the walking texture, which walkFrom shows.
		key(VK_RIGHT);
		until("the walking texture", () -> rpg.player.walkFrom != null);
		walk(VK_DOWN);
		assertTrue(on("MapBeach", 2, 3));
		// From (2, 3) the first left reaches (1, 3) and the second meets water, so the player only
		// turns to direction 3.
		walk(VK_LEFT, VK_LEFT);
		assertTrue(on("MapBeach", 1, 3), "water stops the player");
		assertEquals(3, rpg.player.direction);
		walk(VK_RIGHT, VK_DOWN, VK_RIGHT);
		assertTrue(on("MapBeach", 2, 4), "the farmer stops the player");
		assertEquals(1, rpg.player.direction);
		at("MapBeach", 9, 4, 2);
		walk(VK_UP);
		assertTrue(on("MapBeach", 9, 4), "a tree stops the player");

		// Stepping from (9, 6) onto the high grass at (10, 6) swaps its image, then restores the
		// same instance once the step ends.
		RPGMapEntity grass = rpg.world.getMap("MapBeach").entitiesAt(new Point(10, 6)).get(0);
		RPGBufferedGif normal = grass.getImage();
		at("MapBeach", 9, 6, 1);
		key(VK_RIGHT);
		until("the high grass to blink", () -> grass.getImage() != normal);
		until("the high grass to settle", () -> grass.getImage() == normal && !rpg.busy.get());

		// Map tiles animate on their own; the water's frame changes with no input.
		RPGBufferedGif water = rpg.world.getMap("MapBeach").segment(0, 0).layer0;
		Object frame = water.frame();
		until("the water to move", () -> water.frame() != frame);
	}

	@Test
	void aLeaveListenerThatMovesThePlayerEndsTheStep() throws Exception {
		newGame();
		// A walkable entity on the start tile (1, 2) teleports the player when they leave it.
		RPGMapEntity trap = new RPGMapEntity(RPGMapEntity.USELESS, true);
		trap.setLocation(new Point(1, 2));
		trap.addActionListener(new RPGActionListener() {
			@Override
			public void onPlayerLeave(int direction) {
				RPG.teleportPlayer("MapBeach", new Point(5, 5), direction);
			}
		});
		rpg.world.getMap("MapBeach").entities.add(trap);
		walk(VK_RIGHT);
		// The teleport wins: the player ends at (5, 5) rather than at (2, 2), where the step was
		// heading.
		assertTrue(on("MapBeach", 5, 5));
	}

	@Test
	void beachArrowsOpenWithTheStoryFlags() throws Exception {
		newGame();
		at("MapBeach", 7, 0, 0);
		walk(VK_UP);
		says("idea01");
		assertEquals(Color.GRAY, rpg.textColor);
		close();
		assertTrue(on("MapBeach", 7, 0));
		at("MapBeach", 14, 6, 1);
		String[] flags = { "talkedToFarmer", "oldMapFound", "talkedToFarmerTwice" };
		// Each try east shows the next hint and then sets one more flag: with no flag idea01,
		// after talkedToFarmer idea02, after oldMapFound idea03. Only with all three set does the
		// fourth try pass.
		for (int i = 0; i < 3; i++) {
			walk(VK_RIGHT);
			says("idea0" + (i + 1));
			close();
			assertTrue(on("MapBeach", 14, 6));
			GlobalVariables.put(flags[i], true);
		}
		walk(VK_RIGHT);
		assertTrue(on("MapPreSunshine", 0, 8));
		walk(VK_LEFT);
		assertTrue(on("MapBeach", 14, 6));
		at("MapBeach", 7, 0, 0);
		walk(VK_UP);
		assertTrue(on("MapBeach2", 7, 14));
		walk(VK_DOWN);
		assertTrue(on("MapBeach", 7, 0));
	}

	@Test
	void caveAndVillageLeadThereAndBackWithTheirSongs() throws Exception {
		newGame();
		at("MapBeach2", 6, 3, 0);
		walk(VK_UP);
		assertTrue(on("MapCave", 4, 7));
		assertEquals("/src/sound/caveBG.ogg", RPGAudio.song);
		// The counter is cleared so the wait counts from the cave song's start; it waits for twice
		// the count the chest sound reaches.
		CountingMixer.written.remove("RPG-Music");
		until("the cave song to play twice", () -> CountingMixer.written.getOrDefault("RPG-Music", 0L) >= 2 * 176400);
		walk(VK_DOWN);
		assertTrue(on("MapBeach2", 6, 3));
		assertEquals("/src/sound/EasyLemonBG.ogg", RPGAudio.song);
		at("MapPreSunshine", 13, 0, 0);
		walk(VK_UP);
		assertTrue(on("MapSunshineVillage", 13, 31));
		assertEquals("Sunshine Village", rpg.banner);
		assertEquals("/src/sound/sunny.ogg", RPGAudio.song);
		walk(VK_DOWN);
		assertTrue(on("MapPreSunshine", 13, 0));
	}

	@Test
	void villageDoorsOpenIntoTheirHousesAndLeadBackBelowTheDoor() throws Exception {
		newGame();
		// Door tiles in order: the player starts one tile below each door, enters with Enter, and
		// door i opens house i + 3. For example, (14, 19) starts at (14, 20) and leads to
		// MapSunshineVillageHouse3.
		int[][] doors = { { 14, 19 }, { 2, 21 }, { 19, 26 }, { 4, 28 }, { 14, 29 } };
		for (int i = 0; i < doors.length; i++) {
			at("MapSunshineVillage", doors[i][0], doors[i][1] + 1, 0);
			walk(VK_ENTER);
			assertTrue(on("MapSunshineVillageHouse" + (i + 3), 5, 8));
			walk(VK_DOWN);
			assertTrue(on("MapSunshineVillage", doors[i][0], doors[i][1] + 1));
		}
	}

	@Test
	void exitGameEndsTheProgram() throws Exception {
		// Choosing exit from the menu has to end the program with exit code 0.
		assertEquals(0, exitCode("menu"));
	}
}
