/*
 * Holds a row and column pair, sent on the wire as two four-byte ints that are one-based. read
 * subtracts one from each and write adds one back, so the fields are one lower than the values
 * sent. The Dimension constructor takes height as the row and width as the column.
 */
package comm.msg;

import java.awt.Dimension;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Row and Column block 
 * psuedo Message
 */

public class MRCBlock extends Message {  
  public final static String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MRCBlock.java,v 1.1 2002/01/25 15:51:32 devuser Exp $";

  // instance variables
  //
  public final static byte type = 40;


  /* @1
  Row 
  */
  public int row;

  /* @2
  Column
  */
	public int column;


	/**
	 * This overloads equals rather than overriding equals(Object), so collections and hashing do
	 * not use it.
	 */
	public boolean equals(MRCBlock other) {
		if (this.row == other.row && 
			  this.column == other.column)
			return (true);
		else return (false);
	}

  public MRCBlock (int row, int column) {
    this.row=row;
    this.column=column;
  }


  public int length() {
    return 8;
  }

  public MRCBlock(Dimension size) {
    this.row = size.height;
    this.column = size.width;
  }

  public void read(DataInputStream in) throws IOException { 
    this.row = in.readInt() - 1;
    this.column = in.readInt() - 1;
  }

  /**
   * Pads with spaces: a row below 10 gets one space, and a column below 10 gets two or below 100
   * gets one. Row 3 and column 7 give "[ 3,  7]".
   */
  public String toString() {
		String result = "[";
		if (row < 10)
      result += " ";
		result += row + "," ;
		if (column < 10)
      result += "  ";
		else if (column < 100)
      result += " ";
		result += column + "]";

		return result;
  }

  // methods
  //

  public MRCBlock() {
  }

  public void write(DataOutputStream out) throws IOException {
    out.writeInt(this.row + 1);
    out.writeInt(this.column + 1);
  } 

}
