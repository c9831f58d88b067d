/*
 * Builds a fixed 27-byte request that adds an item to a list field: 3 application bytes, 22
 * field-name bytes, then one-based row and column bytes, written straight to an output stream.
 */
package comm.msg;

import doc.AppxToolkit;

import java.io.IOException;
import java.io.OutputStream;

/**
 * List.addItem() control message.
 *
 */
public class MAddItem extends Message {
public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MAddItem.java,v 1.1.2.2 2004/12/10 14:50:51 devuser Exp $";

public static final byte type 		    = 51;
	private byte[] app                         = new byte[3];
	private byte[] field                       = new byte[22];
	private byte row;
	private byte col;


@Override
public int length() {
	return(27);
	}

	/**
	 * Build a List.addItem() MAddItem object
	 * 
	 * @param appName
	 * @param fieldName
	 * @param r
	 * @param c
	 */
	public MAddItem(String appName, String fieldName, int r, int c) {
		super();
		// Each name must fit its array or arraycopy throws; a shorter name leaves trailing zero
		// bytes.
		System.arraycopy(AppxToolkit.stringToBytes(appName), 0, app, 0, appName.length());
		System.arraycopy(AppxToolkit.stringToBytes(fieldName), 0, field, 0, fieldName.length());
		// Shifts zero-based r and c to one-based, so r = 0 is sent as 1.
		row = (byte)(r+1);
		col = (byte)(c+1);
		}

public void write(OutputStream out) throws IOException
	{
	out.write(app);
	out.write(field);
	out.write(row);
	out.write(col);
	}
}
