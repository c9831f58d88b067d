/*
 * Receives a key map from the server into the public map field, then acknowledges it by writing
 * the int 1.
 */
package comm;

import comm.msg.MKeymap;

import debug.AppxDebug;

import java.io.IOException;

public class TKeymap extends Transaction
{
	public  static final String what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TKeymap.java,v 1.1.2.2 2003/09/25 21:03:04 devel Exp $";

	public	static final byte	type = (byte)19;

	public MKeymap map;

public void start()
	throws IOException
{
	map = new MKeymap();

	map.read(in);

	// The acknowledgement goes out only after the whole map has been read; a read failure throws
	// before it is sent.
	out.writeInt(1); // success
}

	public TKeymap()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TKeymap Created");
	}
}
