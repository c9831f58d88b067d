package comm.msg;

import doc.AppxToolkit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/** Menu definitions
*	
* (type 81)
*/
public class MMenu extends Message {
	public final static String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MMenu.java,v 1.1.2.2 2004/12/10 14:50:51 devuser Exp $";

	// instance variables
	//
	public final static byte type = 81;
	
	/* from the specification
	 * @1
	 * Command type.  Use arrow binding, Window, or no binding 
	 * Don't use Menu Updates.  The value can be "1", "2", "3",
	 * "4", or "5". 
	 * TYP

	 * @2
	 * Not used.

	 * @3
	 * Number of menu lines (the elements in MNU.
	 * MNC

	 * @4
	 * Length of data in MML
	 * MML

	 * @5
	 * Menu data block with MNC entries, each composed of:
	 *    A null-terminated string for menu label.
	 *    A null-terminated string for menu disablement. ---> see the class MMnu for
			that one
	 *    A null-terminated string for menu separator. 
	 *    MNU, read as the class MMnu
	 */
	public byte menuType = -1;
	public int mnuCount;
	public int dataLen;
	public byte[] data;
	public Vector mnuBlock;

	public String menuLabel;  /* derived from menuData */
	public char menuShortcut;  /* derived from menuData */
	public int menuNo;  /* derived from menuData */
	public boolean menuUse;  /* derived from menuData */

	private String menuCommand;

	public MMenu duplicate()
	{
		MMenu newMenu = new MMenu();

		newMenu.menuType = this.menuType;
		newMenu.mnuCount = this.mnuCount;
		newMenu.dataLen = this.dataLen;
		newMenu.data = this.data;
		newMenu.mnuBlock = (Vector)this.mnuBlock.clone();
		newMenu.menuLabel = this.menuLabel;
		newMenu.menuShortcut = this.menuShortcut;
		newMenu.menuNo = this.menuNo;
		newMenu.menuUse = this.menuUse;
		newMenu.menuCommand = this.menuCommand;

		return newMenu;
	}

	public String getMenuCommand() {
		return this.menuCommand;
	}


	public int length() {
		return 4;
	}


	private void parseData() {
		menuLabel = null;
		menuShortcut = ' ';
		menuNo = -1;
		menuUse = false;
		menuCommand = null;

		if (this.dataLen > 0) {
			StringTokenizer st = new StringTokenizer(AppxToolkit.byteToString(this.data), "@");
			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if (token.startsWith("ST=")) {
					menuLabel = new String(token.substring(3));
				} else if (token.startsWith("SMN=")) {
					menuShortcut = token.charAt(4);
				} else if (token.startsWith("SMT=")) {
					menuNo = Integer.parseInt(token.substring(4));
				} else if (token.startsWith("USE=")) {
					if (token.charAt(4) == 'T') {
						menuUse = true;
					}  
				} else if (token.startsWith("SAC=")) {
					menuCommand = token.substring(4);
				} else {
					continue;
				}
			}

		}
	}


	public void read(DataInputStream in) throws IOException { 
		menuType = in.readByte();
		in.readByte();
		mnuCount = (int)in.readShort();
		dataLen = (int)in.readShort();

		if (dataLen > 0) {
			data = new byte[dataLen];
			in.readFully(data);
		}
		else
			data = new byte[0];

		{
			MMnu mnu = null;   

			mnuBlock = new Vector(mnuCount);
			for (int i = 0; i < mnuCount; i ++) {
				mnu = new MMnu();
				mnu.read(in);
				mnuBlock.addElement(mnu);
			}
		}

		parseData();
	}

	public void setMenuCommand(String menuCommand) {
		this.menuCommand = menuCommand;
	}

	public String toString() {
		if (data != null && data.length != 0)
			return AppxToolkit.byteToString(data);
		else
			return super.toString();
	}




	// methods
	//

	public void write(DataOutputStream out) throws IOException {
	} 
	
}
