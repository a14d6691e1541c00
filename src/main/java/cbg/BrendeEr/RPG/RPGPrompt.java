package cbg.BrendeEr.RPG;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.List;

/**
 * What the game asks of the player and waits for: a choice, a name entry or a page to read.
 */
class RPGPrompt {

	/**
	 * The text or the title
	 */
	final String text;
	/**
	 * The colour of the text
	 */
	final Color color;
	/**
	 * The options of a choice, or null
	 */
	List<String> options;
	/**
	 * The option chosen
	 */
	volatile int selected = 0;
	/**
	 * If Escape leaves the choice
	 */
	boolean escapable = false;
	/**
	 * The name entered, or null
	 */
	StringBuilder entry;
	/**
	 * The bounds of the entry's length
	 */
	int minLength, maxLength;
	/**
	 * The lines of a page, or null
	 */
	List<String> lines;
	/**
	 * If the page shows the current map
	 */
	boolean showMap = false;
	/**
	 * If the player has answered
	 */
	volatile boolean done = false;

	RPGPrompt(String text, Color color) {
		this.text = text;
		this.color = color;
	}

	/**
	 * Takes a key the player pressed. A choice takes Up, Down, Enter or Space and maybe Escape; an
	 * entry takes characters, Backspace and Enter; a page closes on any key.
	 * @param e the key
	 */
	void key(KeyEvent e) {
		int code = e.getKeyCode();
		if (entry != null) {
			if (code == KeyEvent.VK_ENTER)
				done = entry.length() >= minLength;
			else if (code == KeyEvent.VK_BACK_SPACE && entry.length() > 0)
				entry.setLength(entry.length() - 1);
			else if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(e.getKeyChar()) && entry.length() < maxLength)
				entry.append(e.getKeyChar());
		} else if (options != null) {
			if (code == KeyEvent.VK_UP)
				selected = Math.max(0, selected - 1);
			else if (code == KeyEvent.VK_DOWN)
				selected = Math.min(options.size() - 1, selected + 1);
			else if (code == KeyEvent.VK_ENTER || code == KeyEvent.VK_SPACE)
				done = true;
			else if (code == KeyEvent.VK_ESCAPE && escapable) {
				selected = -1;
				done = true;
			}
		} else {
			done = true;
		}
	}
}
