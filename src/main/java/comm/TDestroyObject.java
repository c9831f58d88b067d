/*
 * Reads an MObjBlock header that names an object the server wants destroyed; getHandle then
 * returns its handle.
 */
package comm;

import comm.msg.MObjBlock;

import debug.AppxDebug;

import java.io.IOException;

public class TDestroyObject extends Transaction
{
	public  static final String what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TDestroyObject.java,v 1.1.2.2 2003/09/25 21:03:03 devel Exp $";

	public	static final byte	type = (byte)66;

	private MObjBlock header;

/**
 * Calling this before start throws NullPointerException, because header is created only there.
 */
public int getHandle()
{
	return header.getHandle();
}
public void start()
	throws IOException
{
	{
		header	= new MObjBlock();
		header.read(in);
	}
}
	public TDestroyObject()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TDestroyObject Created");
	}
}
