/*
 * Builds a long-data message, type 86, that puts a block of bytes at a screen row and column. The
 * String constructor turns text into bytes with AppxToolkit. write then sends the row, the column,
 * a two-byte length and the bytes.
 */
package comm.msg;

import doc.AppxToolkit;

import java.io.DataOutputStream;
import java.io.IOException;

/** LIDU Long Data message
*
*/
public class MLongData extends Message {
	public final static String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MLongData.java,v 1.1.2.2 2004/12/10 14:50:51 devuser Exp $";

	// instance variables
	//
	public final static byte type = 86;

	/* @1
	 Row
	 */
	private int row;

	/* @2
	 Column
	 */
	private int col;

	/* 
	 Binary Data
	 */
	private byte[] value;

	public MLongData(int r, int c, byte[] val)
	{
		this.row = r;
		this.col = c;
		this.value = val;
	}

	public MLongData(int r, int c, String val)
	{
		this.row = r;
		this.col = c;
		this.value = AppxToolkit.stringToBytes(val);
	}
	public int length() {
		return 4;
	}
	
	public void write(DataOutputStream out) throws IOException {
		out.writeByte((byte)this.row);
		out.writeByte((byte)this.col);
		// The length takes two bytes, high byte first, so a five-byte value is sent as 00 05 and
		// then its five bytes.
		out.writeShort((short)value.length);
		if (value.length > 0)
			out.write(value);
	} 

}
