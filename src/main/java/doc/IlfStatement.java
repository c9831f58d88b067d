/*
 * Maps a statement verb, given as text, to an integer op code by looking up a public static int
 * constant of the same name on this class through reflection. The constructor normalizes the verb
 * (trim, length check, comment markers, blanks to underscores) and stores the result, which
 * callers then read through getOpCode. A verb that cannot be matched leaves the code at -1. The
 * reflected Class object is cached in a static field shared by all instances.
 */
package doc;

import java.lang.reflect.Field;

/**
* The IlfStatements class converts internal statement codes between ilf and
* java
*/

public class IlfStatement
{

  public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/doc/IlfStatement.java,v 1.1 2002/01/25 15:51:32 builder Exp $";

  /**
   * Each code is its predecessor plus one, so codes run from 0 here to 104 at REFRESH in
   * declaration order; inserting or removing a constant renumbers every later one, and any stored
   * codes with it.
   */
  public static final int COMMENT1 = 0;
  public static final int COMMENT2 = COMMENT1 + 1;
  public static final int ACTION = COMMENT2 + 1;
  public static final int AND = ACTION + 1;
  public static final int APPEND = AND + 1;
  public static final int AT_FIELD = APPEND + 1;
  public static final int BEG_AT = AT_FIELD + 1;
  public static final int BEG_LOOP = BEG_AT + 1;
  public static final int BEG_READ = BEG_LOOP + 1;
  public static final int BLANK = BEG_READ + 1;
  public static final int BLINK = BLANK + 1;
  public static final int BRIGHT = BLINK + 1;
  public static final int CALC = BRIGHT + 1;
  public static final int CALL = CALC + 1;
  public static final int CANCEL = CALL + 1;
  public static final int CLOSE = CANCEL + 1;
  public static final int CNV_BIN = CLOSE + 1;
  public static final int NOP_1 = CNV_BIN + 1;
  public static final int CNV_TEXT = NOP_1 + 1;
  public static final int NOP_2 = CNV_TEXT + 1;
  public static final int COMPUTE = NOP_2 + 1;
  public static final int COPY = COMPUTE + 1;
  public static final int CREATE = COPY + 1;
  public static final int DATE_ADD = CREATE + 1;
  public static final int DATE_BTW = DATE_ADD + 1;
  public static final int DEFINE = DATE_BTW + 1;
  public static final int DELETE = DEFINE + 1;
  public static final int DIM = DELETE + 1;
  public static final int DISPLAY = DIM + 1;
  public static final int END = DISPLAY + 1;
  public static final int END_AT = END + 1;
  public static final int END_LOOP = END_AT + 1;
  public static final int END_PROC = END_LOOP + 1;
  public static final int END_READ = END_PROC + 1;
  public static final int ERROR = END_READ + 1;
  public static final int EXIT = ERROR + 1;
  public static final int GOSUB = EXIT + 1;
  public static final int GOTO = GOSUB + 1;
  public static final int IF = GOTO + 1;
  public static final int IF_EXIST = IF + 1;
  public static final int INPUT = IF_EXIST + 1;
  public static final int INVERSE = INPUT + 1;
  public static final int LABEL = INVERSE + 1;
  public static final int LOGOUT = LABEL + 1;
  public static final int MENU = LOGOUT + 1;
  public static final int MESSAGE = MENU + 1;
  public static final int NO_INPUT = MESSAGE + 1;
  public static final int NOP_3 = NO_INPUT + 1;
  public static final int NO_ULINE = NOP_3 + 1;
  public static final int NORMAL = NO_ULINE + 1;
  public static final int OK_INPUT = NORMAL + 1;
  public static final int OPEN = OK_INPUT + 1;
  public static final int OR = OPEN + 1;
  public static final int OUTPUT = OR + 1;
  public static final int OVERFLOW = OUTPUT + 1;
  public static final int PASS = OVERFLOW + 1;
  public static final int POSITION = PASS + 1;
  public static final int PRINT = POSITION + 1;
  public static final int QUERY = PRINT + 1;
  public static final int READ = QUERY + 1;
  public static final int READNEXT = READ + 1;
  public static final int RECEIVE = READNEXT + 1;
  public static final int RESTORE = RECEIVE + 1;
  public static final int RETURN = RESTORE + 1;
  public static final int REWRITE = RETURN + 1;
  public static final int RUN = REWRITE + 1;
  public static final int SCAN = RUN + 1;
  public static final int SCRATCH = SCAN + 1;
  public static final int SELECT = SCRATCH + 1;
  public static final int SET = SELECT + 1;
  public static final int SET_DATE = SET + 1;
  public static final int SET_DAY = SET_DATE + 1;
  public static final int SET_MNTH = SET_DAY + 1;
  public static final int SET_TEMP = SET_MNTH + 1;
  public static final int SET_TOT = SET_TEMP + 1;
  public static final int STORE = SET_TOT + 1;
  public static final int SUBR = STORE + 1;
  public static final int TIMEOUT = SUBR + 1;
  public static final int TOTAL = TIMEOUT + 1;
  public static final int NOP_4 = TOTAL + 1;
  public static final int TRAP = NOP_4 + 1;
  public static final int ULINE = TRAP + 1;
  public static final int UNDEFINE = ULINE + 1;
  public static final int WARNING = UNDEFINE + 1;
  public static final int WRITE = WARNING + 1;
  public static final int FREE_ALL = WRITE + 1;
  public static final int DEBUG = FREE_ALL + 1;
  public static final int UPDATE = DEBUG + 1;
  public static final int JOB = UPDATE + 1;
  public static final int INQUIRY = JOB + 1;
  public static final int STATUS = INQUIRY + 1;
  public static final int DISP = STATUS + 1;
  public static final int FONT = DISP + 1;
  public static final int COLOR = FONT + 1;
  public static final int PICTURE = COLOR + 1;
  public static final int BROWSE = PICTURE + 1;
  public static final int VERIFY = BROWSE + 1;
  public static final int GETATTR = VERIFY + 1;
  public static final int PUTATTR = GETATTR + 1;
  public static final int DELATTR = PUTATTR + 1;
  public static final int MOVEATTR = DELATTR + 1;
  public static final int GETATTRS = MOVEATTR + 1;
  public static final int PUTATTRS = GETATTRS + 1;
  public static final int DELATTRS = PUTATTRS + 1;
  public static final int REFRESH = DELATTRS + 1;

  /**
   * One past the last code, so its value of 105 equals the number of codes and can size arrays
   * indexed by op code.
   */
  public static final int NO_STMTS = REFRESH + 1;

  /**
   * Stays -1 when the verb fails the length check, matches no public field, or names a field that
   * is not an int.
   */
  private int opCode = -1;
  /**
   * getOpCode, return opCode value of IlfStatement
   * @return int
   */
  public int getOpCode()
  {
    return opCode;
  }

  public IlfStatement(String ilfVerb)
  {
    String key = ilfVerb.trim();
    Field fl = null;
    // Only verbs of 1 to 8 characters after trimming are looked up; an empty or longer verb
    // returns with opCode still -1.
    if (! (key.length() >= 1 && key.length() <= 8))
    {
      return;
    }
    // The comment markers cannot be Java field names, so they are matched literally before the
    // reflective lookup.
    if (key.equals("*"))
    {
      opCode = COMMENT1;
      return;
    }

    if (key.equals("**"))
    {
      opCode = COMMENT2;
      return;
    }
    int x;
    char[] chars;

    // The Class object is loaded once, on the first verb that reaches this point, and later
    // instances reuse it through the static field.
    if (ownClass == null)
    {
      try
      {
        ownClass = Class.forName("doc.IlfStatement");
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try
    {
      // getField finds only public fields and matches case-sensitively, so 'CALC' yields CALC
      // (12), but 'calc' falls through to the blank-replacement retry and then fails.
      fl = ownClass.getField(key);
    }
    catch (NoSuchFieldException e1)
    {
      // verbs with embedded blanks map to field names with underscores
      chars = key.toCharArray();
      try
      {
        // Only positions 1 to 6 are checked, and a blank becomes an underscore only when the next
        // character is not a blank. For 'BEG AT' the blank at index 3 precedes 'A' and becomes
        // '_', giving BEG_AT; index 5 holds 'T', and the loop then reads index 6, past the end,
        // which throws and ends the loop.
        for (x = 1; x < 7; x++)
        {
          if (chars[x] == ' ')
          {
            if (chars[x + 1] != ' ')
            {
              chars[x] = '_';
            }
          }
        }

      }
      catch (ArrayIndexOutOfBoundsException e)
      { //length<>8
      }
      // This point is reached whether the loop finished or stopped on an out-of-range index, so
      // keys shorter than 8 keep the replacements made up to that point.
      key = new String(chars);
      try
      {
        fl = ownClass.getField(key);
      }
      catch (Exception e2)
      {
        // No field matches the rewritten name either, so opCode keeps -1.
        return;
      }
    }

    try
    {
      // The static value is read, and the instance argument is ignored for static fields. A public
      // non-int field such as what_str makes getInt throw, and the empty handler leaves opCode at
      // -1.
      opCode = fl.getInt(this);
    }
    catch (Exception e)
    {
// should not happen
    }

  }

  static Class ownClass;
}
