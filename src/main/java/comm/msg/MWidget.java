package comm.msg;

import doc.AppxToolkit;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

/** Widget data
 * Text of @KEY=value tokens that goes with a box, a button, a menu line
 * or a field: ST label, SAC action command, SBN box hyperlink, TOK token
 * group, RES resource.
 * TOK (list field) = ap,ver,id,sig,group: the token list of group (a
 * number) that the disk cache keeps as ap ver id, valid for signature sig.
 * RES (image field, button) = id,sig,group: the resource id
 * AP.VER.NAME.STATE, its signature, and its group ctx.id.type (STATE and
 * group in hex), as doc.ResourceCache and comm.TResource take them.
 */

public class MWidget extends Message {

  /* widget type: 2 menu line, 4 button, 0 box or field */
  public int type;

  public int widgetLen;
  public String widgetData;

  /* box number of a box hyperlink (@SBN=), or null */
  public Integer wBoxNumber;

  public MWidget() {
  }

  public MWidget(int type) {
    this.type = type;
  }

  /** Value of one @KEY= token, or null.
   */
  public String get(String key) {
    if (widgetData == null)
      return null;
    StringTokenizer st = new StringTokenizer(widgetData, "@");
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      if (token.startsWith(key + "="))
        return token.substring(key.length() + 1);
    }
    return null;
  }

  public int length() {
    return 2 + widgetLen;
  }

  public void read(DataInputStream in) throws IOException {
    widgetLen = in.readShort();
    byte[] data = new byte[widgetLen];
    in.readFully(data);
    widgetData = AppxToolkit.byteToString(data);

    String sbn = get("SBN");
    if (sbn != null) {
      try {
        wBoxNumber = Integer.valueOf(sbn.trim());
      } catch (NumberFormatException e) {
        wBoxNumber = null;
      }
    }
  }

  public String toString() {
    return "MWidget[type=" + type + ", " + widgetData + "]";
  }
}
