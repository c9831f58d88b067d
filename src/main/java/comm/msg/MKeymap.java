package comm.msg;

import doc.AppxToolkit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Keymap messages
 * Sent by the host to provide keyboard mapping
 * packet type 19
 */

public class MKeymap extends MDataBlock {  
  public final static String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MKeymap.java,v 1.1.2.1 2004/12/10 14:50:51 devuser Exp $";

  // instance variables
  //
  public final static byte type = 19;



  /* @1
    Keymap ID.  Ignored. */
  public String id;

  private short optNo[];
  private short optKey[][];


  /**
   * One row per option, each with room for 25 key codes.
   */
  public MKeymap(int size) {
    super();
    optNo = new short[size];
    optKey = new short[size][25];
  }


  public int length() {
    return super.length() + 12;
  }

  /**
   * Reads a fixed 10-byte id, then a block count. When the count is zero or negative nothing
   * further is read, and the option arrays stay as constructed.
   */
  public void read(DataInputStream in) throws IOException { 
    byte id_bytes[] = new byte[10];
    in.readFully(id_bytes);
    this.id = AppxToolkit.byteToString(id_bytes);
    short blkCount = in.readShort();

    if (blkCount > 0) // this is for sets not interested
      super.readBytes(in);
  }

  // methods
  //

  public MKeymap() {
  }

  public void write(DataOutputStream out) throws IOException {
  } 

}
