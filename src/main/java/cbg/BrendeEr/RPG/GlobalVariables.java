package cbg.BrendeEr.RPG;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The story's variables, kept in the save.
 */
public class GlobalVariables {

	/**
	 * The variables by name
	 */
	static final Map<String, Object> variables = new ConcurrentHashMap<String, Object>();

	/**
	 * Sets a variable
	 * @param name the name
	 * @param value the value
	 */
	public static void put(String name, Object value) {
		variables.put(name, value);
	}

	/**
	 * Reads a boolean variable
	 * @param name the name
	 * @return its value, false when unset
	 */
	public static boolean getBoolean(String name) {
		return Boolean.TRUE.equals(variables.get(name));
	}
}
