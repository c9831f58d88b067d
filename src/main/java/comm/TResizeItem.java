/*
 * Sends one MResizeItem carrying an item's old position plus its new position and size in rows and
 * columns. The no-argument constructor leaves nothing to send, so start then writes nothing.
 */
package comm;

import comm.msg.MResizeItem;

public class TResizeItem extends Transaction
  {
  public  static final byte type   = 0x4d;
  public  static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TResizeItem.java,v 1.1.2.1 2003/09/25 21:03:03 pete Exp $";

  private MResizeItem resizeItem;
  public  boolean success = true;

  public TResizeItem()
    {
    debug.AppxDebug.log( debug.AppxDebug.TYPE_T_CLASS_CREATION, "TResizeItem Created" );
    }

  public TResizeItem(int oldRow, int oldCol, int newRow, int newCol, int newRows, int newCols)
    {
    this();
    resizeItem = new MResizeItem(oldRow, oldCol, newRow, newCol, newRows, newCols);
    }
    
  public void start() throws java.io.IOException
    {
    if (resizeItem != null) {
      resizeItem.write(out);
        }
    }
  }
