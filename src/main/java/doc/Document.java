package doc;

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
