package comm.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/** Function header
 * Precedes every message the server sends and every message the client
 * starts: the length of the body that follows and the transaction type.
 */

public class MFunction extends Message {

  /* @1
  Length of the body that follows the header
  */
  public int len;

  /* @2
  Transaction type
  */
  public byte command;

  public MFunction() {
  }

  public MFunction(int len, byte cmd) {
    this.len = len;
    this.command = cmd;
  }

  public int length() {
    return 8;
  }

  public void read(DataInputStream in, Socket s) throws IOException {
    this.len = in.readInt();
    this.command = in.readByte();
    in.readFully(new byte[3]);    // padding
  }

  public String toString() {
    return "MFunction[len=" + len + ", command=" + command + "]";
  }

  public void write(DataOutputStream out) throws IOException {
    out.writeInt(this.len);
    out.writeByte(this.command);
    out.write(new byte[3]);       // padding
  }
}
