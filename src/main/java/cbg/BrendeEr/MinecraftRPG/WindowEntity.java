/*
 * Provides a window map entity. Its createNew builds a copy showing the open or closed window
 * image, and both images are loaded once into static fields shared by all instances.
 */
package cbg.BrendeEr.MinecraftRPG;

import cbg.BrendeEr.GameLib.ImageLoader;
import cbg.BrendeEr.RPG.RPGBufferedGif;
import cbg.BrendeEr.RPG.RPGMapEntity;

public class WindowEntity extends RPGMapEntity {

	private static RPGBufferedGif closed;
	private static RPGBufferedGif opened;

	private boolean open;

	public WindowEntity(RPGBufferedGif standard) {
		super(standard, false);
	}

	public WindowEntity(boolean open) {
		super(USELESS, false);
		this.open = open;
	}

	@Override
	public RPGMapEntity createNew() {
		// Testing only closed is enough because both images are assigned together on the first
		// createNew call.
		if (closed == null) {
			opened = new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/windowSmallOpen.png", "[Window]"));
			closed = new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/windowSmall.png", "[Window]"));
		}

		WindowEntity create;
		if (open) {
			create = new WindowEntity(opened);
		} else {
			create = new WindowEntity(closed);
		}
		create.open = open;
		return create;
	}

}
