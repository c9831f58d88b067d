package view;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A widget placed on a Display in character cells.
 */
public interface AppxControl {

	/** Shows or hides the scan button of the control. */
	public void addScanButton(boolean add);

	/** Tests whether the cell (x,y) lies in the control. */
	public boolean containsCell(int x, int y);

	/** Gets the text of the control as it goes to the server. */
	public String getAppxText();

	/** Gets the cell bounds of the control. */
	public Rectangle getCellBounds();

	/** Gets the pixel location computed from the cell bounds. */
	public Point getLocation();

	/** Gets the pixel offset added to the cell geometry. */
	public Rectangle getOffset();

	/** Gets the pixel size computed from the cell bounds. */
	public Dimension getPreferredSize();

	/** Tests whether the user changed the control. */
	public boolean isTouched();

	/** Tests whether the image editor may move the control. */
	public boolean isMovable();

	/** Sets the text of the control from the server. */
	public void setAppxText(String str);

	/** Sets the cell bounds of the control. */
	public void setCellBounds(int x, int y, int width, int height);

	/** Sets the margin inside the control. */
	public void setMargin(Insets insets);

	/** Lets the image editor move the control or not. */
	public void setMovable(boolean b);

	/** Sets the pixel offset added to the cell geometry. */
	public void setOffset(Rectangle r);

	/** Sets the pixel location part of the offset. */
	public void setOffsetLocation(int x, int y);

	/** Marks the control changed or unchanged. */
	public void setTouched(boolean touched);
}
