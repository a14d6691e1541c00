/*
 * Supplies the game's user-facing text as string tables keyed by identifiers for quests,
 * conversations, hints, items and menus. getEnglish builds the full table. getGerman starts from a
 * fresh English table and overwrites the keys it translates, so any key it leaves alone keeps its
 * English text. MinecraftRPG registers both tables under the names "english" and "german", and
 * reads "quest001" at start-up.
 */
package cbg.BrendeEr.MinecraftRPG;

import java.util.HashMap;

public class MinecraftRPGLanguages {
	
	/**
	 * Builds a new map on every call, so a caller that edits its copy, as getGerman does, never
	 * changes any other caller's table.
	 */
	public static final HashMap<String, String> getEnglish() {
		HashMap<String, String> l = new HashMap<String, String>();
		
		// Quests
		l.put("quest001", "Where are you? Ask the farmer, probably he knows something.");
		l.put("quest002", "Find the hidden treasure in the Cave.");
		l.put("quest003", "Show the old map to William");
		l.put("quest004", "Find Brome in sunshine village.");
		
		// Conversations
		l.put("farmer01", "William: Oh, welcome to Minecraftia. My name is William. I've never seen you here before... Who are you?");
		l.put("farmer02", "Please enter your name...");
		// %s is a format placeholder. Any translation of farmer03 or chest01 must keep the same
		// single %s, as the German texts do.
		l.put("farmer03", "Okay, %s, you look like you want to go for an adventure.");
		l.put("farmer04", "Do you want to hear a secret?");
		l.put("farmer05", "William: Of cause you want to hear it! There is a cave, north of here. People say it has a hidden treasure in it. Go and look, if you can find it.");
		l.put("farmer06", "William: Ohh... Thats sad.");
		l.put("farmer07", "William: What are you waiting for?");
		l.put("farmer08", "William: Ahh, you found it. It seems to be a Map of Minecraftia, but it is very old and I can't read it. You should visit Brome, the old, wise man of sunshine village. Maybe he can help you.");
		l.put("farmer09", "William: Sunshine village is east of here. Good luck.");
		l.put("brome01", "Brome: Hello darling, what do you have there? Wow... this map looks pretty old. Could I just, you know, like, inspect it a little bit? Ahh wait... Voil\u00e1: you can have this ring as a pledge. Now give me some time please....");
		l.put("brome02", "Brome: I'm still studying this map. Come again later, maybe then I found something interesting.");
		l.put("couple01", "My ring! I can't find it! I know I must have lost it here somewhere... ");
		l.put("couple02", "You found my ring?!? Oh my god! Please, give it back to me.");
		l.put("couple03", "Oh thank you so much. You are so kind.");
		l.put("couple04", "You found her ring! Finally! Please, give it back to her.");
		l.put("couple05", "My Girlfriend lost her Diamond ring. No she is searching all day long... So boring.");
		l.put("couple06", "Finally the search is over.");
		
		// Ideas
		l.put("idea01", "Maybe I should talk to that farmer first...");
		l.put("idea02", "I should have a look at this \"hidden treasure\"...");
		l.put("idea03", "First I should tell William about this map.");
		l.put("idea_DoorLocked", "This Door seems locked...");
		
		// Others
		l.put("chest01", "You recieved \"%s\"!");
		l.put("chest02", "This chest is already empty.");
		// Yes/No and YES/NO are separate keys because lookups are case-sensitive, so each needs
		// its own translation.
		l.put("Yes", "Yes");
		l.put("No", "No");
		l.put("YES", "YES");
		l.put("NO", "NO");
		
		// Items
		l.put("item_oldMap_name", "Very Old Map");
		l.put("item_oldMap_description", "You found this map in the cave at the beach. It shows Minecraftia, but it is very old and you can't see anything on it.");
		l.put("item_ring_name", "A beautiful Diamond Ring");
		l.put("item_ring_description", "Brome gave it to you. He wants to study the map you brought him, and as a pledge, he gave you this ring he found on the streets.");
		
		// Menue
		l.put("Button_Load", "Continue Game");
		l.put("Button_New", "New Game");
		l.put("Button_Settings", "Settings");
		l.put("Button_Language", "Change language");
		l.put("Button_Exit", "Exit Game");
		l.put("Button_Back", "Back");
		l.put("Title_Menue", "MinecraftRPG - the (not at all) official RPG-version of Minecraft");
		l.put("Title_Languages", "Select your language");
		l.put("Title_Settings", "Settings");
		
		l.put("Menue_Inventory", "Inventory");
		l.put("Menue_Stats", "Stats");
		l.put("Menue_Map", "Map");
		l.put("Menue_Save", "Save");
		l.put("Menue_Quit_Menue", "Quit to Menue");
		l.put("Menue_Quit_Desktop", "Quit to Desktop");
		l.put("Menue_ConfirmLeave", "Leave the game? (don't forget to save)");
		l.put("Menue_ConfirmMenue", "Return to the menue?");
		l.put("Menue_WantToSave", "Do you want to save your game?");
		l.put("Menue_ConfirmOverwrite", "There is already a save... overwrite?");
		l.put("Menue_FinishedSaving", "Finished! Press key to continue...");
		
		// The part after "Language_" matches the names "english" and "german" given to addLanguage
		// in MinecraftRPG.
		l.put("Language_english", "English");
		l.put("Language_german", "German");
		
		return l;
	}
	
	public static final HashMap<String, String> getGerman() {
		// Needs only translations from english
		HashMap<String, String> l = getEnglish();
		
		// Edit old ones
		// Quests
		l.put("quest001", "Wo bist du? Frage den Farmer, vielleicht wei\u00df er etwas.");
		l.put("quest002", "Finde den versteckten Schatz in der H\u00f6hle.");
		l.put("quest003", "Zeige William die alte Karte.");
		l.put("quest004", "Finde Brom in sunshine village.");
		
		// Conversations
		l.put("farmer01", "William: Oh, Willkommen in Minecraftia. Mein Name ist William. Ich hab dich hier noch nie gesehen... Wer bist du?");
		l.put("farmer02", "Gib bitte deinen Namen ein...");
		l.put("farmer03", "Okay, %s, du siehst aus, als w\u00e4rst du bereit f\u00fcr ein Abenteuer.");
		l.put("farmer04", "Soll ich dir ein Geheimnis verraten?");
		l.put("farmer05", "William: Nat\u00fcrlich willst du es h\u00f6ren! Es gibt eine kleine H\u00f6hle, n\u00f6rdlich von hier. Die Leute sagen, dort ist ein Schatz versteckt. Sieh nach ob das stimmt.");
		l.put("farmer06", "William: Ohh... Das ist aber schade.");
		l.put("farmer07", "William: Worauf wartest du denn?");
		l.put("farmer08", "William: Ahh, du hast es gefunden. Es scheint eine Karte von Minecraftia zu sein, aber sie ist sehr alt und ich kann sie nicht lesen. Du solltest Brom besuchen, den weisen alten Mann aus sunshine village. Er kann dir vielleicht helfen.");
		l.put("farmer09", "William: Sunshine village ist \u00f6stlich von hier. Viel Gl\u00fcck.");
		
		
		// Ideas
		l.put("idea01", "Vieleicht sollte ich erst mit diesem Farmer reden...");
		l.put("idea02", "Ich sollte mir diesen \"versteckten Schatz\" mal ansehen...");
		l.put("idea03", "Erst sollte ich William von der Karte erz\u00e4hlen.");
		l.put("idea_DoorLocked", "Die T\u00fcr scheint verschlossen zu sein...");
		
		// Others
		l.put("chest01", "Du hast \"%s\" erhalten!");
		l.put("chest02", "Diese Kiste ist bereits leer.");
		l.put("Yes", "Ja");
		l.put("No", "Nein");
		l.put("YES", "JA");
		l.put("NO", "NEIN");
		
		// Items
		l.put("item_oldMap_name", "Sehr alte Karte");
		// item_oldMap2_name exists only in the German table; getEnglish puts no value under this
		// key.
		l.put("item_oldMap2_name", "Sehr alte Karte v2");
		l.put("item_oldMap_description", "Diese Karte hast du in der H\u00f6hle am Strand gefunden. Sie zeigt Minecraftia, aber sie ist sehr alt und man kann nichts darauf erkennen.");
		
		// Menue
		l.put("Button_Load", "Weiterspielen");
		l.put("Button_New", "Neues Spiel");
		l.put("Button_Settings", "Einstellungen");
		l.put("Button_Language", "Sprache \u00e4ndern");
		l.put("Button_Exit", "Spiel beenden");
		l.put("Button_Back", "Zur\u00fcck");
		l.put("Title_Menue", "MinecraftRPG - das (fast) offizielle RPG zum Kultspiel");
		l.put("Title_Languages", "W\u00e4hle deine Sprache");
		l.put("Title_Settings", "Einstellungen");
		
		l.put("Menue_Inventory", "Inventar");
		l.put("Menue_Stats", "Statistik");
		l.put("Menue_Map", "Karte");
		l.put("Menue_Save", "Speichern");
		l.put("Menue_Quit_Menue", "Zur\u00fcck zum Men\u00fc");
		l.put("Menue_Quit_Desktop", "Spiel verlassen");
		l.put("Menue_ConfirmLeave", "Spiel verlassen? (Nicht das Speichern vergessen)");
		l.put("Menue_ConfirmMenue", "Zur\u00fcck zum Men\u00fc?");
		l.put("Menue_WantToSave", "Willst du das Spiel speichern?");
		l.put("Menue_ConfirmOverwrite", "Es gibt bereits einen Speicherstand... \u00dcberschreiben?");
		l.put("Menue_FinishedSaving", "Fertig! Dr\u00fccke eine beliebige Taste...");
		
		l.put("Language_english", "Englisch");
		l.put("Language_german", "Deutsch");
		
		// The map returned is the one built by getEnglish, now holding the German values for every
		// key set above.
		return l;
	}
	
}
