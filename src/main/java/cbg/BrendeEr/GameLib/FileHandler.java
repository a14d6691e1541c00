package cbg.BrendeEr.GameLib;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text files from the class path.
 */
public class FileHandler {

	/**
	 * Reads a class-path resource as UTF-8 text
	 * @param path the class-path path, like "/src/maps/MapBeach"
	 * @param tag the tag printed with the path when the resource can't be read
	 * @return the text, or null when it can't be read
	 */
	public static String getResourceContent(String path, String tag) {
		try (InputStream in = FileHandler.class.getResourceAsStream(path)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			System.err.println(tag + " Could not read " + path);
			return null;
		}
	}
}
