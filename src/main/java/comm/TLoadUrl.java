/*
 * Reads a URL from the server as a short byte count followed by that many bytes, and keeps the
 * string after expanding it with Globals.expandAppxString.
 */
package comm;

import debug.AppxDebug;

import doc.AppxToolkit;
import doc.Globals;

import java.io.IOException;

public class TLoadUrl extends Transaction
{
	public  static final String	what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TLoadUrl.java,v 1.1.2.4 2004/12/10 14:50:51 devel Exp $";

	public	static final byte	type = (byte)26;

	private String url;

public void start()
	throws IOException
{
	// The count is read as a signed short, so it must lie between 0 and 32767; readFully then
	// waits for all of those bytes or throws EOFException.
	int length = in.readShort();

	byte[] data = new byte[length];

	in.readFully(data);

	url = Globals.expandAppxString(AppxToolkit.byteToString(data), true);
}
	public String url() {
		return url;
	}

	public TLoadUrl()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TLoadUrl Created");
	}
}
