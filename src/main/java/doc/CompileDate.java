package doc;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Tells when this client was built.
 */
public class CompileDate
{
    /** The format of the date */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Returns the build's date: the <code>compileDate</code> the build writes into CompileDate.properties
     * next to this class, or else the date of this class file.
     *
     * @return The date, or "unknown".
     */
    public static String getCompileDate()
    {
        try
        {
            InputStream in = CompileDate.class.getResourceAsStream("CompileDate.properties");
            if (in != null)
            {
                Properties props = new Properties();
                props.load(in);
                in.close();
                String date = props.getProperty("compileDate");
                if (date != null && date.length() > 0 && date.indexOf("${") < 0)
                    return date;
            }
            URL url = CompileDate.class.getResource("CompileDate.class");
            long time = url.openConnection().getLastModified();
            if (time > 0)
                return new SimpleDateFormat(DATE_FORMAT).format(new Date(time));
        }
        catch (Exception e)
        {
        }
        return "unknown";
    }
}
