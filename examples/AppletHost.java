/*
 * Runs start.Appx in a plain window instead of a browser. main fills the shared parameter table
 * from the arguments, then gives this one object to the applet as its stub. The stub in turn
 * returns the same object as the applet context. Most context services answer null or do nothing;
 * only getImage does real work.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JFrame;

import start.Appx;

/**
 * Plays the applet host for start.Appx: its parameters are the option tags
 * given as -tag=value on the command line, its code base the current folder.
 * Puts the applet in a frame and calls init() and start(), as a browser would.
 */
@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext {

	/**
	 * Filled only in main, before the applet exists; getParameter gives null for any tag not
	 * passed.
	 */
	private final Hashtable<String, String> params = new Hashtable<String, String>();

	public static void main(String[] args) throws Exception {
		AppletHost host = new AppletHost();
		// Splits at the first '=': "-x=a=b" gives tag "x", value "a=b"; "-=v" and arguments
		// without '-' are skipped; a repeated tag keeps its last value.
		for (String arg : args)
			if (arg.startsWith("-") && arg.indexOf('=') > 0)
				host.params.put(arg.substring(1, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));

		Appx applet = new Appx();
		// The stub must be set before init(), or the applet cannot read its parameters there.
		applet.setStub(host);
		JFrame frame = new JFrame("APPX applet");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(applet);
		frame.setSize(800, 600);
		frame.setVisible(true);
		applet.init();
		applet.start();
	}

	// AppletStub
	public String getParameter(String name) { return params.get(name); }
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return getCodeBase(); }
	public URL getCodeBase() {
		try {
			// A file: URL of the working folder; null if that path cannot be resolved.
			return new File(".").getCanonicalFile().toURI().toURL();
		} catch (Exception e) {
			return null;
		}
	}
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	// AppletContext
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) {}
	public void showDocument(URL url, String target) {}
	public void showStatus(String status) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
