/*
 * Reads a block of extended attribute values into data as ints, whatever the protocol version.
 */
package comm;

import comm.msg.MDataBlock;

import debug.AppxDebug;

import java.io.IOException;

public class TUpdateExtendedAttribute
    extends Transaction
{
    public static final byte type = (byte)27;
    public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TUpdateExtendedAttribute.java,v 1.1.2.1 2003/09/25 21:03:03 pete Exp $";
    public int[] data;

    public void start()
	throws IOException
    {
	MDataBlock block = new MDataBlock();
	data = block.readInts(in);
    }

    public TUpdateExtendedAttribute()
    {
	AppxDebug.log( AppxDebug.TYPE_T_CLASS_CREATION, "TUpdateExtendedAttribute Created");
    }
}
