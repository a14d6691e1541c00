package cbg.BrendeEr.RPG;

import java.awt.Point;
import java.util.HashMap;

/**
 * The player: the map and tile it stands on, its direction and its textures.
 */
public class RPGPlayer {

	/**
	 * The name of the map it is on
	 */
	volatile String map;
	/**
	 * The tile it stands on, or walks to
	 */
	volatile Point location = new Point();
	/**
	 * The direction: 0 up, 1 right, 2 down, 3 left
	 */
	volatile int direction;
	/**
	 * The tile it walks from, null while it stands
	 */
	volatile Point walkFrom;
	/**
	 * The time the current step started
	 */
	volatile long stepStart;
	/**
	 * The textures: "0" to "3" standing, "w0" to "w3" walking
	 */
	volatile HashMap<String, RPGBufferedGif> textures = new HashMap<String, RPGBufferedGif>();

	public void setMap(String map) {
		this.map = map;
	}

	public void setLocation(Point location) {
		this.location = location;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Sets the textures. The walking ones play in a loop, so that a walk shows all their frames.
	 * @param textures "0" to "3" standing, "w0" to "w3" walking
	 */
	public void setTextures(HashMap<String, RPGBufferedGif> textures) {
		for (String key : textures.keySet())
			if (key.startsWith("w"))
				textures.get(key).restart(true);
		this.textures = textures;
	}
}
