/*
 * Reports to the host, as message type 53, that a GUI item moved and changed size. Positions come
 * in zero-based and are stored one-based, while the two sizes are stored as given. write sends all
 * six as single bytes in field order, matching length.
 */
package comm.msg;

import java.io.IOException;
import java.io.OutputStream;

/* MResizeItem
 * packet type 53
 * Sent by the terminal to the host to resize GUI items
 */

public class MResizeItem extends Message {  
  public final static String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MResizeItem.java,v 1.1.2.1 2003/02/21 18:43:53 devuser Exp $";
  public final static byte type = 53;


  /* @1 */
  private byte oldRow;

  /* @2 */
  private byte oldCol;

  /* @3 */
  private byte newRow;

  /* @4 */
  private byte newCol;

  /* @5 */
  private byte newSizeRow;

  /* @6 */
  private byte newSizeCol;


  public MResizeItem(int oRow, int oCol, int nRow, int nCol, 
                     int nSizeRow, int nSizeCol)
  {
    this.oldRow = (byte)(oRow + 1);
    this.oldCol = (byte)(oCol + 1);
    this.newRow = (byte)(nRow + 1);
    this.newCol = (byte)(nCol + 1);
    // The sizes get no +1 shift, so nSizeRow 3 is sent as 3.
    this.newSizeRow = (byte)nSizeRow;
    this.newSizeCol = (byte)nSizeCol;
  }

  public int length() {
    return 6;
  }

  
	public void write(OutputStream out) throws IOException {
    // OutputStream.write keeps the low eight bits, so a field that reads negative, such as 200
    // stored as -56, still goes out as 200.
    out.write(this.oldRow);
    out.write(this.oldCol);
    out.write(this.newRow);
    out.write(this.newCol);
    out.write(this.newSizeRow);
    out.write(this.newSizeCol);
	}
}
