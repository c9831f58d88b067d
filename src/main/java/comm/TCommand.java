/*
 * Carries a command in either direction: built with a length and command byte, it writes that
 * MFunction; built empty, it reads one from the input stream and socket.
 */
package comm;

import comm.msg.MFunction;

import debug.AppxDebug;

import java.io.IOException;

public class TCommand extends Transaction
{
	public  static final String what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TCommand.java,v 1.1.2.1 2003/09/25 21:03:04 devel Exp $";

	public	static final byte	type = (byte)4;

	public byte command;
	public int len;

	private MFunction function;

public TCommand(int len, byte cmd)
{
	this();
	function = new MFunction(len, cmd);
}

public void start()
	throws IOException
{
	// The presence of function selects the direction, and only the reading path fills command and
	// len.
	if (function == null) {
		function = new MFunction();
		function.read(in, socket);
		command = function.command;
		len = function.len;
	} else {
		function.write(out);
	}
}

	public TCommand()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TCommand Created");
	}
}
