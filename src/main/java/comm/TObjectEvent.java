/*
 * Builds a single MObjectEvent reply lazily: setReturnError and setReturnHandle each create it on
 * first use and then set their value on the same block. Both can be combined before start writes
 * it to the output stream.
 */
package comm;

import comm.msg.MObjectEvent;

public class TObjectEvent extends Transaction
  {
  public  static final byte type   = 0x43;
  public  static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TObjectEvent.java,v 1.1.2.2 2003/09/25 21:03:04 pete Exp $";

  private MObjectEvent retBlock;
  
  public TObjectEvent()
    {
    debug.AppxDebug.log( debug.AppxDebug.TYPE_T_CLASS_CREATION, "TObjectEvent Created" );
    }

  public void setReturnError(int error_code)
    {
    if (retBlock == null)
      retBlock = new MObjectEvent();
      
    retBlock.setError(error_code);
    }

  public void setReturnHandle(int return_handle)
    {
    if (retBlock == null)
      retBlock = new MObjectEvent();
      
    retBlock.setHandle(return_handle);
    }

  public void start() throws java.io.IOException
    {
    retBlock.write(out);
    }
  }
