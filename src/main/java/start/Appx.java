package start;

import debug.AppxDebug;

import doc.Globals;

import java.util.Hashtable;

import javax.swing.JApplet;

import view.AltGrPatch;
import view.AppxMain;

/**
 * This is the main class for the Applet
 * 
 * The AppxMain object is used by the Applet life cycle to perform
 * the following tasks:
 * <ul>
 * <li> Create objects
 * <li> Do the initialisations
 * <li> Start the thread that does the runtime work
 * </ul>
 */
 
public final class Appx extends JApplet implements Runnable {

	public static final String what_str = "@(#)Appx $Header: /src/cvs/appx/Joe/start/Appx.java,v 1.1.2.6 2001/11/26 15:33:09 devuser Exp $";


	/**
	 * Internal flag to see if the Applet is connected
	 */
	public static boolean connected = false;

	/** An instance of the main Appx class */

	private static AppxMain mainAppx;

	/**
	 * Option tag to string value, filled from command-line switches or applet parameters. A later
	 * put for the same tag replaces the earlier value.
	 */
	private final static Hashtable paramTable = new Hashtable();

	/**
	 * Hashtable throws on a null key or value, so such pairs are dropped instead.
	 */
	private final static void addToTable(String key, String value) {
		if (key==null || value==null)
			return;
		paramTable.put(key,value);
	}

	private final static String getFromTable(String key) {
		if (key==null)
			return null;
		return (String)paramTable.get(key);
	}

	/**
	 * Pushes the table values into Globals. The current tag wins. The old tag is only looked up
	 * when the current tag has no value, and its value is then applied through setOptionOldValue.
	 */
	private final static void applyOptions() {
		int optionCount = Globals.getCompleteOptionCount();
		for (int i=0; i<optionCount; i++) {
			String keyword = Globals.getOptionTag(i);
			String datavalue = getFromTable(keyword);
			if (datavalue != null)
				Globals.setOptionValue(keyword, datavalue);
			else {
				String oldkeyword = Globals.getOptionOldTag(i);
				datavalue = getFromTable(oldkeyword);
				if (datavalue != null)
					Globals.setOptionOldValue(keyword, datavalue);
			}

		}
	}

	/**
	 * Entry point for the application. 
	 */
	public static void main(String[] args) 
	{

		SplashWindowFrame splash = null;
	
		// Show the splash screen if required
		if ((args == null) || (args.length <= 0) || (args[0] == null) || !(args[0].equalsIgnoreCase("-showSplash=false")))
		{
			splash = new SplashWindowFrame("splash.png");
			splash.setStatusText("Starting...");
		}
			
		// Make sure we correct the AltGr issues
		new AltGrPatch();
		System.setProperty("swing.noxp", "true");
		
		// Do the logging, only start as early as possible - but not too early
		AppxDebug.startSystemLog();

		// Start with the default INI settings
		Globals.setIniFile(null,null);
	
		// See if the args have any differences from the INI file
		for (int i=0; i<args.length; i++) {
			// Only arguments starting with '-' count. "-cachePath=/tmp" stores cachePath=/tmp, and
			// "-debug" with no '=' stores debug=true. Anything else is ignored.
			int hyphen = args[i].indexOf('-');
			int equalsign = args[i].indexOf('=');
			if (hyphen==0) {
				if (equalsign > 0) {
					String keyword = args[i].substring(1,equalsign);
					String datavalue = args[i].substring(equalsign+1);
					Appx.addToTable(keyword, datavalue);
				} else {
					String keyword = args[i].substring(1);
					Appx.addToTable(keyword, "true");
				}
			}
		}

		if (splash != null)
			splash.setStatusText("Reading parameters...");

		// The INI file must be chosen before applyOptions, so switches given on the command line
		// override INI values.
		if (Appx.getFromTable("iniFile") != null || Appx.getFromTable("profileName")!=null) {
			Globals.setIniFile(Appx.getFromTable("iniFile"), Appx.getFromTable("profileName"));
		}
		applyOptions();
		
		if (splash != null)
			splash.setStatusText("Starting client...");
		
		try 
		{
			mainAppx = new AppxMain();
			mainAppx.params = new Hashtable();
			mainAppx.getStartedFirst(null);
			
			// Throw away the splash, if it still exists
			if (splash != null)
				splash.removeSplash();

			splash = null;
			
			// Do the full connect and GUI painting
			mainAppx.start();
		}
		catch ( Exception ex ) 
		{
			System.err.println("Appx.main() exception="+ex);
			ex.printStackTrace();
		}
	}

	/**
	 * Applet life cycle method (init). Runs <code>init2()</code> on
	 * a separate thread and waits for it to finish.
	 */
	public void init() {
		// Once start has run, a later init does nothing.
		if (connected == true) {
			return;
		}

		Thread initThread = new InitThread(this);

		initThread.start();
		try {
			// Blocks until init2 has created mainAppx, which start relies on. An interruption is
			// ignored.
			initThread.join();
		}
		catch (Exception ex) {
			// Nothing.
		}
	}

	/**
	 * Reads the applet parameters into the option table, applies them
	 * and creates the main client object. Runs on the init thread.
	 */
	public void init2() {
		new AltGrPatch();

		Globals.setIniFile(null, null);
	
		int optionCount = Globals.getCompleteOptionCount();
		for (int i=0; i<optionCount; i++) {
			String keyword = Globals.getOptionTag(i);
			// A value found under the old tag is stored under the current tag, so applyOptions
			// applies it with setOptionValue.
			String datavalue = getParameter(keyword);
			if (datavalue != null)
				addToTable(keyword,datavalue);
			else {
				String oldkeyword = Globals.getOptionOldTag(i);
				if (oldkeyword != null) 
					datavalue = getParameter(oldkeyword);
				if (datavalue != null)	
					addToTable(keyword,datavalue);
			}
		}

		// See if the applet parameters define an INI file
		if (Appx.getFromTable("iniFile") != null || Appx.getFromTable("profileName")!=null) {
			Globals.setIniFile(Appx.getFromTable("iniFile"), Appx.getFromTable("profileName"));
		}
		applyOptions();
		

		mainAppx = new AppxMain();
		mainAppx.params = new Hashtable();
		mainAppx.getStartedFirst(this);
	}
	
	/**
	 * Run the thread. This is to be called from Applet.start.
	 */
	public void run() {
		start2();
	}
	
	
	/**
	 * Allows the model to do any real work. An alternative to the 
	 * thread's run method.
	 */
	public void start2() {
		mainAppx.start();
	}
	

	/**
	 * Applet life cycle method (start). This method will cause the
	 * model to run as a thread.
	 */
	public void start() {
		if (connected == true) {
			return;
		}

		// Set before the thread starts, so repeated start or init calls do not launch a second
		// client.
		connected = true;

		Thread runner = new Thread(this);

		runner.start();
	}
}
