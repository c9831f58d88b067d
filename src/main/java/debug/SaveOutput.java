package debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import doc.Secure;

/**
 * Sends System.out and System.err into a log file, and back.
 */
class SaveOutput
{
    /** The streams in use before start */
    private static PrintStream oldOut;
    private static PrintStream oldErr;
    /** The log file stream, null when not started */
    private static PrintStream logfile;

    /**
     * Redirects System.out and System.err into the given file, creating its folder.
     *
     * @param fileName The log file.
     */
    static void start(String fileName) throws IOException
    {
        stop();
        File parent = new File(fileName).getAbsoluteFile().getParentFile();
        if (parent != null)
            Secure.createDirs(parent.getPath());
        logfile = new PrintStream(new FileOutputStream(fileName), true);
        oldOut = System.out;
        oldErr = System.err;
        System.setOut(logfile);
        System.setErr(logfile);
    }

    /**
     * Restores the original streams and closes the file. Does nothing when not started.
     */
    static void stop()
    {
        if (logfile == null)
            return;
        System.setOut(oldOut);
        System.setErr(oldErr);
        logfile.close();
        logfile = null;
    }
}
