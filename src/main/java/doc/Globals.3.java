package doc;

import debug.AppxDebug;
import java.io.File;
import java.util.Random;

public class Globals {

/*-------------------------------------------------------*/
/*---------------- Popup Menu Constants -----------------*/
/*-------------------------------------------------------*/
private static final String[] tileModeList = {
  "", "expand", "center", "ne", "nw", "se", "sw", "n", "s", "e", "w"
  };
private static final String[] iconSizeList = { "Small", "Medium", "Large" };
private static final String[] iconStyleList = { "Icons", "Text", "Both" };
private static final String[] fontList = getSystemFontNames();

private static final String[] encodingList = getEncodingList();

/*-------------------------------------------------------*/
/*---------------- Options Constants --------------------*/
/*-------------------------------------------------------*/
/*-----------------------------------------------------------------------------------------------------------------------------------------
 Each row has 15 columns:
   0 section, 1 option name, 2-7 flags, 8 value type, 9 choice list,
   10 unused, 11 default value, 12 short parameter name, 13 extra flag, 14 description
-----------------------------------------------------------------------------------------------------------------------------------------*/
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
 { "Debug",        "debugNotifyLevel",      false, true,  false, false, false, false, Integer.class, AppxDebug.severityText, null, new Integer(6),  null, null, "Set debug level for popup dialogs" },
 { "Debug",        "debugLogLevel",         false, true,  false, false, false, false, Integer.class, AppxDebug.severityText, null, new Integer(0),  null, null, "Set debug level for logging to the logfile" },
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

private static final Random random = new Random();

/*-----------------------------------------------------------------------------*/
}
