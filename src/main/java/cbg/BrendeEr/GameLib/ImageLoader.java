package cbg.BrendeEr.GameLib;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Loads images from the class path. Every call reads the image anew.
 */
public class ImageLoader {

	/**
	 * The one loader
	 */
	private static final ImageLoader loader = new ImageLoader();

	/**
	 * Returns the one loader
	 * @return the loader
	 */
	public static ImageLoader get() {
		return loader;
	}

	/**
	 * Reads an image from the class path
	 * @param path the class-path path, like "/src/gui/mainBG.png"
	 * @return the image, or null when it can't be read
	 */
	public BufferedImage image(String path) {
		return image(path, "[ImageLoader]");
	}

	/**
	 * Reads an image from the class path
	 * @param path the class-path path, like "/src/gui/mainBG.png"
	 * @param tag the tag printed with the path when the image can't be read
	 * @return the image, or null when it can't be read
	 */
	public BufferedImage image(String path, String tag) {
		try (InputStream in = ImageLoader.class.getResourceAsStream(path)) {
			BufferedImage img = ImageIO.read(in);
			if (img != null)
				return img;
		} catch (Exception ex) {
		}
		System.err.println(tag + " Could not load image " + path);
		return null;
	}
}
