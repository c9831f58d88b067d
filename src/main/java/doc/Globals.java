package doc;

import debug.AppxDebug;

import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.io.File;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import view.CharView;

/**
 * Brute Force Class to contain any variables that have to be global.
 */

public class Globals
{

  static private Globals currentGlobals; // Holds a pointer to the
  // instance of Globals
  private static final String DEFAULT_INI_FILENAME = "preferences.ini";
  private static final String DEFAULT_PROFILE_NAME = "Default";

  private INIFile ini;
  private String iniFile;

  public static final String CONNECT_MODE_BOTH = "both";
  public static final String CONNECT_MODE_LOCAL = "local";
  public static final String CONNECT_MODE_REMOTE = "remote";
  public static final String DATE_FORMAT_APPX_RAW = "yyyyMMddHHmmssSS";

  public static final String SCALING_QUALITY_HIGH = "high";
  public static final String SCALING_QUALITY_LOW = "low";

  // Column indexes of an option row
  private static final int OPTION_SECTION = 0;
  private static final int OPTION_TAG = 1;
  private static final int OPTION_HIDDEN = 2;
  private static final int OPTION_EDIT_AT_RUNTIME = 3;
  private static final int OPTION_AUTOSAVE = 4;
  private static final int OPTION_FORCESAVE = 5;
  private static final int OPTION_EXPANDSTRING = 6;
  private static final int OPTION_CREATEDIRS = 7;
  private static final int OPTION_DATATYPE = 8;
  private static final int OPTION_DATALIST = 9;
  private static final int OPTION_VALUE = 10;
  private static final int OPTION_DEFAULT = 11;
  private static final int OPTION_OLD_TAG = 12;
  private static final int OPTION_OLD_VAL = 13;
  private static final int OPTION_DESC = 14;



  static final private String[] tileModeList = { "", "expand", "center",
    "ne", "nw", "se", "sw", "n", "s",
    "e", "w" };




  static final private String[] iconSizeList =
  { "Small", "Medium", "Large" };

  static final private String[] iconStyleList =
  { "Icons", "Text", "Both" };

  static final private String[] fontList = getSystemFontNames();

  static final private String[] encodingList = getEncodingList();

  // Maps an option tag to its row index in options
  private static Hashtable optionPointers;

  private static Object[][] options;

  private static String[] expandedCache;

  private static Insets defaultEditInsets;

  private static final Random random;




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

  private static final String[] getSystemFontNames()
  {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    return ge.getAvailableFontFamilyNames();
  }

  public static final void updateDebugMask()
  {
    AppxDebug.debugMask = 0;
    if (getOptionValueBoolean("logClassCreation"))
      AppxDebug.debugMask += 1;
    if (getOptionValueBoolean("logServerRequests"))
      AppxDebug.debugMask += 2;
    if (getOptionValueBoolean("logObjectEvents"))
      AppxDebug.debugMask += 4;
    if (getOptionValueBoolean("logTokenScanList"))
      AppxDebug.debugMask += 8;
    if (getOptionValueBoolean("logGetFileList"))
      AppxDebug.debugMask += 16;
    if (getOptionValueBoolean("logGetFieldList"))
      AppxDebug.debugMask += 32;
    if (getOptionValueBoolean("logBitsSent"))
      AppxDebug.debugMask += 64;
    if (getOptionValueBoolean("logBitsSent"))
      AppxDebug.debugMask += 128;
    if (getOptionValueBoolean("logKeyboardEvents"))
      AppxDebug.debugMask += 256;
    if (getOptionValueBoolean("logTopBoxTitle"))
      AppxDebug.debugMask += 512;
    if (getOptionValueBoolean("logConsoleToFile"))
      AppxDebug.debugMask += 1024;
    if (getOptionValueBoolean("logKeyboardEventStack"))
      AppxDebug.debugMask += 2048;
    if (getOptionValueBoolean("logRawWidgetData"))
      AppxDebug.debugMask += 4096;
    if (getOptionValueBoolean("logRawEventData"))
      AppxDebug.debugMask += 8192;
    if (getOptionValueBoolean("logFileTransfers"))
      AppxDebug.debugMask += 16384;

  }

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



  public static final String rndByteString()
  {
    String result = "" + rndByte();

    while (result.length() < 3)
      result = "0" + result;

    return result;
  }

  public static final int rndByte()
  {
    return random.nextInt(128);
  }

  public static final String expandAppxString(String tokenizedString,
      boolean adjustSlashes)
  {

    if (tokenizedString == null)
      return null;

    if (tokenizedString.indexOf("$(") < 0)
      return tokenizedString;

    // Special Commands

    tokenizedString = replace(tokenizedString, "$(host)", "$(remoteHost)");
    tokenizedString = replace(tokenizedString, "$(user)", "$(remoteUser)");
    tokenizedString = replace(tokenizedString, "$(pathname)", "$(enginePath)");
    tokenizedString = replace(tokenizedString, "$(pid)", "$(lastPid)");
    tokenizedString = replace(tokenizedString, "$(port)", "$(remotePort)");

    if (getOptionValueString("lastTab") != null
        && getOptionValueString("lastTab").equals("Local"))
      tokenizedString = replace(tokenizedString, "$(remoteHost)", "localhost");

    if (tokenizedString.indexOf("$(now)") >= 0)
      tokenizedString = replace(tokenizedString, "$(now)",
          now(DATE_FORMAT_APPX_RAW));

    if (tokenizedString.indexOf("$(rndByte)") >= 0)
      tokenizedString = replace(tokenizedString, "$(rndByte)", ""
          + rndByteString());

    for (int idx = 0; idx < options.length; idx++)
    {
      if (tokenizedString.indexOf("$(" + (String) options[idx][OPTION_TAG] + ")") >= 0)
        tokenizedString = replace(tokenizedString, "$(" + (String) options[idx][OPTION_TAG] + ")",
            getOptionValueString((String) options[idx][OPTION_TAG]));

    }

    if (adjustSlashes)
    {

      if (File.separatorChar == '/')
        tokenizedString = tokenizedString.replace('\\', '/');
      else
        tokenizedString = tokenizedString.replace('/', '\\');

    }

    return tokenizedString;
  }

  public static final String getClientUserHome()
  {
    if (optionPointers == null)
      return getSysProp("user.home") + File.separatorChar + ".appx";
    else
      return getOptionValueString("userHome") + File.separatorChar + ".appx";
  }

  public static Globals getCurrentGlobals()
  {
    if (currentGlobals == null)
    {
      Globals.reset();
    }
    return Globals.currentGlobals;
  }

  public static final String getIniFile()
  {
    return (getCurrentGlobals().iniFile == null) ? getIniFileDefault()
        : getCurrentGlobals().iniFile;
  }

  private static final String getIniFileDefault()
  {
    return getClientUserHome() + File.separatorChar + DEFAULT_INI_FILENAME;
  }

  public static final boolean getOptionAutoSave(int index)
  {
    return (Boolean) options[index][OPTION_AUTOSAVE];
  }

  public static final int[] getOptionMapping(String section)
  {
    int cnt = getOptionCount(section);
    if (cnt <= 0)
      return null;

    int result[] = new int[cnt];
    int idx = 0;

    for (int i = 0; i < options.length; i++)
      if ((section == null || options[i][OPTION_SECTION].equals(section))
          && (options[i][OPTION_HIDDEN] == Boolean.FALSE || Globals
              .getOptionValueBoolean("showExperimental")))
        result[idx++] = i;

    return result;
  }

  public static final int getCompleteOptionCount()
  {
    return options.length;
  }

  public static final int getOptionCount()
  {

    return getOptionCount(null);
  }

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

  public static final Object getOptionDataList(int index)
  {
    return options[index][OPTION_DATALIST];
  }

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

    Thread.dumpStack();
    return null;
  }

  public static final String getOptionDescription(int index)
  {
    return (String) options[index][OPTION_DESC];
  }

  public static final boolean getOptionEditable(int idx)
  {
    if (CharView.view_2 == null || !CharView.view_2.isConnected())
      return true;

    if (((Boolean) options[idx][OPTION_EDIT_AT_RUNTIME]).booleanValue())
      return true;

    return false;
  }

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

  public static final String getOptionDefaultValueListString(int idx)
  {
    Object obj = options[idx][OPTION_DEFAULT];
    String result = null;

    if (obj == null)
      return null;

    try
    {
      if (options[idx][OPTION_DATATYPE] == String.class)
      {
        result = (String) obj;
      }
      else if (options[idx][OPTION_DATATYPE] == Integer.class)
      {
        String list[] = (String[]) options[idx][OPTION_DATALIST];
        result = list[((Integer) obj).intValue()];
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

  public static final String getOptionDefaultValueString(int idx)
  {
    Object obj = options[idx][OPTION_DEFAULT];
    String result = null;

    if (obj == null)
      return null;

    try
    {
      if (options[idx][OPTION_DATATYPE] == String.class)
      {
        result = (String) obj;
      }
      else if (options[idx][OPTION_DATATYPE] == Integer.class)
      {
        result = ((Integer) obj).toString();
      }
      else if (options[idx][OPTION_DATATYPE] == Float.class)
      {
        result = ((Float) obj).toString();
      }
      else if (options[idx][OPTION_DATATYPE] == Boolean.class)
      {
        result = ((Boolean) obj).toString();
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

  public static final String getOptionTag(int index)
  {
    return (String) options[index][OPTION_TAG];
  }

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

  public static final boolean getOptionValueBoolean(String tag)
  {
    Integer ptr;
    boolean result = false;

    ptr = (Integer) optionPointers.get(tag);
    if (ptr != null)
    {
      int idx = ptr.intValue();
      Object obj = options[idx][OPTION_VALUE];
      if (obj == null)
        obj = options[idx][OPTION_DEFAULT];

      try
      {
        if (options[idx][OPTION_DATATYPE] == String.class)
        {
          result = new Boolean((String) obj).booleanValue();

        }
        else if (options[idx][OPTION_DATATYPE] == Integer.class)
        {
          result = (((Integer) obj).intValue() != 0);

        }
        else if (options[idx][OPTION_DATATYPE] == Float.class)
        {
          result = (((Float) obj).intValue() != 0);

        }
        else if (options[idx][OPTION_DATATYPE] == Boolean.class)
        {
          result = (((Boolean) obj).booleanValue());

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

  public static final float getOptionValueFloat(String tag)
  {
    Integer ptr;
    float result = 0;

    ptr = (Integer) optionPointers.get(tag);
    if (ptr != null)
    {
      int idx = ptr.intValue();
      Object obj = options[idx][OPTION_VALUE];
      if (obj == null)
        obj = options[idx][OPTION_DEFAULT];

      try
      {
        if (options[idx][OPTION_DATATYPE] == String.class)
        {
          result = Float.parseFloat((String) obj);
        }
        else if (options[idx][OPTION_DATATYPE] == Integer.class)
        {
          result = ((Integer) obj).intValue();
        }
        else if (options[idx][OPTION_DATATYPE] == Float.class)
        {
          result = ((Float) obj).floatValue();
        }
        else if (options[idx][OPTION_DATATYPE] == Boolean.class)
        {
          result = (((Boolean) obj).booleanValue()) ? 1 : 0;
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

  public static final int getOptionValueInteger(String tag)
  {
    Integer ptr;
    int result = 0;

    ptr = (Integer) optionPointers.get(tag);
    if (ptr != null)
    {
      int idx = ptr.intValue();
      Object obj = options[idx][OPTION_VALUE];
      if (obj == null)
        obj = options[idx][OPTION_DEFAULT];

      try
      {
        if (options[idx][OPTION_DATATYPE] == String.class)
        {
          result = Integer.parseInt((String) obj);
        }
        else if (options[idx][OPTION_DATATYPE] == Integer.class)
        {
          result = ((Integer) obj).intValue();
        }
        else if (options[idx][OPTION_DATATYPE] == Float.class)
        {
          result = ((Float) obj).intValue();
        }
        else if (options[idx][OPTION_DATATYPE] == Boolean.class)
        {
          result = (((Boolean) obj).booleanValue()) ? 1 : 0;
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

  public static final String getOptionValueString(String tag)
  {
    return getOptionValueString(tag, true);
  }

  public static final String getOptionValueString(String tag,
      boolean useDefault)
  {
    return getOptionValueString(tag, useDefault, true);
  }

}
