/*
 * Sends a date-formatting request: one byte each for row and column, then the raw date bytes as
 * given.
 */
package comm;

import debug.AppxDebug;

import java.io.IOException;

public class TFormatDate extends Transaction
{
	public  static final String	what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TFormatDate.java,v 1.1.2.1 2003/09/25 21:03:03 devel Exp $";

	public	static final byte	type = (byte)84;

	private byte row, col;
	private byte rawDate[];

	public TFormatDate( int r , int c , byte[] raw )
	{
		AppxDebug.log( AppxDebug.TYPE_T_CLASS_CREATION , "TFormatDate Created" );

		// Row and column keep only their low byte, so larger values wrap; for example, 300 is sent
		// as 44.
		row = (byte)r;
		col = (byte)c;
		rawDate = raw;
	}

	public void start()
		throws IOException
	{
		out.write( row );
		out.write( col );
		out.write( rawDate );
	}
}
