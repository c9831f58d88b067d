/*
 * Keeps the program's configurable options in one static table and gives typed read and write
 * access to them, along with a few string and environment helpers. Each row of options holds a
 * tag, flags, a data type, an optional choice list, a current value and a default. reset builds
 * optionPointers, which maps each tag to its row index, and clears expandedCache; most static
 * accessors look tags up there, so reset must run first, either lazily through getCurrentGlobals
 * or through setIniFile. Readers convert the stored value, or the default when the value is null,
 * to the requested type; string reads may expand $(tag) references through expandAppxString and
 * cache the result for each row, and every setter clears that row's cache slot. setIniFile loads
 * every row from a profile section of an INI file, and save writes back the rows flagged for
 * saving, writing null for those whose text equals the default.
 */
package doc;

import debug.AppxDebug;

import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import view.CharView;

/**
 * Brute Force Class to contain any variables that have to be global.
 * 
 * This class is used to keep track of information that is needed by several classes in a user/profile specific way.
 * 
 * <p>
 * The properties of the various classes in this system are maintained in a properties manager so that different users
 * can set up the system in their favorite ways.
 * 
 */

public class Globals
{

  /**
   * Instance that getCurrentGlobals returns. reset creates it and each reset or setIniFile
   * replaces it, and setCurrentGlobals can swap in another. Only the INI state and the server
   * constants live on the instance; the option values stay in static fields shared by every
   * instance.
   */
  static private Globals currentGlobals; // Holds a pointer to the
  // instance of Globals
  private static final String DEFAULT_INI_FILENAME = "preferences.ini";
  private static final String DEFAULT_PROFILE_NAME = "Default";

    /** The configuration file the options are loaded from and saved to */
  private INIFile ini;
  /**
   * Path given to setIniFile; while it is null, getIniFile falls back to preferences.ini under the
   * client user home.
   */
  private String iniFile;

  public static final String CONNECT_MODE_BOTH = "both";
  public static final String CONNECT_MODE_LOCAL = "local";
  public static final String CONNECT_MODE_REMOTE = "remote";
  /**
   * Pattern that expandAppxString hands to now() for the $(now) token; now() keeps only the first
   * 16 characters of the formatted text.
   */
  public static final String DATE_FORMAT_APPX_RAW = "yyyyMMddHHmmssSS";

  public static final String SCALING_QUALITY_HIGH = "high";
  public static final String SCALING_QUALITY_LOW = "low";

  // Column indexes of an option row
  private static final int OPTION_SECTION = 0;
  /**
   * Tag column. It is the key in optionPointers, the INI keyword and the name used in $(tag)
   * references. Rows whose tag starts with '[' are section header rows, and saveToIniFile never
   * writes them.
   */
  private static final int OPTION_TAG = 1;
  /**
   * Hidden rows are left out of getOptionCount(section) and getOptionMapping unless
   * showExperimental reads true.
   */
  private static final int OPTION_HIDDEN = 2;
  /**
   * getOptionEditable consults this only while CharView.view exists and reports a connection.
   */
  private static final int OPTION_EDIT_AT_RUNTIME = 3;
  /**
   * Copied into the force-save column by every setter call whose chgJustCurrent is false, which
   * includes the plain two-argument setOptionValue overloads and therefore every row
   * loadFromIniFile sets.
   */
  private static final int OPTION_AUTOSAVE = 4;
  /**
   * saveToIniFile visits a row only when this is true or when the INI file did not load; otherwise
   * it leaves that row's INI entry untouched.
   */
  private static final int OPTION_FORCESAVE = 5;
  /**
   * When true, string reads pass the value through expandAppxString so that $(tag) references are
   * replaced.
   */
  private static final int OPTION_EXPANDSTRING = 6;
  /**
   * When true, string reads hand the resulting text to Secure.createDirs each time the value is
   * computed, not when it is served from expandedCache.
   */
  private static final int OPTION_CREATEDIRS = 7;
  /**
   * Class object (String, Integer, Float or Boolean) that every converter compares by identity to
   * choose how to parse or format the value; any other class leaves getter results at null or 0
   * and setter values unchanged.
   */
  private static final int OPTION_DATATYPE = 8;
  /**
   * Choice list. For Integer rows the stored value is an index into it, which
   * getOptionValueListString and setOptionListValue translate to and from the entry text.
   */
  private static final int OPTION_DATALIST = 9;
  /**
   * Current value, typed by the data-type column. Null means unset, and the readers fall back to
   * the default column when they are allowed to.
   */
  private static final int OPTION_VALUE = 10;
  /**
   * Default value. saveToIniFile also compares against it, so a value whose text equals the
   * default text is written as null.
   */
  private static final int OPTION_DEFAULT = 11;
  /**
   * Short alternative name for each row; this class reads it only through getOptionOldTag.
   */
  private static final int OPTION_OLD_TAG = 12;
  /**
   * Value that setOptionOldValue restores when it is given a null string.
   */
  private static final int OPTION_OLD_VAL = 13;
  /**
   * Text that getOptionDescription returns.
   */
  private static final int OPTION_DESC = 14;



/*-------------------------------------------------------*/
/*---------------- Popup Menu Constants -----------------*/
/*-------------------------------------------------------*/
  static final private String[] tileModeList = { "", "expand", "center",
    "ne", "nw", "se", "sw", "n", "s",
    "e", "w" };




  /**
   * Toolbar icon size choices; getToolbarIconHeight maps them by position to 16, 24 and 32 pixels.
   */
  static final private String[] iconSizeList =
  { "Small", "Medium", "Large" };

  /**
   * Choice list for the toolbarStyle row.
   */
  static final private String[] iconStyleList =
  { "Icons", "Text", "Both" };

    /** An array of font names from the local system */
  static final private String[] fontList = getSystemFontNames();

  /**
   * Canonical names of every charset this runtime supports, used as the choice list for the
   * characterEncoding row.
   */
  static final private String[] encodingList = getEncodingList();

  // Maps an option tag to its row index in options
  private static Hashtable optionPointers;

/*-------------------------------------------------------*/
/*---------------- Options Constants --------------------*/
/*-------------------------------------------------------*/
/*-----------------------------------------------------------------------------------------------------------------------------------------
 Each row has 15 columns:
   0 section, 1 option name, 2-7 flags, 8 value type, 9 choice list,
   10 unused, 11 default value, 12 short parameter name, 13 extra flag, 14 description
-----------------------------------------------------------------------------------------------------------------------------------------*/
    /** An array of options with tag, initial value, and default value */
private static Object[][] options = {
 { "Experimental", "[Experimental]",        true,  false, false, false, false, false, String.class,  null, null, null,                 null, null, "" },
 { "Experimental", "newTypeaheadCode",      true,  true,  false, false, false, false, Boolean.class, null, null, true,                 null, null, "Enable new typeahead test code" },
 { "Experimental", "forceAntiAliasing",     true,  true,  false, false, false, false, Boolean.class, null, null, false,                null, null, "Force AntiAliasing" },
 { "Experimental", "forceWidgetMovable",    true,  true,  false, false, false, false, Boolean.class, null, null, false,                null, null, "Force all widgets to be movable" },
 { "Experimental", "convertMultiLine",      true,  true,  false, false, false, false, Boolean.class, null, null, false,                null, null, "convert Multi-line labels to HTML?" },
 { "Experimental", "showTypeaheadLog",      true,  true,  false, false, false, false, Boolean.class, null, null, false,                null, null, "Log typeahead messages?" },
 { "Experimental", "showExperimental",      true,  true,  false, false, false, false, Boolean.class, null, null, false,                null, null, "Show hidden experimental options?" },
 { "Experimental", "cacheImagesInMemory",   true,  false, false, false, false, false, Boolean.class, null, null, true,                 null, null, "Cache all resource images in memory?" },
 { "Experimental", "mainWindowScrollPane",  true,  false, false, false, false, false, Boolean.class, null, null, false,                null, null, "Use a scrollpane for the main display and stop auto-zooming" },
 { "Experimental", "autoFillMainWindow",    true,  true,  false, false, false, false, Boolean.class, null, null, false,                null, null, "If using a scrollpane, fill extra space with main window BG color" },
 { "Experimental", "autoGuiWindowMargins",  true,  true,  false, false, false, false, Boolean.class, null, null, true,                 null, null, "turn on auto-gui window margins" },
 { "Experimental", "hideMenuBorder",        true,  false, false, false, false, false, Boolean.class, null, null, false,                null, null, "hide the border line between the menubar and the toolbar" },
 { "Experimental", "addToolbarBorder",      true,  false, false, false, false, false, Boolean.class, null, null, false,                null, null, "Add a border to the toolbar window" },
 { "Experimental", "toolbarBorderRaised",   true,  false, false, false, false, false, Boolean.class, null, null, false,                null, null, "draw the toolbar border as a raised border" },
 { "Experimental", "useMainTitlebar",       true,  true,  false, false, false, false, Boolean.class, null, null, false,                null, null, "Use the main window titlebar instead of a MDI type titlebar" },
 { "Experimental", "useScrollNavBar",       true,  true,  false, false, false, false, Boolean.class, null, null, false,                null, null, "Use a NavBar for scrollers instead of a ScrollBar" },
 { "Experimental", "presentationMode",      true,  false, false, false, false, false, Boolean.class, null, null, false,                null, null, "Hide frame, stretch to fill screen, and center" },
 { "Experimental", "presentationFg",        true,  false, false, false, false, false, String.class,  null, null, "#FFFFFF",            null, null, "Background color to fill around client window" },
 { "Experimental", "presentationBg",        true,  false, false, false, false, false, String.class,  null, null, "#000000",            null, null, "Background color to fill around client window" },
 { "Experimental", "timeoutMultiplier",     true,  true,  false, false, false, false, Float.class,   null, null, new Float(1.0F),      null, null, "Timout multiplier applied to server timeout value" },
 { "Experimental", "clearCache",            true,  true,  false, false, false, false, Boolean.class, null, null, false,                null, null, "clear .appx cache directory" },
 { "Experimental", "newPulldownMenus",      true,  true,  false, false, false, false, Boolean.class, null, null, true,                 null, null, "New pulldown menu code allows same name in more than one place." },
 { "Experimental", "loadHyperlinksInPlace", true,  true,  false, false, false, false, Boolean.class, null, null, false,                null, null, "Launch hyperlinks into the html viewer widget." },

 { "Options",      "[Options]",             false, false, false, false, false, false, String.class,  null,          null, null,           null, null, "" },
 { "Options",      "guiInterface",          false, true,  true,  false, false, false, Boolean.class, null,          null, true,           null, null, "Turn the GUI Interface On or Off" },
 { "Options",      "showOptionNumbers",     false, true,  true,  false, false, false, Boolean.class, null,          null, false,          null, null, "Show numeric option numbers of buttons" },
 { "Options",      "autoTabOut",            false, true,  true,  false, false, false, Boolean.class, null,          null, true,           null, null, "Tab to next field after current field is filled" },
 { "Options",      "autoSelect",            false, true,  true,  false, false, false, Boolean.class, null,          null, true,           null, null, "Select text as a field gains focus" },
 { "Options",      "dockingScrollbar",      false, true,  true,  false, false, false, Boolean.class, null,          null, true,           null, null, "Hide scrollbar unless the mouse is near the scrollbar location" },
 { "Options",      "showGridlines",         false, true,  true,  false, false, false, Boolean.class, null,          null, false,          null, null, "Show gridlines in the Image Editor" },
 { "Options",      "toolbarIconSize",       false, true,  true,  false, false, false, String.class,  iconSizeList,  null, "Medium",       null, null, "Toolbar Icon Size" },
 { "Options",      "toolbarStyle",          false, true,  true,  false, false, false, String.class,  iconStyleList, null, "Icons",        null, null, "Toolbar Button Style" },
 { "Options",      "editorForceSize",       false, true,  true,  false, false, false, Boolean.class, null,          null, false,          null, null, "Force design widgets to not truncate content" },
 { "Options",      "hideStaticClientMenus", false, true,  false, false, false, false, Boolean.class, null,          null, false,          null, null, "Hide the client autoGui static pulldown menus" },
 { "Options",      "characterEncoding",     false, true,  false, false, false, false, String.class,  encodingList,  null, "windows-1252", null, null, "Character Set Encoding " },

 { "OutputEdit",   "[OutputEdit]",          false, false, false, false, false, false, String.class,  null, null, null,           null, null, "" },
 { "OutputEdit",   "printRowsPerInch",      false, true,  false, false, false, false, Float.class,   null, null, new Float(6.0),  null, null, "printable rows per inch for PDf design" },
 { "OutputEdit",   "printColsPerInch",      false, true,  false, false, false, false, Float.class,   null, null, new Float(10.0), null, null, "printable columns per inch for PDF design" },
 { "OutputEdit",   "editorCellGridColor",   false, true,  false, false, false, false, String.class,  null, null, "#CCCCFF",       null, null, "Grid line color for the character cell grid" },
 { "OutputEdit",   "editorInchGridColor",   false, true,  false, false, false, false, String.class,  null, null, "#FFCCCC",       null, null, "Grid line color for the form inches grid" },

 { "UIDefaults",   "[UIDefaults]",          false, false, false, false, false, false, String.class,  null, null, null,           null, null, "" },
 { "UIDefaults",   "editInsetTop",          false, true,  false, false, false, false, Integer.class, null, null, new Integer(0),  null, null, "Top insets for data entry widgets" },
 { "UIDefaults",   "editInsetLeft",         false, true,  false, false, false, false, Integer.class, null, null, new Integer(1),  null, null, "Left insets for data entry widgets" },
 { "UIDefaults",   "editInsetBottom",       false, true,  false, false, false, false, Integer.class, null, null, new Integer(0),  null, null, "Bottom insets for data entry widgets" },
 { "UIDefaults",   "editInsetRight",        false, true,  false, false, false, false, Integer.class, null, null, new Integer(0),  null, null, "Right insets for data entry widgets" },
 { "UIDefaults",   "caretColor",            false, true,  false, false, false, false, String.class,  null, null, "#000000",       null, null, "Caret color for data entry widgets" },
 { "UIDefaults",   "showMessageDialogs",    false, true,  false, false, false, false, Boolean.class, null, null, false,           null, null, "Show MESSAGE text in a popup dialog" },
 { "UIDefaults",   "showWarningDialogs",    false, true,  false, false, false, false, Boolean.class, null, null, false,           null, null, "Show WARNING text in a popup dialog" },
 { "UIDefaults",   "showErrorDialogs",      false, true,  false, false, false, false, Boolean.class, null, null, false,           null, null, "Show ERROR text in a popup dialog" },

 { "Performance",  "[Performance]",         false, false, false, false, false, false, String.class,  null, null, null,             null,      null, "" },
 { "Performance",  "repaintLevel",          false, true,  false, false, false, false, Integer.class, null, null, new Integer(1),   null,      null, "Screen repaint optimization level" },
 { "Performance",  "scalingQuality",        false, true,  false, false, false, false, String.class,  null, null, "high",           "scaling", null, "Determine how images are scaled" },
 { "Performance",  "tcpNoDelay",            false, true,  false, false, false, false, Boolean.class, null, null, true,             null,      null, "TCP_NODELAY setting" },
 { "Performance",  "busyRepaintTimer",      false, true,  false, false, false, false, Integer.class, null, null, new Integer(600), null,      null, "Milliseconds between repaints when waiting on server (600=1 Second)" },

 { "LocalPaths",   "[LocalPaths]",          false, false, false, false, false, false, String.class,  null, null, null,                                                 null, null, "" },
 { "LocalPaths",   "userHome",              false, false, false, false, true,  true,  String.class,  null, null, getSysProp("user.home"),                              null, null, "Local user home directory" },
 { "LocalPaths",   "clientHome",            false, false, false, false, true,  true,  String.class,  null, null, getSysProp("user.dir"),                               null, null, "Appx Client home directory" },
 { "LocalPaths",   "userClientRoot",        false, false, false, false, true,  true,  String.class,  null, null, "$(userHome)" + File.separatorChar + ".appx",         null, null, "Appx Client root directory for all local files or a user" },

 { "LocalPaths",   "cacheRoot",             false, false, false, false, true,  true,  String.class,  null, null, "$(userClientRoot)" + File.separatorChar + "cache",    null, null, "Cache path root directory for all client cache files" },
 { "LocalPaths",   "cachePath",             false, false, false, false, true,  true,  String.class,  null, null, "$(cacheRoot)" + File.separatorChar + "$(host)" + File.separatorChar + "$(port)", null, null, "Cache path directory for the current session" },
 { "LocalPaths",   "tokenCachePath",        false, false, false, false, true,  true,  String.class,  null, null, "$(cachePath)" + File.separatorChar + "Token",         null, null, "Token cache path directory for the current session" },
 { "LocalPaths",   "resourceCachePath",     false, false, false, false, true,  true,  String.class,  null, null, "$(cachePath)" + File.separatorChar + "Resource",      null, null, "Resource cache path directory for the current session" },
 { "LocalPaths",   "printCachePath",        false, false, false, false, true,  true,  String.class,  null, null, "$(cachePath)" + File.separatorChar + "Print",         null, null, "Print cache path directory for the current session" },
 { "LocalPaths",   "dataCachePath",         false, false, false, false, true,  true,  String.class,  null, null, "$(cachePath)" + File.separatorChar + "Data",          null, null, "Data cache path directory for the current session" },

 { "LocalPaths",   "themeHome",             false, false, false, false, true,  false, String.class,  null, null, "$(clientHome)" + File.separatorChar + "themes",       null, null, "Root theme directory to use in locating all themes" },
 { "LocalPaths",   "themeDir",              false, false, false, false, true,  false, String.class,  null, null, "$(clientHome)" + File.separatorChar + "themes" + File.separatorChar + "$(themeName)", null, null, "Theme directory currently in use" },

 { "Startup",      "[Startup]",             false, false, false, false, false, false, String.class,  null,         null, null,                     null,          null, "" },
 { "Startup",      "netcardLockupFix",      false, false, false, false, false, false, Boolean.class, null,         null, false,                    null,          null, "Workaround for bad notebook netcard, limit constants exchanged" },
 { "Startup",      "autoFontScaling",       false, false, false, false, false, false, Boolean.class, null,         null, true,                     null,          null, "Can font size auto adjust as window resizes" },
 { "Startup",      "baseFontName",          false, false, false, false, false, false, String.class,  fontList,     null, "Lucida Sans Typewriter", "font",        null, "Base font to use on screens" },
 { "Startup",      "initialFontSize",       false, false, false, false, false, false, Integer.class, null,         null, new Integer(14),          null,          null, "Base font size to use on startup" },
 { "Startup",      "baseTilingMode",        false, false, false, false, false, false, String.class,  tileModeList, null, null,                     "bmode",       null, "Base wallpaper tiling mode" },
 { "Startup",      "baseWallpaper1",        false, false, false, false, true,  false, String.class,  null,         null, null,                     "tile1",       null, "Base wallpaper for level 1 windows" },
 { "Startup",      "baseWallpaper2",        false, false, false, false, true,  false, String.class,  null,         null, null,                     "tile2",       null, "Base wallpaper for level 2 windows" },
 { "Startup",      "baseWallpaper3",        false, false, false, false, true,  false, String.class,  null,         null, null,                     "tile3",       null, "Base wallpaper for level 3 windows" },
 { "Startup",      "baseWallpaper4",        false, false, false, false, true,  false, String.class,  null,         null, null,                     "tile4",       null, "Base wallpaper for level 4 windows" },
 { "Startup",      "baseWallpaper5",        false, false, false, false, true,  false, String.class,  null,         null, null,                     "tile5",       null, "Base wallpaper for level 5 windows" },

 { "Startup",      "colorAppletBg",         false, false, false, false, false, false, String.class,  null,         null, null,                     "appletBg",    null, "Applet Background Color" },
 { "Startup",      "colorBoldFg",           false, false, false, false, false, false, String.class,  null,         null, null,                     "boldFg",      null, "Bold Foreground Color" },
 { "Startup",      "colorButtonBg",         false, false, false, false, false, false, String.class,  null,         null, null,                     "buttonBg",    null, "Button Background Color" },
 { "Startup",      "colorButtonFg",         false, false, false, false, false, false, String.class,  null,         null, null,                     "buttonFg",    null, "Button Foreground Color" },
 { "Startup",      "colorEditBg",           false, false, false, false, false, false, String.class,  null,         null, null,                     "editBg",      null, "Edit Background Color" },
 { "Startup",      "colorFrameBg",          false, false, false, false, false, false, String.class,  null,         null, null,                     "frameBg",     null, "Frame Background Color" },
 { "Startup",      "colorFrameFg",          false, false, false, false, false, false, String.class,  null,         null, null,                     "frameFg",     null, "Frame Foreground Color" },
 { "Startup",      "colorStdBg",            false, false, false, false, false, false, String.class,  null,         null, null,                     "bg",          null, "Standard Background Color" },
 { "Startup",      "colorStdFg",            false, false, false, false, false, false, String.class,  null,         null, null,                     "fg",          null, "Standard Foreground Color" },
 { "Startup",      "colorWindowBg",         false, false, false, false, false, false, String.class,  null,         null, null,                     "windowBg",    null, "Window Background Color" },

 { "Startup",      "guiLook",               false, false, true,  false, false, false, String.class,  null,         null, "appx",                   "look",        null, "LookAndFeel Java theme to use" },
 { "Startup",      "showOptionsTab",        false, false, false, false, false, false, Boolean.class, null,         null, true,                     null,          null, "Show the Login Options tab?" },
 { "Startup",      "commandShell",          false, false, false, false, true,  false, String.class,  null,         null, null,                     "shell",       null, "OS Command Shell for launching files" },

 { "Startup",      "connectMode",           false, false, false, false, false, false, String.class,  null,         null, "both",                   "mode",        null, "Preset the connection type" },
 { "Startup",      "embedApplet",           false, false, false, false, false, false, Boolean.class, null,         null, false,                    "embed",       true, "Should the applet run embedded" },
 { "Startup",      "enginePath",            false, false, false, false, true,  false, String.class,  null,         null, null,                     "pathname",    null, "Engine pathname for Local execution" },
 { "Startup",      "mapOptionKey",          false, false, false, false, false, false, String.class,  null,         null, null,                     "optkey",      null, "Key to use for the Option key" },

 { "Startup",      "profileName",           false, false, false, false, true,  false, String.class,  null,         null, null,                     null,          null, "Name of profile to use from INI file" },

 { "Startup",      "remoteHost",            false, false, false, false, false, false, String.class,  null,         null, null,                     "host",        null, "Remote login hostname" },
 { "Startup",      "remotePassword",        false, false, false, false, false, false, String.class,  null,         null, null,                     "password",    null, "Remote login password" },
 { "Startup",      "remotePort",            false, false, false, false, false, false, Integer.class, null,         null, new Integer(0),           "port",        null, "Remote connection Appx server port" },
 { "Startup",      "remoteUser",            false, false, false, false, false, false, String.class,  null,         null, null,                     "user",        null, "Remote login user id" },

 { "Startup",      "runApplication",        false, false, false, false, false, false, String.class,  null,         null, null,                     "application", null, "Application to run on startup" },
 { "Startup",      "runDatabase",           false, false, false, false, false, false, String.class,  null,         null, null,                     "database",    null, "Database to run on startup" },
 { "Startup",      "runProcess",            false, false, false, false, false, false, String.class,  null,         null, null,                     "process",     null, "Process to run on startup" },
 { "Startup",      "runProcessType",        false, false, false, false, false, false, String.class,  null,         null, null,                     "ptype",       null, "Process Type to run on startup" },

 { "Startup",      "screenRows",            false, false, false, false, false, false, Integer.class, null,         null, new Integer(21),          "rows",        null, "Screen grid cell rows" },
 { "Startup",      "screenColumns",         false, false, false, false, false, false, Integer.class, null,         null, new Integer(80),          "cols",        null, "Screen grid cell columns" },
 { "Startup",      "screenAspect",          false, false, false, false, false, false, Float.class,   null,         null, new Float(2.625),         null,          null, "Screen cell width multiplier to get height" },
 { "Startup",      "showDateScans",         false, false, false, false, false, false, Boolean.class, null,         null, false,                    "datescan",    true, "Show scan buttons on date fields" },
 { "Startup",      "showMenubar",           false, false, false, false, false, false, Boolean.class, null,         null, true,                     null,          null, "Show Menubar on client window" },
 { "Startup",      "showToolbar",           false, false, false, false, false, false, Boolean.class, null,         null, true,                     null,          null, "Show Toolbar on client window" },
 { "Startup",      "showScanButtons",       false, false, false, false, false, false, Boolean.class, null,         null, true,                     null,          null, "Show Scan Buttons on client window" },
 { "Startup",      "startupWallMode",       false, false, false, false, false, false, String.class,  null,         null, null,                     "smode",       null, "Wallpaper tiling mode for startup wallpaper" },
 { "Startup",      "startupWallpaper",      false, false, false, false, true,  false, String.class,  null,         null, null,                     "splash",      null, "Wallpaper to load into the window in start" },
 { "Startup",      "themeName",             false, false, false, false, false, false, String.class,  null,         null, "default",                "theme",       null, "Name of theme directory to use" },
 { "Startup",      "widgetFontAdjust",      false, false, false, false, false, false, Integer.class, null,         null, new Integer(0),           null,          null, "Font scaling adjustment for widgets" },
 { "Startup",      "windowTitle",           false, false, false, false, true,  false, String.class,  null,         null, "APPX - $(host):$(port)", "title",       null, "Text to show in the window title" },
 { "Startup",      "mergeBoxes",            true,  true,  false, false, false, false, Boolean.class, null,         null, false,                    null,          null, "Merge boxes that touch top and two sides of screen" },

 { "Debug",        "[Debug]",               false, false, false, false, false, false, String.class,  null,                   null, null,            null, null, "" },
 { "Debug",        "debugNotifyLevel",      false, true,  false, false, false, false, Integer.class, AppxDebug.severityText, null, new Integer(AppxDebug.DEFAULT_NOTIFY_LEVEL),  null, null, "Set debug level for popup dialogs" },
 { "Debug",        "debugLogLevel",         false, true,  false, false, false, false, Integer.class, AppxDebug.severityText, null, new Integer(AppxDebug.DEFAULT_LOG_LEVEL),  null, null, "Set debug level for logging to the logfile" },
 { "Debug",        "memoryCheckTimer",      false, false, false, false, false, false, Integer.class, null,                   null, new Integer(15), null, null, "Seconds between About Dialog memory checks" },

 { "LogOptions",   "[LogOptions]",          false, false, false, false, false, false, String.class,  null, null, null,  null, null, "" },
 { "LogOptions",   "logClassCreation",      false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log the creation of Java classes" },
 { "LogOptions",   "logServerRequests",     false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log server request messages" },
 { "LogOptions",   "logObjectEvents",       false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log object events" },
 { "LogOptions",   "logTokenScanList",      false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log Token Scanlist information" },
 { "LogOptions",   "logGetFileList",        false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log get file list information" },
 { "LogOptions",   "logGetFieldList",       false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log get field list information" },
 { "LogOptions",   "logBitsSent",           false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log bits sent" },
 { "LogOptions",   "logBitsRecv",           false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log bits received" },
 { "LogOptions",   "logKeyboardEvents",     false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log keyboard events" },
 { "LogOptions",   "logKeyboardEventStack", false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log keyboard event stack info" },
 { "LogOptions",   "logTopBoxTitle",        false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log topmost window titles" },
 { "LogOptions",   "logConsoleToFile",      false, true,  false, false, false, false, Boolean.class, null, null, true,  null, null, "Log console debug info to logfile" },
 { "LogOptions",   "logRawWidgetData",      false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log raw widget data" },
 { "LogOptions",   "logRawEventData",       false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log raw event data" },
 { "LogOptions",   "logFileTransfers",      false, true,  false, false, false, false, Boolean.class, null, null, false, null, null, "Log file transfer statistics" },

 { "LastLogin",    "[LastLogin]",           false, false, false, false, false, false, String.class,  null, null, null,              null, null, "" },
 { "LastLogin",    "lastHost",              false, false, true,  false, false, false, String.class,  null, null, null,              null, null, "Remote login hostname" },
 { "LastLogin",    "lastPort",              false, false, true,  false, false, false, Integer.class, null, null, new Integer(8060), null, null, "Remote connection Appx server port" },
 { "LastLogin",    "lastUser",              false, false, true,  false, false, false, String.class,  null, null, null,              null, null, "Remote login user id" },

 { "LastLogin",    "lastPath",              false, false, true,  false, true,  false, String.class,  null, null, null,              null, null, "Engine pathname for Local execution" },
 { "LastLogin",    "lastTab",               false, false, true,  false, false, false, String.class,  null, null, null,              null, null, "Engine pathname for Local execution" },

 { "LastLogin",    "lastPid",               false, false, true,  false, false, false, String.class,  null, null, null,              null, null, "Last server side process id" }
 };

  /**
   * One slot per options row, holding that row's computed string, expanded when the row asks for
   * it; null means not yet computed. Setters clear single slots, resetExpandedCache replaces the
   * whole array, and the string readers refill slots on demand. Only resetExpandedCache allocates
   * it, through reset, so string reads need reset to have run.
   */
  private static String[] expandedCache;

    /** The default insets to use for edit and listbox components */
  private static Insets defaultEditInsets;

/**
 * Shared generator behind rndByte and the $(rndByte) token.
 */
private static final Random random = new Random();

/*-----------------------------------------------------------------------------*/

    /** Flag to remember whether the ini file has been loaded */
    private boolean iniFileLoaded = false;
    /** A Hashtable to hold all of the application's constants */
    private Hashtable serverConstants;




  /**
   * Copies the key set of Charset.availableCharsets into an array. That map is sorted by canonical
   * name, so the list comes out in that order. It runs during class initialization to fill
   * encodingList.
   */
  private static final String[] getEncodingList()
  {
    Map map = Charset.availableCharsets();
    Iterator it = map.keySet().iterator();
    String[] result = new String[map.size()];
    int counter = 0;

    while (it.hasNext())
      result[counter++] = (String) it.next();

    return result;
  }

  /**
   * Asks the local graphics environment for its font family names. It runs once during class
   * initialization, so the list reflects the fonts present when the class loads.
   */
  private static final String[] getSystemFontNames()
  {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    return ge.getAvailableFontFamilyNames();
  }

  /**
   * Rebuilds AppxDebug.debugMask from the LogOptions rows. Starting from zero means a log option
   * that was turned off drops its type, and each enabled option adds its AppxDebug type constant.
   * Call it after changing any log option, because nothing else in this class updates the mask.
   */
  public static final void updateDebugMask()
  {
    AppxDebug.debugMask = 0;
    if (getOptionValueBoolean("logClassCreation"))
      AppxDebug.debugMask += AppxDebug.TYPE_T_CLASS_CREATION;
    if (getOptionValueBoolean("logServerRequests"))
      AppxDebug.debugMask += AppxDebug.TYPE_SERVER_REQUEST;
    if (getOptionValueBoolean("logObjectEvents"))
      AppxDebug.debugMask += AppxDebug.TYPE_FIRE_OBJECT_EVENT;
    if (getOptionValueBoolean("logTokenScanList"))
      AppxDebug.debugMask += AppxDebug.TYPE_TOKEN_SCAN_LIST;
    if (getOptionValueBoolean("logGetFileList"))
      AppxDebug.debugMask += AppxDebug.TYPE_GET_FILE_LIST;
    if (getOptionValueBoolean("logGetFieldList"))
      AppxDebug.debugMask += AppxDebug.TYPE_GET_FIELD_LIST;
    if (getOptionValueBoolean("logBitsSent"))
      AppxDebug.debugMask += AppxDebug.TYPE_BITS_SEND;
    if (getOptionValueBoolean("logBitsRecv"))
      AppxDebug.debugMask += AppxDebug.TYPE_BITS_RECV;
    if (getOptionValueBoolean("logKeyboardEvents"))
      AppxDebug.debugMask += AppxDebug.TYPE_KEYBOARD_EVENTS;
    if (getOptionValueBoolean("logTopBoxTitle"))
      AppxDebug.debugMask += AppxDebug.TYPE_TOPBOX_TITLE;
    if (getOptionValueBoolean("logConsoleToFile"))
      AppxDebug.debugMask += AppxDebug.TYPE_CONSOLE_LOGGING;
    if (getOptionValueBoolean("logKeyboardEventStack"))
      AppxDebug.debugMask += AppxDebug.TYPE_KEYBOARD_EVENTS_STACK;
    if (getOptionValueBoolean("logRawWidgetData"))
      AppxDebug.debugMask += AppxDebug.TYPE_RAW_WIDGET_DATA;
    if (getOptionValueBoolean("logRawEventData"))
      AppxDebug.debugMask += AppxDebug.TYPE_RAW_EVENT_DATA;
    if (getOptionValueBoolean("logFileTransfers"))
      AppxDebug.debugMask += AppxDebug.TYPE_FILE_TRANSFER;

  }

  /**
   * Maps the toolbarIconSize option, ignoring case, to an icon height: Small gives 16, Medium 24
   * and Large 32. A null value, or text that matches no entry, also yields 24.
   */
  public static final int getToolbarIconHeight()
  {
    if (getOptionValueString("toolbarIconSize") != null)
    {
      String iSize = getOptionValueString("toolbarIconSize");
      if (iSize.equalsIgnoreCase(iconSizeList[0]))
        return 16;
      if (iSize.equalsIgnoreCase(iconSizeList[1]))
        return 24;
      if (iSize.equalsIgnoreCase(iconSizeList[2]))
        return 32;
    }
    return 24; // default size

  }



  /**
   * Formats rndByte as decimal text left-padded with zeros to three digits, so 7 becomes 007 and
   * 42 becomes 042; 127, the largest value, already has three digits.
   */
  public static final String rndByteString()
  {
    String result = "" + rndByte();

    while (result.length() < 3)
      result = "0" + result;

    return result;
  }

  /**
   * Returns a value from 0 to 127 inclusive, because nextInt excludes its bound.
   */
  public static final int rndByte()
  {
    return random.nextInt(128);
  }

  /**
   * Replaces $(name) tokens. Aliases become full tags, $(now) and $(rndByte) get generated values,
   * and each option tag found is replaced by that option's string value, which
   * getOptionValueString itself expands, so references resolve recursively. With '/' as separator,
   * cachePath's default, $(cacheRoot)/$(host)/$(port), resolves cacheRoot through userClientRoot
   * and userHome; with no remote host and port 0 it ends in /cache//0, because a null option value
   * is inserted as empty text. Null input gives null.
   */
  public static final String expandAppxString(String tokenizedString,
      boolean adjustSlashes)
  {

    if (tokenizedString == null)
      return null;

    // A string without any '$(' is returned untouched, skipping the alias, time, random and option
    // passes.
    if (tokenizedString.indexOf("$(") < 0)
      return tokenizedString;

    // Special Commands

    tokenizedString = replace(tokenizedString, "$(host)", "$(remoteHost)");
    // Each alias rewrite turns a short name such as $(user) into its full option tag, so that the
    // option pass below can find it; replace matches ignoring case and changes only the first
    // match.
    tokenizedString = replace(tokenizedString, "$(user)", "$(remoteUser)");
    tokenizedString = replace(tokenizedString, "$(pathname)", "$(enginePath)");
    tokenizedString = replace(tokenizedString, "$(pid)", "$(lastPid)");
    tokenizedString = replace(tokenizedString, "$(port)", "$(remotePort)");

    // When the last login tab was Local, the remote host token becomes localhost, so text built
    // from $(host) names the local machine.
    if (getOptionValueString("lastTab") != null
        && getOptionValueString("lastTab").equals("Local"))
      tokenizedString = replace(tokenizedString, "$(remoteHost)", "localhost");

    // $(now) becomes the current local time in the 16-character raw form from now().
    if (tokenizedString.indexOf("$(now)") >= 0)
      tokenizedString = replace(tokenizedString, "$(now)",
          now(DATE_FORMAT_APPX_RAW));

    // $(rndByte) becomes a fresh three-digit value from rndByteString.
    if (tokenizedString.indexOf("$(rndByte)") >= 0)
      tokenizedString = replace(tokenizedString, "$(rndByte)", ""
          + rndByteString());

    // Walks every row, section headers included, and substitutes each tag found. Each substitution
    // reads through getOptionValueString with the cache, so the referenced row is expanded, cached
    // and, if it is flagged, handed to Secure.createDirs before its text is inserted. The presence
    // test is case-sensitive, while replace ignores case.
    for (int idx = 0; idx < options.length; idx++)
    {
      if (tokenizedString.indexOf("$(" + options[idx][OPTION_TAG] + ")") >= 0)
        tokenizedString = replace(tokenizedString, "$(" + options[idx][OPTION_TAG] + ")",
            getOptionValueString((String) options[idx][OPTION_TAG]));

    }

    // With adjustSlashes, every slash of either kind becomes the platform separator: on a '/'
    // system a\b becomes a/b, and elsewhere a/b becomes a\b.
    if (adjustSlashes)
    {

      if (File.separatorChar == '/')
        tokenizedString = tokenizedString.replace('\\', '/');
      else
        tokenizedString = tokenizedString.replace('/', '\\');

    }

    return tokenizedString;
  }

  /**
   * Returns the user home plus a fixed client folder name. Before reset has built optionPointers,
   * it reads the user.home system property directly, because option lookups would throw then.
   * Afterwards it reads the userHome option, and a first read of that option may hand the path to
   * Secure.createDirs.
   */
  public static final String getClientUserHome()
  {
    if (optionPointers == null)
      return getSysProp("user.home") + File.separatorChar + ".appx";
    else
      return getOptionValueString("userHome") + File.separatorChar + ".appx";
  }

  /**
   * Creates the shared instance through reset on first use, so callers never get null; that first
   * reset also builds optionPointers and expandedCache.
   */
  public static Globals getCurrentGlobals()
  {
    if (currentGlobals == null)
    {
      Globals.reset();
    }
    return Globals.currentGlobals;
  }

  /**
   * Returns the INI path given to setIniFile, or the default under the client user home when none
   * was set. Each call goes through getCurrentGlobals, so it can trigger the first reset.
   */
  public static final String getIniFile()
  {
    return (getCurrentGlobals().iniFile == null) ? getIniFileDefault()
        : getCurrentGlobals().iniFile;
  }

  /**
   * Builds the client user home plus preferences.ini, joined with the platform separator.
   */
  private static final String getIniFileDefault()
  {
    return getClientUserHome() + File.separatorChar + DEFAULT_INI_FILENAME;
  }

  /**
   * Unboxes the auto-save flag of a row by index; an index outside the table throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final boolean getOptionAutoSave(int index)
  {
    return (Boolean) options[index][OPTION_AUTOSAVE];
  }

  /**
   * Returns the visible row indexes in a section, or in all sections when section is null, in
   * table order; hidden rows are included only when showExperimental is true. The array is sized
   * by getOptionCount and filled with the same test, so both tests must stay identical or the fill
   * overruns or leaves trailing zeros. An empty result comes back as null, not as a zero-length
   * array.
   */
  public static final int[] getOptionMapping(String section)
  {
    int cnt = getOptionCount(section);
    if (cnt <= 0)
      return null;

    int result[] = new int[cnt];
    int idx = 0;

    // The hidden test compares against Boolean.FALSE by identity. That holds because the table's
    // boolean literals are autoboxed through Boolean.valueOf and so share the canonical instances.
    for (int i = 0; i < options.length; i++)
      if ((section == null || options[i][OPTION_SECTION].equals(section))
          && (options[i][OPTION_HIDDEN] == Boolean.FALSE || Globals
              .getOptionValueBoolean("showExperimental")))
        result[idx++] = i;

    return result;
  }

  /**
   * Counts every row, section headers and hidden rows included, unlike getOptionCount.
   */
  public static final int getCompleteOptionCount()
  {
    return options.length;
  }

  /**
   * Counts visible rows across all sections by passing a null section.
   */
  public static final int getOptionCount()
  {

    return getOptionCount(null);
  }

  /**
   * Counts the rows of a section, or of all sections when section is null, skipping hidden rows
   * unless showExperimental is true. Header rows count too, so Options gives 12. Every
   * Experimental row is hidden, so that section gives 0 while showExperimental is false, and
   * getOptionMapping then returns null for it.
   */
  public static final int getOptionCount(String section)
  {
    int cnt = 0;

    for (int i = 0; i < options.length; i++)
      if ((section == null || options[i][OPTION_SECTION].equals(section))
          && (options[i][OPTION_HIDDEN] == Boolean.FALSE || Globals
              .getOptionValueBoolean("showExperimental")))
        cnt++;

    return cnt;
  }

  public static final Object getOptionDataType(int index)
  {
    return options[index][OPTION_DATATYPE];
  }

  /**
   * Returns the choice list or null, typed Object, so callers cast it themselves.
   */
  public static final Object getOptionDataList(int index)
  {
    return options[index][OPTION_DATALIST];
  }

  /**
   * Looks up the tag and formats that row's default column by data type.
   */
  public static final String getOptionDefaultValueString(String tag)
  {
    Integer ptr;

    ptr = (Integer) optionPointers.get(tag);
    if (ptr != null)
      return getOptionDefaultValueString(ptr.intValue());
    else
      System.err
          .println("Globals.getOptionDefaultValueString() failed.  Unknown Option Tag="
              + tag);

    // Reached only for an unknown tag, because the found branch returns first; the method then
    // yields null.
    Thread.dumpStack();
    return null;
  }

  public static final String getOptionDescription(int index)
  {
    return (String) options[index][OPTION_DESC];
  }

  /**
   * A row is always editable when CharView.view is null or reports no connection. Once connected,
   * only rows whose edit-at-runtime flag is true are editable: guiInterface stays editable, and
   * baseFontName does not.
   */
  public static final boolean getOptionEditable(int idx)
  {
    if (CharView.view == null || !CharView.view.isConnected())
      return true;

    if (((Boolean) options[idx][OPTION_EDIT_AT_RUNTIME]).booleanValue())
      return true;

    return false;
  }

  /**
   * Tag form of the index check; an unknown tag logs a message, dumps the stack and reports the
   * row as not editable.
   */
  public static final boolean getOptionEditable(String tag)
  {
    Integer ptr;

    ptr = (Integer) optionPointers.get(tag);
    if (ptr != null)
      return getOptionEditable(ptr.intValue());

    else
      System.err.println("Globals.getOptionEditable() failed.  Unknown Option Tag="
          + tag);

    Thread.dumpStack();
    return false;
  }

  /**
   * Gives the default as text for list-style rows. String rows return the default itself, and
   * Integer rows return the choice-list entry at the default index, so debugNotifyLevel gives
   * AppxDebug.severityText at DEFAULT_NOTIFY_LEVEL. Float and Boolean rows and a null default give
   * null, and a bad index or a missing list is caught and also gives null.
   */
  public static final String getOptionDefaultValueListString(int idx)
  {
    Object value = options[idx][OPTION_DEFAULT];
    String result = null;

    if (value == null)
      return null;

    try
    {
      if (options[idx][OPTION_DATATYPE] == String.class)
      {
        result = (String) value;
      }
      else if (options[idx][OPTION_DATATYPE] == Integer.class)
      {
        String list[] = (String[]) options[idx][OPTION_DATALIST];
        result = list[((Integer) value).intValue()];
      }

    }
    catch (Exception e)
    {
      System.err
          .println("Globals.getOptionDefaultValueString() failed.  Exception="
              + e);
    }

    return result;
  }

  /**
   * Formats a row's default as text by data type: Integer 14 gives 14, Float 2.625 gives 2.625,
   * and Boolean true gives true. saveToIniFile compares the current value's text with this, so
   * both sides must format the same way for a default to be recognised.
   */
  public static final String getOptionDefaultValueString(int idx)
  {
    Object value = options[idx][OPTION_DEFAULT];
    String result = null;

    if (value == null)
      return null;

    try
    {
      if (options[idx][OPTION_DATATYPE] == String.class)
      {
        result = (String) value;
      }
      else if (options[idx][OPTION_DATATYPE] == Integer.class)
      {
        result = ((Integer) value).toString();
      }
      else if (options[idx][OPTION_DATATYPE] == Float.class)
      {
        result = ((Float) value).toString();
      }
      else if (options[idx][OPTION_DATATYPE] == Boolean.class)
      {
        result = ((Boolean) value).toString();
      }
    }
    catch (Exception e)
    {
      System.err
          .println("Globals.getOptionDefaultValueString() failed.  Exception="
              + e);
    }

    return result;
  }

  public static final boolean getOptionForceSave(int index)
  {
    return (Boolean) options[index][OPTION_FORCESAVE];
  }

  public static final String getOptionOldTag(int index)
  {
    return (String) options[index][OPTION_OLD_TAG];
  }

  public static final String getOptionSection(int index)
  {
    return (String) options[index][OPTION_SECTION];
  }

  /**
   * Tag text for a row, bracketed header tags included.
   */
  public static final String getOptionTag(int index)
  {
    return (String) options[index][OPTION_TAG];
  }

  /**
   * Returns the raw stored object with no default fallback, conversion or expansion, so an unset
   * row gives null. An unknown tag also gives null, after a message and a stack dump.
   */
  public static final Object getOptionValue(String tag)
  {
    Integer ptr;
    Object result = null;

    ptr = (Integer) optionPointers.get(tag);
    if (ptr != null)
    {
      int idx = ptr.intValue();
      result = options[idx][OPTION_VALUE];
    }
    else
    {
      System.err.println("Globals.getOptionValue() failed.  Unknown Option Tag="
          + tag);
      Thread.dumpStack();
    }

    return result;
  }

  /**
   * Reads a row as a boolean. String rows are true only for 'true' in any case, Integer rows when
   * non-zero, and Float rows when the truncated integer part is non-zero, so 0.5 reads false. An
   * unknown tag, or a conversion that throws, gives false.
   */
  public static final boolean getOptionValueBoolean(String tag)
  {
    Integer ptr;
    boolean result = false;

    ptr = (Integer) optionPointers.get(tag);
    if (ptr != null)
    {
      int idx = ptr.intValue();
      Object value = options[idx][OPTION_VALUE];
      // The default is used only when no value was set; a value set to false is kept, not
      // replaced.
      if (value == null)
        value = options[idx][OPTION_DEFAULT];

      try
      {
        if (options[idx][OPTION_DATATYPE] == String.class)
        {
          result = new Boolean((String) value).booleanValue();

        }
        else if (options[idx][OPTION_DATATYPE] == Integer.class)
        {
          result = (((Integer) value).intValue() != 0);

        }
        else if (options[idx][OPTION_DATATYPE] == Float.class)
        {
          result = (((Float) value).intValue() != 0);

        }
        else if (options[idx][OPTION_DATATYPE] == Boolean.class)
        {
          result = (((Boolean) value).booleanValue());

        }
      }
      catch (Exception e)
      {
        System.err
            .println("Globals.getOptionValueBoolean() failed.  Exception=" + e);
      }
    }
    else
    {
      System.err.println("Globals.getOptionValueBoolean() failed.  Unknown Option Tag="
          + tag);
      Thread.dumpStack();
    }

    return result;
  }

  /**
   * Reads a row as a float, with the default when the value is null: String rows are parsed,
   * Integer 6 gives 6.0, and Boolean gives 1 or 0. A parse failure, an unknown tag, or a null
   * value together with a null default returns 0.
   */
  public static final float getOptionValueFloat(String tag)
  {
    Integer ptr;
    float result = 0;

    ptr = (Integer) optionPointers.get(tag);
    if (ptr != null)
    {
      int idx = ptr.intValue();
      Object value = options[idx][OPTION_VALUE];
      if (value == null)
        value = options[idx][OPTION_DEFAULT];

      try
      {
        if (options[idx][OPTION_DATATYPE] == String.class)
        {
          result = Float.parseFloat((String) value);
        }
        else if (options[idx][OPTION_DATATYPE] == Integer.class)
        {
          result = ((Integer) value).intValue();
        }
        else if (options[idx][OPTION_DATATYPE] == Float.class)
        {
          result = ((Float) value).floatValue();
        }
        else if (options[idx][OPTION_DATATYPE] == Boolean.class)
        {
          result = (((Boolean) value).booleanValue()) ? 1 : 0;
        }
      }
      catch (Exception e)
      {
        System.err
            .println("Globals.getOptionValueFloat() failed.  Exception=" + e);
      }
    }
    else
    {
      System.err.println("Globals.getOptionValueFloat() failed.  Unknown Option Tag="
          + tag);
      Thread.dumpStack();
    }

    return result;
  }

  /**
   * Reads a row as an int, with the default when unset. Float rows truncate toward zero, so a
   * screenAspect of 2.625 reads 2. String rows must parse as a whole number, or 0 comes back after
   * a message. Boolean rows give 1 or 0.
   */
  public static final int getOptionValueInteger(String tag)
  {
    Integer ptr;
    int result = 0;

    ptr = (Integer) optionPointers.get(tag);
    if (ptr != null)
    {
      int idx = ptr.intValue();
      Object value = options[idx][OPTION_VALUE];
      if (value == null)
        value = options[idx][OPTION_DEFAULT];

      try
      {
        if (options[idx][OPTION_DATATYPE] == String.class)
        {
          result = Integer.parseInt((String) value);
        }
        else if (options[idx][OPTION_DATATYPE] == Integer.class)
        {
          result = ((Integer) value).intValue();
        }
        else if (options[idx][OPTION_DATATYPE] == Float.class)
        {
          result = ((Float) value).intValue();
        }
        else if (options[idx][OPTION_DATATYPE] == Boolean.class)
        {
          result = (((Boolean) value).booleanValue()) ? 1 : 0;
        }
      }
      catch (Exception e)
      {
        System.err.println("Globals.getOptionValueInteger() failed.  Exception="
            + e);
      }
    }
    else
    {
      System.err.println("Globals.getOptionValueInteger() failed.  Unknown Option Tag="
          + tag);
      Thread.dumpStack();
    }

    return result;
  }

  /**
   * Shortcut that uses both the default fallback and the expansion cache.
   */
  public static final String getOptionValueString(String tag)
  {
    return getOptionValueString(tag, true);
  }

  /**
   * Shortcut that keeps the expansion cache on.
   */
  public static final String getOptionValueString(String tag,
      boolean useDefault)
  {
    return getOptionValueString(tag, useDefault, true);
  }


//--------------------------------------------------------------------
    public static final String getOptionValueListString(String tag, boolean useDefault, boolean useExpandedCache)
    {
	// Text form for list-style rows. Integer rows map their stored index to the choice-list entry,
	// so a debugLogLevel of 2 returns AppxDebug.severityText[2]. String rows return their text,
	// and other types return null. An unknown tag logs a message, dumps the stack and returns
	// null.
	Integer i = (Integer)Globals.optionPointers.get(tag);
	String result = null;
	if (i != null)
	{
	    int index = i.intValue();
	    // a list index's name is not the value's string form, which the cache shares
	    useExpandedCache = useExpandedCache && Globals.options[index][OPTION_DATATYPE] != java.lang.Integer.class;
	    // Recomputes when the slot is empty or the cache is bypassed; otherwise a slot that
	    // getOptionValueString filled for a String row is reused as it is.
	    if (Globals.expandedCache[index] == null || !useExpandedCache)
	    {
		Object theValue = Globals.options[index][OPTION_VALUE];
		// Takes the default only when useDefault allows it; a null value with no usable default
		// returns at once and leaves the slot empty, so the next call tries again.
		if (theValue == null && useDefault)
		{
		    theValue = Globals.options[index][OPTION_DEFAULT];
		}
		if (theValue == null)
		{
		    return null;
		}

		try
		{
		    if (Globals.options[index][OPTION_DATATYPE] == java.lang.String.class)
		    {
			result = (String)theValue;
		    }
		    else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Integer.class)
		    {
			String [] theValueList = (String [])Globals.options[index][OPTION_DATALIST];
			result = theValueList[((Integer)theValue).intValue()];
		    }
		}
		catch (Exception e)
		{
		    System.err.println("Globals.getOptionValueListString() failed.  " +
			"Exception=" + e);
		}

		// Only the cached path expands the text and calls Secure.createDirs; with the cache
		// bypassed, the raw list text is returned unexpanded.
		if (useExpandedCache)
		{
		    if (Globals.options[index][OPTION_EXPANDSTRING] == Boolean.TRUE)
		    {
			Globals.expandedCache[index] = expandAppxString(result, false);
		    }
		    else
		    {
			Globals.expandedCache[index] = result;
		    }
		    if (Globals.options[index][OPTION_CREATEDIRS] == Boolean.TRUE)
		    {
			Secure.createDirs(Globals.expandedCache[index]);
		    }
		}
	    }
	    // Both readers share the slot. For String rows this returns whatever either of them
	    // cached; for Integer rows caching was turned off above, so the list text computed here is
	    // returned.
	    if (useExpandedCache)
	    {
		result = Globals.expandedCache[index];
	    }
	}
	else
	{
	    System.err.println("Globals.getOptionValueListString() failed.  " +
		"Unknown Option Tag=" + tag);
	    Thread.dumpStack();
	}
	return result;
    }

//--------------------------------------------------------------------
    public static final String getOptionValueString(String tag, boolean useDefault, boolean useExpandedCache)
    {
	// Main string reader that the other string getters, expandAppxString and the INI load and save
	// build on. It formats the value, or the default when the value is null and useDefault is set,
	// by data type. Rows flagged for expansion then go through expandAppxString, and rows flagged
	// for directories go to Secure.createDirs. With the cache, the result is stored in
	// expandedCache and later calls return it without rereading the row; without it, each call
	// recomputes.
	Integer i = (Integer)Globals.optionPointers.get(tag);
	String result = null;
	if (i != null)
	{
	    int index = i.intValue();
	    if (Globals.expandedCache[index] == null || !useExpandedCache)
	    {
		Object theValue = Globals.options[index][OPTION_VALUE];
		if (theValue == null && useDefault)
		{
		    theValue = Globals.options[index][OPTION_DEFAULT];
		}
		// No value and no usable default returns null before anything is cached.
		if (theValue == null)
		{
		    return null;
		}

		try
		{
		    if (Globals.options[index][OPTION_DATATYPE] == java.lang.String.class)
		    {
			result = (String)theValue;
		    }
		    else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Integer.class)
		    {
			result = ((Integer)theValue).toString();
		    }
		    else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Float.class)
		    {
			result = ((Float)theValue).toString();
		    }
		    else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Boolean.class)
		    {
			result = ((Boolean)theValue).toString();
		    }
		}
		catch (Exception e)
		{
		    System.err.println("Globals.getOptionValueString() failed.  " +
			"Exception=" + e);
		}

		// Cached path. The processed text becomes the slot's content and is returned below, so
		// later calls skip expansion and Secure.createDirs until the slot is cleared. A slot is
		// cleared only by setters on its own row or by resetExpandedCache, so changing an option
		// that this row's expansion references leaves the cached text as it was.
		if (useExpandedCache)
		{
		    if (Globals.options[index][OPTION_EXPANDSTRING] == Boolean.TRUE)
		    {
			Globals.expandedCache[index] = expandAppxString(result, false);
		    }
		    else
		    {
			Globals.expandedCache[index] = result;
		    }
		    if (Globals.options[index][OPTION_CREATEDIRS] == Boolean.TRUE)
		    {
			Secure.createDirs(Globals.expandedCache[index]);
		    }
		}
		else
		{
		    // Uncached path: expansion and Secure.createDirs still run on every call, but nothing
		    // is stored in expandedCache.
		    if (Globals.options[index][OPTION_EXPANDSTRING] == Boolean.TRUE)
		    {
			result = expandAppxString(result, false);
		    }
		    if (Globals.options[index][OPTION_CREATEDIRS] == Boolean.TRUE)
		    {
			Secure.createDirs(result);
		    }
		}
	    }
	    if (useExpandedCache)
	    {
		result = Globals.expandedCache[index];
	    }
	}
	else
	{
	    System.err.println("Globals.getOptionValueString() failed.  " +
		"Unknown Option Tag=" + tag);
	    Thread.dumpStack();
	}
	return result;
    }

//--------------------------------------------------------------------

    private static final String getSysProp(String key)
    {
	// Delegates to Secure.getSystemProperty; the LocalPaths defaults call it while the options
	// table is being initialized.
	return Secure.getSystemProperty(key);
    }

//--------------------------------------------------------------------
    public static boolean isISOControl(char c)
    {
	if (Character.isISOControl(c))
	{
	    return true;
	}
	else if (c > 0x20 && c <= 0x28)
	{
	    return true;
	}
	return false;
    }

//--------------------------------------------------------------------
    public static boolean isWindowsOS()
    {
	// Tests the os.name property for the case-sensitive substring Windows.
	String osType = System.getProperty("os.name");
	if (osType.indexOf("Windows") != -1)
	{
	    return true;
	}
	else
	{
	    return false;
	}
    }

//--------------------------------------------------------------------
    public static final void launchEditor()
    {
	// Constructs a PropertySheet with true as its first argument and no section.
	new PropertySheet(true, null);
    }

//--------------------------------------------------------------------
    public static final void launchEditorNoSave()
    {
	launchEditorNoSave(null);
    }

//--------------------------------------------------------------------
    public static final void launchEditorNoSave(String section)
    {
	// Same construction as launchEditor, but with false as the first argument and the given
	// section, which may be null.
	new PropertySheet(false, section);
    }

//--------------------------------------------------------------------
    public static final String now(String s)
    {
	// Both the calendar and the formatter use the default time zone, so the text is local time.
	Calendar myCal = Calendar.getInstance(TimeZone.getDefault());
	SimpleDateFormat myTimeFormat = null;
	if (s == null)
	{
	    myTimeFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
	}
	else
	{
	    myTimeFormat = new SimpleDateFormat(s);
	}
	myTimeFormat.setTimeZone(TimeZone.getDefault());
	// Keeps the first 16 characters. With the raw pattern, the date and time fields take 14 digits
	// and SS prints the milliseconds with at least two digits, so 345 ms prints 345 and the cut
	// keeps 34. Any pattern must produce at least 16 characters, or substring throws
	// StringIndexOutOfBoundsException.
	return myTimeFormat.format(myCal.getTime()).substring(0, 16);
    }

   /**
     * Replaces an occurrence of a string with another string.
     *
     * @param searchTarget String where pattern will be replaced if found
     * @param searchString String to replace
     * @param newString String to insert
     * @return String with replaced string if originally found
     */
    public static final String replace(String searchTarget, String searchString, String newString)
    {
	// A null target or a null search string returns the target unchanged.
	if (searchTarget == null || searchString == null)
	{
	    return searchTarget;
	}
	// Matches ignoring case but splices into the original text, so only the first match changes:
	// replacing $(host) with x in 'A $(HOST) $(host)' gives 'A x $(host)'. A null newString
	// removes the match.
	int startPos = searchTarget.toLowerCase().indexOf(searchString.toLowerCase());
	if (startPos < 0)
	{
	    return searchTarget;
	}
	String firstHalf = (startPos > 0) ? searchTarget.substring(0, startPos) : "";
	String secondHalf = (newString != null) ? newString : "";
	// Text after the match, empty when the match runs to the end.
	String thirdHalf = (startPos + searchString.length() < searchTarget.length()) ?
	    searchTarget.substring(startPos + searchString.length()) : "";
	return firstHalf + secondHalf + thirdHalf;
    }

    //--------------------------------------------------------------------
    public static final void resetExpandedCache()
    {
	// Allocates a fresh all-null slot for every row, so every string read recomputes and
	// re-expands. Call it after a change that other rows' expansions depend on.
	Globals.expandedCache = new String[Globals.options.length];
    }
//--------------------------------------------------------------------
    public static final void reset()
    {
	// Replaces the instance, so INI state and server constants held on the old one are no longer
	// reached through getCurrentGlobals; option values in the static table are kept.
	Globals.currentGlobals = new Globals();
	// Rebuilds the tag-to-row index; put overwrites, so a repeated tag would point at its later
	// row.
	Globals.optionPointers = new Hashtable();
	// Cleared so that getDefaultEditInsets rebuilds from the current inset options.
	Globals.defaultEditInsets = null;

	for (int i = 0; i < Globals.options.length; i++)
	{
	    Globals.optionPointers.put(Globals.options[i][OPTION_TAG], new Integer(i));
	}
	resetExpandedCache();
    }

//--------------------------------------------------------------------
    public static final void save(String profileName)
    {
	// Saves the current instance's options under the profile. The instance's INI object is created
	// only by loadFromIniFile, so this relies on an earlier setIniFile.
	getCurrentGlobals().saveToIniFile(profileName, false);
    }

//--------------------------------------------------------------------
    public static final void save(String profileName, boolean forceUpdate)
    {
	getCurrentGlobals().saveToIniFile(profileName, forceUpdate);
    }

//--------------------------------------------------------------------
    public static void setCurrentGlobals(Globals currentGlobals)
    {
	// Installs an instance without touching optionPointers or expandedCache, so the static option
	// lookups still need reset to have run at some point.
	Globals.currentGlobals = currentGlobals;
    }

//--------------------------------------------------------------------
    public static final void setIniFile(String iniFile, String profileName)
    {
	// Order matters: reset creates the new instance and the index before the path is stored on
	// that instance and the profile is loaded. Storing the path first would leave it on the
	// discarded instance.
	reset();
	getCurrentGlobals();
	Globals.currentGlobals.iniFile = iniFile;
	Globals.currentGlobals.loadFromIniFile(profileName);
    }

//--------------------------------------------------------------------
    public static final void setOptionOldValue(String tag, String stringValue)
    {
	// Sets a row from text without touching its force-save flag; a null string restores the
	// old-value column instead. Text is parsed by data type, so 14 becomes Integer 14 and yes
	// becomes Boolean false. A parse failure is logged and leaves the previous value.
	Integer i = (Integer)Globals.optionPointers.get(tag);

	if (i != null)
	{
	    int index = i.intValue();
	    // Clearing the slot makes the next string read recompute from the new value.
	    Globals.expandedCache[index] = null;

	    if (stringValue == null)
	    {
		// The old-value column may be null, which leaves the row unset.
		Globals.options[index][OPTION_VALUE] = Globals.options[index][OPTION_OLD_VAL];
	    }
	    else
	    {
		try
		{
		    if (Globals.options[index][OPTION_DATATYPE] == java.lang.String.class)
		    {
			Globals.options[index][OPTION_VALUE] = stringValue;
		    }
		    else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Integer.class)
		    {
			Globals.options[index][OPTION_VALUE] = new Integer(stringValue);
		    }
		    else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Float.class)
		    {
			Globals.options[index][OPTION_VALUE] = new Float(stringValue);
		    }
		    else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Boolean.class)
		    {
			Globals.options[index][OPTION_VALUE] = new Boolean(stringValue);
		    }
		}
		catch (Exception e)
		{
		    System.err.println("Globals.setOptionOldValue() failed.  " +
			"Exception=" + e);
		}
	    }
	}
	else
	{
	    System.err.println("Globals.setOptionOldValue() failed.  " +
		"Unknown Option Tag=" + tag);
	    Thread.dumpStack();
	}
    }

//--------------------------------------------------------------------
    public static final void setOptionValue(String tag, boolean booleanValue)
    {
	// Passes chgJustCurrent as false, so the row's auto-save flag decides whether it is marked for
	// saving.
	Globals.setOptionValue(tag, booleanValue, false);
    }
    /**
     * Stores a boolean converted to the row's type: String rows get true or false as text, Integer
     * rows 1 or 0, Float rows 1.0 or 0.0. With chgJustCurrent, the row is marked for saving
     * whatever its auto-save flag says. An unknown tag prints a message but, unlike the readers,
     * does not dump the stack.
     */
    public static final void setOptionValue(String tag, boolean booleanValue, boolean chgJustCurrent)
    {
	Integer i = (Integer)Globals.optionPointers.get(tag);

	if (i != null)
	{
	    int index = i.intValue();
	    Globals.expandedCache[index] = null;

	    // Both branches overwrite the force-save flag, so a later call with chgJustCurrent false
	    // can unmark a row that an earlier call marked.
	    if(chgJustCurrent)
	    {
		Globals.options[index][OPTION_FORCESAVE] = Boolean.TRUE;
	    }
	    else
	    {
		Globals.options[index][OPTION_FORCESAVE] = Globals.options[index][OPTION_AUTOSAVE];
	    }

	    try
	    {
		if (Globals.options[index][OPTION_DATATYPE] == java.lang.String.class)
		{
		    Globals.options[index][OPTION_VALUE] = booleanValue + "";
		}
		else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Integer.class)
		{
		    Globals.options[index][OPTION_VALUE] = new Integer(booleanValue ? 1 : 0);
		}
		else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Float.class)
		{
		    Globals.options[index][OPTION_VALUE] = new Float(booleanValue ? 1 : 0);
		}
		else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Boolean.class)
		{
		    Globals.options[index][OPTION_VALUE] = new Boolean(booleanValue);
		}
	    }
	    catch (Exception e)
	    {
		System.err.println("Globals.setOptionValue() failed.  " +
		    "Exception=" + e);
	    }
	}
	else
	{
	    System.err.println("Globals.setOptionValue() failed.  " +
		"Unknown Option Tag=" + tag);
	}
    }

//--------------------------------------------------------------------
    public static final void setOptionValue(String tag, float floatValue)
    {
	Globals.setOptionValue(tag, floatValue, false);
    }
    /**
     * Stores a float converted to the row's type: Integer rows truncate, so 2.9 stores 2; Boolean
     * rows store true for any non-zero value; String rows get Java's float text, so 6.0 becomes
     * '6.0'.
     */
    public static final void setOptionValue(String tag, float floatValue, boolean chgJustCurrent)
    {
	Integer i = (Integer)Globals.optionPointers.get(tag);

	if (i != null)
	{
	    int index = i.intValue();
	    Globals.expandedCache[index] = null;

	    if(chgJustCurrent)
	    {
		Globals.options[index][OPTION_FORCESAVE] = Boolean.TRUE;
	    }
	    else
	    {
		Globals.options[index][OPTION_FORCESAVE] = Globals.options[index][OPTION_AUTOSAVE];
	    }

	    try
	    {
		if (Globals.options[index][OPTION_DATATYPE] == java.lang.String.class)
		{
		    Globals.options[index][OPTION_VALUE] = floatValue + "";
		}
		else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Integer.class)
		{
		    Globals.options[index][OPTION_VALUE] = new Integer((int)floatValue);
		}
		else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Float.class)
		{
		    Globals.options[index][OPTION_VALUE] = new Float(floatValue);
		}
		else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Boolean.class)
		{
		    Globals.options[index][OPTION_VALUE] = new Boolean(floatValue != 0);
		}
	    }
	    catch (Exception e)
	    {
		System.err.println("Globals.setOptionValue() failed.  " +
		    "Exception=" + e);
	    }
	}
	else
	{
	    System.err.println("Globals.setOptionValue() failed.  " +
		"Unknown Option Tag=" + tag);
	}
    }

//--------------------------------------------------------------------
    public static final void setOptionValue(String tag, int intValue)
    {
	Globals.setOptionValue(tag, intValue, false);
    }
    /**
     * Stores an int converted to the row's type: Float rows get the same number, so 14 becomes
     * 14.0, Boolean rows get true when it is non-zero, and String rows get its decimal text.
     */
    public static final void setOptionValue(String tag, int intValue, boolean chgJustCurrent)
    {
	Integer i = (Integer)Globals.optionPointers.get(tag);

	if (i != null)
	{
	    int index = i.intValue();
	    Globals.expandedCache[index] = null;

	    if(chgJustCurrent)
	    {
		Globals.options[index][OPTION_FORCESAVE] = Boolean.TRUE;
	    }
	    else
	    {
		Globals.options[index][OPTION_FORCESAVE] = Globals.options[index][OPTION_AUTOSAVE];
	    }

	    try
	    {
		if (Globals.options[index][OPTION_DATATYPE] == java.lang.String.class)
		{
		    Globals.options[index][OPTION_VALUE] = intValue + "";
		}
		else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Integer.class)
		{
		    Globals.options[index][OPTION_VALUE] = new Integer(intValue);
		}
		else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Float.class)
		{
		    Globals.options[index][OPTION_VALUE] = new Float(intValue);
		}
		else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Boolean.class)
		{
		    Globals.options[index][OPTION_VALUE] = new Boolean(intValue != 0);
		}
	    }
	    catch (Exception e)
	    {
		System.err.println("Globals.setOptionValue() failed.  " +
		    "Exception=" + e);
	    }
	}
	else
	{
	    System.err.println("Globals.setOptionValue() failed.  " +
		"Unknown Option Tag=" + tag);
	}
    }

//--------------------------------------------------------------------
    public static final void setOptionValue(String tag, String stringValue)
    {
	// Ordinary string set: the row's auto-save flag decides whether it is marked for saving.
	Globals.setOptionValue(tag, stringValue, false);
    }

    /**
     * Sets a list-style row from its display text. String rows store the text. Integer rows store
     * the index of the entry equal to it, compared case-sensitively, so with a list of Small,
     * Medium and Large the text Medium stores 1. Text that matches no entry leaves the old value,
     * and Float and Boolean rows are left unchanged. Null or empty text clears the value, so the
     * readers fall back to the default.
     */
    public static final void setOptionListValue(String tag, String stringValue, boolean chgJustCurrent)
    {
	Integer i = (Integer)Globals.optionPointers.get(tag);

	if (i != null)
	{
	    int index = i.intValue();
	    Globals.expandedCache[index] = null;

	    if(chgJustCurrent)
	    {
		Globals.options[index][OPTION_FORCESAVE] = Boolean.TRUE;
	    }
	    else
	    {
		Globals.options[index][OPTION_FORCESAVE] = Globals.options[index][OPTION_AUTOSAVE];
	    }

	    // The force-save flag has already been updated when this early return clears the value.
	    if (stringValue == null || stringValue.length() == 0)
	    {
		Globals.options[index][OPTION_VALUE] = null;
		return;
	    }
	    try
	    {
		if (Globals.options[index][OPTION_DATATYPE] == java.lang.String.class)
		{
		    Globals.options[index][OPTION_VALUE] = stringValue;
		}
		else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Integer.class)
		{
		    String [] theValueList = (String [])Globals.options[index][OPTION_DATALIST];
		    for (int j = 0; j < theValueList.length; j++)
		    {
			if (theValueList[j].equals(stringValue))
			{
			    // The first match wins, so a list with repeated entries maps to the lowest index.
			    Globals.options[index][OPTION_VALUE] = new Integer(j);
			    break;
			}
		    }
		}
	    }
	    catch (Exception e)
	    {
		System.err.println("Globals.setOptionListValue() failed.  " +
		    "Exception=" + e);
	    }
	}
	else
	{
	    System.err.println("Globals.setOptionListValue() failed.  " +
		"Unknown Option Tag=" + tag);
	}
    }

    /**
     * Parses text into the row's type. String rows keep it, Integer rows need a whole number (600
     * works, 6.5 fails), Float rows accept 2.625, and Boolean rows are true only for 'true' in any
     * case. A parse failure is logged and keeps the previous value. loadFromIniFile passes every
     * INI entry through here.
     */
    public static final void setOptionValue(String tag, String stringValue, boolean chgJustCurrent)
    {
	Integer i = (Integer)Globals.optionPointers.get(tag);

	if (i != null)
	{
	    int index = i.intValue();
	    Globals.expandedCache[index] = null;

	    if(chgJustCurrent)
	    {
		Globals.options[index][OPTION_FORCESAVE] = Boolean.TRUE;
	    }
	    else
	    {
		Globals.options[index][OPTION_FORCESAVE] = Globals.options[index][OPTION_AUTOSAVE];
	    }

	    // Null and empty text both clear the value, so an empty INI entry makes the readers use
	    // the default.
	    if (stringValue == null || stringValue.length() == 0)
	    {
		Globals.options[index][OPTION_VALUE] = null;
		return;
	    }
	    try
	    {
		if (Globals.options[index][OPTION_DATATYPE] == java.lang.String.class)
		{
		    Globals.options[index][OPTION_VALUE] = stringValue;
		}
		else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Integer.class)
		{
		    Globals.options[index][OPTION_VALUE] = new Integer(stringValue);
		}
		else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Float.class)
		{
		    Globals.options[index][OPTION_VALUE] = new Float(stringValue);
		}
		else if (Globals.options[index][OPTION_DATATYPE] == java.lang.Boolean.class)
		{
		    Globals.options[index][OPTION_VALUE] = new Boolean(stringValue);
		}
	    }
	    catch (Exception e)
	    {
		System.err.println("Globals.setOptionValue() failed.  " +
		    "Exception=" + e);
	    }
	}
	else
	{
	    System.err.println("Globals.setOptionValue() failed.  " +
		"Unknown Option Tag=" + tag);
	}
    }

    /**
     * Returns the table of server constants.
     * 
     * @return The server constants, or null if none have been set.
     */
    public Hashtable getServerConstants() {
        // Held on the instance, so a reset or setIniFile that replaces the instance leaves these
        // behind on the old one.
        return serverConstants;
    }

    /***************************************************************************************
     * Utility Methods
     ***************************************************************************************/
    /**
     * Loads option values from .ini file, if any
     */
    private final void loadFromIniFile(String profileName) {
        // ... Open the .ini file
        ini = new INIFile();
        // The result of setIniFileName is kept in iniFileLoaded, which later decides whether
        // saveToIniFile visits rows that are not marked for saving.
        iniFileLoaded = ini.setIniFileName(getIniFile());

        // ... Make sure the profile is set up
        if (profileName == null)
            profileName = ini.getIniString("Default:Startup", "profileName", "Default");
        // Section names are qualified by profile, so with the Default profile the Startup rows are
        // read from section Default:Startup.
        String profile = profileName + ":";

        // ... Walk the options array
        int optionCount = options.length;
        // Every row, headers included, is read and stored through setOptionValue, which sets its
        // force-save flag from its auto-save flag and clears its cache slot. The fallback passed
        // to getIniString is the row's current stored text, without default or cache, so the row's
        // default is never passed in.
        for (int i = 0; i < optionCount; i++) {
            String section = profile + getOptionSection(i);
            String keyword = getOptionTag(i);
            String datavalue = ini.getIniString(section, keyword, getOptionValueString(keyword, false, false));
            setOptionValue(keyword, datavalue);
        }
    }

    /**
     * Saves or updates all options that are either new or not the default value.
     * 
     * @param profileName
     *            The name of the profile under which to save the options.
     * @param forceUpdate
     *            Not used.
     */
    private final void saveToIniFile(String profileName, boolean forceUpdate) {
        // A null profile name saves under the Default profile, matching the Default:Startup lookup
        // done on load.
        String profile;
        if (profileName == null)
            profile = "Default:";
        else
            profile = profileName + ":";

        // ... Walk the options array
        int optionCount = options.length;
        // A row is visited when it is marked for saving, or every row is visited when the INI file
        // did not load; header rows beginning with '[' are never written.
        for (int i = 0; i < optionCount; i++)
            if (getOptionForceSave(i) || !iniFileLoaded) {
                String section = profile + getOptionSection(i);
                String keyword = getOptionTag(i);
                if (keyword.charAt(0) != '[') {
                    String datavalue;
                    // Marked rows write their stored text, without default or cache, but text
                    // equal to the default text, or empty text, becomes null. printRowsPerInch at
                    // 6.0 matches its default 6.0 and is written as null, while 8.0 is written as
                    // 8.0. Unmarked rows, visited only because the file did not load, are written
                    // as null.
                    if (getOptionForceSave(i)) {
                        datavalue = getOptionValueString(keyword, false, false);
                        if ((datavalue != null) && (datavalue.equals(getOptionDefaultValueString(keyword))))
                            datavalue = null; // .. Delete it
                        if ((datavalue != null) && (datavalue.length() == 0))
                            datavalue = null;
                    } else
                        datavalue = null;
                    ini.setIniString(section, keyword, datavalue);
                }
            }
        // Writes the INI file once, after all rows have been set.
        ini.save();
    }

    /**
     * Sets the table of server constants.
     * 
     * @param serverConstants
     *            The server constants to keep.
     */
    public void setServerConstants(Hashtable serverConstants) {
        // Replaces the table on this instance only.
        this.serverConstants = serverConstants;
    }

    /****************************************************************************************
     * Static Utility Methods
     ***************************************************************************************/
    /**
     * Parses a string of <I>N</I> parameters and builds an <I>N</I> element array of strings. Quote characters are
     * kept in the returned strings.
     * 
     * @param sourceString
     *            The input string to parse
     * @return An array of token strings or null if no tokens found.
     */
    public static final String[] parseQuotedStrings(String sourceString) {
        // ... Find out if we have any tokens at all
        int count = countQuotedStrings(sourceString);
        // Counting first sizes the array, and the second pass repeats the same token walk, so it
        // fills exactly count slots. For example a "b c" 'd' gives three tokens: a, "b c" and 'd',
        // quotes kept.
        if (count == 0)
            return null;

        // ... We do. Split up the input string.
        String workString = sourceString.trim();
        String[] result = new String[count];
        count = 0;
        String workToken;
        while ((workToken = parseFirstQuotedString(workString)) != null) {
            result[count] = workToken;
            count++;
            // Each token is a prefix of the trimmed work string, so cutting off its length and
            // trimming moves to the next token. This needs workString trimmed before each parse,
            // because parseFirstQuotedString measures from its own trimmed copy.
            workString = workString.substring(workToken.length()).trim();
        }

        return result;
    }

    /**
     * Parses a string and returns the number of parameters found. Parameters are separated by whitespace outside of
     * quote (') or double quote (") characters.
     * 
     * @param sourceString
     *            The input string to parse
     * 
     * @return The total count of parameter tokens in the passed string.
     */
    public static final int countQuotedStrings(String sourceString) {
        // Null or all-whitespace input counts 0; otherwise tokens are counted with the same walk
        // parseQuotedStrings uses.
        if (sourceString == null)
            return 0;

        String workString = sourceString.trim();
        if (workString.length() < 1)
            return 0;

        // ... Better have a string
        int count = 0;
        String workToken;
        while ((workToken = parseFirstQuotedString(workString)) != null) {
            count++;
            workString = workString.substring(workToken.length()).trim();
        }
        return count;
    }

    /**
     * Returns the first quoted string from the passed string.
     * 
     * @param sourceString
     *            The input string to parse
     * 
     * @return The first token. Any leading space characters will be trimmed from the passed sourceString.
     */
    public static final String parseFirstQuotedString(String sourceString) {
        // Returns null for null or blank input, otherwise scans the trimmed text up to the first
        // whitespace outside quotes. A quote opens with ' or " and closes only on the same
        // character, and quotes may sit inside a token: x"y z"w rest gives x"y z"w. An unclosed
        // quote runs the token to the end of the text.
        if (sourceString == null)
            return null;
        if (sourceString.trim().length() < 1)
            return null;

        String workString = sourceString.trim();
        int length = workString.length();
        // quote holds the currently open quote character, or 0 while none is open.
        int idx = 0;
        char quote = 0;
        while (idx < length) {
            if (Character.isWhitespace(workString.charAt(idx)) && (quote == 0))
                break;
            else {
                char currChar = workString.charAt(idx);
                // A quote of the other kind inside an open quote is plain text, so "it's" stays
                // one token.
                if ((currChar == '\'') || (currChar == '"'))
                    if (quote == 0)
                        quote = currChar;
                    else if (currChar == quote)
                        quote = 0;
            }
            idx++;
        }
        return workString.substring(0, idx);
    }

    /**
     * Removes leading and trailing single or double quotes from a string.
     * 
     * @param sourceString
     *            The input string to parse
     * @return The string with the quotes removed, or the original string if there are no leading and trailing quotes.
     */
    public static final String stripQuotesFromString(String sourceString) {
        // Removes one pair only when the same quote character starts and ends the text: 'abc'
        // gives abc, while 'abc" is unchanged. The length test keeps a lone quote from counting as
        // both ends.
        if (sourceString == null)
            return null;
        if (sourceString.length() >= 2
                && (((sourceString.startsWith("'")) && (sourceString.endsWith("'")))
                || ((sourceString.startsWith("\"")) && (sourceString.endsWith("\""))))) {
            sourceString = sourceString.substring(1, sourceString.length() - 1);
        }
        return sourceString;
    }

    /**
     * Removes all single or double quotes from a string.
     * 
     * @param sourceString
     *            The input string to parse
     * @return The string with the quotes removed, or the original string if there are no quotes.
     */
    public static final String stripAllQuotesFromString(String sourceString) {
        // Drops an outer pair first, then deletes every double quote and then every single quote,
        // so "it's" becomes its. Null stays null.
        String resultString = stripQuotesFromString(sourceString);
        if (resultString == null)
            return null;
        int position = resultString.indexOf("\"");
        while (position >= 0) {
            String part1 = resultString.substring(0, position);
            String part2 = resultString.substring(position + 1);
            resultString = part1 + part2;
            position = resultString.indexOf("\"");
        }
        position = resultString.indexOf("'");
        while (position >= 0) {
            String part1 = resultString.substring(0, position);
            String part2 = resultString.substring(position + 1);
            resultString = part1 + part2;
            position = resultString.indexOf("'");
        }
        return resultString;
    }

    /**
     * Gets the <CODE>Insets</CODE> struct containing the default edit insets from the Options table. It is built on
     * the first call and shared afterwards.
     * 
     * @return The default <CODE>Insets</CODE> struct.
     */
    public static final Insets getDefaultEditInsets() {
        // Built once from the four editInset options and then shared, so later changes to those
        // options take effect only after reset clears it. Every caller receives the same Insets
        // object, whose fields are public, so changing one caller's fields changes them for all
        // callers.
        if (defaultEditInsets == null)
            defaultEditInsets = new Insets(getOptionValueInteger("editInsetTop"),
                    getOptionValueInteger("editInsetLeft"), getOptionValueInteger("editInsetBottom"),
                    getOptionValueInteger("editInsetRight"));
        return defaultEditInsets;
    }

    /**
     * Returns a list of the probable fonts defined for the system.
     * 
     * @return An array of strings of the font names.
     */
    public static String[] getFontList() {
        // Returns the array captured at class load itself, not a copy.
        return fontList;
    }
}
