package cbg.BrendeEr.RPG;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * An animation of frames. It plays its frames once from its creation, then holds the last one.
 */
public class RPGBufferedGif {

	/**
	 * The frames
	 */
	private final ArrayList<BufferedImage> frames;
	/**
	 * The time a frame shows
	 */
	private final int ms;
	/**
	 * The time the animation started
	 */
	private volatile long start = System.currentTimeMillis();
	/**
	 * If it plays again and again
	 */
	private volatile boolean loop = false;
	/**
	 * If it holds the first frame
	 */
	private volatile boolean stopped = false;

	/**
	 * Creates a still image
	 * @param image the image
	 */
	public RPGBufferedGif(BufferedImage image) {
		this(image, 100);
	}

	/**
	 * Creates a still image
	 * @param image the image
	 * @param ms the frame time
	 */
	public RPGBufferedGif(BufferedImage image, int ms) {
		this(new ArrayList<BufferedImage>(), ms);
		frames.add(image);
	}

	/**
	 * Creates an animation
	 * @param frames the frames
	 * @param ms the time each frame shows
	 */
	public RPGBufferedGif(ArrayList<BufferedImage> frames, int ms) {
		this.frames = new ArrayList<BufferedImage>(frames);
		this.ms = Math.max(1, ms);
	}

	/**
	 * Stops the animation on its first frame
	 */
	public void stop() {
		stopped = true;
	}

	/**
	 * Plays the animation again from its first frame
	 * @param loop true to play it again and again
	 */
	public void restart(boolean loop) {
		this.loop = loop;
		start = System.currentTimeMillis();
		stopped = false;
	}

	/**
	 * Returns the frame to show now
	 * @return the frame
	 */
	BufferedImage frame() {
		if (stopped)
			return frames.get(0);
		long index = (System.currentTimeMillis() - start) / ms;
		return frames.get((int) (loop ? index % frames.size() : Math.min(index, frames.size() - 1)));
	}
}
