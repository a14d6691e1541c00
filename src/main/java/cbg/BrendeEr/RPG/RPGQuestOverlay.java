package cbg.BrendeEr.RPG;

/**
 * The current quest, shown in a corner of the game view.
 */
public class RPGQuestOverlay {

	/**
	 * The text of the current quest
	 */
	static volatile String quest;

	/**
	 * Shows a quest
	 * @param text the quest's text
	 */
	public static void showQuest(String text) {
		quest = text;
	}

	/**
	 * Puts a new quest in the place of the current one
	 * @param text the new quest's text
	 */
	public static void replaceQuest(String text) {
		showQuest(text);
	}
}
