/*
 * Builds the tile sets the maps draw with. Each getter maps a symbol to an RPGMapSegment that
 * carries a colour, a boolean flag and up to three image layers. Every set is built on its first
 * request, cached in a static field and reused after that. The nature, cave and town getters hand
 * out a shallow copy of their cache, while the house getter hands out the cache itself. Water is
 * one shared segment that getWaterSegment builds from 32 numbered frames.
 */
package cbg.BrendeEr.MinecraftRPG;

import cbg.BrendeEr.GameLib.ImageLoader;
import cbg.BrendeEr.RPG.RPGBufferedGif;
import cbg.BrendeEr.RPG.RPGMapSegment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

public class StandardAssignments {
	/**
	 * Caches that stay null until the matching getter first runs; each is filled once and never
	 * rebuilt.
	 */
	private static HashMap<String, RPGMapSegment> natureStandard = null;
	private static HashMap<String, RPGMapSegment> caveStandard = null;
	private static HashMap<String, RPGMapSegment> townStandard = null;
	private static HashMap<String, RPGMapSegment> houseAssignment = null;
	
	public static HashMap<String, RPGMapSegment> getNatureAssignment() {
		// The null check means the images are loaded only on the first call; later calls go
		// straight to the return.
		if(natureStandard == null) {
			natureStandard = new HashMap<String, RPGMapSegment>();
			
			// Both "water:" and "w" point to the same shared water segment, so either symbol gives
			// the identical tile object.
			natureStandard.put("water:", getWaterSegment());
			natureStandard.put("w", getWaterSegment());
			
			RPGMapSegment sand = new RPGMapSegment(Color.YELLOW, true);
			sand.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/sand.png"), 100));
			natureStandard.put("s", sand);
			
			RPGMapSegment grass = new RPGMapSegment(Color.GREEN, true);
			// The grass image is loaded once and reused as the ground layer of the grass tile and
			// of the three tree tiles t, u and v.
			BufferedImage grassImage = ImageLoader.get().image("/src/gui/tex/grass.png");
			grass.setLayer0(new RPGBufferedGif(grassImage, 100));
			natureStandard.put("g", grass);
			
			RPGMapSegment coblestone = new RPGMapSegment(Color.GRAY, true);
			coblestone.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/cobblestone.png"), 100));
			natureStandard.put("c", coblestone);
			
			// Stone and its edge variants d, f, l, r, e and h differ only in texture. All are
			// built with false as the second argument, while sand, grass and cobblestone use true.
			RPGMapSegment stone = new RPGMapSegment(Color.GRAY, false);
			stone.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/stone.png"), 100));
			natureStandard.put("d", stone);
			
			RPGMapSegment stonef = new RPGMapSegment(Color.GRAY, false);
			stonef.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/stone_front.png"), 100));
			natureStandard.put("f", stonef);
			
			RPGMapSegment stonel = new RPGMapSegment(Color.GRAY, false);
			stonel.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/stone_left.png"), 100));
			natureStandard.put("l", stonel);
			
			RPGMapSegment stoner = new RPGMapSegment(Color.GRAY, false);
			stoner.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/stone_right.png"), 100));
			natureStandard.put("r", stoner);
			
			RPGMapSegment stonee = new RPGMapSegment(Color.GRAY, false);
			stonee.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/stone_front_left.png"), 100));
			natureStandard.put("e", stonee);
			
			RPGMapSegment stoneh = new RPGMapSegment(Color.GRAY, false);
			stoneh.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/stone_front_right.png"), 100));
			natureStandard.put("h", stoneh);
			
			RPGMapSegment tree1 = new RPGMapSegment(Color.GREEN, false);
			tree1.setLayer0(new RPGBufferedGif(grassImage, 100));
			// Trees t and u put their trunk image on layer 1 above the grass. Tree v instead puts
			// its top image on layer 2 and is built with true.
			tree1.setLayer1(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/tree_bottom.png"), 100));
			natureStandard.put("t", tree1);
			
			RPGMapSegment tree2 = new RPGMapSegment(Color.GREEN, false);
			tree2.setLayer0(new RPGBufferedGif(grassImage, 100));
			tree2.setLayer1(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/tree_both.png"), 100));
			natureStandard.put("u", tree2);
			
			RPGMapSegment tree3 = new RPGMapSegment(Color.GREEN, true);
			tree3.setLayer0(new RPGBufferedGif(grassImage, 100));
			tree3.setLayer2(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/tree_top.png"), 100));
			natureStandard.put("v", tree3);
		}
		// HashMap.clone copies the map but not the segments. A caller may add or replace keys
		// without touching the cache, but changes made to a segment object reach every copy. The
		// cast is needed because clone returns Object, which makes it unchecked.
		return (HashMap<String, RPGMapSegment>) natureStandard.clone();
	}
	
	public static HashMap<String, RPGMapSegment> getCaveAssignment() {
		if(caveStandard == null) {
			caveStandard = new HashMap<String, RPGMapSegment>();
			
			RPGMapSegment dirt = new RPGMapSegment(Color.ORANGE, true);
			dirt.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/dirt.png"), 100));
			// The cave set reuses letters from the nature set for other tiles: "s" is dirt here,
			// not sand, and "d" is stone built with true rather than false.
			caveStandard.put("s", dirt);
			
			RPGMapSegment stone = new RPGMapSegment(Color.GRAY, true);
			stone.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/stone.png"), 100));
			caveStandard.put("d", stone);
			
			RPGMapSegment black = new RPGMapSegment(Color.GRAY, false);
			black.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/black.png"), 100));
			caveStandard.put("b", black);
		}
		return (HashMap<String, RPGMapSegment>) caveStandard.clone();
	}
	
	public static HashMap<String, RPGMapSegment> getTownAssignment() {
		if(townStandard == null) {
			townStandard = new HashMap<String, RPGMapSegment>();
			
			RPGMapSegment grass = new RPGMapSegment(Color.GREEN, true);
			// The town grass comes from the road texture folder, unlike the nature set's grass, so
			// "grass:" and "g" are separate segments with different images.
			grass.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/road/grass.png"), 100));
			townStandard.put("grass:", grass);
			
			townStandard.put("water:", getWaterSegment());
			
			RPGMapSegment road = new RPGMapSegment(Color.GRAY, true);
			road.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/road/road.png"), 100));
			townStandard.put("road:", road);
			
			RPGMapSegment bridge = new RPGMapSegment(Color.ORANGE, true);
			bridge.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/bridge.png"), 100));
			townStandard.put("bridge:", bridge);
			
			RPGMapSegment roof = new RPGMapSegment(Color.RED, false);
			// The roof and house tiles here, and every tile in getHouseAssignment, use the
			// one-argument RPGBufferedGif constructor, while the other tiles pass 100.
			roof.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/roof.png")));
			townStandard.put("roof:", roof);
			
			RPGMapSegment roofT = new RPGMapSegment(Color.RED, false);
			roofT.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/rooftop.png")));
			townStandard.put("roofT:", roofT);
			
			RPGMapSegment roofL = new RPGMapSegment(Color.RED, false);
			roofL.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/roofLeft.png")));
			townStandard.put("roofL:", roofL);
			
			RPGMapSegment roofR = new RPGMapSegment(Color.RED, false);
			roofR.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/roofRight.png")));
			townStandard.put("roofR:", roofR);
			
			RPGMapSegment roofLg = new RPGMapSegment(Color.RED, false);
			roofLg.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/roofLeftGrass.png")));
			townStandard.put("roofLg:", roofLg);
			
			RPGMapSegment roofRg = new RPGMapSegment(Color.RED, false);
			roofRg.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/roofRightGrass.png")));
			townStandard.put("roofRg:", roofRg);
			
			RPGMapSegment roofLh = new RPGMapSegment(Color.RED, false);
			roofLh.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/roofLeftHouse.png")));
			townStandard.put("roofLh:", roofLh);
			
			RPGMapSegment roofRh = new RPGMapSegment(Color.RED, false);
			roofRh.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/roofRightHouse.png")));
			townStandard.put("roofRh:", roofRh);
			
			RPGMapSegment house = new RPGMapSegment(Color.RED, false);
			house.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/house.png")));
			townStandard.put("house:", house);
		}
		return (HashMap<String, RPGMapSegment>) townStandard.clone();
	}
	
	public static HashMap<String, RPGMapSegment> getHouseAssignment() {
		if(houseAssignment == null) {
			houseAssignment = new HashMap<String, RPGMapSegment>();
			
			RPGMapSegment black = new RPGMapSegment(Color.BLACK, false);
			black.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/black.png")));
			houseAssignment.put("black:", black);
			
			RPGMapSegment back = new RPGMapSegment(Color.ORANGE, false);
			back.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/wall.png")));
			houseAssignment.put("back:", back);
			
			RPGMapSegment floor = new RPGMapSegment(Color.ORANGE, true);
			floor.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/floor.png")));
			houseAssignment.put("floor:", floor);
			
			RPGMapSegment floorU = new RPGMapSegment(Color.ORANGE, true);
			floorU.setLayer0(new RPGBufferedGif(ImageLoader.get().image("/src/gui/tex/floorUpper.png")));
			houseAssignment.put("floorU:", floorU);
			
		}
		
		// Unlike the other getters, this returns the cached map itself, so a caller that adds or
		// removes a key changes what every later call returns.
		return houseAssignment;
	}
	
	/**
	 * Built once and returned by reference, so the nature set's two water keys and the town set's
	 * water key all hold this one object, and its 32 images load only once.
	 */
	private static RPGMapSegment waterSegment = null;
	private static RPGMapSegment getWaterSegment() {
		if(waterSegment == null) {
			waterSegment = new RPGMapSegment(Color.BLUE, false);
			ArrayList<BufferedImage> w = new ArrayList<BufferedImage>();
			// Loads frames 1 to 32 in order. fillInt turns 1 into "01" and 32 into "32", giving
			// paths from /src/gui/tex/water/01.png to 32.png.
			for(int i = 1; i <= 32; i++) {
				w.add(ImageLoader.get().image("/src/gui/tex/water/" + fillInt(i) + ".png", "[Water]"));
			}
			RPGBufferedGif gif = new RPGBufferedGif(w, 100); gif.restart(true);
			waterSegment.setLayer0(gif);
		}
		return waterSegment;
	}
	
	/**
	 * Pads to two digits by adding a leading zero only when the decimal string is one character
	 * long: 7 gives "07", 12 stays "12", and 123 would stay "123".
	 */
	private static String fillInt(int i) {
		String erg = i + "";
		if(erg.length() == 1) erg = "0" + erg;
		return erg;
	}
	
}
