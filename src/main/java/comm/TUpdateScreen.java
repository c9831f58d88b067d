/*
 * Moves a screen-update byte block in either direction. With data supplied, start writes it as an
 * MDataBlock; with data null, start reads one from in into data.
 */
package comm;

import comm.msg.MDataBlock;

import debug.AppxDebug;

import java.io.IOException;

/** @description
 *  Update Screen Transaction
 *  
 */
public class TUpdateScreen
    extends Transaction
{
    public static final byte type = (byte)21;
    public byte[] data = null;

    public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TUpdateScreen.java,v 1.1.2.1 2003/09/25 21:03:03 pete Exp $";

    public TUpdateScreen( byte []data)
    {
	this();
	this.data = data;
    }

    public void start()
	throws IOException
    {
	// The direction depends only on whether data is null, so a second start call on a read
	// instance writes the received block back.
	if (data == null) {
	    MDataBlock block = new MDataBlock();
	    data = block.readBytes(in);
	}
	else {
	    MDataBlock block = new MDataBlock(data);
	    block.write(this.out);
	}
    }

    public TUpdateScreen()
    {
	AppxDebug.log( AppxDebug.TYPE_T_CLASS_CREATION, "TUpdateScreen Created");
    }
}
