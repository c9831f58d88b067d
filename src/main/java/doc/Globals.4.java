package doc;
import java.awt.Insets;
import java.util.Hashtable;

/**
 * This class is used to keep track of information that is needed by several classes in a user/profile specific way.
 * 
 * <p>
 * The properties of the various classes in this system are maintained in a properties manager so that different users
 * can set up the system in their favorite ways.
 * 
 */
public class Globals {
    /** An array of font names from the local system */
    private static final String[] fontList = getSystemFontNames();
    /** An array of options with tag, initial value, and default value */
    private static Object[][] options;
    /** The default insets to use for edit and listbox components */
    private static Insets defaultEditInsets;
    /** The configuration file the options are loaded from and saved to */
    private INIFile ini;
    /** Flag to remember whether the ini file has been loaded */
    private boolean iniFileLoaded = false;
    /** A Hashtable to hold all of the application's constants */
    private Hashtable serverConstants;

    /**
     * Returns the table of server constants.
     * 
     * @return The server constants, or null if none have been set.
     */
    public Hashtable getServerConstants() {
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
        iniFileLoaded = ini.setIniFileName(getIniFile());

        // ... Make sure the profile is set up
        if (profileName == null)
            profileName = ini.getIniString("Default:", "profileName", "Default");
        String profile = profileName + ":";

        // ... Walk the options array
        int optionCount = options.length;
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
        String profile;
        if (profileName == null)
            profile = "Default:";
        else
            profile = profileName + ":";

        // ... Walk the options array
        int optionCount = options.length;
        for (int i = 0; i < optionCount; i++)
            if (getOptionForceSave(i) || !iniFileLoaded) {
                String section = profile + getOptionSection(i);
                String keyword = getOptionTag(i);
                if (keyword.charAt(0) != '[') {
                    String datavalue;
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
        ini.save();
    }

    /**
     * Sets the table of server constants.
     * 
     * @param serverConstants
     *            The server constants to keep.
     */
    public void setServerConstants(Hashtable serverConstants) {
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
        if (sourceString == null)
            return null;
        if (sourceString.trim().length() < 1)
            return null;

        String workString = sourceString.trim();
        int length = workString.length();
        int idx = 0;
        char quote = 0;
        while (idx < length) {
            if (Character.isWhitespace(workString.charAt(idx)) && (quote == 0))
                break;
            else {
                char currChar = workString.charAt(idx);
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
        return fontList;
    }
}
