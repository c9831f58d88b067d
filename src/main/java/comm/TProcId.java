/*
 * Reads a process id string from the input: a short length followed by that many bytes, converted
 * through AppxToolkit.byteToString. The value is kept for pid(), which returns null until start
 * has run.
 */
package comm;

public class TProcId extends Transaction
  {
  public  static final byte type   = 0x45;
  public  static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TProcId.java,v 1.1.2.3 2004/12/10 14:50:51 pete Exp $";

  private String pid;

  public String pid()
    {
    return pid;
    }

  public TProcId()
    {
    debug.AppxDebug.log( debug.AppxDebug.TYPE_T_CLASS_CREATION, "TLoadUrl Created" );
    }
  
  public void start() throws java.io.IOException
    {
    int length;
    byte[] pid_b;

    length = in.readShort();
    pid_b = new byte[length];
    in.readFully(pid_b);

    pid = doc.AppxToolkit.byteToString(pid_b);
    }
    
  }
