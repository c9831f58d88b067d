package doc;

import java.io.File;
import java.nio.file.Files;

/**
 * A fresh home folder for a test class, so that ~/.appx (log, preferences,
 * caches) is its own; set before Globals first reads the options.
 */
public class TestHome {

	public static File create() {
		try {
			File home = Files.createTempDirectory("appxhome").toFile();
			// Everything under ~/.appx follows user.home from here on, for every test in the JVM.
			System.setProperty("user.home", home.getPath());
			return home;
		} catch (Exception e) {
			// Unchecked, so create() can initialise a static field.
			throw new RuntimeException(e);
		}
	}
}
