/*
 * Sends one GUI edit command to the server. The command is either assembled from its opcode,
 * action, old and new positions, size, application and field, or supplied as a ready MGuiEditCmd.
 */
package comm;

import comm.msg.MGuiEditCmd;

import debug.AppxDebug;

import java.io.IOException;

public class TGuiEditCmd extends Transaction
{
	public  static final String	what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TGuiEditCmd.java,v 1.1.2.1 2003/09/25 21:03:04 devel Exp $";

	public	static final byte	type = (byte)82;

	public boolean success = true;

	private MGuiEditCmd editCmd;

	public TGuiEditCmd( int opcode , int action , int oldRow , int oldCol , int newRow , int newCol ,
                            int ht , int wd , String ap , String fld )
	{
		this();
		editCmd = new MGuiEditCmd( opcode , action , oldRow , oldCol , newRow , newCol ,
                                           ht , wd , ap , fld );
	}

	public TGuiEditCmd(MGuiEditCmd cmd)
	{
		this();
		editCmd = cmd;
	}

	public void start()
		throws IOException
	{
		// After the no-argument constructor, or when a null command is passed in, editCmd is null
		// and nothing is written.
		if( editCmd != null )
			editCmd.write( out );
	}

	public TGuiEditCmd()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TGuiEditCmd Created");
	}
}
