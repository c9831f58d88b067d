package comm.msg;

import doc.AppxToolkit;

import java.io.DataInputStream;
import java.io.IOException;

/** File list entry
 * One file of an application, sent in a file list (type 29).
 */

public class MFile extends Message {

  public byte fname[] = new byte[8];
  public byte desc[] = new byte[30];
  public byte type;     // 0 unknown, 1 disk, 2 memory

  public String getDesc() {
    return AppxToolkit.byteToString(desc).trim();
  }

  /** The 8 byte file name, untrimmed: it goes back in a field list request.
   */
  public String getFilename() {
    return AppxToolkit.byteToString(fname);
  }

  public int getType() {
    return type;
  }

  public int length() {
    return 39;
  }

  public void read(DataInputStream in) throws IOException {
    in.readFully(fname);
    in.readFully(desc);
    type = in.readByte();
  }

  public String toString() {
    return "MFile[" + getFilename() + "," + getDesc() + "," + type + "]";
  }
}
