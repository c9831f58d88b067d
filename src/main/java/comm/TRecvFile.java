/*
 * Sends a client file to the server. start reads a path length: zero opens a file chooser, and
 * otherwise the path is read and expanded with Globals.expandAppxString. The reply is a success
 * status and the file size, then length-prefixed chunks of up to 2048 bytes ending with a zero
 * length, then the path length, the path bytes and a second success status. Progress shows in the
 * view's status text, updated from the copy loop and from a 750 ms Swing Timer. An exception
 * during the transfer closes what is open and writes a failure status.
 */
package comm;

import comm.msg.MStatus;

import doc.Document;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JFileChooser;
import javax.swing.Timer;

public class TRecvFile extends Transaction
  {
  public  static final byte type   = 0x49;
  public  static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TRecvFile.java,v 1.1.2.9 2004/12/10 15:55:57 pete Exp $";

  private Timer updateTimer;
  /**
   * Runs on the Swing event thread. It recomputes the percentage from bytesRead, which the copy
   * loop updates, and repaints.
   */
  class TRecvFileTimer implements ActionListener
    {
    public void actionPerformed(ActionEvent evt)
      {
      try
      {
        // E.g. 512000 bytes read of 2048000 gives 25.
        pctComplete = (int)(((float)bytesRead/fileSize)*100f);
        view.setStatusText("send: "+src+", "+pctComplete+"% of "+sizeString+" bytes sent", pctComplete);
        view.repaint();
      }
      catch(Exception e)
      {System.err.println("e="+e);}
      }
    }

  private String src;
  protected int bytesRead=0;
  private int fileSize = 0;
  private int pctComplete = 0;
  private String sizeString;

  public TRecvFile()
    {
    debug.AppxDebug.log( debug.AppxDebug.TYPE_T_CLASS_CREATION, "TRecvFile Created" );
    }

  public void start() throws java.io.IOException
    {
    debug.AppxDebug.log( debug.AppxDebug.TYPE_FILE_TRANSFER, "TRecvFile.start() Server request to Receive a file from the Client", debug.AppxDebug.SEVERITY_FYI);
    byte[] buf = new byte[2048];
    int count = in.readInt();

    if (count == 0)
      {
        JFileChooser chooser = new JFileChooser();
	chooser.rescanCurrentDirectory();
	// The document lock is released only while the modal chooser is open and is set again right
	// after.
	Document.setLocked(false);
	int retVal = chooser.showDialog(view, "Open");
	Document.setLocked(true);
      //Handle open button action.
      if (retVal == JFileChooser.APPROVE_OPTION)
        {
        // If the chooser is cancelled, src stays null, so new File(src) below throws and the catch
        // writes the failure status.
        File newfile = chooser.getSelectedFile();
        src = newfile.toString();
        }
      }
    else
      {
      byte[] srcBuf = new byte[count];
      in.readFully(srcBuf);
      src = doc.AppxToolkit.byteToString(srcBuf);
      debug.AppxDebug.log( debug.AppxDebug.TYPE_FILE_TRANSFER, "TRecvFile.start() src="+src, debug.AppxDebug.SEVERITY_FYI);

      src = doc.Globals.expandAppxString(src, true);
      }

    debug.AppxDebug.log( debug.AppxDebug.TYPE_FILE_TRANSFER, "TRecvFile.start() expanded src="+src, debug.AppxDebug.SEVERITY_FYI);
    FileInputStream fi = null;
    try
      {
      File srcFile = new File(src);
      fileSize = new Long(srcFile.length()).intValue();
      // Uses decimal units with truncation: 2500000 bytes shows as "2M", 45000 as "45K" and 900 as
      // "900".
      if (fileSize > 1000000)
        sizeString = new String(Integer.toString(fileSize/1000000)+"M");
      else if (fileSize > 1000)
        sizeString = new String(Integer.toString(fileSize/1000)+"K");
      else
        sizeString = new String(Integer.toString(fileSize));
      fi = new FileInputStream(src);
      MStatus stat = new MStatus( MStatus.CLIENT, true);
      stat.write(out);
      out.writeInt(fileSize);
      debug.AppxDebug.log( debug.AppxDebug.TYPE_FILE_TRANSFER, "send: "+src+", 0% of "+sizeString+" bytes sent", debug.AppxDebug.SEVERITY_FYI);
      view.setStatusText("send: "+src+", 0% of "+sizeString+" bytes sent", 0);
      view.paint(view.getGraphics());// paint now

      // The first chunk is read before the loop. Each pass sends a length and bytes and then reads
      // the next chunk, so a read of 0 or -1 ends the loop.
      count = fi.read(buf);
      updateTimer = new Timer(750, new TRecvFileTimer());
      updateTimer.start();
      int loops = 0;
      // steps is a twentieth of the file, so the status refreshes about every 5 percent; e.g. a
      // 200000-byte file refreshes after roughly every 10000 bytes.
      int steps = fileSize/20;
      int blocks = 0;

      while (count > 0)
        {
        out.writeInt(count);
        out.write(buf, 0, count);
        bytesRead += count;
        count = fi.read(buf);

        loops += count;
        if (((loops > steps) || (blocks > 500)))
          {
          try
          {
          pctComplete = (int)(((float)bytesRead/fileSize)*100f);
          debug.AppxDebug.log( debug.AppxDebug.TYPE_FILE_TRANSFER, "send: "+src+", "+pctComplete+"% of "+sizeString+" bytes sent", debug.AppxDebug.SEVERITY_FYI);
          view.setStatusText("send: "+src+", "+pctComplete+"% of "+sizeString+" bytes sent", pctComplete);
          view.paint(view.getGraphics());// paint now
          }
          catch(Exception e)
          {System.err.println("e="+e);}
          loops = 0;
          blocks = 0;
          }
        }
      out.writeInt(0);
      updateTimer.stop();
      debug.AppxDebug.log( debug.AppxDebug.TYPE_FILE_TRANSFER, "send: "+src+", 100% of "+sizeString+" bytes sent", debug.AppxDebug.SEVERITY_FYI);
      view.setStatusText("send: "+src+", 100% of "+sizeString+" bytes sent", 100);
      view.paint(view.getGraphics());// paint now
      fi.close();
      out.writeInt(src.length());
      out.writeBytes(src); // echo the resolved file path back to the server
      stat = new MStatus( MStatus.CLIENT, true);
      stat.write(out);
      }
    catch( Exception e )
      {
      // The timer and stream may not exist yet if the failure came before they were created.
      if (updateTimer != null)
        updateTimer.stop();
      if (fi != null)
        fi.close();
      MStatus stat = new MStatus( MStatus.CLIENT, false);
      stat.write(out);
      }
    }
  }
