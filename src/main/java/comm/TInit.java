/*
 * Performs the opening handshake: reads one byte from the server, then answers with an MStatus
 * carrying IOHandler.vers inside an MFunction header.
 */
package comm;

import comm.msg.MFunction;
import comm.msg.MStatus;

import debug.AppxDebug;

import java.io.IOException;

public class TInit extends Transaction
{
	public  static final String what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TInit.java,v 1.1.2.2 2003/09/25 21:03:04 devel Exp $";

	public	static final byte	type = (byte)10;

	public boolean disable = false;

	public void start()
		throws IOException
	{
		// any nonzero reply disables
		disable = (in.read() != 0);

		// send version status
		MStatus status = new MStatus(MStatus.NONE, (byte)IOHandler.vers);
		// The header carries the status length and type, so it must be written before the status
		// body.
		MFunction header = new MFunction( status.length() , MStatus.type );
		header.write(out);
		status.write(out);
	}

	public TInit()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TInit Created");
	}
}
