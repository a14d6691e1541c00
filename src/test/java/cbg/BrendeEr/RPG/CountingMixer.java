package cbg.BrendeEr.RPG;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * The tests' sound device: one mixer whose lines take the bytes written to them at the pace of
 * 44.1 kHz 16-bit stereo and count them by the name of the thread that writes them.
 */
public class CountingMixer extends MixerProvider {

	/**
	 * The bytes written, by the writing thread's name
	 */
	static final Map<String, Long> written = new ConcurrentHashMap<>();
	private static final Mixer.Info INFO = new Mixer.Info("Counting", "tests", "counts what is played", "1") {
	};

	@Override
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { INFO };
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		return (Mixer) device(Mixer.class);
	}

	/**
	 * A mixer or a line: what RPGAudio and Java Sound ask of them, and the default value else
	 */
	private static Object device(Class<?> type) {
		return Proxy.newProxyInstance(CountingMixer.class.getClassLoader(), new Class<?>[] { type }, (self, method, args) -> {
			switch (method.getName()) {
			case "getMixerInfo":
				return INFO;
			case "isLineSupported":
				return ((Line.Info) args[0]).getLineClass() == SourceDataLine.class;
			case "getLine":
				return device(SourceDataLine.class);
			case "write":
				int length = (Integer) args[2];
				written.merge(Thread.currentThread().getName(), (long) length, Long::sum);
				Thread.sleep(length * 1000L / 176400);
				return length;
			case "equals":
				return self == args[0];
			case "hashCode":
				return System.identityHashCode(self);
			case "toString":
				return type.getSimpleName() + " of " + INFO.getName();
			}
			Class<?> result = method.getReturnType();
			return result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
		});
	}
}
