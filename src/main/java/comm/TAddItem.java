/*
 * Sends one add-item request to the server: the four-argument constructor builds an MAddItem from
 * the application, field, row and column, and start writes it out.
 */
package comm;

import comm.msg.MAddItem;

import debug.AppxDebug;

import java.io.IOException;

public class TAddItem extends Transaction
{
	public  static final String	what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TAddItem.java,v 1.1.2.1 2003/09/25 21:03:04 devel Exp $";

	public	static final byte	type = (byte)70;

	public boolean success = true;

	private MAddItem addItem;

	public TAddItem( String ap , String fld , int r , int c )
	{
		this();
		addItem = new MAddItem( ap , fld , r , c );
	}

	public void start()
		throws IOException
	{
		// Built with the no-argument constructor, addItem stays null and start writes nothing.
		if( addItem != null )
			addItem.write( out );
	}

	public TAddItem()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TAddItem Created");
	}
}
