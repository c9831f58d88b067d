/*
 * Reads a block of attribute values into data. With protocol version above 2 the values arrive as
 * ints; older versions send shorts, which MDataBlock widens to ints.
 */
package comm;

import comm.msg.MDataBlock;

import debug.AppxDebug;

import java.io.IOException;

public class TUpdateAttribute
    extends Transaction
{
    public static final byte type = (byte)22;
    public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TUpdateAttribute.java,v 1.1.2.1 2003/09/25 21:03:03 pete Exp $";
    public int[] data;

    public void start()
	throws IOException
    {
	MDataBlock block = new MDataBlock();
	// IOHandler.vers is static, so every attribute read uses the current connection-wide version.
	if (IOHandler.vers > 2)
        {
	    data = block.readInts(in);
        }
        else
        {
	    data = block.readShortsToInts(in);
        }
    }

    public TUpdateAttribute()
    {
	AppxDebug.log( AppxDebug.TYPE_T_CLASS_CREATION, "TUpdateAttribute Created");
    }
}
