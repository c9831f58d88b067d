/*
 * Answers a ping by writing a single MStatus built with NONE and false; nothing is read from the
 * input stream.
 */
package comm;

import comm.msg.MStatus;

public class TPing extends Transaction
  {
  public  static final byte type   = 0x19;
  public  static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TPing.java,v 1.1.2.1 2003/09/25 21:03:04 pete Exp $";

  public TPing()
    {
    debug.AppxDebug.log( debug.AppxDebug.TYPE_T_CLASS_CREATION, "TPing Created" );
    }
  
  public void start() throws java.io.IOException
    {
    (new MStatus(MStatus.NONE, false)).write(out);
    }
  }
