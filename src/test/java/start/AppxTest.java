package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import debug.AppxDebug;

import doc.Globals;
import doc.TestHome;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Test;

/**
 * The start-up path: the log header, options from arguments (tag and old tag)
 * and from an INI profile, and the applet's parameters.
 */
public class AppxTest {

	/**
	 * Set with the class, before Appx or Globals read the options.
	 */
	static File home = TestHome.create();


	@Test
	public void optionsFromArgumentsAndProfiles() throws Exception {
		File ini = new File(home, ".appx/preferences.ini");
		ini.getParentFile().mkdirs();
		// The Default profile only names P1; P1's Startup and Options sections give the host and
		// autoSelect.
		Files.write(ini.toPath(), ("[Default:Startup]\nprofileName=P1\n[P1:Startup]\nremoteHost=127.0.0.1\n"
				+ "[P1:Options]\nautoSelect=false\n").getBytes());
		File other = new File(home, "other.ini");
		Files.write(other.toPath(), "[P2:Startup]\nremoteHost=localhost\n".getBytes());

		// with a user and a password it connects at once (nothing listens on port 1)
		Appx.main(new String[] { "-showSplash=false", "-remoteUser=u1", "-password=p1", "-port=1", "-screenRows=30" });
		// Stop the log, so its file is complete before it is read.
		AppxDebug.stopSystemLog();
		assertEquals("u1", Globals.getOptionValueString("remoteUser"));
		// -password and -port are old tags, stored under remotePassword and remotePort.
		assertEquals("p1", Globals.getOptionValueString("remotePassword"));
		assertEquals(1, Globals.getOptionValueInteger("remotePort"));
		assertEquals(30, Globals.getOptionValueInteger("screenRows"));
		// the profile named in the default one
		assertEquals("127.0.0.1", Globals.getOptionValueString("remoteHost"));
		assertFalse(Globals.getOptionValueBoolean("autoSelect"));
		String log = new String(Files.readAllBytes(new File(home, ".appx/appxlog.txt").toPath()));
		assertTrue(log.contains("Java Client Session Log"));
		assertTrue(log.contains("Client Version  = 4.2.7"));

		// the profile and the file given as arguments
		Appx.main(new String[] { "-showSplash=false", "-iniFile=" + other, "-profileName=P2" });
		AppxDebug.stopSystemLog();
		// The file and profile from the arguments replace the default ones: P2 gives localhost.
		assertEquals("localhost", Globals.getOptionValueString("remoteHost"));
	}

	/** The applet as its host gives it the parameters: name, value, ... */
	public static Appx applet(String... params) {
		final Hashtable<String, String> table = new Hashtable<String, String>();
		// Name, value pairs; an odd count throws on the last name.
		for (int i = 0; i < params.length; i += 2)
			table.put(params[i], params[i + 1]);
		Appx applet = new Appx();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
			public String getParameter(String name) { return table.get(name); }
		});
		return applet;
	}

	@Test
	public void appletParametersByTagAndOldTag() throws Exception {
		Appx applet = applet("lastUser", "last1", "title", "t1");
		applet.init();
		// title is an old tag for windowTitle.
		assertEquals("t1", Globals.getOptionValueString("windowTitle"));
		// an option past the ones the editor shows
		assertEquals("last1", Globals.getOptionValueString("lastUser"));
	}
}
