package view;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * A window of the screen: the container of a display's widgets, laid out
 * in character cells.
 */
public class Display extends JComponent
{
	public AbstractButton defaultButton;

	private CharView view;

	public Display(CharView view)
	{
		this.view = view;
	}

	public int charHeight() { return CharView.charHeight; }
	public int charWidth() { return CharView.charWidth; }
	public Rectangle getCellBounds() { return new Rectangle(0, 0, 0, 0); }
	public int getFormPrintCols() { return 0; }
	public int getFormPrintRows() { return 0; }
	public int getPrintCols() { return 0; }
	public int getPrintRows() { return 0; }
	public AppxControl getSelectableObject(Point p) { return null; }
	public Font getStdFont() { return getFont(); }
	public String getString(int col, int row, int len) { return ""; }
	public CharView getView() { return view; }
	public boolean isPrinterAspect() { return false; }
	public boolean isScreenLocked() { return false; }
	public void refresh() {}
	public boolean scrollerContains(int col, int row) { return false; }
}
