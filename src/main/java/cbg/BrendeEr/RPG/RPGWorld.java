package cbg.BrendeEr.RPG;

import java.util.HashMap;

/**
 * The maps of a game, found by their names.
 */
public class RPGWorld {

	/**
	 * The maps by name
	 */
	private final HashMap<String, RPGMap> maps = new HashMap<String, RPGMap>();

	/**
	 * Adds a map
	 * @param map the map
	 */
	public void addMap(RPGMap map) {
		maps.put(map.name, map);
	}

	/**
	 * Returns a map
	 * @param name the map's name
	 * @return the map, or null
	 */
	RPGMap getMap(String name) {
		return maps.get(name);
	}
}
