package comm.msg;

import java.io.DataInputStream;
import java.io.IOException;

/** Field block
 * One data-entry field of an add-field transaction (type 72).
 * A field of no columns ends the list.  Its widget data names the token
 * list of a list field (TOK) and the image of an image field (RES); see
 * MWidget.
 */

public class MFld extends Message {

  public static final int TYPE_FIELD    = 1;
  public static final int TYPE_TEXTAREA = 2;
  public static final int TYPE_SLIDER   = 3;
  public static final int TYPE_TABLE    = 4;
  public static final int TYPE_IMAGE    = 5;
  public static final int TYPE_NONGUI   = 6;
  public static final int TYPE_LIST     = 7;

  public static final int FLAG_UPPER = 0x01;   // upper case only
  public static final int FLAG_MASK  = 0x02;   // masked (password)
  public static final int FLAG_DATE  = 0x04;   // date field

  public byte type;         // field type
  public byte flags;        // field flags
  public short box;         // box number
  public MRCBlock pos;      // position
  public MRCBlock size;     // rows/columns

  public MWidget widgetData = null;

  private boolean readFldWidgets = false;

  public MFld(boolean fldWidgets) {
    readFldWidgets = fldWidgets;
  }

  public int getCols() {
    return size.column;
  }

  public int length() {
    return 20;
  }

  public void read(DataInputStream in) throws IOException {
    type = in.readByte();
    flags = in.readByte();
    box = in.readShort();
    pos = new MRCBlock();
    pos.read(in);
    size = new MRCBlock();
    size.read(in);
    size.row++;
    size.column++;

    if (readFldWidgets) {
      widgetData = new MWidget();
      widgetData.read(in);
      if (widgetData.widgetLen == 0)
        widgetData = null;
    }
  }

  public String toString() {
    return "MFld[type=" + type + ", flags=" + flags + ", box=" + box
           + ", pos=" + pos + ", size=" + size + ", widget=" + widgetData + "]";
  }
}
