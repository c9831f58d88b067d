package comm.msg;

import doc.AppxToolkit;

import java.io.IOException;
import java.io.OutputStream;

/** Login Message
 * Sent by the terminal to the host to initiate the dialog.
 */
public class MLogin extends Message {
  public final static String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MLogin.java,v 1.1.2.3 2004/12/10 14:50:51 devuser Exp $";

  // instance variables
  //
  public final static byte type = 2;


  /* @1
     This is a 20 character field containing the user name to be displayed
     to the host.
  */
  private byte user[] = new byte[21];

  /* @2
  This is a 20 character field containing the password.  The system
  displays asterisks in this field.
  */
  private byte password[] = new byte[21];

  /* @3
  This is a 30 character field containing the host
  name from the last time the user logged in (as returned by LIHN). 
  */
  private byte host[] = new byte[31];

  /* @4
  This field indicates whether the key re-mapping and modifications (LIKM)
  messages should be sent to the host.  1 means that the host is to
  send the re-map and mods message before sending anything else to
  the terminal.  Any other value means that the re-map and mods
  message is not required. 
  */
  private byte remap;

  /* @5
  This is a 256 character field containing a list of four tokens
  separated by @.  The four tokens appear in the order AP, DB, TY, PR.
  Any one of them can be blank or missing and may appear at the end or
  anywhere before the token whose value it represents. (At least one
  @ separator must appear in the string.)
  */
  private byte startup[] = new byte[257];

  /* @6
  Protocol version, only sent when greater than 4.
  */
  private byte version;


  public MLogin(String user, String password, String startupAP, String startupDB,
                String startupTY, String startupPR, boolean remap, int vers) {
    super();
    System.arraycopy(AppxToolkit.stringToBytes(user), 0, this.user, 0,
                     Math.min(user.length(), this.user.length));
    System.arraycopy(AppxToolkit.stringToBytes(password), 0, this.password, 0,
                     Math.min(password.length(), this.password.length));
    if (startupAP != null)
      System.arraycopy(AppxToolkit.stringToBytes(startupAP), 0, startup, 0,
                       startupAP.length());
    if (startupDB != null)
      System.arraycopy(AppxToolkit.stringToBytes(startupDB), 0, startup, 3,
                       startupDB.length());
    if (startupTY != null)
      System.arraycopy(AppxToolkit.stringToBytes(startupTY), 0, startup, 6,
                       startupTY.length());
    if (startupPR != null)
      System.arraycopy(AppxToolkit.stringToBytes(startupPR), 0, startup, 16,
                       startupPR.length());
    this.remap = (byte)(remap ? 1 : 0);
    this.version = (byte)vers;
  }


  public int length() {
    return 331;
  }

  
	public void write(OutputStream out) throws IOException {
		if (this.version > 4)
      out.write(this.version);
		out.write(this.user);
		out.write(this.password);
		out.write(this.host);
		out.write(this.remap);
		out.write(this.startup);
	}
}
