package doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import debug.AppxDebug;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The options table, the INI profiles it is saved to and read from, and old tags.
 */
public class GlobalsTest {

	/**
	 * Initialised with the class, so the home is set before Globals first reads the options.
	 */
	static File home = TestHome.create();


	private String iniText() throws Exception {
		return new String(Files.readAllBytes(new File(home, ".appx/preferences.ini").toPath()));
	}

	@Test
	public void profileIsSavedAndReadBack() throws Exception {
		Globals.setIniFile(null, "Prof");
		Globals.setOptionValue("remoteHost", "h1", true);
		Globals.setOptionValue("remotePort", 1234, true);
		Globals.save("Prof");
		assertTrue(iniText().contains("[Prof:Startup]"));
		assertTrue(iniText().contains("remoteHost=h1"));

		// Changed again in memory only; reading the profile back brings h1 from the file.
		Globals.setOptionValue("remoteHost", "other", false);
		Globals.setIniFile(null, "Prof");
		assertEquals("h1", Globals.getOptionValueString("remoteHost"));
		assertEquals(1234, Globals.getOptionValueInteger("remotePort"));

		// a value back at its default is deleted from the profile
		Globals.setOptionValue("remotePort", 0, true);
		Globals.save("Prof");
		assertFalse(iniText().contains("remotePort"));
		assertTrue(iniText().contains("remoteHost=h1"));

		// another profile does not see it
		Globals.setIniFile(null, "Other");
		Globals.setOptionValue("remoteHost", "h2", true);
		Globals.save("Other");
		Globals.setIniFile(null, "Prof");
		assertEquals("h1", Globals.getOptionValueString("remoteHost"));
	}

	@Test
	public void oldTagsNameTheirOptions() {
		Globals.setIniFile(null, null);
		int embed = -1, host = -1;
		// An old tag not found leaves -1, and getOptionTag(-1) then fails the test.
		for (int i = 0; i < Globals.getCompleteOptionCount(); i++) {
			if ("embed".equals(Globals.getOptionOldTag(i)))
				embed = i;
			if ("host".equals(Globals.getOptionOldTag(i)))
				host = i;
		}
		assertEquals("embedApplet", Globals.getOptionTag(embed));
		assertEquals("remoteHost", Globals.getOptionTag(host));

		// an old tag's text is taken by the option's own type
		Globals.setOptionOldValue("embedApplet", "true");
		assertTrue(Globals.getOptionValueBoolean("embedApplet"));
		Globals.setOptionOldValue("screenRows", "30");
		assertEquals(30, Globals.getOptionValueInteger("screenRows"));
		// an old tag given with no value takes the option's value for that case
		Globals.setOptionValue("embedApplet", false);
		Globals.setOptionOldValue("embedApplet", null);
		assertTrue(Globals.getOptionValueBoolean("embedApplet"));
	}

	@Test
	public void listOptionIsReadAsNumberAndAsName() {
		Globals.setIniFile(null, null);
		Globals.setOptionValue("debugLogLevel", 4);
		// Asking for the list name below must not change the stored number.
		assertEquals("4", Globals.getOptionValueString("debugLogLevel"));
		assertEquals("HIGH", Globals.getOptionValueListString("debugLogLevel", true, true));
		assertEquals("4", Globals.getOptionValueString("debugLogLevel"));
	}

	@Test
	public void logOptionsSelectTheirBits() {
		Globals.setIniFile(null, null);
		Globals.setOptionValue("logBitsRecv", true);
		Globals.setOptionValue("logBitsSent", false);
		Globals.updateDebugMask();
		// Of the two bits only 128 is set: received on, sent off.
		assertEquals(128, AppxDebug.debugMask & (64 | 128));
	}
}
