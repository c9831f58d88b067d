package comm.msg;

import java.io.IOException;
import java.io.OutputStream;

/** Defer Edit
 * Sent by the terminal to the host to hand an image editor command back
 * to the user.
 */

public class MDeferEdit extends Message {

  private byte row;
  private byte col;
  private byte ht;
  private byte wd;
  private byte action;

  public MDeferEdit(int row, int col, int ht, int wd, int action) {
    this.row = (byte)(row + 1);
    this.col = (byte)(col + 1);
    this.ht = (byte)ht;
    this.wd = (byte)wd;
    this.action = (byte)action;
  }

  public int length() {
    return 5;
  }

  public void write(OutputStream out) throws IOException {
    out.write(this.row);
    out.write(this.col);
    out.write(this.ht);
    out.write(this.wd);
    out.write(this.action);
  }
}
