/*
 * Receives a file the server pushes to the client and stores it on disk. The message is an int
 * size, a length-prefixed destination path, and then int-length chunks that end with a zero
 * length. An empty path opens a Save dialog; any other path is expanded through
 * Globals.expandAppxString. Progress reaches the shared view from two places, the receive loop and
 * a 750 ms Swing timer, and both read the bytesRead and fileSize fields. A client status is sent
 * once the file is open; on success the final path and a second status follow, and on an exception
 * a failure status is sent instead.
 */
package comm;

import comm.msg.MStatus;

import debug.AppxDebug;

import doc.AppxToolkit;
import doc.Globals;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;

public class TSendFile
    extends Transaction
{
    public static final byte type = (byte)'G';
    public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TSendFile.java,v 1.1.2.11 2004/12/10 15:55:57 pete Exp $";

    private String dst;
    private int fileSize = 0;
    private String sizeString;
    private int bytesRead = 0;
    private int pctComplete = 0;
    private javax.swing.Timer updateTimer;

    /**
     * Runs on the Swing event thread and reads bytesRead while the receive loop is still updating
     * it, so the percentage it shows can lag by one chunk.
     */
    class TSendFileTimer implements ActionListener
    {
        public void actionPerformed( ActionEvent evt )
        {
            try
            {
                // Integer percentage from the float ratio; for example 500000 of 2000000 bytes
                // gives 0.25 * 100, which is 25.
                pctComplete = (int)(((((float)bytesRead)/((float)fileSize))) * 100.0f);
                view.setStatusText("recv: "+dst+", "+pctComplete+"% of "+sizeString+" bytes read", pctComplete);
                view.repaint();
            }
            catch (Exception e)
            {
                System.err.println("e="+e);
            }
        }
    }

    public TSendFile()
    {
	AppxDebug.log( AppxDebug.TYPE_T_CLASS_CREATION, "TSendFile Created" );
    }

    public void start()
	throws IOException
    {
	AppxDebug.log( AppxDebug.TYPE_FILE_TRANSFER,
		      "TSendFile.start() Server request to Send a file to the Client",AppxDebug.SEVERITY_FYI );

        byte[] buf = new byte[2*1024];
	int     dstLen=0;

        fileSize = in.readInt();

	// Uses decimal units and truncates: 2500000 becomes "2M", 1500 becomes "1K", and exactly 1000
	// stays "1000".
	if (fileSize > (1000 * 1000))
	{
	    sizeString = new String(Integer.toString(fileSize/(1000*1000))+"M");
	}
	else if (fileSize > 1000)
	{
	    sizeString = new String(Integer.toString(fileSize/1000)+"K");
	}
	else
	{
	    sizeString = new String(Integer.toString(fileSize));
	}

        dstLen = in.readInt();

        byte[] dstBuf = new byte[dstLen];
        in.readFully(dstBuf);
        dst = AppxToolkit.byteToString(dstBuf);

        AppxDebug.log( AppxDebug.TYPE_FILE_TRANSFER,
                      "TSendFile.start() dst="+dst,AppxDebug.SEVERITY_FYI );

	// no destination given by the server: ask the user
	if (dstLen == 0)
	{
	    JFileChooser chooser = new JFileChooser();
	    chooser.rescanCurrentDirectory();
	    // The dialog is parented to the shared view; dst is replaced only when the user approves a
	    // file.
	    int retVal = chooser.showDialog( view, "Save" );
	    if (retVal == JFileChooser.APPROVE_OPTION)
	    {
		File newfile = chooser.getSelectedFile(); 
		dst = newfile.toString();
	    }
	}
	else
	{
	    dst = Globals.expandAppxString(dst, true);
	}

        AppxDebug.log( AppxDebug.TYPE_FILE_TRANSFER,
                      "TSendFile.start() expanded dst="+dst,AppxDebug.SEVERITY_FYI );

	FileOutputStream fileOut = null;
	try
	{
	    int chunkLen = 0;
	    // Sets the threshold for a loop-driven update to about 5% of the file; for 1000000 bytes
	    // that is 50000, or roughly 25 chunks of 2048 bytes.
	    int steps = fileSize/20;
	    int loops = 0;
	    int blocks = 0;

	    fileOut = new FileOutputStream(dst);
	    // Acknowledges the opened file to the server before any chunk length is read.
	    MStatus          status  = new MStatus( MStatus.CLIENT, true );
	    status.write(out);
  	    chunkLen = in.readInt();

	    AppxDebug.log( AppxDebug.TYPE_FILE_TRANSFER, "recv: "+dst+", 0% of "+sizeString+" bytes read", AppxDebug.SEVERITY_FYI );
	    view.setStatusText("recv: "+dst+", 0% of "+sizeString+" bytes read", 0);
	    // Paints synchronously on the calling thread, while the timer only calls repaint.
	    view.paint(view.getGraphics());

            updateTimer = new javax.swing.Timer(750, new TSendFileTimer());
            updateTimer.start(); 

  	    // A zero chunk length ends the transfer. Any chunk longer than buf's 2048 bytes makes
  	    // readFully throw, and the failure branch below handles that.
  	    while (chunkLen != 0)
  	    {
                in.readFully(buf, 0, chunkLen);
		bytesRead += chunkLen;
                fileOut.write(buf, 0, chunkLen);
                chunkLen = in.readInt();
                // Adds the length of the next chunk, not the one just written. An update is also
                // forced after 500 chunks, so small files still refresh.
                loops += chunkLen;
		blocks++;
		if ((loops > steps) || (blocks > 500))
		{
		    try
		    {
			pctComplete = (int)(((((float)bytesRead)/((float)fileSize))) * 100.0f);
			AppxDebug.log( AppxDebug.TYPE_FILE_TRANSFER,
			    "recv: "+dst+", "+pctComplete+"% of "+sizeString+" bytes read", AppxDebug.SEVERITY_FYI );
			view.setStatusText("recv: "+dst+", "+pctComplete+"% of "+sizeString+" bytes read", pctComplete);
			view.paint(view.getGraphics());
		    }
		    catch (Exception e)
		    {
			System.err.println("e="+e);
		    }
		    loops = 0;
		    blocks = 0;
		}
  	    }

            updateTimer.stop(); 
  	    
	    AppxDebug.log( AppxDebug.TYPE_FILE_TRANSFER, "recv: "+dst+", 100% of "+sizeString+" bytes read", AppxDebug.SEVERITY_FYI);
	    view.setStatusText("recv: "+dst+", 100% of "+sizeString+" bytes read",100);

            fileOut.close();

  	    // Reports the path actually used; writeBytes sends only the low byte of each character.
  	    out.writeInt(dst.length());
  	    out.writeBytes(dst);

  	    status  = new MStatus( MStatus.CLIENT, true );
  	    status.write(out);
  	}
  	catch (Exception e)
  	{
  	    // Any failure, including one from opening the file or a short read, stops the timer,
  	    // closes the file and sends a negative status without rethrowing. An IOException raised
  	    // while writing that status still propagates.
  	    System.err.println("TSendFile.start() Exception="+e);
	    if (updateTimer != null)
		updateTimer.stop();
	    if (fileOut != null)
		fileOut.close();
  	    MStatus status  = new MStatus( MStatus.CLIENT, false );
	    status.write(out);
  	}
    }
}
