package view;

import comm.IOHandler;

import debug.AppxDebug;

import doc.AppxToolkit;
import doc.Document;
import doc.Globals;

import java.util.Hashtable;

import javax.swing.JApplet;

import start.Appx;

/**
 * Builds the document, view and IO handler, logs in, and runs the server loop either on the
 * calling thread or on a "CommHandler" thread. When the loop ends it saves options, then exits the
 * JVM or stops the applet.
 */
public class AppxMain implements Runnable {

  // CVS information to identify the file
  public final static String what_str =
    "@(#)Appx $Header: /src/cvs/joe/view/AppxMain.java,v 1.2.2.22 2005/04/08 12:51:32 devuser Exp $";

  private CharView view;       // CharView display
  private Document doc;        // Document model (CharView is view)
  private IOHandler io;        // IOHandler for connection

  private ThreadGroup tGroup;  // Thread group for the comm handler thread
  private Thread comThread;    // Runs the server loop
  private Thread guiThread;    // GUI handling thread (this or applet's thread)
  private Thread handlerThread;

  static protected JApplet applet; // null if running as application

  static protected int port = 0;
  static protected String host = null;
  static protected String user = null;
  static protected String pass = null;
  static protected String path = null;
  static private String startAP = null;
  static private String startDB = null;
  static private String startPR = null;
  static private String startTY = null;
  static private String browser = null;
  static protected String mode = null;
  static protected int cols = 80;
  static protected int rows = 21;
  public static Hashtable params;

  public static String getParameter(String key) {
    return (String)params.get(key);
  }

  public static void putParameter(String key, String value) {
    params.put(key, value);
  }

  public AppxMain() {
  }

  public AppxMain(JApplet main) {
    applet = main;
  }

  /**
   * true return on success, or false
   */
  public boolean connect(UserDialog loginBox) {
    // Creates a new doc, view and io on every call, so it must run before setLook, which needs the
    // view.
    getStarted();

    AppxToolkit.setLook(Globals.getOptionValueString("guiLook"), view);

    // A port of 0 means unset, so the default is 8060.
    if (port == 0) {
      port = 8060;
    }

    int retCode = io.connect(host, port, user, pass, startAP, startDB, startTY, startPR, false, loginBox);

    // With the new typeahead code the server loop runs right here
    if (retCode == 0 && Globals.getOptionValueBoolean("newTypeaheadCode")) {
      // This blocks until the server loop ends, so the window setup below only runs after the
      // session is over.
      io.serverLoop();
    }

    // Keep the reason so start() can show it in a new login dialog. A later connect() rebuilds
    // doc, view and io through getStarted().
    if (retCode != 0) {
      loginMessage = io.xlateMessage(retCode);
      if (loginBox != null) {
        loginBox.updateStat(io.xlateMessage(retCode));
      }
      io = null;
      view = null;
      doc = null;

      return false;
    }

    // And launch the typeahead reader
    if (!Globals.getOptionValueBoolean("newTypeaheadCode") && handlerThread == null) {
      handlerThread = new Thread(tGroup, this, "CommHandler");
      handlerThread.setPriority(Thread.MIN_PRIORITY);
      handlerThread.start();
    }

    CharView.view.setTitle(Globals.getOptionValueString("windowTitle", true, false));

    view.setVisible(true);

    if (applet == null) {
      view.requestFocus();
      view.repaint();
    } else {
      applet.requestFocus();
      applet.repaint();
    }

    return true;
  }

  /**
   * Various initializations
   */
  public void getStarted() {
    // Set up the Globals options
    // needed for setup
    rows = Globals.getOptionValueInteger("screenRows");
    cols = Globals.getOptionValueInteger("screenColumns");

    // Create the document model
    doc = new Document(cols, rows);

    // Print the list of native installed fonts
    System.err.println("================================================================================");
    System.err.println("Dump of Native OS Installed Fonts");
    System.err.println("================================================================================");
    String[] tmpFontList = Globals.getFontList();
    for (int fontIdx = 0; fontIdx < tmpFontList.length; fontIdx++) {
      System.err.println(tmpFontList[fontIdx]);
    }
    String tmpFontName = Globals.getOptionValueString("baseFontName");
    if (tmpFontName != null) {
      // "fixed" maps to Courier and "prop" to Lucida Console. Any other value is used as a font
      // name as given, and null falls back to Courier.
      if (tmpFontName.equals("fixed")) {
        tmpFontName = "Courier";
      } else if (tmpFontName.equals("prop")) {
        tmpFontName = "Lucida Console";
      }
    } else {
      tmpFontName = "Courier";
    }

    // Create the view to the display
    view = new CharView(doc, applet, Globals.getOptionValueBoolean("embedApplet"),
                                                               tmpFontName,
                                                               Globals.getOptionValueString("themeName"),
                                                               this);

    // Create the IO reader and command handler
    io = new IOHandler(doc, view, 0);

    // special - force views to enable date scans
    if (Globals.getOptionValueBoolean("showDateScans")) {
      System.err.println("Enabling Date Chooser");
      doc.addForceFeature(16384);
    }

    // special - force views to use high quality image scaling
    if (Globals.getOptionValueString("scalingQuality").equals("high")) {
      view.setImageScaleQuality(2);
    }

    // special - force views to use specified tiling mode
    String basemode = Globals.getOptionValueString("baseTilingMode");
    if (basemode != null) {
      view.setBaseMode(basemode);
    }

    // special - force views to use specified splash screen image
    String splash = Globals.getOptionValueString("startupWallpaper");
    if (splash != null) {
      view.setSplash(splash);
    } else {
      view.setSplash(view.theme + "splash.jpg");
    }

    // special - force views to use specified splash screen image tiling mode
    String smode = Globals.getOptionValueString("startupWallMode");
    if (smode != null) {
      view.setSplashMode(smode);
    }

    // Set the tiles for the default wallpaper
    view.clearTiles();
    // Tiles 1..5 come from baseWallpaperN, falling back to the theme's tileN.jpg. Past 5 only
    // theme files are tried. For example, if only baseWallpaper1 is set, tile 2 is view.theme +
    // "tile2.jpg". The loop stops at the first tile addTile rejects.
    int count = 1;
    String tileName = Globals.getOptionValueString("baseWallpaper" + count);
    if (tileName == null) {
      tileName = view.theme + "tile" + count + ".jpg";
    }
    while (view.addTile(tileName)) {
      count += 1;
      tileName = count <= 5 ? Globals.getOptionValueString("baseWallpaper" + count) : null;
      if (tileName == null) {
        tileName = view.theme + "tile" + count + ".jpg";
      }
    }

    // Set window-related color stuff
    view.setColorStdFg(Globals.getOptionValueString("colorStdFg"));
    view.setColorStdBg(Globals.getOptionValueString("colorStdBg"));
    view.setColorBoldFg(Globals.getOptionValueString("colorBoldFg"));
    view.setColorEditBg(Globals.getOptionValueString("colorEditBg"));
    view.setColorFrameFg(Globals.getOptionValueString("colorFrameFg"));
    view.setColorFrameBg(Globals.getOptionValueString("colorFrameBg"));
    view.setColorButtonFg(Globals.getOptionValueString("colorButtonFg"));
    view.setColorButtonBg(Globals.getOptionValueString("colorButtonBg"));
    view.setColorWindowBg(Globals.getOptionValueString("colorWindowBg"));
    view.setColorAppletBg(Globals.getOptionValueString("colorAppletBg"));

    // Other view-related stuff
    view.setShellCmd(Globals.getOptionValueString("commandShell"));
    view.setOptKey(Globals.getOptionValueString("mapOptionKey"));

    // The GUI thread is whichever thread ran this setup.
    guiThread = Thread.currentThread();
  }

  /**
   * Reads the connection options.
   */
  public void getStartedFirst(JApplet main) {
    // Get the debug options
    Globals.updateDebugMask();

    applet = main;

    port = Globals.getOptionValueInteger("remotePort");
    host = Globals.getOptionValueString("remoteHost");
    user = Globals.getOptionValueString("remoteUser");
    pass = Globals.getOptionValueString("remotePassword");
    path = Globals.getOptionValueString("enginePath");
    if (Globals.getOptionValueString("connectMode").equals("local")) {
      // Local mode sends the engine path as the user name, and "invoke" as the host on port 8060.
      user = path;

      // dummy, non-empty password so start() connects without a login dialog
      pass = "any";
      host = "invoke";
      port = 8060;
    }

    // starting path, if any
    startAP = Globals.getOptionValueString("runApplication");
    startDB = Globals.getOptionValueString("runDatabase");
    startTY = Globals.getOptionValueString("runProcessType");
    startPR = Globals.getOptionValueString("runProcess");
  }

  public String getStatusText() {
    return view != null ? view.getStatusText() : new String("");
  }

  /**
   * Runs on the CommHandler thread. The end of serverLoop means the session is over, and the steps
   * below match cleanup().
   */
  public void run() {
    comThread = Thread.currentThread();
    io.serverLoop();

    Globals.save(null);
    view.setVisible(false);
    AppxDebug.stopSystemLog();
    if (applet == null) {
      // Application-related cleanup
      view = null;
      System.exit(0);
    } else {
      // Applet-related cleanup
      view = null;
      applet.stop();
      Appx.connected = false;
    }
  }

  /**
   * Acts only when there is no live connection. tGroup is captured here so the handler thread
   * joins the caller's thread group.
   */
  public void start() {
    if (io == null || !io.connected()) {
      tGroup = Thread.currentThread().getThreadGroup();
      // Use the provided startup info if any; otherwise, or when that
      // login failed, ask the user for login info
      if ((user == null) || (pass == null) || !connect(null)) {
        loginBox = new UserDialog(this, Globals.getOptionValueString("connectMode"));
        if (loginMessage != null) {
          loginBox.updateStat(loginMessage);
        }
      }
    }
  }

  private UserDialog loginBox;
  private String loginMessage; // why the last login failed

  public void cleanup() {
    Globals.save(null);
    view.setVisible(false);
    AppxDebug.stopSystemLog();
    if (applet == null) {
      // Application-related cleanup
      view = null;
      System.exit(0);
    } else {
      // Applet-related cleanup
      view = null;
      applet.stop();
      Appx.connected = false;
    }
  }
}
