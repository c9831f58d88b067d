/*
 * Sends one MMoveItem carrying an item's old and new row and column. When it is built with the
 * no-argument constructor, start writes nothing. success starts as true and is not changed here.
 */
package comm;

import comm.msg.MMoveItem;

public class TMoveItem extends Transaction
  {
  public  static final byte type   = 0x4c;
  public  static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TMoveItem.java,v 1.1.2.1 2003/09/25 21:03:03 pete Exp $";

  private comm.msg.MMoveItem moveItem;
  public  boolean success = true;

  public TMoveItem()
    {
    debug.AppxDebug.log( debug.AppxDebug.TYPE_T_CLASS_CREATION, "TMoveItem Created" );
    }

  public TMoveItem(int oldRow, int oldCol, int newRow, int newCol)
    {
    this();
    moveItem = new MMoveItem(oldRow, oldCol, newRow, newCol);
    }

  public void start() throws java.io.IOException
    {
    if (moveItem != null) {
      moveItem.write(out);
        }
    }
  }
