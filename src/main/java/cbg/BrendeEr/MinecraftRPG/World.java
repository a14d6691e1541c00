/*
 * Builds the game's RPGWorld by loading ten maps and adding them in a fixed order. getWorld is the
 * only public entry point. Each private loader fills a table that maps names to entities, reads
 * its map text with FileHandler, and hands both to RPGMap.loadMap with a tile assignment from
 * StandardAssignments. Quest state passes between maps through GlobalVariables and the inventory.
 * The cave chest's listener sets oldMapFound, the NPC in house 4 trades item_oldMap for item_ring,
 * and the couple on the pre-sunshine map takes the ring and sets ringDeliveredToCouple.
 */
package cbg.BrendeEr.MinecraftRPG;

import cbg.BrendeEr.GameLib.FileHandler;
import cbg.BrendeEr.GameLib.ImageLoader;
import cbg.BrendeEr.RPG.GlobalVariables;
import cbg.BrendeEr.RPG.RPG;
import cbg.BrendeEr.RPG.RPGActionListener;
import cbg.BrendeEr.RPG.RPGBufferedGif;
import cbg.BrendeEr.RPG.RPGMap;
import cbg.BrendeEr.RPG.RPGMapEntity;
import cbg.BrendeEr.RPG.RPGNPC;
import cbg.BrendeEr.RPG.RPGWorld;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.HashMap;

public class World {

	/**
	 * Every call builds a new RPGWorld and reruns every loader. Repeated calls therefore build
	 * fresh map objects and write the house 1 lock flag as true again.
	 */
	public RPGWorld getWorld() {
		RPGWorld world = new RPGWorld();

		world.addMap(loadBeach());
		world.addMap(loadBeach2());
		world.addMap(loadCave());
		world.addMap(loadPreSunshine());
		world.addMap(loadSunshineVillage());
		world.addMap(loadSunshineVillageHouse3());
		world.addMap(loadSunshineVillageHouse4());
		world.addMap(loadSunshineVillageHouse5());
		world.addMap(loadSunshineVillageHouse6());
		world.addMap(loadSunshineVillageHouse7());

		return world;
	}

	private RPGMap loadBeach() {
		// Values stored here are the results of createNew, not the prototype objects themselves,
		// unlike the arrow, door and window entries in loadSunshineVillage.
		HashMap<String, RPGMapEntity> eAssignment = new HashMap<String, RPGMapEntity>();
		
		eAssignment.put("highGrass", new HighGrassEntity().createNew());
		eAssignment.put("arrowRight", new ArrowRightEntity(ArrowRightEntity.TO_PRE_SUNSHINE).createNew());
		eAssignment.put("arrowUp", new ArrowUpEntity(ArrowUpEntity.TO_MAPBEACH2).createNew());
		
		eAssignment.put("farmer", new FarmerEntity().createNew());
		
		String mapFile = FileHandler.getResourceContent("/src/maps/MapBeach", "[MapLoader]");
		RPGMap mapBeach = RPGMap.loadMap(mapFile, StandardAssignments.getNatureAssignment(), eAssignment);
		
		return mapBeach;
	}
	
	private RPGMap loadBeach2() {
		HashMap<String, RPGMapEntity> eAssignment = new HashMap<String, RPGMapEntity>();
		
		eAssignment.put("caveEnter", new CaveEnterEntity().createNew());
		eAssignment.put("arrowDown", new ArrowDownEntity(ArrowDownEntity.TO_BEACH_1).createNew());
		
		String mapFile = FileHandler.getResourceContent("/src/maps/MapBeach2", "[MapLoader]");
		RPGMap mapBeach2 = RPGMap.loadMap(mapFile, StandardAssignments.getNatureAssignment(), eAssignment);
		
		return mapBeach2;
	}

	private RPGMap loadCave() {
		HashMap<String, RPGMapEntity> eAssignment = new HashMap<String, RPGMapEntity>();
		
		
		eAssignment.put("arrowDown", new ArrowDownEntity(ArrowDownEntity.LEAVE_CAVE).createNew());
		// The anonymous subclass overrides createNew so that each copy also carries a listener.
		// The listener sets oldMapFound on every interaction, not only the first.
		eAssignment.put("chest", new ChestEntity("cave_hidden_treasure", "item_oldMap") {
			@Override
			public RPGMapEntity createNew() {
				RPGMapEntity create = super.createNew();
				create.addActionListener(new RPGActionListener() {
					@Override
					public void onInteractTo(int direction) {
						// Writes to standard out each time the chest is interacted with.
						System.out.println("SetBoolean");
						GlobalVariables.put("oldMapFound", true);
					} 
				});
				return create;
			}
		});
		
		String mapFile = FileHandler.getResourceContent("/src/maps/MapCave", "[MapLoader]");
		RPGMap mapCave = RPGMap.loadMap(mapFile, StandardAssignments.getCaveAssignment(), eAssignment);
		
		return mapCave;
	}
	
	private RPGMap loadPreSunshine() {
		HashMap<String, RPGMapEntity> eAssignment = new HashMap<String, RPGMapEntity>();
		
		eAssignment.put("arrowLeft", new ArrowLeftEntity(ArrowLeftEntity.BACK_BEACH).createNew());
		eAssignment.put("arrowUp", new ArrowUpEntity(ArrowUpEntity.TO_SUNSHINE_VILLAGE).createNew());
		eAssignment.put("arrowRight", new ArrowRightEntity(ArrowRightEntity.TO_ROAD).createNew());
		// This key differs in case from the highGrass key in loadBeach, and HashMap keys are
		// case-sensitive.
		eAssignment.put("HighGrass", new HighGrassEntity().createNew());

		
		
		// This prototype's createNew builds a new NPC with the farmer textures and initial
		// direction 2, then attaches the ring dialogue. The listener captures created, so it only
		// moves the copy it was attached to.
		RPGNPC paar1 = new RPGNPC(RPGNPC.USELESS) {
			public RPGMapEntity createNew() {
				RPGNPC created = RPGNPC.createNew(FarmerEntity.farmerTextures, 2);
				created.addActionListener(new RPGActionListener() {
					@Override
					public void onInteractTo(int direction) {
						
						// Three states: the ring was already delivered (couple03), the ring is in
						// the inventory and gets delivered now, or there is no ring yet
						// (couple01).
						if (GlobalVariables.getBoolean("ringDeliveredToCouple")) {
							
							RPG.showText(RPG.getString("couple03"));
							
						} else if (RPG.inventoryContains("item_ring")) {
							// The flag is set before the dialogue and the removal. Later
							// interactions take the first branch, and the ring cannot be delivered
							// twice.
							GlobalVariables.put("ringDeliveredToCouple", true);
							RPG.showText(RPG.getString("couple02"));
							RPG.waitForTextClose();
							RPG.removeInventory("item_ring");
							RPG.showText(RPG.getString("couple03"));
							RPG.wait(100);
							// Turns to direction 0 and steps one tile toward smaller y, for
							// example from (10,7) to (10,6). It then turns back to direction 2,
							// with pauses of 100 and 400 between the steps.
							created.setDirection(0);
							RPG.wait(400);
							created.setLocation(new Point(created.getLocation().x, created.getLocation().y -1));
							RPG.wait(400);
							created.setDirection(2);
							
						} else {
							RPG.showText(RPG.getString("couple01"));
						}
					}
				});
				return created;
			}
		};
		
		eAssignment.put("paar1", paar1);
		
		
		RPGNPC paar2 = new RPGNPC(RPGNPC.USELESS) {
			public RPGMapEntity createNew() {
				// This partner reads the same flag and inventory but changes neither. It only
				// chooses among couple04, couple05 and couple06.
				RPGNPC created = RPGNPC.createNew(FarmerEntity.farmerTextures, 0);
				created.addActionListener(new RPGActionListener() {
					@Override
					public void onInteractTo(int direction) {
						
						if (GlobalVariables.getBoolean("ringDeliveredToCouple")) {
							
							RPG.showText(RPG.getString("couple06"));
							
						} else if (RPG.inventoryContains("item_ring")) {
							
							RPG.showText(RPG.getString("couple04"));
							
						} else {
							RPG.showText(RPG.getString("couple05"));
						}
					}
				});
				return created;
			}
		};
		
		eAssignment.put("paar2", paar2);
		
		String mapFile = FileHandler.getResourceContent("/src/maps/MapPreSunshine", "[MapLoader]");
		RPGMap preSunshine = RPGMap.loadMap(mapFile, StandardAssignments.getTownAssignment(), eAssignment);
		

		// The blocker prototype's createNew returns an entity whose own createNew returns a plain
		// RPGMapEntity. Two calls in a row therefore give two distinct objects.
		RPGMapEntity block = new RPGMapEntity(RPGMapEntity.USELESS, false) {
			@Override
			public RPGMapEntity createNew() {
				return new RPGMapEntity(USELESS, false) {
					@Override
					public RPGMapEntity createNew() {
						return  new RPGMapEntity(USELESS, false);
					}
				};
			}
		};
		
		// The blockers go straight into preSunshine.entities after loading, at (26,5) and (26,6),
		// instead of through the assignment table. Reassigning block makes the second call use the
		// inner override.
		block = block.createNew();
		block.setLocation(new Point(26,5));
		preSunshine.entities.add(block);
		
		block = block.createNew();
		block.setLocation(new Point(26,6));
		preSunshine.entities.add(block);
		
		return preSunshine;
	}
	
	private RPGMap loadSunshineVillage() {
		// Runs before the door entries are created. Every getWorld call writes the flag as true
		// again, even if it had been changed in an earlier world.
		GlobalVariables.put("door_SunshineVillageHouse1_locked", true);
		
		
		HashMap<String, RPGMapEntity> eAssignment = new HashMap<String, RPGMapEntity>();
		
		// These arrows get the value 0 and are stored as prototypes, without calling createNew.
		eAssignment.put("ArrowHouse1", new ArrowUpEntity(0));
		eAssignment.put("ArrowHouse2", new ArrowRightEntity(0));
		eAssignment.put("ArrowHouse2Back", new ArrowLeftEntity(0));
		eAssignment.put("ArrowHouse3", new ArrowUpEntity(0));
		eAssignment.put("ArrowHouse4", new ArrowUpEntity(0));
		eAssignment.put("ArrowHouse5", new ArrowUpEntity(0));
		eAssignment.put("ArrowHouse6", new ArrowUpEntity(0));
		eAssignment.put("ArrowHouse7", new ArrowUpEntity(0));
		
		eAssignment.put("ArrowBack", new ArrowDownEntity(ArrowDownEntity.TO_SUNSHINE_PRE));

		// Each door gets a name, a target map name, a Point and the value 0. Houses 3 to 7 share
		// the Point (5,8).
		eAssignment.put("DoorHouse1", new DoorEntity("SunshineVillageHouse1", "MapSunshineVillageHouse1", new Point(3,3), 0));
		eAssignment.put("DoorHouse3", new DoorEntity("SunshineVillageHouse3", "MapSunshineVillageHouse3", new Point(5,8), 0));
		eAssignment.put("DoorHouse4", new DoorEntity("SunshineVillageHouse4", "MapSunshineVillageHouse4", new Point(5,8), 0));
		eAssignment.put("DoorHouse5", new DoorEntity("SunshineVillageHouse5", "MapSunshineVillageHouse5", new Point(5,8), 0));
		eAssignment.put("DoorHouse6", new DoorEntity("SunshineVillageHouse6", "MapSunshineVillageHouse6", new Point(5,8), 0));
		eAssignment.put("DoorHouse7", new DoorEntity("SunshineVillageHouse7", "MapSunshineVillageHouse7", new Point(5,8), 0));
		
		
		// These prototypes carry only the open flag. WindowEntity.createNew then chooses the
		// matching image.
		eAssignment.put("smallWindowClosed", new WindowEntity(false));
		eAssignment.put("smallWindowOpen", new WindowEntity(true));

		
		String mapFile = FileHandler.getResourceContent("/src/maps/MapSunshineVillage", "[MapLoader]");
		RPGMap sunshineVillage = RPGMap.loadMap(mapFile, StandardAssignments.getTownAssignment(), eAssignment);
		

		
		
		return sunshineVillage;
	}

	/**
	 * Loaded once when World is constructed, before getWorld can run. Every WallUpper prototype
	 * and copy below wraps this same image in its own new RPGBufferedGif.
	 */
	final BufferedImage wallUpper = ImageLoader.get().image("/src/gui/tex/wallUpper.png", "[WallDecoration]");

	private RPGMap loadSunshineVillageHouse3() {

		HashMap<String, RPGMapEntity> eAssignment = new HashMap<String, RPGMapEntity>();
	
		// Each copy gets a leave listener. Only leaving in direction 2 teleports the player to
		// (14,19) on MapSunshineVillage with direction 2 and then moves them one step in direction
		// 2. Leaving in other directions does nothing.
		eAssignment.put("ArrowDown", new ArrowDownEntity(0) {
			@Override
			public RPGMapEntity createNew() {
				RPGMapEntity c = super.createNew();
				c.addActionListener(new RPGActionListener() {
					@Override
					public void onPlayerLeave(int direction) {
						if (direction == 2) {
							RPG.teleportPlayer("MapSunshineVillage", new Point(14,19), 2);
							RPG.movePlayer(2);
						}
					}
				});
				return c;
			}
		});

		
		// This prototype's createNew returns a plain entity, so the copies carry no listeners.
		eAssignment.put("WallUpper", new RPGMapEntity(new RPGBufferedGif(wallUpper), false) {
			@Override
			public RPGMapEntity createNew() {
				return new RPGMapEntity(new RPGBufferedGif(wallUpper), false);
			}
		});
		
		String mapFile = FileHandler.getResourceContent("/src/maps/MapSunshineVillageHouse3", "[MapLoader]");
		RPGMap house3 = RPGMap.loadMap(mapFile, StandardAssignments.getHouseAssignment(), eAssignment);
		

		return house3;
	}
	
	private RPGMap loadSunshineVillageHouse4() {

		HashMap<String, RPGMapEntity> eAssignment = new HashMap<String, RPGMapEntity>();
	
		// Same exit pattern as house 3, but the player returns at (2,21).
		eAssignment.put("ArrowDown", new ArrowDownEntity(0) {
			@Override
			public RPGMapEntity createNew() {
				RPGMapEntity c = super.createNew();
				c.addActionListener(new RPGActionListener() {
					@Override
					public void onPlayerLeave(int direction) {
						if (direction == 2) {
							RPG.teleportPlayer("MapSunshineVillage", new Point(2,21), 2);
							RPG.movePlayer(2);
						}
					}
				});
				return c;
			}
		});

		
		eAssignment.put("WallUpper", new RPGMapEntity(new RPGBufferedGif(wallUpper), false) {
			@Override
			public RPGMapEntity createNew() {
				return new RPGMapEntity(new RPGBufferedGif(wallUpper), false);
			}
		});

		// Loads four images keyed "0" to "3" (back, right, front, left) on every createNew call.
		// It starts with key 2, the front image.
		eAssignment.put("Brom", new RPGNPC(RPGMapEntity.USELESS) {
			@Override
			public RPGNPC createNew() {
				HashMap<String, RPGBufferedGif> tex = new HashMap<String, RPGBufferedGif>();
				tex.put("0", new RPGBufferedGif(ImageLoader.get().image("/src/gui/character/old_back.png", "[Character-Textures]")));
				tex.put("1", new RPGBufferedGif(ImageLoader.get().image("/src/gui/character/old_right.png", "[Character-Textures]")));
				tex.put("2", new RPGBufferedGif(ImageLoader.get().image("/src/gui/character/old_front.png", "[Character-Textures]")));
				tex.put("3", new RPGBufferedGif(ImageLoader.get().image("/src/gui/character/old_left.png", "[Character-Textures]")));
				RPGNPC create = RPGNPC.createNew(tex, 2);
				create.addActionListener(new RPGActionListener() {
					@Override
					public void onInteractTo(int direction) {
						
						// With the old map, brome01 is shown. After the text closes, item_oldMap
						// is swapped for item_ring. Without the map, brome02 is shown each time.
						if (RPG.inventoryContains("item_oldMap")) {
							RPG.showText(RPG.getString("brome01"));
							RPG.waitForTextClose();
							RPG.removeInventory("item_oldMap");
							RPG.addToInventory("item_ring");
						} else {
							RPG.showText(RPG.getString("brome02"));
						}
					}
				});
				return create;
			}
		});
		
		String mapFile = FileHandler.getResourceContent("/src/maps/MapSunshineVillageHouse4", "[MapLoader]");
		RPGMap house4 = RPGMap.loadMap(mapFile, StandardAssignments.getHouseAssignment(), eAssignment);
		

		return house4;
	}
	
	
	private RPGMap loadSunshineVillageHouse5() {

		HashMap<String, RPGMapEntity> eAssignment = new HashMap<String, RPGMapEntity>();
	
		// Same exit as house 3, returning to (19,26).
		eAssignment.put("ArrowDown", new ArrowDownEntity(0) {
			@Override
			public RPGMapEntity createNew() {
				RPGMapEntity c = super.createNew();
				c.addActionListener(new RPGActionListener() {
					@Override
					public void onPlayerLeave(int direction) {
						if (direction == 2) {
							RPG.teleportPlayer("MapSunshineVillage", new Point(19,26), 2);
							RPG.movePlayer(2);
						}
					}
				});
				return c;
			}
		});

		
		eAssignment.put("WallUpper", new RPGMapEntity(new RPGBufferedGif(wallUpper), false) {
			@Override
			public RPGMapEntity createNew() {
				return new RPGMapEntity(new RPGBufferedGif(wallUpper), false);
			}
		});
		
		String mapFile = FileHandler.getResourceContent("/src/maps/MapSunshineVillageHouse5", "[MapLoader]");
		RPGMap house5 = RPGMap.loadMap(mapFile, StandardAssignments.getHouseAssignment(), eAssignment);
		

		return house5;
	}
	
	
	private RPGMap loadSunshineVillageHouse6() {

		HashMap<String, RPGMapEntity> eAssignment = new HashMap<String, RPGMapEntity>();
	
		// Same exit as house 3, returning to (4,28).
		eAssignment.put("ArrowDown", new ArrowDownEntity(0) {
			@Override
			public RPGMapEntity createNew() {
				RPGMapEntity c = super.createNew();
				c.addActionListener(new RPGActionListener() {
					@Override
					public void onPlayerLeave(int direction) {
						if (direction == 2) {
							RPG.teleportPlayer("MapSunshineVillage", new Point(4,28), 2);
							RPG.movePlayer(2);
						}
					}
				});
				return c;
			}
		});

		
		eAssignment.put("WallUpper", new RPGMapEntity(new RPGBufferedGif(wallUpper), false) {
			@Override
			public RPGMapEntity createNew() {
				return new RPGMapEntity(new RPGBufferedGif(wallUpper), false);
			}
		});
		
		String mapFile = FileHandler.getResourceContent("/src/maps/MapSunshineVillageHouse6", "[MapLoader]");
		RPGMap house6 = RPGMap.loadMap(mapFile, StandardAssignments.getHouseAssignment(), eAssignment);
		

		return house6;
	}
	
	private RPGMap loadSunshineVillageHouse7() {

		HashMap<String, RPGMapEntity> eAssignment = new HashMap<String, RPGMapEntity>();
	
		// Same exit as house 3, returning to (14,29).
		eAssignment.put("ArrowDown", new ArrowDownEntity(0) {
			@Override
			public RPGMapEntity createNew() {
				RPGMapEntity c = super.createNew();
				c.addActionListener(new RPGActionListener() {
					@Override
					public void onPlayerLeave(int direction) {
						if (direction == 2) {
							RPG.teleportPlayer("MapSunshineVillage", new Point(14,29), 2);
							RPG.movePlayer(2);
						}
					}
				});
				return c;
			}
		});

		
		eAssignment.put("WallUpper", new RPGMapEntity(new RPGBufferedGif(wallUpper), false) {
			@Override
			public RPGMapEntity createNew() {
				return new RPGMapEntity(new RPGBufferedGif(wallUpper), false);
			}
		});
		
		// Uses the house tile assignment, like houses 3 to 6.
		String mapFile = FileHandler.getResourceContent("/src/maps/MapSunshineVillageHouse7", "[MapLoader]");
		RPGMap house7 = RPGMap.loadMap(mapFile, StandardAssignments.getHouseAssignment(), eAssignment);
		

		return house7;
	}
}
