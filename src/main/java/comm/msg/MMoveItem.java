/*
 * Reports to the host, as message type 52, that a GUI item moved from one cell to another. The
 * constructor takes zero-based positions and stores them one-based in single bytes. write emits
 * them in old-row, old-col, new-row, new-col order, which gives the four bytes that length
 * reports.
 */
package comm.msg;

import java.io.IOException;
import java.io.OutputStream;

/** Move Item LIMI
 * packet type 52
 * Sent by the terminal to the host to move GUI items
 */

public class MMoveItem extends Message {  
  public final static String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MMoveItem.java,v 1.1.2.1 2003/02/21 18:43:53 devuser Exp $";
  public final static byte type = 52;


  /* @1 */
  private byte oldRow;

  /* @2 */
  private byte oldCol;

  /* @3 */
  private byte newRow;

  /* @4 */
  private byte newCol;


  public MMoveItem(int oRow, int oCol, int nRow, int nCol)
  {
    // Example: moving an item from row 0, column 4 to row 2, column 4 is sent as 1, 5, 3, 5.
    this.oldRow = (byte)(oRow + 1);
    this.oldCol = (byte)(oCol + 1);
    this.newRow = (byte)(nRow + 1);
    this.newCol = (byte)(nCol + 1);
  }

  public int length() {
    return 4;
  }

  public String toString() {
    return new StringBuffer("MMoveItem().write() oldRow=")
               .append(this.oldRow)
               .append(", oldCol=")
               .append(this.oldCol)
               .append(", newRow=")
               .append(this.newRow)
               .append(", newCOl=")
               .append(this.newCol)
               .toString();
  }

  
	public void write(OutputStream out) throws IOException {
    out.write(this.oldRow);
    out.write(this.oldCol);
    out.write(this.newRow);
    out.write(this.newCol);
	}
}
