package cbg.BrendeEr.RPG;

import java.io.BufferedInputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays the Ogg Vorbis sounds and loops one music track at a time. Without a sound device it says
 * so once and stays silent.
 */
public class RPGAudio {

	/**
	 * The path of the music track that plays, or null
	 */
	static volatile String song;
	/**
	 * The thread that plays the music track
	 */
	private static volatile Thread musicThread;
	/**
	 * If there is no sound device
	 */
	private static volatile boolean silent = false;

	/**
	 * Plays a sound once
	 * @param path the class-path path of the sound
	 */
	public static void playSingleSound(String path) {
		Thread t = new Thread(() -> play(path, null), "RPG-Sound");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Loops a music track in place of the one playing
	 * @param path the class-path path of the track
	 */
	static void playMusic(String path) {
		song = path;
		Thread t = new Thread() {
			@Override
			public void run() {
				while (musicThread == this && play(path, this)) {
				}
			}
		};
		t.setName("RPG-Music");
		t.setDaemon(true);
		musicThread = t;
		t.start();
	}

	/**
	 * Plays a sound to its end, or until another music track starts
	 * @param path the class-path path of the sound
	 * @param music the music thread that plays it, or null for a single sound
	 * @return true if it played
	 */
	private static boolean play(String path, Thread music) {
		if (silent)
			return false;
		try (AudioInputStream ogg = AudioSystem.getAudioInputStream(new BufferedInputStream(RPGAudio.class.getResourceAsStream(path)))) {
			AudioFormat in = ogg.getFormat();
			AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, in.getSampleRate(), 16, in.getChannels(), in.getChannels() * 2, in.getSampleRate(), false);
			try (AudioInputStream decoded = AudioSystem.getAudioInputStream(pcm, ogg); SourceDataLine line = AudioSystem.getSourceDataLine(pcm)) {
				line.open(pcm);
				line.start();
				byte[] buffer = new byte[4096];
				int read;
				while ((read = decoded.read(buffer)) != -1 && (music == null || musicThread == music))
					line.write(buffer, 0, read);
				line.drain();
			}
			return true;
		} catch (LineUnavailableException | IllegalArgumentException ex) {
			silent = true;
			System.err.println("[Audio] No sound device, the game stays silent: " + ex.getMessage());
		} catch (Exception ex) {
			System.err.println("[Audio] Could not play " + path + ": " + ex);
		}
		return false;
	}
}
