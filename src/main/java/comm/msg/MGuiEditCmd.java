/*
 * Holds one edit command and sends it as text. The fields tagged @1 to @16 become a string of
 * "@N=value" tokens in tokenizeData. A field still at its initial value is left out, but the four
 * offset fields are always written. Positions are sent one higher than stored. write sends the
 * token string prefixed by its length, and toString returns the same string. The field
 * constructors set the type to PAINT_TYPE_IE, and initData puts every tagged field back to its
 * initial value so an instance can be refilled.
 */
package comm.msg;

import java.io.DataOutputStream;
import java.io.IOException;

public class MGuiEditCmd extends Message {
  public final static String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MGuiEditCmd.java,v 1.1.2.1 2003/02/21 18:43:53 devuser Exp $";

	public final static int PAINT_TYPE_INVALID	  =	0;
  public final static int PAINT_TYPE_IE	          =	1;
  public final static int PAINT_TYPE_SE           =	2;

  public final static int IE_CMD_INVALID    =	0;
  public final static int IE_CMD_GET_IE     =	1;
  public final static int IE_CMD_ITM_INFO   =	2;
  public final static int IE_CMD_NXT_AP     =	3;
  public final static int IE_CMD_NXT_FI     =	4;
  public final static int IE_CMD_NXT_FLD    =	5;
  public final static int IE_CMD_MOVE       =	6;
  public final static int IE_CMD_BOLD       =	7;
  public final static int IE_CMD_ITALIC     =	8;
  public final static int IE_CMD_INVERSE    =	9;
  public final static int IE_CMD_COLOR      =	10;
  public final static int IE_CMD_DEFER      =	11;
  
  public final static int IE_CMD_DO_ULINE   =	70;
  public final static int IE_CMD_DO_BOLD    =	71;
  public final static int IE_CMD_DO_INVERSE =	73;
  public final static int IE_CMD_DO_COLOR   =	74;
  public final static int IE_CMD_DO_CHR     =	75;
  public final static int IE_CMD_DO_BUTTON  =	76;
  public final static int IE_CMD_DO_LABEL   =	77;
  public final static int IE_CMD_DO_IMAGE   =	78;
  public final static int IE_CMD_DO_BOX     =	79;
  
  public final static int IE_CMD_DO_CUT     =	60;
  public final static int IE_CMD_DO_COPY    =	61;
  public final static int IE_CMD_DO_MOVE    =	62;
  public final static int IE_CMD_DO_PASTE   =	63;
  
  public final static int IE_CMD_NULL       =   -1;

  public final static int IE_SUB_CMD_ULINE = 90;
  public final static int IE_SUB_CMD_BOLD = 91;
  public final static int IE_SUB_CMD_ITALIC = 92;
  public final static int IE_SUB_CMD_INVERSE = 93;
  public final static int IE_SUB_CMD_COLOR = 94;
  public final static int IE_SUB_CMD_CHR = 95;
  public final static int IE_SUB_CMD_BTN = 96;
  public final static int IE_SUB_CMD_LABEL = 97;
  public final static int IE_SUB_CMD_PICTURE = 98;
  public final static int IE_SUB_CMD_BOX = 99;
  public final static int IE_SUB_CMD_COPY = 100;
  public final static int IE_SUB_CMD_DELETE = 101;
  public final static int IE_SUB_CMD_MOVE = 102;
  public final static int IE_SUB_CMD_PASTE = 103;
  public final static int IE_SUB_CMD_SELECTION = 104;

  /* @1 */
  public int type = PAINT_TYPE_INVALID;

  /* @2 */
  public int handle = 0;

  /* @3 */
  public int cmd = IE_CMD_INVALID;

  /* @4 */
  public int subCmd = 0;

  /* @5 */
  public int posOldRow = -1;

  /* @6 */
  public int posOldCol = -1;

  /* @7 */
  public int posNewRow = -1;

  /* @8 */
  public int posNewCol = -1;

  /* @9 */
  public int sizeRows = -1;

  /* @10 */
  public int sizeCols = -1;

  /* @11 */
  public String ap = null;

  /* @12 */
  public String fld = null;

  /* @13 */
  public int posNewRowOffset = 0;

  /* @14 */
  public int posNewColOffset = 0;

  /* @15 */
  public int sizeRowsOffset = 0;

  /* @16 */
  public int sizeColsOffset = 0;

  private String data = null;

  public MGuiEditCmd(int command, int subCommand, int pOldRow, int pOldCol,
                     int pNewRow, int pNewCol, int sRows, int sCols,
                     int pNewRowOff, int pNewColOff, int sRowsOff, int sColsOff,
                     String app, String field)
  {
    this.type = PAINT_TYPE_IE;
    this.handle = 0;
    this.cmd = command;
    this.subCmd = subCommand;
    this.posOldRow = pOldRow;
    this.posOldCol = pOldCol;
    this.posNewRow = pNewRow;
    this.posNewCol = pNewCol;
    this.sizeRows = sRows;
    this.sizeCols = sCols;
    this.posNewRowOffset = pNewRowOff;
    this.posNewColOffset = pNewColOff;
    this.sizeRowsOffset = sRowsOff;
    this.sizeColsOffset = sColsOff;
    this.ap = app;
    this.fld = field;
  }

  public MGuiEditCmd(int command, int subCommand, int pOldRow, int pOldCol,
                     int pNewRow, int pNewCol, int sRows, int sCols,
                     String app, String field) {
    this(command, subCommand, pOldRow, pOldCol, pNewRow, pNewCol, 
    sRows, sCols, 0, 0, 0, 0, app, field);
  }

  public MGuiEditCmd(int command, int pOldRow, int pOldCol, int pNewRow, int pNewCol)
  {
    this(command, 0, pOldRow, pOldCol, pNewRow, pNewCol, 0, 0, null, null);
  }

  public void initData() {
    this.type = PAINT_TYPE_INVALID;
    this.handle = 0;
    this.cmd = IE_CMD_INVALID;
    this.subCmd = 0;
    this.posOldRow = -1;
    this.posOldCol = -1;
    this.posNewRow = -1;
    this.posNewCol = -1;
    this.sizeRows = -1;
    this.sizeCols = -1;
    this.posNewRowOffset = 0;
    this.posNewColOffset = 0;
    this.sizeRowsOffset = 0;
    this.sizeColsOffset = 0;
    this.ap = null;
    this.fld = null;
  } 

  /**
   * Returns a fixed 2, whatever the token string's size; write prefixes the real string length.
   */
  public int length() {
    return 2;
  }

  private String tokenizeData() {
    String data = "";
    if (type != PAINT_TYPE_INVALID)
      data += "@1="+type;
    if (handle != 0)
      data += "@2="+handle;
    if (cmd != IE_CMD_INVALID)
      data += "@3="+cmd;
    if (subCmd != 0)
      data += "@4="+subCmd;
    // A position is written plus one, so row 0 goes out as 1, and -1 marks it as unset. Sizes at
    // @9 and @10 are written unchanged.
    if (posOldRow != -1)
      data += "@5="+(posOldRow + 1);
    if (posOldCol != -1)
      data += "@6="+(posOldCol + 1);
    if (posNewRow != -1) 
      data += "@7="+(posNewRow + 1);
    if (posNewCol != -1)
      data += "@8="+(posNewCol + 1);
    if (sizeRows != -1)
      data += "@9="+sizeRows;
    if (sizeCols != -1)
      data += "@10="+sizeCols;
    if (ap != null)
      data += "@11="+ap;
    if (fld != null)
      data += "@12="+fld; 
    // The offsets have no unset value and are written even when zero, so every token string ends
    // with @13 to @16.
    data += "@13="+posNewRowOffset;
    data += "@14="+posNewColOffset;
    data += "@15="+sizeRowsOffset;
    data += "@16="+sizeColsOffset;

    return data;
  }

  public String toString() {
    return tokenizeData();
  }

  public MGuiEditCmd() {
  }

  /**
   * Writes a four-byte big-endian length, then each char's low byte through writeBytes, so the
   * count matches the bytes written.
   */
  public void write(DataOutputStream out) throws IOException
  {
    String data = tokenizeData();
    out.writeInt(data.length());
    out.writeBytes(data);
  }
}
