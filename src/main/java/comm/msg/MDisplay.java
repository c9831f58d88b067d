package comm.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** Display block
 * Read: the body of a show transaction (type 12): its flags, the cursor
 * and the boxes of the screen; it keeps the buttons sent before it.
 * Written: the client's answer: the event and the cursor.
 */

public class MDisplay extends Message {

  public byte flags;               // TShow.M_* bits
  public MRCBlock cursor;
  public Vector<MBox> boxes = new Vector<MBox>();
  public MButton button;

  public int event;
  public int eventArg;

  private boolean readBoxWidgets = false;

  public MDisplay(boolean readBoxWidgets, MButton button) {
    this.readBoxWidgets = readBoxWidgets;
    this.button = button;
  }

  public MDisplay(int event, int eventArg, int row, int col) {
    this.event = event;
    this.eventArg = eventArg;
    this.cursor = new MRCBlock(row, col);
  }

  public int length() {
    return 16;
  }

  public void read(DataInputStream in) throws IOException {
    flags = in.readByte();
    in.readByte();
    int boxCount = in.readShort();
    cursor = new MRCBlock();
    cursor.read(in);
    for (int i = 0; i < boxCount; i++) {
      MBox box = new MBox(readBoxWidgets);
      box.read(in);
      boxes.addElement(box);
    }
  }

  public String toString() {
    return "MDisplay[flags=" + flags + ", cursor=" + cursor + ", boxes=" + boxes
           + ", event=" + event + "," + eventArg + "]";
  }

  public void write(DataOutputStream out) throws IOException {
    out.writeInt(event);
    out.writeInt(eventArg);
    cursor.write(out);
  }
}
