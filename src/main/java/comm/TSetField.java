/*
 * Reads one field update from the server: a byte row, a byte column, a short length and then that
 * many data bytes. The getters expose these values, and getValue turns the bytes into a String.
 */
package comm;

import debug.AppxDebug;

import doc.AppxToolkit;

import java.io.IOException;

public class TSetField
    extends Transaction
{
    public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TSetField.java,v 1.1.2.2 2004/12/10 14:50:51 pete Exp $";

    public static final byte type = (byte)'U';

    private byte	row		= 0;
    private byte	col		= 0;
    private short	len		= 0;
    private byte[]	data		= null;

    /**
     * The byte is sign-extended, so a row or column byte of 0xC8 reads back as -56.
     */
    public int getCol() { return ((int)col); }
    public int getRow() { return ((int)row); }
    public String getValue() {
	if (data == null)
	    return null;
	return (AppxToolkit.byteToString(data));
    }

    public int length() { return ((int)len); }

    public void start()
	throws IOException
    {
	row = in.readByte();
	col = in.readByte();
	len = in.readShort();
	// A zero length leaves data null, and getValue then returns null.
	if (len == 0)
	    data = null;
	else
	{
	    data = new byte[len];
	    in.readFully(data);
	}
    }

    public TSetField()
    {
	AppxDebug.log( AppxDebug.TYPE_T_CLASS_CREATION, "TSetField Created" );
    }
}
