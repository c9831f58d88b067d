/*
 * Reads a clipboard write from the server: an int type, an int size and then size bytes. Only type
 * 1 is passed to ClipboardHandler as text.
 */
package comm;

import debug.AppxDebug;

import doc.AppxToolkit;
import doc.ClipboardHandler;

import java.io.IOException;

public class TWriteClipboard
    extends Transaction
{
    public static final byte type = (byte)'W';
    public static final String what_str = "@(#)Appx $Header: /src/cvs/appx/Joe/comm/TWriteClipboard.java,v 1.4.2.4 2002/01/10 20:42:19 pete Exp $";
    private int cliptype = 0;
    private int clipSize = 0;
    private byte[] data;


    public void start()
        throws IOException
    {
        cliptype = in.readInt();
        clipSize = in.readInt();

	// With a zero or negative size no bytes are read and data stays null.
	if (clipSize > 0)
	{
	    data = new byte[clipSize];
	    in.readFully(data);
	    switch (cliptype) {
		case 1:
		    ClipboardHandler.setClipboardContents(AppxToolkit.byteToString(data));
		    break;
		// Other types still have their bytes consumed, which keeps the stream aligned for the next
		// message.
		default:
		    break;
	    }
	}
    }

    public TWriteClipboard()
    {
	AppxDebug.log( AppxDebug.TYPE_T_CLASS_CREATION, "TWriteClipboard Created" );
    }
}
