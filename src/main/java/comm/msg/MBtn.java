/*
 * Decodes one button record: a type, an unused byte, a box number, position and size blocks, then
 * widget data. The record is only read, and MButton reads one of these for each button in its
 * list.
 */
package comm.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MBtn extends Message
{
public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MBtn.java,v 1.1.2.1 2003/02/21 18:43:53 devuser Exp $";

public static final int TYPE_BUTTON  = 0x01;

public byte type;		// button type
public byte filler;		// unused
public short box;		// box number
public MRCBlock pos;		// position
public MRCBlock size;		// width/height

public MWidget widgetData = null;

public MBtn() { super(); }

public int length() { return 24; }

public void read(DataInputStream in) throws IOException
	{
	type = in.readByte();
	filler = in.readByte();
	box = in.readShort();
	pos = new MRCBlock();
	pos.read(in);
	size = new MRCBlock();
	size.read(in);

	// read widget data (button widget type)
			
		widgetData = new MWidget(4);
		widgetData.read(in);
		
		// A zero-length widget is stored as null, so callers must null-check widgetData.
		if(widgetData.widgetLen==0) {
			widgetData=null;
			}	
			
		// adjust width, height
		
		size.row++;
		size.column++;
		   
	}
	
public String toString() {
	return new
		StringBuffer("MBtn[").
			append("type=").append(type).
			append(", box=").append(box).
			append(", pos=").append(pos).
			append(", size=").append(size).
			append(", widget=").append(widgetData).
			append("]").toString();
	}


public void write(DataOutputStream out) throws IOException
	{	
	}
}
