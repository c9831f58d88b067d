/*
 * Requests and then receives the field list for one file. Built with an application and file name,
 * start writes them as 3 and 8 bytes. If either is null, start instead reads MField blocks until
 * one has a zero first name byte, which is dropped.
 */
package comm;

import comm.msg.MField;

import debug.AppxDebug;

import doc.AppxToolkit;

import java.io.IOException;
import java.util.Vector;

public class TFieldList extends Transaction
{
	public	static final String	what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TFieldList.java,v 1.1.2.2 2004/12/10 14:50:51 devel Exp $";

	public	static final byte	type = (byte)49;

	public Vector fieldBlocks;

	public String ap;
	public String file;

public Vector getList()
{
	return fieldBlocks;
}

	public TFieldList(String app, String filename)
	{
	this.ap = app;
	this.file = filename;
	}

public void start()
	throws IOException
{
	if (ap == null || file == null) {
		fieldBlocks = new Vector();
	
		MField field = new MField();

		field.read(in);
		while (field.fname[0] != 0) {
			fieldBlocks.addElement(field);

			field = new MField();
			field.read(in);
		}
	} else {
		byte app[] = new byte[3];
		byte filename[] = new byte[8];

		// Only the first 3 and 8 bytes are copied, and each converted name must be at least that
		// long, or arraycopy throws IndexOutOfBoundsException.
		System.arraycopy(AppxToolkit.stringToBytes(ap), 0, app, 0, 3);
		System.arraycopy(AppxToolkit.stringToBytes(file), 0, filename, 0, 8);

		out.write(app);
		out.write(filename);
	}
}

	public TFieldList()
	{
	this(null, null);

		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TFieldList Created");
	}
}
