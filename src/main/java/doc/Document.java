package doc;

import comm.IOHandler;
import comm.TUpdateLangId;
import comm.msg.MDisplay;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import view.Display;

/**
 * The document model: the server's screen that CharView shows.
 */
public class Document
{
	/** Size of the server's screen in cells */
	public static Dimension siz;

	private static boolean locked = false;

	public Document(int cols, int rows)
	{
		siz = new Dimension(cols, rows + 3);
	}

	public void addForceFeature(int mask)
	{
	}

	public int addObject(Object obj) { return 0; }
	public int getForceFeatures() { return 0; }
	public Point getCursor() { return new Point(0, 0); }
	public MDisplay getDisplay() { return null; }
	public IOHandler getIOHandler() { return null; }
	public Object getObject(int handle) { return null; }
	public byte[] getScreenData() { return new byte[0]; }
	public int getServerFeatures() { return 0; }
	public static boolean isLocked() { return locked; }
	public boolean isScreenChanged() { return false; }
	public Object removeObject(int handle) { return null; }
	public void setAttributes(int[] data) {}
	public void setCursor(int col, int row) {}
	public void setDisplay(MDisplay d) {}
	public void setExtendedAttributes(int[] data) {}
	public void setFieldValue(int row, int col, String value) {}
	public void setIOHandler(IOHandler io) {}
	public void setLangId(TUpdateLangId lang) {}
	public void setScreenChanged(boolean changed) {}
	public void setScreenData(byte[] data) {}
	public void setServerFeatures(int mask) {}

	public static String decodeChrBitsBoxes(int mask)
	{
		return "";
	}

	public void fireObjectEvent(int handle, int value)
	{
	}

	public static void setLocked(boolean lock)
	{
		locked = lock;
	}

	public Display lookupDisplay(Point p)
	{
		return null;
	}

	public Point lookupScanCursor()
	{
		return null;
	}

	public Rectangle lookupScanField()
	{
		return null;
	}

	public String lookupScreenText(int row, int col, int len)
	{
		return "";
	}

	public void setStatusText(String s)
	{
	}

	public void setUserObjectHasFocus(boolean hasFocus)
	{
	}

	public void setUserObjectHasFocus(Object obj, boolean hasFocus)
	{
	}
}
