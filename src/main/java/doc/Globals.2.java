package doc;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.TimeZone;

public class Globals
{
    private static Globals   currentGlobals;
    private static Hashtable optionPointers;
    private static Object [] [] options;
    private static String [] expandedCache;
    private static Insets    defaultEditInsets;

    private        String   iniFile          = null;
    private        boolean  iniFileLoaded    = false;
    private        Hashtable serverConstants;

//--------------------------------------------------------------------
    public static final String getOptionValueListString(String tag, boolean useDefault, boolean useExpandedCache)
    {
	Integer i = (Integer)Globals.optionPointers.get(tag);
	String temp = null;
	if (i != null)
	{
	    int index = i.intValue();
	    if (Globals.expandedCache[index] == null || !useExpandedCache)
	    {
		Object theValue = Globals.options[index][10];
		if (theValue == null && useDefault)
		{
		    theValue = Globals.options[index][11];
		}
		if (theValue == null)
		{
		    return null;
		}

		try
		{
		    if (Globals.options[index][8] == java.lang.String.class)
		    {
			temp = (String)theValue;
		    }
		    else if (Globals.options[index][8] == java.lang.Integer.class)
		    {
			String [] theValueList = (String [])Globals.options[index][9];
			temp = (String)theValueList[((Integer)theValue).intValue()];
		    }
		}
		catch (Exception e)
		{
		    System.err.println("Globals.getOptionValueListString() failed.  " +
			"Exception=" + e);
		}

		if (useExpandedCache)
		{
		    if (Globals.options[index][6] == Boolean.TRUE)
		    {
			Globals.expandedCache[index] = expandAppxString(temp, false);
		    }
		    else
		    {
			Globals.expandedCache[index] = temp;
		    }
		    if (Globals.options[index][7] == Boolean.TRUE)
		    {
			Secure.createDirs(Globals.expandedCache[index]);
		    }
		}
	    }
	    if (useExpandedCache)
	    {
		temp = Globals.expandedCache[index];
	    }
	}
	else
	{
	    System.err.println("Globals.getOptionValueListString() failed.  " +
		"Unknown Option Tag=" + tag);
	    Thread.dumpStack();
	}
	return temp;
    }

//--------------------------------------------------------------------
    public static final String getOptionValueString(String tag, boolean useDefault, boolean useExpandedCache)
    {
	Integer i = (Integer)Globals.optionPointers.get(tag);
	String temp = null;
	if (i != null)
	{
	    int index = i.intValue();
	    if (Globals.expandedCache[index] == null || !useExpandedCache)
	    {
		Object theValue = Globals.options[index][10];
		if (theValue == null && useDefault)
		{
		    theValue = Globals.options[index][11];
		}
		if (theValue == null)
		{
		    return null;
		}

		try
		{
		    if (Globals.options[index][8] == java.lang.String.class)
		    {
			temp = (String)theValue;
		    }
		    else if (Globals.options[index][8] == java.lang.Integer.class)
		    {
			temp = ((Integer)theValue).toString();
		    }
		    else if (Globals.options[index][8] == java.lang.Float.class)
		    {
			temp = ((Float)theValue).toString();
		    }
		    else if (Globals.options[index][8] == java.lang.Boolean.class)
		    {
			temp = ((Boolean)theValue).toString();
		    }
		}
		catch (Exception e)
		{
		    System.err.println("Globals.getOptionValueString() failed.  " +
			"Exception=" + e);
		}

		if (useExpandedCache)
		{
		    if (Globals.options[index][6] == Boolean.TRUE)
		    {
			Globals.expandedCache[index] = expandAppxString(temp, false);
		    }
		    else
		    {
			Globals.expandedCache[index] = temp;
		    }
		    if (Globals.options[index][7] == Boolean.TRUE)
		    {
			Secure.createDirs(Globals.expandedCache[index]);
		    }
		}
		else
		{
		    if (Globals.options[index][6] == Boolean.TRUE)
		    {
			temp = expandAppxString(temp, false);
		    }
		    if (Globals.options[index][7] == Boolean.TRUE)
		    {
			Secure.createDirs(temp);
		    }
		}
	    }
	    if (useExpandedCache)
	    {
		temp = Globals.expandedCache[index];
	    }
	}
	else
	{
	    System.err.println("Globals.getOptionValueString() failed.  " +
		"Unknown Option Tag=" + tag);
	    Thread.dumpStack();
	}
	return temp;
    }

//--------------------------------------------------------------------

    private static final String getSysProp(String thisEnv)
    {
	return Secure.getSystemProperty(thisEnv);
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
	new PropertySheet(false, null);
    }

//--------------------------------------------------------------------
    public static final String now(String s)
    {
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
	if (searchTarget == null || searchString == null)
	{
	    return searchTarget;
	}
	int startPos = searchTarget.toLowerCase().indexOf(searchString.toLowerCase());
	if (startPos < 0)
	{
	    return searchTarget;
	}
	String firstHalf = (startPos > 0) ? searchTarget.substring(0, startPos) : "";
	String secondHalf = (newString != null) ? newString : "";
	String thirdHalf = (startPos + searchString.length() < searchTarget.length()) ?
	    searchTarget.substring(startPos + searchString.length()) : "";
	return firstHalf + secondHalf + thirdHalf;
    }

    //--------------------------------------------------------------------
    public static final void resetExpandedCache()
    {
	Globals.expandedCache = new String[Globals.options.length];
    }
//--------------------------------------------------------------------
    public static final void reset()
    {
	Globals.currentGlobals = new Globals();
	Globals.optionPointers = new Hashtable();
	Globals.defaultEditInsets = null;

	for (int i = 0; i < Globals.options.length; i++)
	{
	    Globals.optionPointers.put(Globals.options[i][1], new Integer(i));
	}
	resetExpandedCache();
    }

//--------------------------------------------------------------------
    public static final void save(String theServer)
    {
	getCurrentGlobals().saveToIniFile(theServer, false);
    }

//--------------------------------------------------------------------
    public static final void save(String theServer, boolean forceUpdate)
    {
	getCurrentGlobals().saveToIniFile(theServer, forceUpdate);
    }

//--------------------------------------------------------------------
    public static void setCurrentGlobals(Globals currentGlobals)
    {
	Globals.currentGlobals = currentGlobals;
    }

//--------------------------------------------------------------------
    public static final void setIniFile(String iniFile, String theServer)
    {
	reset();
	getCurrentGlobals();
	Globals.currentGlobals.iniFile = iniFile;
	Globals.currentGlobals.loadFromIniFile(theServer);
    }

//--------------------------------------------------------------------
    public static final void setOptionOldValue(String tag, String stringValue)
    {
	Integer i = (Integer)Globals.optionPointers.get(tag);

	if (i != null)
	{
	    int index = i.intValue();
	    Globals.expandedCache[index] = null;

	    if (stringValue == null)
	    {
		Globals.options[index][10] = Globals.options[index][13];
	    }
	    else
	    {
		try
		{
		    if (Globals.options[index][8] == java.lang.String.class)
		    {
			Globals.options[index][10] = stringValue;
		    }
		    else if (Globals.options[index][8] == java.lang.Integer.class)
		    {
			Globals.options[index][10] = new Integer(stringValue);
		    }
		    else if (Globals.options[index][8] == java.lang.Float.class)
		    {
			Globals.options[index][10] = new Float(stringValue);
		    }
		    else if (Globals.options[index][8] == java.lang.Boolean.class)
		    {
			Globals.options[index][10] = new Boolean(stringValue);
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
	Globals.setOptionValue(tag, booleanValue, false);
    }
    public static final void setOptionValue(String tag, boolean booleanValue, boolean chgJustCurrent)
    {
	Integer i = (Integer)Globals.optionPointers.get(tag);

	if (i != null)
	{
	    int index = i.intValue();
	    Globals.expandedCache[index] = null;

	    if(chgJustCurrent)
	    {
		Globals.options[index][5] = Boolean.TRUE;
	    }
	    else
	    {
		Globals.options[index][5] = Globals.options[index][4];
	    }

	    try
	    {
		if (Globals.options[index][8] == java.lang.String.class)
		{
		    Globals.options[index][10] = booleanValue + "";
		}
		else if (Globals.options[index][8] == java.lang.Integer.class)
		{
		    Globals.options[index][10] = new Integer(booleanValue ? 1 : 0);
		}
		else if (Globals.options[index][8] == java.lang.Float.class)
		{
		    Globals.options[index][10] = new Float(booleanValue ? 1 : 0);
		}
		else if (Globals.options[index][8] == java.lang.Boolean.class)
		{
		    Globals.options[index][10] = new Boolean(booleanValue);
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
    public static final void setOptionValue(String tag, float floatValue, boolean chgJustCurrent)
    {
	Integer i = (Integer)Globals.optionPointers.get(tag);

	if (i != null)
	{
	    int index = i.intValue();
	    Globals.expandedCache[index] = null;

	    if(chgJustCurrent)
	    {
		Globals.options[index][5] = Boolean.TRUE;
	    }
	    else
	    {
		Globals.options[index][5] = Globals.options[index][4];
	    }

	    try
	    {
		if (Globals.options[index][8] == java.lang.String.class)
		{
		    Globals.options[index][10] = floatValue + "";
		}
		else if (Globals.options[index][8] == java.lang.Integer.class)
		{
		    Globals.options[index][10] = new Integer((int)floatValue);
		}
		else if (Globals.options[index][8] == java.lang.Float.class)
		{
		    Globals.options[index][10] = new Float(floatValue);
		}
		else if (Globals.options[index][8] == java.lang.Boolean.class)
		{
		    Globals.options[index][10] = new Boolean(floatValue != 0);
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
    public static final void setOptionValue(String tag, int intValue, boolean chgJustCurrent)
    {
	Integer i = (Integer)Globals.optionPointers.get(tag);

	if (i != null)
	{
	    int index = i.intValue();
	    Globals.expandedCache[index] = null;

	    if(chgJustCurrent)
	    {
		Globals.options[index][5] = Boolean.TRUE;
	    }
	    else
	    {
		Globals.options[index][5] = Globals.options[index][4];
	    }

	    try
	    {
		if (Globals.options[index][8] == java.lang.String.class)
		{
		    Globals.options[index][10] = intValue + "";
		}
		else if (Globals.options[index][8] == java.lang.Integer.class)
		{
		    Globals.options[index][10] = new Integer(intValue);
		}
		else if (Globals.options[index][8] == java.lang.Float.class)
		{
		    Globals.options[index][10] = new Float(intValue);
		}
		else if (Globals.options[index][8] == java.lang.Boolean.class)
		{
		    Globals.options[index][10] = new Boolean(intValue != 0);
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
	Globals.setOptionValue(tag, stringValue, false);
    }

    public static final void setOptionListValue(String tag, String stringValue, boolean chgJustCurrent)
    {
	Integer i = (Integer)Globals.optionPointers.get(tag);

	if (i != null)
	{
	    int index = i.intValue();
	    Globals.expandedCache[index] = null;

	    if(chgJustCurrent)
	    {
		Globals.options[index][5] = Boolean.TRUE;
	    }
	    else
	    {
		Globals.options[index][5] = Globals.options[index][4];
	    }

	    if (stringValue == null || stringValue.length() == 0)
	    {
		Globals.options[index][10] = null;
		return;
	    }
	    try
	    {
		if (Globals.options[index][8] == java.lang.String.class)
		{
		    Globals.options[index][10] = stringValue;
		}
		else if (Globals.options[index][8] == java.lang.Integer.class)
		{
		    String [] theValueList = (String [])Globals.options[index][9];
		    for (int j = 0; j < theValueList.length; j++)
		    {
			if (theValueList[j].equals(stringValue))
			{
			    Globals.options[index][10] = new Integer(j);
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

    public static final void setOptionValue(String tag, String stringValue, boolean chgJustCurrent)
    {
	Integer i = (Integer)Globals.optionPointers.get(tag);

	if (i != null)
	{
	    int index = i.intValue();
	    Globals.expandedCache[index] = null;

	    if(chgJustCurrent)
	    {
		Globals.options[index][5] = Boolean.TRUE;
	    }
	    else
	    {
		Globals.options[index][5] = Globals.options[index][4];
	    }

	    if (stringValue == null || stringValue.length() == 0)
	    {
		Globals.options[index][10] = null;
		return;
	    }
	    try
	    {
		if (Globals.options[index][8] == java.lang.String.class)
		{
		    Globals.options[index][10] = stringValue;
		}
		else if (Globals.options[index][8] == java.lang.Integer.class)
		{
		    Globals.options[index][10] = new Integer(stringValue);
		}
		else if (Globals.options[index][8] == java.lang.Float.class)
		{
		    Globals.options[index][10] = new Float(stringValue);
		}
		else if (Globals.options[index][8] == java.lang.Boolean.class)
		{
		    Globals.options[index][10] = new Boolean(stringValue);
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
}
