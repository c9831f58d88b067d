/*
 * Handles a server call of a method on an existing object in two passes. The first start reads an
 * MObjBlock header naming the handle and method, plus the argument blocks it counts. Once the
 * caller sets a result, a second start writes the MInvokeReturn followed by the return value, if
 * there is one.
 */
package comm;

import comm.msg.MArgBlock;
import comm.msg.MInvokeReturn;
import comm.msg.MObjBlock;

import debug.AppxDebug;

import java.io.IOException;
import java.util.Vector;

public class TInvokeMethod extends Transaction
{
	public  static final String what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TInvokeMethod.java,v 1.1.2.1 2003/09/25 21:03:04 devel Exp $";

	public	static final byte	type = (byte)65;

	private MObjBlock	header;
	private Vector	argBlocks;

	private MInvokeReturn	retBlock;
	private MArgBlock		retArg;

public int getArgCount()
{
	// Any failure, such as a header that has not been read, counts as zero arguments.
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
public int getHandle()
{
	// Unlike the other getters this one is not guarded, so it throws if start has not yet read the
	// header.
	return header.getHandle();
}
public String getMethodName()
{
	try {
		return header.getMethodName();
	} catch (Exception e) {
		return null;
	}
}
public void setReturnArg(Object ret_obj)
{
	if (retArg == null) {
		retArg = new MArgBlock();
	}

	// A null result is sent as an empty string, and the error is then set to none, so calling this
	// after setReturnError clears that error.
	if (ret_obj == null) ret_obj = new String("");
	retArg.setDataObject(ret_obj);

	setReturnError(MInvokeReturn.ERROR_NONE);
}
public void setReturnError(int error_code)
{
	if (retBlock == null) {
		retBlock = new MInvokeReturn();
	}

	retBlock.setError(error_code);
}
public void start()
	throws IOException
{
	// retBlock selects the direction; calling setReturnError alone sends a return with no value
	// block.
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
	} else {
		retBlock.write(out);
		if (retArg != null)
			retArg.write(out);
	}
}
	public TInvokeMethod()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TInvokeMethod Created");
	}
}
