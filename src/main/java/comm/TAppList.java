/*
 * Reads the server's list of application groups: start reads MApp blocks one after another and
 * collects them into appBlocks until a terminator arrives.
 */
package comm;

import comm.msg.MApp;

import debug.AppxDebug;

import java.io.IOException;
import java.util.Vector;

public class TAppList extends Transaction
{
	public	static final String	what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TAppList.java,v 1.1.2.1 2003/09/25 21:03:04 devel Exp $";

	public	static final byte	type = (byte)28;

	// vector of application groups returned from the server
	public Vector appBlocks;

public Vector getList()
{
	return appBlocks;
}

public void start()
	throws IOException
{
	appBlocks = new Vector();

	MApp app = new MApp();

	app.read(in);
	// A block whose first ap byte is zero ends the list and is dropped, so an immediate terminator
	// leaves appBlocks empty.
	while (app.ap[0] != 0) {
		appBlocks.addElement(app);

		app = new MApp();
		app.read(in);
	}
}

	public TAppList()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TAppList Created");
	}
}
