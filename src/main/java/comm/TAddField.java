/*
 * Reads a server reply of field blocks into a vector: each MFld is read from the inherited input
 * stream in turn, and the widget flag given to the constructor is passed to every block.
 */
package comm;

import comm.msg.MFld;

import debug.AppxDebug;

import java.io.IOException;
import java.util.Vector;

public class TAddField extends Transaction
{
	public  static final String	what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TAddField.java,v 1.1.2.1 2003/09/25 21:03:03 devel Exp $";

	public	static final byte	type = (byte)72;

	// vector of field blocks returned from the server
	public Vector fldBlocks;

	private boolean readFldWidgets = false;

public Vector getList()
{
	return fldBlocks;
}

	public void start()
		throws IOException
	{
		fldBlocks = new Vector();

		MFld fld = new MFld(readFldWidgets);

		fld.read(in);
		// A block with zero columns ends the list and is not kept, so an immediate terminator
		// leaves fldBlocks empty rather than null.
		while (fld.getCols() != 0) {
			fldBlocks.addElement(fld);
			fld = new MFld(readFldWidgets);
			fld.read(in);
		}
	}

	public TAddField(boolean fldWidgets)
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TAddField Created");

		readFldWidgets = fldWidgets;
	}
}
