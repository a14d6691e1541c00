package cbg.BrendeEr.RPG;

import java.awt.Color;

/**
 * One kind of tile. Layers 0 and 1 are drawn under entities and the player, layer 2 over them.
 */
public class RPGMapSegment {

	/**
	 * The colour of the tile on the map screen
	 */
	final Color color;
	/**
	 * If the player may stand on it
	 */
	final boolean walkable;
	/**
	 * The layers
	 */
	RPGBufferedGif layer0, layer1, layer2;

	/**
	 * Creates a segment
	 * @param color the colour on the map screen
	 * @param walkable if the player may stand on it
	 */
	public RPGMapSegment(Color color, boolean walkable) {
		this.color = color;
		this.walkable = walkable;
	}

	/**
	 * Sets the ground layer
	 * @param gif the image
	 */
	public void setLayer0(RPGBufferedGif gif) {
		layer0 = gif;
	}

	/**
	 * Sets the layer over the ground
	 * @param gif the image
	 */
	public void setLayer1(RPGBufferedGif gif) {
		layer1 = gif;
	}

	/**
	 * Sets the layer drawn over the player
	 * @param gif the image
	 */
	public void setLayer2(RPGBufferedGif gif) {
		layer2 = gif;
	}
}
