/*
 * Performs the login exchange: the constructor builds an MLogin message, and start writes it to
 * the output stream and reads one MStatus reply into loginOK. Only when login succeeded does it
 * read a second status, whose success sets serverOK and whose version is kept in remote_version.
 * Progress text goes to the optional UserDialog when one was given.
 */
package comm;

import comm.msg.MLogin;
import comm.msg.MStatus;

import view.UserDialog;

public class TLogin extends Transaction
  {
  public  static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TLogin.java,v 1.1.2.1 2003/09/25 21:03:03 pete Exp $";

  private MLogin login;
  public  boolean loginOK    = false;
  public  boolean serverOK   = false;
  public  byte remote_version = 0;

  private view.UserDialog ud;

  /**
   * The dialog may be null; every status update in start checks for it before calling it.
   */
  public TLogin(String user, String password, String startAP, String startDB, String startTY, String startPR, boolean remap, int vers,
                UserDialog userDialog)
    {
    debug.AppxDebug.log( debug.AppxDebug.TYPE_T_CLASS_CREATION, "TLogin Created" );
    ud = userDialog;
    login = new MLogin(user, password, startAP, startDB, startTY, startPR, remap, vers);
    }

  public void start() throws java.io.IOException
    {
    MStatus status = new MStatus();
    if (ud != null)
      ud.updateStat("Sending Login transaction");
    
    login.write(out);
    if (ud != null)
      ud.updateStat("Login sent, waiting for reply");
    
    status.read(in);

    loginOK = status.success;

    if (loginOK) {
      if (ud != null)
        ud.updateStat("Login OK, starting server");
      
      // second status reports whether the server started
      status.read(in);
      serverOK = status.success;
      if (serverOK == true)
        remote_version = status.version;}
    }

  public static byte type()
    {
    return 2;
    }
  }
