/*
 * Receives one button description from the server and keeps it in the public button field.
 */
package comm;

import comm.msg.MButton;

import debug.AppxDebug;

import java.io.IOException;

public class TButton extends Transaction
{
	public  static final String what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TButton.java,v 1.1.2.1 2003/09/25 21:03:04 devel Exp $";

	public	static final byte	type = (byte)75;

	public MButton button;

	public void start()
		throws IOException
	{
		// Reads only while button is unset, so a button assigned beforehand or a second start
		// causes no read.
		if (button == null) {
			button = new MButton();
			button.read(in);
		}
	}

	public TButton()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TButton Created");
	}
}
