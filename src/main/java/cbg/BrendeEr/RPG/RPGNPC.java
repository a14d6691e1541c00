package cbg.BrendeEr.RPG;

import java.util.HashMap;

/**
 * A character on a map that the player can't walk through. It shows the texture of its direction.
 */
public class RPGNPC extends RPGMapEntity {

	/**
	 * The textures by direction, "0" to "3"
	 */
	private HashMap<String, RPGBufferedGif> textures;
	/**
	 * The direction it looks to
	 */
	private int direction;

	/**
	 * Creates an NPC
	 * @param standard the image
	 */
	public RPGNPC(RPGBufferedGif standard) {
		super(standard, false);
	}

	/**
	 * Creates an NPC that shows the texture of its direction
	 * @param textures the textures by direction, "0" to "3"
	 * @param direction the direction it looks to
	 * @return the NPC
	 */
	public static RPGNPC createNew(HashMap<String, RPGBufferedGif> textures, int direction) {
		RPGNPC created = new RPGNPC(textures.get("" + direction));
		created.textures = textures;
		created.direction = direction;
		return created;
	}

	/**
	 * Turns the NPC
	 * @param direction the direction to look to
	 */
	public void setDirection(int direction) {
		this.direction = direction;
		setImage(textures.get("" + direction));
	}

	@Override
	public RPGMapEntity createNew() {
		RPGNPC created = createNew(textures, direction);
		created.listeners.addAll(listeners);
		return created;
	}
}
