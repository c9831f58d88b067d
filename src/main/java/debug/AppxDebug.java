package debug;

import doc.CompileDate;
import doc.Globals;

import java.awt.Toolkit;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import view.CharView;

/**
This class performs debugging output and error message notification.  All debug output is performed through
'System.err' currently.
<ul>
AppxDebug provides two capabilities:
<li>
Logging for a variety of severities.  Values in the range 0 through 6 can be used as follows:

<ul>
AppxDebug.SEVERITY_ALL
AppxDebug.SEVERITY_FYI
AppxDebug.SEVERITY_LOW
AppxDebug.SEVERITY_MEDIUM
AppxDebug.SEVERITY_HIGH
AppxDebug.SEVERITY_CRITICAL
AppxDebug.SEVERITY_NONE
</ul>

On entering the log() method the value of the severity is compared against two values:</p>

<table border="1" cellpadding="3" cellspacing="0">
  <tr> 
    <td>debugLogLevel</td>
    <td>The minimum severity level that will be logged.</td>
  </tr>
  <tr> 
    <td>debugNotifyLevel</td>
    <td>The minimum severity level that will generate a panel notification.</td>
  </tr>
  <tr> 
    <td>&nbsp;</td>
    <td>&nbsp;</td>
  </tr>
</table>

These values are read from the client options:

<pre>
<b>debugLogLevel</b>=
<b>debugNotifyLevel</b>=
</pre>

debugLogLevel can be set to zero to include a log message of all severities in the log file.</p>

</li>
<li>
Bit Tracing.

Bytes read and written can be passed to the logIn/logOut methods, which keep running byte counts.
The hex dump output itself is currently disabled.
</li>
</ul>
*/
public abstract class AppxDebug
{
    public static final String   what_str = "@(#)Appx $Header: /src/cvs/joe/debug/AppxDebug.java,v 1.3.2.20 2004/12/10 15:55:58 devel Exp $";

    /** No specific trace type, always enabled */
    public static final int TYPE_NONE                =   0;
    /** Turn on T_class (class ids) logging */
    public static final int TYPE_T_CLASS_CREATION    =   1;  
    /** Turn on server requests logging */
    public static final int TYPE_SERVER_REQUEST      =   2;
    /** Turn on fireObjectEvent logging */
    public static final int TYPE_FIRE_OBJECT_EVENT   =   4;
    /** Turn on Token scan list logging */
    public static final int TYPE_TOKEN_SCAN_LIST     =   8;
    /** Turn on File list logging */
    public static final int TYPE_GET_FILE_LIST       =  16;
    /** Turn on Field list logging */
    public static final int TYPE_GET_FIELD_LIST      =  32;
    /** Turn on byte send logging */
    public static final int TYPE_BITS_SEND           =  64;
    /** Turn on byte recv logging */
    public static final int TYPE_BITS_RECV           = 128;
    /** Turn on keyboard events logging */
    public static final int TYPE_KEYBOARD_EVENTS     = 256;
    /** Turn on topbox Title logging */
    public static final int TYPE_TOPBOX_TITLE        = 512;
    /** Turn on Console logging */
    public static final int TYPE_CONSOLE_LOGGING     =1024;
    /** Turn on keyboard events stack logging */
    public static final int TYPE_KEYBOARD_EVENTS_STACK =2048;
    /**
     * Each type is a separate power of two, so types can be OR-ed together into debugMask.
     */
    public static final int TYPE_RAW_WIDGET_DATA     =4096;
    public static final int TYPE_RAW_EVENT_DATA      =8192;
    
    public static final int TYPE_FILE_TRANSFER       =16384;
    
    public static final int SEVERITY_ALL      = 0;
    public static final int SEVERITY_FYI      = 1;
    public static final int SEVERITY_LOW      = 2;
    public static final int SEVERITY_MEDIUM   = 3;
    public static final int SEVERITY_HIGH     = 4;
    public static final int SEVERITY_CRITICAL = 5;
    public static final int SEVERITY_NONE     = 6; 

    public static final int    DEFAULT_NOTIFY_LEVEL = SEVERITY_NONE;
    public static final int    DEFAULT_LOG_LEVEL    = SEVERITY_ALL;

    /**
     * Entries are indexed by the SEVERITY_* values 0 through 6 and must stay in that order.
     */
    public static final String[] severityText = {"ALL", "FYI", "LOW", "MEDIUM", "HIGH", "CRITIAL", "NONE"};

    // dialog message type for each severity
    private static final int[] severityType = new int[]
    {
        JOptionPane.PLAIN_MESSAGE,
        JOptionPane.INFORMATION_MESSAGE,
        JOptionPane.WARNING_MESSAGE,
        JOptionPane.WARNING_MESSAGE,
        JOptionPane.ERROR_MESSAGE,
        JOptionPane.ERROR_MESSAGE,
        JOptionPane.ERROR_MESSAGE
    };

    public static final boolean hexdumpBytes = false;
    public static final boolean debugBytes = false;

    public static final boolean debugEnabled = true;

    // the debugMask controls which traces are active
    public static int debugMask = TYPE_CONSOLE_LOGGING;

    public static int bytesRead          = 0;
    public static int bytesWritten       = 0;
    public static int subbytesRead       = 0;
    public static int subbytesWritten    = 0;
    public static int subbytesCount      = 0;

    // when this flag is true all system output and error is redirected to a log file.
    public static boolean debugCaptureSystem  = true;
    public static boolean debugCountBytes     = false;

    public static int totalBytesRead          = 0;
    public static int totalBytesWritten       = 0;

    /**
     * Reset the sub byte counters.
     */
    public static final void resetSubByteFields(String msg){
        subbytesRead    = 0;
        subbytesWritten = 0;
        // The object count restarts at 1, not 0.
        subbytesCount   = 1; 
    }

    public static final void flushSubByteFields(int cnt, String msg){
        // A negative cnt keeps the current subbytesCount.
        if(cnt >= 0)subbytesCount = cnt;
        // Folds the pending run's totalBytes into subbytesRead or subbytesWritten before the
        // totals are printed.
        flushBytes();
        System.err.println(
            new StringBuffer().append(
                "Byte Totals for '").append(
                 msg).append(
                "' Read=").append(
                subbytesRead).append(
                ", Bytes Written=").append(
                subbytesWritten).append(
                ", Object Count=").append(
                subbytesCount).toString());
        System.err.println("");
        subbytesRead    = 0;
        subbytesWritten = 0;
        subbytesCount   = 1; 
    }

    //==============================================================================
    // log
    //==============================================================================

    private static boolean reading = false;   
    private static boolean writing = false;
    private static int totalBytes = 0;
    private static int bytePtr    = 0;
    private static int offset     = 0;
    private static byte[] bytes = new byte[16];

    /**
     * Adds the current run to the read total when reading, otherwise to the write total when
     * writing. The caller is responsible for clearing the reading and writing flags afterwards.
     */
    private static void flushBytes(){
        if (bytePtr > 0){
            printLine();
        }
        if (reading){
            subbytesRead += totalBytes;
            println(
                new StringBuffer().append(
                    "[[ READ bytes logged = ").append(
                    totalBytes).append(
                    " ]]").toString());
        } else if (writing){
            subbytesWritten += totalBytes;
            println(
                 new StringBuffer().append(
                     "[[ WRITE bytes logged = ").append(
                     totalBytes).append(
                     " ]]").toString());
        }

        // Both counters restart, so the next run is counted from zero.
        totalBytes = 0;
        offset     = 0;
    }

    public static void log(String txt, int severity)
    {
        log(TYPE_NONE, txt, severity);
    }

    public static void log(String txt){
        log(TYPE_NONE, txt, SEVERITY_ALL);
    }

    /**
    Display DEBUG messages
    @param type trace type of message
    @param txt message to log
    @param severity of message
    */
    public static void log(int type, String txt, int severity)
    {
        // Any pending byte run is closed before the mask test, so its count is recorded even when
        // this message itself is suppressed.
        if ( reading || writing )
        {
             flushBytes();
        }
        reading = false;
        writing = false; // close off any active byte line

        // Every bit of type must be present in debugMask. TYPE_NONE (0) always passes, and a
        // combined type such as 8|16 needs both bits enabled.
        if ( ( type & debugMask ) != type ) return; // disabled

        // A message is printed when its severity is at or above the configured level. A level of 0
        // prints every severity.
        if( Globals.getOptionValueInteger("debugLogLevel") <= severity)
        {
            // severity indexes severityText and severityType, so it must be in 0..6. Any other
            // value throws ArrayIndexOutOfBoundsException.
            println(
                new StringBuffer().append(
                    Thread.currentThread()).append(
                    ": ").append(
                    severityText[severity]).append(
                    " - ").append( 
                    txt).toString());
        }

        // Uses the same <= test, so a level of SEVERITY_NONE (6) still shows a dialog for a
        // message logged at SEVERITY_NONE.
        if (Globals.getOptionValueInteger("debugNotifyLevel") <= severity){

            // The try covers only the queuing. Anything thrown while the dialog runs happens later
            // on the event thread, outside this block.
            try{
                // The dialog is queued onto the event dispatch thread because log() may be called
                // from any thread. txt and severity are captured by the anonymous class, so they
                // must not be reassigned in this method.
                SwingUtilities.invokeLater(new Runnable(){
                    public void run(){
                        JOptionPane.showMessageDialog(
                            CharView.view,
                            txt,
                            new StringBuffer().append(
                                "Debug - ").append(
                                severityText[severity]).toString(),
                            severityType[severity]);
                    }          
                });           
            } catch (Exception e) {
                // notification failures are ignored
            }
        }
    }

    /**
    Display DEBUG messages
    @param type trace type of message
    @param txt message to log
    */
    public static void log(int type, String txt){
        log(type, txt, AppxDebug.SEVERITY_ALL);
    }

    /**
    Display hexidecimal value for byte.
    @param b value to log in hexidecimal char format
    */
    public static void logByte(byte b){
        // The bytes are counted only in the current run. bytesWritten and totalBytesWritten are
        // left unchanged, unlike logOutByte().
        if (reading){
            flushBytes();
            reading = false;
        }
        if (!writing){
            println("***** Logging Bytes >>>>>");
            writing = true;
        }
        printByte(b);
    }
  
    /**
    Display hexidecimal for byte array.
    @param b value to log in hexidecimal char format
    */
    public static void logBytes(byte b[]){
        logBytes(b,0,b.length);
    }
  
    /**
    Display hexidecimal for byte array.
    @param b value to log in hexidecimal char format
    @param off offset from beginning of array to print
    @param len relative to off from end of the array to print
    */
    public static void logBytes(byte b[], int off, int len){
        for(int i=0; i<len; i++) logByte(b[off+i]);
    }
  
    /**
    Display hexidecimal for byte.
    @param b value to log in hexidecimal char format
    */
    public static void logInByte(byte b) {
        // A change of direction flushes the previous run, so each run's bytes are credited to its
        // own read or write total.
        if (writing){
            flushBytes();
            writing = false;
        }
        if(!reading){
            reading = true;
        }
        printByte(b);
        bytesRead++;
        totalBytesRead++;
    }

    /**
    Display hexidecimal for byte array.
    @param b value to log in hexidecimal char format
    */
    public static void logInBytes(byte b[]){
        logInBytes(b,0,b.length);
    }

    /**
    Display hexidecimal for byte array.
    @param b value to log in hexidecimal char format
    @param off offset from beginning of array to print
    @param len relative to off from end of the array to print
    */
    public static void logInBytes(byte b[], int off, int len) {
        for (int i=0;i<len;i++) logInByte(b[off+i]);
    }
  
    /**
    Display hexidecimal for byte.
    @param b value to log in hexidecimal char format
    */
    public static void logInInt(int b) {
        if (writing){
            flushBytes();
            writing = false;
        }
        if(!reading){
            reading = true;
        }
        printInt(b);
        // An int counts as 4 bytes. printInt() calls printByte() four times, so the run total also
        // rises by 4.
        bytesRead    += 4;
        totalBytesRead += 4;
    }

    /**
    Display hexidecimal for byte.
    @param b value to log in hexidecimal char format
    */
    public static void logOutByte(byte b) {
        if (reading){
            flushBytes();
            reading = false;
        }
        if(!writing){
            writing = true;
        }
        printByte(b);
        bytesWritten++;
        totalBytesWritten ++;
    }
  
    /**
    Display hexidecimal for byte array.
    @param b value to log in hexidecimal char format
    */
    public static void logOutBytes(byte b[]) {
        logOutBytes(b,0,b.length);
    }
  
    /**
    Display hexidecimal for byte array.
    @param b value to log in hexidecimal char format
    @param off offset from beginning of array to print
    @param len relative to off from end of the array to print
    */
    public static void logOutBytes(byte b[], int off, int len){
        for (int i=0;i<len;i++) logOutByte(b[off+i]);
    }
  
    /**
    Display hexidecimal for byte.
    @param b value to log in hexidecimal char format
    */
    public static void logOutInt(int b) {
        if (reading){
            flushBytes();
            reading = false;
        }
        if(!writing){
            writing = true;
        }
        printInt(b);
        bytesWritten += 4;
        totalBytesWritten += 4;
    }

    /**
     * Send <b>String</b> to System.err.
     *
     * @param str <b>String</b> to display.
     */
    private static void print(String str){
        System.err.print(str);
    }
    private static void printByte(byte b){
        // hex dump output is disabled
        totalBytes++;
    }
    private static void printInt(int b)
    {
        // Bytes are taken high byte first, the same order DataOutputStream.writeInt uses. For
        // example, 0x01020304 yields 01, 02, 03, 04.
        printByte((byte)(b >> 24)); 
        printByte((byte)(b >> 16)); 
        printByte((byte)(b >> 8)); 
        printByte((byte)b); 
    }
    private static void printLine()
    {
        bytePtr = 0;
        // offset advances one line of 16 bytes, the size of the bytes buffer.
        offset += 16;
    }
    private static void println(String str){
        System.err.println(str);
    }

    /**
     * Dump the current stack trace when the given trace type is enabled.
     *
     * @param type trace type.
     */
    public static void stack(int type){
        if ( reading || writing )
        {
             flushBytes();
        }
        reading = false;
        writing = false; // close off any active byte line

        // Uses the same all-bits mask test as log(). TYPE_NONE always dumps the stack.
        if ((type & debugMask) != type) return; // disabled
        Thread.dumpStack();
    }
  
    public static void startSystemLog(){
        if ( debugCaptureSystem ) {
            try {
                // The log file is appxlog.txt in the client user home. If starting it fails, the
                // exception is printed and the session header is still written.
                SaveOutput.start(
                    new StringBuffer().append(
                        Globals.getClientUserHome()).append(
                        "/appxlog.txt").toString());
            } catch (Exception e) {
                System.err.println(
                    new StringBuffer().append(
                        "exception=").append(
                        e).toString());
            }
        }

        System.err.println("================================================================================");
        System.err.println("Java Client Session Log");
        System.err.println("--------------------------------------------------------------------------------");
        System.err.println(" Client Version  = 4.2.7");
        System.err.println(
            new StringBuffer().append(
                " Client Compiled = ").append(
                CompileDate.getCompileDate()).toString());
        System.err.println(
            new StringBuffer().append(
                "Session Started  = ").append(
                new Date()).toString());
        System.err.println("================================================================================");
        System.err.println("================================================================================");
        System.err.println("Dump of Client Environment Properties");
        System.err.println("================================================================================");

        // The casts below assume every property key and value is a String. Any other entry throws
        // ClassCastException.
        Hashtable  table  = System.getProperties();
        String     filler = "                                                                                ";
        Enumeration       e      = table.keys();

        while(e.hasMoreElements())
        {
            String key = (String)e.nextElement();      // get the key
            String val = (String)table.get(key);       // get the value
            // Keys shorter than 35 characters are padded with spaces so the "=" signs line up.
            // Longer keys are printed unpadded.
            if (key.length() < 35)
                key = 
                new StringBuffer().append(
                    key).append(
                    filler.substring(0, 35-key.length())).toString();
            System.err.println(
                new StringBuffer().append(
                    key).append(
                    " = ").append(
                    val).toString());
        }
  
        System.err.println("================================================================================");
        System.err.println("Client Workstation Specifications");
        System.err.println("================================================================================");
        System.err.println(
            new StringBuffer().append(
                "Screen Geometry   = ").append(
                Toolkit.getDefaultToolkit().getScreenSize()).toString());
        System.err.println(
            new StringBuffer().append(
                "Screen Resolution = ").append(
                Toolkit.getDefaultToolkit().getScreenResolution()).toString());
        System.err.println(
            new StringBuffer().append(
                "Cursor Size       = ").append(
                Toolkit.getDefaultToolkit().getBestCursorSize(50,50)).toString());
        System.err.println(
            new StringBuffer().append(
                "Cursor Colors     = ").append(
                Toolkit.getDefaultToolkit().getMaximumCursorColors()).toString());
    }

    public static void stopSystemLog()
    {
        // Stops capture only when startSystemLog() would have started it.
        if(debugCaptureSystem) SaveOutput.stop();
    }
    public static void trap(String s)
    {
        // Logs with TYPE_NONE at SEVERITY_ALL, so the mask test always passes. Whether it prints
        // still depends on debugLogLevel.
        AppxDebug.log(s);
    }
    //==============================================================================
}
