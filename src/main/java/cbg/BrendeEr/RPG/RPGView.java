/*
 * Paints one of three screens on every repaint, chosen by the game's mode: the intro image faded
 * by elapsed time, a menu of boxed buttons over a background, or the game view. A Swing timer asks
 * for a repaint about every 33 ms, so all motion comes from reading the clock and the game's
 * shared state (player, prompt, text, banner, quest) on each paint. Key presses go straight to the
 * game; the drawing methods only read that state. The game view draws ground layers, then
 * entities, then the player, then layer 2, and lays the quest, banner, text box and prompt over it
 * all.
 */
package cbg.BrendeEr.RPG;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The window's content: the intro, the menus and the game view, drawn some 30 times a second. It
 * hands the keys to the game.
 */
class RPGView extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * The size of the view: 20 x 15 tiles
	 */
	private static final int WIDTH = 20 * RPG.TILE, HEIGHT = 15 * RPG.TILE;
	private static final Font TEXT = new Font(Font.SANS_SERIF, Font.PLAIN, 16), SMALL = new Font(Font.SANS_SERIF, Font.PLAIN, 12),
			BIG = new Font(Font.SANS_SERIF, Font.BOLD, 22);

	private final RPG rpg;

	RPGView(RPG rpg) {
		this.rpg = rpg;
		setPreferredSize(new Dimension(WIDTH, HEIGHT));
		setBackground(Color.BLACK);
		// Without focus the panel would never receive key events, so the listener below would stay
		// silent.
		setFocusable(true);
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				rpg.keyPressed(e);
			}
		});
		// 33 ms gives about 30 frames a second; no reference to the timer is kept, so nothing here
		// stops it.
		new Timer(33, e -> repaint()).start();
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		// Clears to the black background first, so areas no map tile covers don't keep the last
		// frame.
		super.paintComponent(graphics);
		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		if (rpg.mode == RPG.Mode.INTRO)
			drawIntro(g);
		else if (rpg.mode == RPG.Mode.MENUE)
			drawMenue(g);
		else
			drawGame(g);
	}

	/**
	 * The intro image, fading in and out
	 */
	private void drawIntro(Graphics2D g) {
		if (rpg.introImage == null)
			return;
		// t is the time since the intro started; fade is at least 1 so the divisions below never
		// divide by zero.
		float t = System.currentTimeMillis() - rpg.introStart, fade = Math.max(1, rpg.introFadeMS);
		// Alpha rises over the first fade milliseconds and falls over the last fade milliseconds
		// before introTime seconds. With introTime 3 and fade 500: at t 250 it is min(1, 0.5, 5.5)
		// = 0.5, from 500 to 2500 it is 1, and after 3000 it turns negative and is clamped to 0
		// below.
		float alpha = Math.min(1, Math.min(t / fade, (rpg.introTime * 1000 - t) / fade));
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0, alpha)));
		g.drawImage(rpg.introImage, 0, 0, WIDTH, HEIGHT, null);
		// Restores full opacity so later drawing on this Graphics is not faded.
		g.setComposite(AlphaComposite.SrcOver);
	}

	/**
	 * The background with the menu's title and buttons
	 */
	private void drawMenue(Graphics2D g) {
		g.drawImage(rpg.background, 0, 0, WIDTH, HEIGHT, null);
		RPGPrompt prompt = rpg.prompt;
		// Buttons are drawn only for a choice; otherwise just the background shows.
		if (prompt == null || prompt.options == null)
			return;
		g.setFont(BIG);
		List<String> title = wrap(prompt.text, g.getFontMetrics(), WIDTH - 60);
		box(g, 20, 20, WIDTH - 40, title.size() * 28 + 16, new Color(0, 0, 0, 170));
		g.setColor(Color.WHITE);
		for (int i = 0; i < title.size(); i++)
			centre(g, title.get(i), 46 + i * 28);
		// Each button takes 50 px (a 40 px box plus a 10 px gap), so size * 25 is half the stack;
		// the stack is centred, then moved 30 px down. With 4 options, top is HEIGHT / 2 - 70.
		int top = HEIGHT / 2 - prompt.options.size() * 25 + 30;
		for (int i = 0; i < prompt.options.size(); i++) {
			// selected is -1 after an escaped choice, and then no button is highlighted.
			boolean selected = i == prompt.selected;
			box(g, WIDTH / 2 - 160, top + i * 50, 320, 40, selected ? new Color(255, 255, 255, 230) : new Color(0, 0, 0, 170));
			g.setColor(selected ? Color.BLACK : Color.WHITE);
			centre(g, prompt.options.get(i), top + i * 50 + 28);
		}
	}

	/**
	 * The map around the player, then the quest, the banner, the text box and the prompt
	 */
	private void drawGame(Graphics2D g) {
		RPGPlayer player = rpg.player;
		// With no world, or no map by the player's map name, only the overlays are drawn.
		RPGMap map = rpg.world == null ? null : rpg.world.getMap(player.map);
		if (map != null) {
			Point at = player.location, from = player.walkFrom;
			double x = at.x, y = at.y;
			if (from != null) {
				// Share of the current step done, from 0 at stepStart to 1 after STEP_MS, capped
				// at 1 so the position never overshoots the target tile.
				double done = Math.min(1, (System.currentTimeMillis() - player.stepStart) / (double) RPG.STEP_MS);
				// Linear blend between the two tiles: going from (2, 3) to (3, 3) half done gives
				// x 2.5, y 3.
				x = from.x + (at.x - from.x) * done;
				y = from.y + (at.y - from.y) * done;
			}
			// Offset of the map's tile (0, 0), chosen so the player's possibly fractional tile
			// lands at WIDTH / 2 - TILE / 2, where the player sprite is always drawn; the map
			// scrolls under a fixed player.
			int left = (int) Math.round(WIDTH / 2 - RPG.TILE / 2 - x * RPG.TILE), top = (int) Math.round(HEIGHT / 2 - RPG.TILE / 2 - y * RPG.TILE);
			// Layers 0 and 1 of every tile go first so entities and the player appear on top of
			// them.
			for (int row = 0; row < map.segments.length; row++)
				for (int column = 0; column < map.segments[row].length; column++) {
					tile(g, map.segments[row][column].layer0, left + column * RPG.TILE, top + row * RPG.TILE);
					tile(g, map.segments[row][column].layer1, left + column * RPG.TILE, top + row * RPG.TILE);
				}
			// Entities are drawn in list order, so a later one covers an earlier one on the same
			// tile.
			for (RPGMapEntity entity : map.entities)
				tile(g, entity.getImage(), left + entity.getLocation().x * RPG.TILE, top + entity.getLocation().y * RPG.TILE);
			// While walkFrom is set the key is "w" plus the direction, else the standing key; a
			// missing texture gives null, which tile skips.
			tile(g, player.textures.get((from != null ? "w" : "") + player.direction), WIDTH / 2 - RPG.TILE / 2, HEIGHT / 2 - RPG.TILE / 2);
			// Layer 2 gets its own pass after the player so it covers entities and the player.
			for (int row = 0; row < map.segments.length; row++)
				for (int column = 0; column < map.segments[row].length; column++)
					tile(g, map.segments[row][column].layer2, left + column * RPG.TILE, top + row * RPG.TILE);
		}
		// The quest is read once into a local so the null check and the drawing see the same value
		// even if another thread changes it.
		String quest = RPGQuestOverlay.quest;
		if (quest != null) {
			g.setFont(SMALL);
			// Wrapped to 164 px to leave 8 px on each side inside the 180 px box; 15 px per line.
			List<String> lines = wrap(quest, g.getFontMetrics(), 164);
			box(g, 8, 8, 180, lines.size() * 15 + 10, new Color(255, 255, 200, 210));
			g.setColor(Color.BLACK);
			for (int i = 0; i < lines.size(); i++)
				g.drawString(lines.get(i), 16, 24 + i * 15);
		}
		// The banner simply stops being drawn once the clock passes bannerUntil; nothing has to
		// clear it.
		if (rpg.banner != null && System.currentTimeMillis() < rpg.bannerUntil) {
			g.setFont(BIG);
			int width = g.getFontMetrics().stringWidth(rpg.banner) + 40;
			box(g, (WIDTH - width) / 2, 8, width, 40, new Color(0, 0, 0, 190));
			g.setColor(Color.WHITE);
			centre(g, rpg.banner, 36);
		}
		String text = rpg.text;
		if (text != null)
			textBox(g, text, rpg.textColor, new ArrayList<String>(), -1);
		RPGPrompt prompt = rpg.prompt;
		if (prompt == null)
			return;
		// A choice shows its options, an entry shows one line with a "> " prefix and a "_" cursor,
		// and any other prompt is drawn as a page.
		if (prompt.options != null)
			textBox(g, prompt.text, prompt.color, prompt.options, prompt.selected);
		else if (prompt.entry != null)
			textBox(g, prompt.text, prompt.color, List.of("> " + prompt.entry + "_"), -1);
		else
			drawPage(g, prompt, map);
	}

	/**
	 * A box at the bottom with a text and lines below it, one of them marked
	 */
	private void textBox(Graphics2D g, String text, Color color, List<String> options, int selected) {
		g.setFont(TEXT);
		FontMetrics metrics = g.getFontMetrics();
		// wrap would turn an empty text into one empty line, which would add a blank row above the
		// options.
		List<String> lines = text.isEmpty() ? new ArrayList<String>() : wrap(text, metrics, WIDTH - 60);
		// 20 px per line plus 20 px padding, and the box ends 10 px above the bottom. Two text
		// lines and three options give a 120 px box with top HEIGHT - 130.
		int height = (lines.size() + options.size()) * 20 + 20, top = HEIGHT - 10 - height;
		box(g, 10, top, WIDTH - 20, height, new Color(255, 255, 255, 235));
		g.setColor(color);
		for (int i = 0; i < lines.size(); i++)
			g.drawString(lines.get(i), 30, top + 25 + i * 20);
		for (int i = 0; i < options.size(); i++) {
			int y = top + 25 + (lines.size() + i) * 20;
			// The bar starts 4 px left of the text and 15 px above its baseline, and is 28 px
			// wider than the option to cover the "> " prefix and a margin.
			if (i == selected) {
				g.setColor(new Color(60, 110, 200));
				g.fillRect(26, y - 15, metrics.stringWidth(options.get(i)) + 28, 20);
			}
			g.setColor(i == selected ? Color.WHITE : Color.BLACK);
			// Unmarked options get three spaces so their text sits roughly where marked ones start
			// after "> ".
			g.drawString((i == selected ? "> " : "   ") + options.get(i), 30, y);
		}
	}

	/**
	 * A page over the game: its title, its lines, and the current map with the player's tile marked
	 */
	private void drawPage(Graphics2D g, RPGPrompt page, RPGMap map) {
		box(g, 40, 30, WIDTH - 80, HEIGHT - 60, new Color(255, 255, 255, 240));
		g.setColor(Color.BLACK);
		g.setFont(BIG);
		centre(g, page.text, 64);
		g.setFont(TEXT);
		int y = 96;
		// Each page line is wrapped on its own, and y moves down 20 px for every wrapped part.
		for (String line : page.lines)
			for (String part : wrap(line, g.getFontMetrics(), WIDTH - 120)) {
				g.drawString(part, 60, y);
				y += 20;
			}
		if (!page.showMap || map == null)
			return;
		int rows = map.segments.length, columns = map.segments[0].length;
		// The largest whole cell size that fits the map into a (WIDTH - 120) by (HEIGHT - 140)
		// area, never below 1 px. The column count is taken from row 0.
		int size = Math.max(1, Math.min((WIDTH - 120) / columns, (HEIGHT - 140) / rows));
		// Centres the grid horizontally and inside the area that starts at y 80.
		int left = (WIDTH - columns * size) / 2, top = 80 + (HEIGHT - 140 - rows * size) / 2;
		for (int row = 0; row < rows; row++)
			for (int column = 0; column < map.segments[row].length; column++) {
				g.setColor(map.segments[row][column].color);
				g.fillRect(left + column * size, top + row * size, size, size);
			}
		Point at = rpg.player.location;
		g.setColor(Color.RED);
		// The player's tile is painted red over its map colour, then outlined in white 1 px
		// outside it.
		g.fillRect(left + at.x * size, top + at.y * size, size, size);
		g.setColor(Color.WHITE);
		g.drawRect(left + at.x * size - 1, top + at.y * size - 1, size + 1, size + 1);
	}

	/**
	 * Draws the frame of a gif on a tile
	 */
	private static void tile(Graphics2D g, RPGBufferedGif gif, int x, int y) {
		// Skips null gifs and tiles wholly outside the view; a tile at x = -TILE + 1 still shows
		// its last pixel column.
		if (gif != null && x > -RPG.TILE && y > -RPG.TILE && x < WIDTH && y < HEIGHT)
			g.drawImage(gif.frame(), x, y, RPG.TILE, RPG.TILE, null);
	}

	/**
	 * Draws a filled box with a black border
	 */
	private static void box(Graphics2D g, int x, int y, int width, int height, Color fill) {
		g.setColor(fill);
		g.fillRoundRect(x, y, width, height, 10, 10);
		g.setColor(Color.BLACK);
		g.drawRoundRect(x, y, width, height, 10, 10);
	}

	/**
	 * Draws a text centred across the view
	 */
	private static void centre(Graphics2D g, String text, int y) {
		// Centred across the whole view, not the box; a text wider than the view starts at a
		// negative x.
		g.drawString(text, (WIDTH - g.getFontMetrics().stringWidth(text)) / 2, y);
	}

	/**
	 * Breaks a text into lines of a width
	 * @return the lines
	 */
	static List<String> wrap(String text, FontMetrics metrics, int width) {
		// Greedy word wrap on single spaces: a word moves to a new line only if the current line
		// is not empty, so a word wider than width stays whole on its own line. The result always
		// has at least one line, which is empty for an empty text.
		List<String> lines = new ArrayList<String>();
		StringBuilder line = new StringBuilder();
		for (String word : text.split(" ")) {
			if (line.length() > 0 && metrics.stringWidth(line + " " + word) > width) {
				lines.add(line.toString());
				line.setLength(0);
			}
			line.append(line.length() > 0 ? " " : "").append(word);
		}
		lines.add(line.toString());
		return lines;
	}
}
