package cbg.BrendeEr.RPG;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A thing that stands on a tile of a map, like an arrow, a door or a chest.
 */
public class RPGMapEntity {

	/**
	 * A transparent image for templates and invisible blockers
	 */
	public static final RPGBufferedGif USELESS = new RPGBufferedGif(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));

	/**
	 * The image
	 */
	private volatile RPGBufferedGif image;
	/**
	 * If the player may step on its tile
	 */
	private volatile boolean walkable;
	/**
	 * The tile it stands on
	 */
	private volatile Point location = new Point();
	/**
	 * The listeners
	 */
	final CopyOnWriteArrayList<RPGActionListener> listeners = new CopyOnWriteArrayList<RPGActionListener>();

	/**
	 * Creates an entity
	 * @param image the image
	 * @param walkable if the player may step on its tile
	 */
	public RPGMapEntity(RPGBufferedGif image, boolean walkable) {
		this.image = image;
		this.walkable = walkable;
	}

	/**
	 * Creates a new entity with the same image, walkability and listeners
	 * @return the new entity
	 */
	public RPGMapEntity createNew() {
		RPGMapEntity created = new RPGMapEntity(image, walkable);
		created.listeners.addAll(listeners);
		return created;
	}

	/**
	 * Adds a listener
	 * @param listener the listener
	 */
	public void addActionListener(RPGActionListener listener) {
		listeners.add(listener);
	}

	public Point getLocation() {
		return location;
	}

	public void setLocation(Point location) {
		this.location = location;
	}

	public RPGBufferedGif getImage() {
		return image;
	}

	public void setImage(RPGBufferedGif image) {
		this.image = image;
	}

	public void setWalkable(boolean walkable) {
		this.walkable = walkable;
	}

	boolean isWalkable() {
		return walkable;
	}
}
