package comm.msg;

import doc.AppxToolkit;

import java.io.DataInputStream;
import java.io.IOException;

/** Field list entry
 * One field of a file, sent in a field list (type 49).
 */

public class MField extends Message {

  public byte fname[] = new byte[22];
  public byte desc[] = new byte[30];
  public byte type;     // 9 alpha, 10 numeric, 11 date

  public String getDesc() {
    return AppxToolkit.byteToString(desc).trim();
  }

  public String getFieldname() {
    return AppxToolkit.byteToString(fname).trim();
  }

  public int getType() {
    return type;
  }

  public int length() {
    return 53;
  }

  public void read(DataInputStream in) throws IOException {
    in.readFully(fname);
    in.readFully(desc);
    type = in.readByte();
  }

  public String toString() {
    return "MField[" + getFieldname() + "," + getDesc() + "," + type + "]";
  }
}
