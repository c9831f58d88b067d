/*
 * Handles a server request to create an object in two passes. The first start reads an MObjBlock
 * header and as many MArgBlock arguments as the header announces. After the caller records a
 * result with setReturnHandle or setReturnError, a second start writes the MCreateReturn.
 */
package comm;

import comm.msg.MArgBlock;
import comm.msg.MCreateReturn;
import comm.msg.MObjBlock;

import debug.AppxDebug;

import java.io.IOException;
import java.util.Vector;

public class TCreateObject extends Transaction
{
	public  static final String what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TCreateObject.java,v 1.1.2.1 2003/09/25 21:03:03 devel Exp $";

	public	static final byte	type = (byte)64;

	private MObjBlock	header;
	private Vector	argBlocks;

	private MCreateReturn	retBlock;

public int getArgCount()
{
	// Any failure, such as a header that has not been read, is reported as zero arguments.
	try {
		return header.getArgCount();
	} catch (Exception e) {}

	return 0;
}
public Vector getArgList()
{
	return argBlocks;
}
public Object getArgument(int index)
{
	// An index out of range or unread arguments give null instead of an exception, and
	// getClass(int) behaves the same way.
	try {
		MArgBlock arg = (MArgBlock)argBlocks.elementAt(index);
		return arg.getDataObject();
	} catch (Exception e) {
		return null;
	}
}
public Class getClass(int index)
{
	try {
		MArgBlock arg = (MArgBlock)argBlocks.elementAt(index);
		Object obj = arg.getDataObject();
		return obj.getClass();
	} catch (Exception e) {
		return null;
	}
}
public String getClassName()
{
	try {
		return header.getClassName();
	} catch (Exception e) {
		return null;
	}
}
public TCreateObject(int id)
{
	this();
	header = new MObjBlock(id);
}
public void setReturnError(int error_code)
{
	if (retBlock == null) {
		retBlock = new MCreateReturn();
	}

	retBlock.setError(error_code);
}
public void setReturnHandle(int return_handle)
{
	if (retBlock == null) {
		retBlock = new MCreateReturn();
	}

	retBlock.setHandle(return_handle);
}
public void start()
	throws IOException
{
	// retBlock selects the direction: once either setter has run, start writes instead of reading.
	if (retBlock == null) {
		argBlocks = new Vector();

		header	= new MObjBlock();
		header.read(in);

		for (int i=0; i<header.getArgCount(); i++) {
			MArgBlock arg = new MArgBlock();
			arg.read(in);
			argBlocks.addElement(arg);
		}
		return;
	}

	retBlock.write(out);
}
	public TCreateObject()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TCreateObject Created");
	}
}
