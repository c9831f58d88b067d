package comm.msg;

import comm.TMenu;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A single menu line of a menu definition message.
 */
public class MMnu extends Message {
	public final static String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MMnu.java,v 1.1.2.1 2003/02/21 18:43:53 devuser Exp $";

	  public boolean disable;
		public MWidget widgetData = null;
		public TMenu parent = null;
		public TMenu definesTMenu = null;

    /* 
		Menu data block with MNC entries, each composed of:
	    MFG ID String
	    NGP byte.  If "N" menu line and label are in global section
			MBL byte.  Ignored.
	    MND null-byte--ignored
	    (menu lines)
	    Length of first line.
	    Menu command ("SAC=cmdname")
	 */

  public int length() {
		return 4;
	}

	public void read(DataInputStream in) throws IOException { 
		byte dis = in.readByte();

		in.readByte(); // get rid of the  un-used padding

		widgetData = new MWidget(2);
		widgetData.read(in);
		if (widgetData.widgetLen == 0)
			widgetData = null;

		if (dis == 'T')
			disable = true;
		else disable = false;
	}

	public String toString() {
		return new StringBuffer("MMnu[disable=")
			.append(disable)
			.append(", data=[")
			.append(widgetData)
			.append("]")
			.toString();
	}

	// methods
	//

	public void write(DataOutputStream out) throws IOException {
	} 

}
