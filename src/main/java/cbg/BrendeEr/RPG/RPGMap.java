package cbg.BrendeEr.RPG;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A map of tiles with the entities on it.
 */
public class RPGMap {

	/**
	 * The name, by which the world finds it
	 */
	final String name;
	/**
	 * The tiles, [y][x]
	 */
	final RPGMapSegment[][] segments;
	/**
	 * The entities on the map
	 */
	public final ArrayList<RPGMapEntity> entities = new ArrayList<RPGMapEntity>();

	private RPGMap(String name, RPGMapSegment[][] segments) {
		this.name = name;
		this.segments = segments;
	}

	/**
	 * Builds a map from a map file: its name on the first line, then one line of segment keys a
	 * row, a blank line, then one entity a line as key, x and y.
	 * @param content the map file
	 * @param segmentTable the segments by key
	 * @param entityTable the entity templates by key; each placed entity is made by createNew
	 * @return the map
	 */
	public static RPGMap loadMap(String content, HashMap<String, RPGMapSegment> segmentTable, HashMap<String, RPGMapEntity> entityTable) {
		String[] lines = content.split("\r?\n");
		int rows = 1;
		while (rows < lines.length && !lines[rows].isBlank())
			rows++;
		RPGMapSegment[][] segments = new RPGMapSegment[rows - 1][];
		for (int y = 0; y < segments.length; y++) {
			String[] keys = lines[y + 1].trim().split(" ");
			segments[y] = new RPGMapSegment[keys.length];
			for (int x = 0; x < keys.length; x++) {
				segments[y][x] = segmentTable.get(keys[x]);
				if (segments[y][x] == null)
					throw new IllegalArgumentException(lines[0] + ": no segment for key \"" + keys[x] + "\"");
			}
		}
		RPGMap map = new RPGMap(lines[0].trim(), segments);
		for (int i = rows + 1; i < lines.length; i++) {
			String[] parts = lines[i].trim().split(" ");
			if (parts.length < 3)
				continue;
			RPGMapEntity template = entityTable.get(parts[0]);
			if (template == null)
				throw new IllegalArgumentException(map.name + ": no entity for key \"" + parts[0] + "\"");
			RPGMapEntity entity = template.createNew();
			entity.setLocation(new Point(Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
			map.entities.add(entity);
		}
		return map;
	}

	/**
	 * Returns the segment of a tile
	 * @param x the column
	 * @param y the row
	 * @return the segment, or null outside the map
	 */
	RPGMapSegment segment(int x, int y) {
		if (y < 0 || y >= segments.length || x < 0 || x >= segments[y].length)
			return null;
		return segments[y][x];
	}

	/**
	 * Returns the entities on a tile
	 * @param tile the tile
	 * @return the entities
	 */
	ArrayList<RPGMapEntity> entitiesAt(Point tile) {
		ArrayList<RPGMapEntity> found = new ArrayList<RPGMapEntity>();
		for (RPGMapEntity entity : entities)
			if (tile.equals(entity.getLocation()))
				found.add(entity);
		return found;
	}

	/**
	 * Tells if the player may step on a tile: inside the map, its segment walkable and every
	 * entity on it walkable
	 * @param tile the tile
	 * @return true if walkable
	 */
	boolean isWalkable(Point tile) {
		RPGMapSegment segment = segment(tile.x, tile.y);
		if (segment == null || !segment.walkable)
			return false;
		for (RPGMapEntity entity : entitiesAt(tile))
			if (!entity.isWalkable())
				return false;
		return true;
	}
}
