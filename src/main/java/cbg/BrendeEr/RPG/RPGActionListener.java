package cbg.BrendeEr.RPG;

/**
 * Listens to what the player does with a map entity. Each method does nothing until overridden.
 * The methods run on the game's action thread, which they may block.
 */
public interface RPGActionListener {

	/**
	 * The player has stepped onto the entity's tile
	 * @param direction the direction of the step: 0 up, 1 right, 2 down, 3 left
	 */
	default void onPlayerEnter(int direction) {
	}

	/**
	 * The player on the entity's tile pressed an arrow key
	 * @param direction the direction of the key: 0 up, 1 right, 2 down, 3 left
	 */
	default void onPlayerLeave(int direction) {
	}

	/**
	 * The player facing the entity pressed Enter or Space
	 * @param direction the player's direction
	 */
	default void onInteractTo(int direction) {
	}
}
