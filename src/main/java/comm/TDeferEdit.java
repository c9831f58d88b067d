/*
 * Sends a deferred-edit request that the five-argument constructor packs into an MDeferEdit from a
 * row, column, height, width and action.
 */
package comm;

import comm.msg.MDeferEdit;

import debug.AppxDebug;

import java.io.IOException;

/**
 * Defer the edit command to the user.
 *
 */
public class TDeferEdit extends Transaction
{
	public  static final String	what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TDeferEdit.java,v 1.1.2.1 2003/09/25 21:03:03 devel Exp $";

	public	static final byte	type = (byte)78;

	public boolean success = true;

	private MDeferEdit deferEdit;

	public TDeferEdit( int row , int col , int ht , int wd , int action )
	{
		this();
		deferEdit = new MDeferEdit( row , col , ht , wd , action );
	}

	public void start()
		throws IOException
	{
		// Without that constructor deferEdit is null, so start sends nothing at all.
		if( deferEdit != null )
			deferEdit.write( out );
	}

	public TDeferEdit()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TAddItem Created");
	}
}
