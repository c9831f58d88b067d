/*
 * Defines the finish transaction with type byte 14; start exchanges no data with the server, and
 * the constructor only logs its creation.
 */
package comm;

import debug.AppxDebug;

public class TFinish extends Transaction
{
	public  static final String what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TFinish.java,v 1.1.2.1 2003/09/25 21:03:03 devel Exp $";

	public	static final byte	type = (byte)14;

	public void start()
	{
	}

	public TFinish()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TFinish Created");
	}
}
