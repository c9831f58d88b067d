package doc;

import comm.IOHandler;
import comm.TObjectEvent;
import comm.TUpdateLangId;
import comm.msg.MDisplay;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

import view.AppxBox;
import view.AppxControl;
import view.CharView;
import view.Display;

/**
 * The document model: the server's screen that CharView shows.
 *
 * The screen is siz.width columns by siz.height rows; the last three
 * rows are the message lines.  Each cell has a character, an attribute
 * (the bits below, MBox masks share the high bits) and an extended
 * attribute (0, or the foreground colour 0xRRGGBB).
 */
public class Document
{
	/** Attribute bits of a cell */
	public static final int BOLD      = 0x01;
	public static final int UNDERLINE = 0x02;
	public static final int REVERSE   = 0x04;
	public static final int BLINK     = 0x08;
	public static final int INPUT     = 0x10;
	public static final int INVISIBLE = 0x20;

	/** Names of the attribute and box mask bits, by bit number */
	private static final String[] bitNames = new String[32];
	static {
		bitNames[0] = "BOLD";
		bitNames[1] = "UNDERLINE";
		bitNames[2] = "REVERSE";
		bitNames[3] = "BLINK";
		bitNames[4] = "INPUT";
		bitNames[5] = "INVISIBLE";
		bitNames[16] = "SCROLL";
		bitNames[17] = "SCROLL_REG";
		bitNames[18] = "SCROLL_ACT";
		bitNames[19] = "SCAN";
		bitNames[27] = "BORDER";
		bitNames[31] = "AROUND";
	}

	/** Size of the server's screen in cells */
	public static Dimension siz;

	/**
	 * Static and volatile, so a change made on one thread is seen by the others without locking.
	 */
	private static volatile boolean locked = false;

	private byte[] screen;
	private int[] attributes;
	private int[] extAttributes;
	private boolean screenChanged = false;
	private Point cursor = new Point(0, 0);
	private MDisplay display;
	private TUpdateLangId langId;
	private int forceFeatures = 0;
	private int serverFeatures = 0;
	private IOHandler io;

	/** Objects the server created on the client, by handle */
	private Hashtable objects = new Hashtable();
	private int nextHandle = 1;
	private Object userObject;
	private boolean userObjectHasFocus = false;

	public Document(int cols, int rows)
	{
		// The size is static, so the last Document made sets it for every reader; three message
		// rows are added, e.g. 80 by 24 gives 80 by 27, 2160 cells.
		siz = new Dimension(cols, rows + 3);
		screen = new byte[siz.width * siz.height];
		attributes = new int[screen.length];
		extAttributes = new int[screen.length];
		// Cells start blank, so a row the server never wrote trims to "" and shows no status text.
		java.util.Arrays.fill(screen, (byte)' ');
	}

	/**
	 * Adds a feature bit that the client asks for whatever the server offers.
	 */
	public void addForceFeature(int mask)
	{
		forceFeatures |= mask;
	}

	public int getForceFeatures() { return forceFeatures; }
	public int getServerFeatures() { return serverFeatures; }
	public void setServerFeatures(int mask) { serverFeatures = mask; }

	public IOHandler getIOHandler() { return io; }
	public void setIOHandler(IOHandler io) { this.io = io; }

	public MDisplay getDisplay() { return display; }
	public void setDisplay(MDisplay d) { display = d; }

	public void setLangId(TUpdateLangId lang) { langId = lang; }

	public static boolean isLocked() { return locked; }

	/**
	 * Locks the screen while the session handles a transaction.
	 */
	public static void setLocked(boolean lock)
	{
		locked = lock;
	}

	public boolean isScreenChanged() { return screenChanged; }
	public void setScreenChanged(boolean changed) { screenChanged = changed; }

	/** Index of a cell in the buffers, or -1 when it is off the screen */
	private int index(int col, int row)
	{
		// Off-screen cells read as a blank with attributes 0, and writes to them are dropped.
		if (col < 0 || row < 0 || col >= siz.width || row >= siz.height)
			return -1;
		return row * siz.width + col;
	}

	/**
	 * Sets the screen text from cell 0 on (TUpdateScreen).  The text of the
	 * message lines shows in the status line when it is not blank.
	 */
	public void setScreenData(byte[] data)
	{
		// Shorter data leaves the rest of the screen as it was; longer data is cut at the screen's
		// size.
		System.arraycopy(data, 0, screen, 0, Math.min(data.length, screen.length));

		String msg = "";
		// Non-blank message lines are joined with two blanks, e.g. "SAVED" and "OK" give "SAVED
		// OK"; blank message lines leave the status line as it was.
		for (int row = siz.height - 3; row < siz.height; row++) {
			String line = getText(0, row, siz.width).trim();
			if (line.length() > 0)
				msg += (msg.length() > 0 ? "  " : "") + line;
		}
		if (msg.length() > 0)
			setStatusText(msg);
	}

	/** A copy of the whole screen text, as TUpdateScreen sends it */
	public byte[] getScreenData()
	{
		return screen.clone();
	}

	public void setAttributes(int[] data)
	{
		System.arraycopy(data, 0, attributes, 0, Math.min(data.length, attributes.length));
	}

	public void setExtendedAttributes(int[] data)
	{
		System.arraycopy(data, 0, extAttributes, 0, Math.min(data.length, extAttributes.length));
	}

	public char getChar(int col, int row)
	{
		int i = index(col, row);
		// The mask keeps bytes above 0x7F as chars 0x80-0xFF instead of sign-extending them.
		return i < 0 ? ' ' : (char)(screen[i] & 0xff);
	}

	public int getAttribute(int col, int row)
	{
		int i = index(col, row);
		return i < 0 ? 0 : attributes[i];
	}

	public int getExtendedAttribute(int col, int row)
	{
		int i = index(col, row);
		return i < 0 ? 0 : extAttributes[i];
	}

	/**
	 * The screen text from (col,row) on, at most <len> characters of that row.
	 */
	public String getText(int col, int row, int len)
	{
		int i = index(col, row);
		if (i < 0 || len <= 0)
			return "";
		// The length is cut at the end of the row, so the text never wraps; col 75 and len 10 on
		// 80 columns give 5 chars.
		return AppxToolkit.byteToString(screen, i, Math.min(len, siz.width - col));
	}

	/**
	 * The user typed <c> in the character grid.
	 */
	public void putChar(int col, int row, char c)
	{
		int i = index(col, row);
		if (i >= 0) {
			screen[i] = (byte)c;
			screenChanged = true;
		}
	}

	/**
	 * Writes a field's value into the screen text (TSetField).
	 */
	public void setFieldValue(int row, int col, String value)
	{
		if (value == null)
			return;
		byte[] b = AppxToolkit.stringToBytes(value);
		for (int k = 0; k < b.length; k++) {
			// Characters past the row's end fall off the screen instead of wrapping onto the next
			// row.
			int i = index(col + k, row);
			if (i >= 0)
				screen[i] = b[k];
		}
	}

	public Point getCursor() { return new Point(cursor); }

	public void setCursor(int col, int row)
	{
		cursor = new Point(col, row);
	}

	/** Keeps an object the server created; returns its handle */
	public int addObject(Object obj)
	{
		// Handles start at 1 and are never reused, so 0 is never a handle.
		int handle = nextHandle++;
		objects.put(new Integer(handle), obj);
		return handle;
	}

	public Object getObject(int handle) { return objects.get(new Integer(handle)); }
	public Object removeObject(int handle) { return objects.remove(new Integer(handle)); }

	/**
	 * Names of the bits set in an attribute or box mask, e.g. "BOLD|INPUT|BORDER".
	 */
	public static String decodeChrBitsBoxes(int mask)
	{
		String result = "";
		for (int bit = 0; bit < 32; bit++) {
			// Bits without a name are left out; mask 0x11 gives "BOLD|INPUT".
			if ((mask & (1 << bit)) != 0 && bitNames[bit] != null)
				result += (result.length() > 0 ? "|" : "") + bitNames[bit];
		}
		return result;
	}

	/**
	 * Reports an event of the object <handle> to the server (TObjectEvent).
	 */
	public void fireObjectEvent(int handle, int value)
	{
		// With no IOHandler the event is dropped.
		if (io == null)
			return;
		TObjectEvent t = new TObjectEvent();
		t.setReturnHandle(handle);
		t.setReturnError(value);
		io.send(t, TObjectEvent.type);
	}

	/**
	 * The display that shows the cell <p>: the main display.
	 */
	public Display lookupDisplay(Point p)
	{
		return CharView.view != null ? CharView.view.mainBox : null;
	}

	/**
	 * The cell of the field being scanned: the cursor.
	 */
	public Point lookupScanCursor()
	{
		return getCursor();
	}

	/**
	 * The cell bounds of the field under the cursor: a widget's, or the run
	 * of input cells on the cursor's row; null when there is none.
	 */
	public Rectangle lookupScanField()
	{
		Display disp = lookupDisplay(cursor);
		if (disp != null) {
			Component[] c = disp.getComponents();
			for (int k = 0; k < c.length; k++) {
				// Boxes are skipped, so a box around the cursor is not taken for its field.
				if (c[k] instanceof AppxControl && !(c[k] instanceof AppxBox)
				    && ((AppxControl)c[k]).containsCell(cursor.x, cursor.y))
					return new Rectangle(((AppxControl)c[k]).getCellBounds());
			}
		}
		// The cursor cell must be an input cell itself; input cells next to it do not count.
		if ((getAttribute(cursor.x, cursor.y) & INPUT) == 0)
			return null;
		int start = cursor.x, end = cursor.x;
		// The field grows over the adjoining INPUT cells on the cursor's row; input at columns
		// 10-19 with the cursor at 14 gives (10,row,10,1).
		while (start > 0 && (getAttribute(start - 1, cursor.y) & INPUT) != 0)
			start--;
		while (end < siz.width - 1 && (getAttribute(end + 1, cursor.y) & INPUT) != 0)
			end++;
		return new Rectangle(start, cursor.y, end - start + 1, 1);
	}

	/**
	 * The screen text at the 1-based <row>,<col>.
	 */
	public String lookupScreenText(int row, int col, int len)
	{
		// 1-based to 0-based: row 1, column 1 is cell (0,0).
		return getText(col - 1, row - 1, len);
	}

	/**
	 * Shows <s> in the view's status line.
	 */
	public void setStatusText(String s)
	{
		if (CharView.view != null)
			CharView.view.setStatusText(s);
	}

	/**
	 * An object the server created gave up the keyboard focus.
	 */
	public void setUserObjectHasFocus(boolean hasFocus)
	{
		userObjectHasFocus = hasFocus;
		// Losing the focus also forgets the object.
		if (!hasFocus)
			userObject = null;
	}

	/**
	 * The object <obj> the server created takes (or gives up) the keyboard focus.
	 */
	public void setUserObjectHasFocus(Object obj, boolean hasFocus)
	{
		userObject = hasFocus ? obj : null;
		userObjectHasFocus = hasFocus;
	}
}
