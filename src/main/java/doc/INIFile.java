package doc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plain INI file: <code>[section]</code> lines, each followed by its <code>key=value</code> lines.
 * Sections and keys keep the order they were read or added in.
 * Globals names its sections <code>Profile:Section</code>, e.g. <code>Default:Startup</code>.
 */
public class INIFile
{
    /** The path of the file */
    private String fileName;
    /** Section name to its keys and values, in file order */
    private LinkedHashMap<String, LinkedHashMap<String, String>> sections = new LinkedHashMap<String, LinkedHashMap<String, String>>();

    /**
     * Sets the file and loads it.
     *
     * @param path The path of the file.
     * @return true if the file could be read.
     */
    public boolean setIniFileName(String path)
    {
        fileName = path;
        sections.clear();
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8));
            try
            {
                LinkedHashMap<String, String> keys = null;
                String line;
                while ((line = in.readLine()) != null)
                {
                    line = line.trim();
                    if (line.length() == 0 || line.charAt(0) == ';' || line.charAt(0) == '#')
                        continue;
                    if (line.charAt(0) == '[' && line.endsWith("]"))
                    {
                        keys = getSection(line.substring(1, line.length() - 1), true);
                        continue;
                    }
                    int equalsign = line.indexOf('=');
                    if (keys != null && equalsign > 0)
                        keys.put(line.substring(0, equalsign).trim(), line.substring(equalsign + 1).trim());
                }
            }
            finally
            {
                in.close();
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Returns the value of a key.
     *
     * @param section The section, e.g. "Default:Startup".
     * @param key The key.
     * @param dflt The value to return when the key is absent.
     * @return The value, or dflt.
     */
    public String getIniString(String section, String key, String dflt)
    {
        LinkedHashMap<String, String> keys = getSection(section, false);
        if (keys == null || !keys.containsKey(key))
            return dflt;
        return keys.get(key);
    }

    /**
     * Sets the value of a key.
     *
     * @param section The section, e.g. "Default:Startup".
     * @param key The key.
     * @param value The value; null removes the key.
     */
    public void setIniString(String section, String key, String value)
    {
        if (value == null)
        {
            LinkedHashMap<String, String> keys = getSection(section, false);
            if (keys != null)
            {
                keys.remove(key);
                if (keys.isEmpty())
                    sections.remove(section);
            }
        }
        else
            getSection(section, true).put(key, value);
    }

    /**
     * Writes the file, creating its folder when it is missing.
     */
    public void save()
    {
        try
        {
            File parent = new File(fileName).getAbsoluteFile().getParentFile();
            if (parent != null)
                Secure.createDirs(parent.getPath());
            PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8));
            for (Map.Entry<String, LinkedHashMap<String, String>> section : sections.entrySet())
            {
                out.println("[" + section.getKey() + "]");
                for (Map.Entry<String, String> entry : section.getValue().entrySet())
                    out.println(entry.getKey() + "=" + entry.getValue());
                out.println();
            }
            out.close();
            if (out.checkError())
                System.err.println("INIFile.save(): Can't write " + fileName);
        }
        catch (Exception e)
        {
            System.err.println("INIFile.save(): Can't write " + fileName + " exception=" + e);
        }
    }

    /**
     * Returns the keys of a section.
     *
     * @param section The section name.
     * @param create Whether to add the section when it is absent.
     * @return The keys and values of the section, or null.
     */
    private LinkedHashMap<String, String> getSection(String section, boolean create)
    {
        LinkedHashMap<String, String> keys = sections.get(section);
        if (keys == null && create)
        {
            keys = new LinkedHashMap<String, String>();
            sections.put(section, keys);
        }
        return keys;
    }
}
