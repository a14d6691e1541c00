/*
 * Checks loading a map from text, walkability and the gif's timing on a 3 by 2 map with a walkable
 * "g" segment, a blocking "w" segment, a caller-given "thing" template and a blocking "npc"
 * template. The map text is a name line, the tile rows, a blank line, then one entity per line as
 * a name and its column and row. The gif test depends on wall-clock waits.
 */
package cbg.BrendeEr.RPG;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules the maps rest on: loading a map file, walkability and the animations.
 */
class MapRulesTest {

	/**
	 * Map "Test" whose water tiles are (2, 0) and (1, 1), with "thing" at (1, 0) and "npc" at (0,
	 * 1).
	 */
	private static final String FILE = "Test\ng g w\ng w g\n\nthing 1 0\nnpc 0 1\n";

	/**
	 * The caller passes "thing" so a test can keep the template and compare it with the copy
	 * placed on the map.
	 */
	private static RPGMap load(String content, RPGMapEntity thing) {
		HashMap<String, RPGMapSegment> segments = new HashMap<String, RPGMapSegment>();
		segments.put("g", new RPGMapSegment(Color.GREEN, true));
		segments.put("w", new RPGMapSegment(Color.BLUE, false));
		HashMap<String, RPGMapEntity> entities = new HashMap<String, RPGMapEntity>();
		entities.put("thing", thing);
		entities.put("npc", new RPGMapEntity(RPGMapEntity.USELESS, false));
		return RPGMap.loadMap(content, segments, entities);
	}

	@Test
	void loadMapReadsRowsAndPlacesNewCopiesOfTheTemplates() {
		RPGMapEntity thing = new RPGMapEntity(RPGMapEntity.USELESS, true);
		RPGActionListener listener = new RPGActionListener() {
		};
		thing.addActionListener(listener);
		RPGMap map = load(FILE, thing);
		assertEquals("Test", map.name);
		assertEquals(2, map.segments.length);
		assertEquals(3, map.segments[0].length);
		assertEquals(2, map.entities.size());
		RPGMapEntity placed = map.entitiesAt(new Point(1, 0)).get(0);
		// The placed entity must be a new object carrying the template's listeners, while the
		// template keeps its own location.
		assertNotSame(thing, placed);
		assertEquals(List.of(listener), placed.listeners);
		assertEquals(new Point(0, 0), thing.getLocation(), "the template stays off the map");
		// An unknown segment code and an unknown entity name must each throw
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> load("Bad\ng x\n", thing));
		assertThrows(IllegalArgumentException.class, () -> load("Bad\ng g\n\nghost 0 0\n", thing));
	}

	@Test
	void walkableNeedsTheMapTheSegmentAndEveryEntity() {
		RPGMapEntity thing = new RPGMapEntity(RPGMapEntity.USELESS, true);
		RPGMap map = load(FILE, thing);
		assertTrue(map.isWalkable(new Point(0, 0)));
		assertFalse(map.isWalkable(new Point(2, 0)), "water");
		// (0, 1) is grass but holds the blocking "npc", so the tile is blocked.
		assertFalse(map.isWalkable(new Point(0, 1)), "a blocking entity");
		assertFalse(map.isWalkable(new Point(-1, 0)), "left of the map");
		assertFalse(map.isWalkable(new Point(0, 2)), "below the map");
		RPGMapEntity placed = map.entitiesAt(new Point(1, 0)).get(0);
		assertTrue(map.isWalkable(new Point(1, 0)));
		// Walkability of a placed entity is read when asked, so changing it after loading takes
		// effect.
		placed.setWalkable(false);
		assertFalse(map.isWalkable(new Point(1, 0)), "a closed door");
	}

	@Test
	void gifPlaysOnceHoldsTheLastFrameStopsOnTheFirstAndLoops() {
		ArrayList<BufferedImage> frames = new ArrayList<BufferedImage>();
		for (int i = 0; i < 3; i++)
			frames.add(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
		RPGBufferedGif gif = new RPGBufferedGif(frames, 50);
		assertSame(frames.get(0), gif.frame());
		// 250 ms is long enough for a one-shot play to reach and hold the last frame.
		RPG.wait(250);
		assertSame(frames.get(2), gif.frame());
		gif.stop();
		assertSame(frames.get(0), gif.frame());
		gif.restart(false);
		RPG.wait(250);
		assertSame(frames.get(2), gif.frame());
		gif.restart(true);
		long start = System.currentTimeMillis();
		boolean wrapped = false;
		// Polls every 10 ms for up to a second until frame 0 comes back after more than 160 ms,
		// which only a looping gif shows.
		while (!wrapped && System.currentTimeMillis() - start < 1000) {
			RPG.wait(10);
			wrapped = System.currentTimeMillis() - start > 160 && gif.frame() == frames.get(0);
		}
		assertTrue(wrapped, "a loop starts again");
	}
}
