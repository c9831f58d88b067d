/*
 * Reads a count-prefixed list of button records and sorts each by its position row: rows above
 * 1000 go to crazyBlocks, and the rest keep their stream order in btnBlock.
 */
package comm.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class MButton extends Message
{
public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MButton.java,v 1.1.2.1 2003/02/21 18:43:53 devuser Exp $";


public static final byte type = 75;


public int			btnCount;
public Vector		btnBlock;
public Vector		crazyBlocks;


public int length()
	{
	// Counts only the 4-byte button count, not the buttons that follow it.
	return(4);
	}

	
public void read(DataInputStream in) throws IOException
	{
	MBtn btn = null;
	
	btnCount = in.readInt();
	// A negative count makes the Vector constructor throw IllegalArgumentException.
	btnBlock = new Vector(btnCount);
	crazyBlocks = new Vector();

	for (int i = 0; i < btnCount; ++i) {
		btn = new MBtn();
		btn.read(in);

		if(btn.pos.row>1000) {
			crazyBlocks.addElement(btn);
			}
			else {
				btnBlock.addElement(btn);
				}		
		}
	}
public void write(DataOutputStream out) throws IOException
	{
	}
}
