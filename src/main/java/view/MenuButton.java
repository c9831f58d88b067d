/*
 * A button that sits on a Display at character-cell coordinates, placed and sized from its cell
 * bounds times the display's character size plus a movable offset. Its text is the APPX text. It
 * never reports a touched state, and the constructor sets everything it needs for layout.
 */
package view;

import doc.AppxToolkit;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JButton;

/**
 * An option button on the screen, placed on a Display in character cells;
 * its action command is its option number.
 */
public class MenuButton extends JButton implements AppxControl
{
	Rectangle bounds;								// Cell bounds of component
	Display parent;									// Parent of this control
	private boolean movable = false;
	private Rectangle offset = new Rectangle(0, 0, 0, 0);

	public MenuButton(Display disp, int col, int row, int width, int height) {
		parent = disp;
		setCellBounds(col, row, width, height);
		setFont(parent.getStdFont());
		// A zero margin leaves the whole cell area free for the label.
		setMargin(new Insets(0, 0, 0, 0));
	}

	public void addScanButton(boolean show) {}

	public boolean containsCell(int x, int y) {
		return bounds.contains(new Point(x, y));
	}

	public String getAppxText() {
		return getText();
	}

	public Rectangle getCellBounds() {
		return bounds;
	}

	public Point getLocation() {
		// Same placement as the other cell controls: in the web look or a scroll region it is
		// moved 2 pixels left and 3 down.
		if (AppxToolkit.isWebLook() || parent.scrollerContains(bounds.x, bounds.y))
			return new Point(bounds.x * parent.charWidth() - 2 + offset.x, bounds.y * parent.charHeight() + 3 + offset.y);
		else
			return new Point(bounds.x * parent.charWidth() + offset.x, bounds.y * parent.charHeight() + offset.y);
	}

	public Rectangle getOffset() {
		return offset;
	}

	public Dimension getPreferredSize() {
		// Unlike AppxComboBox, the plain case adds no extra pixels, so the button fills exactly
		// its cells, for example 40 pixels wide for 5 cells of 8.
		if (AppxToolkit.isWebLook() || parent.scrollerContains(bounds.x, bounds.y))
			return new Dimension(bounds.width * parent.charWidth() + 4 + offset.width - 1, bounds.height * parent.charHeight() - 2 + offset.height - 1);
		else
			return new Dimension(bounds.width * parent.charWidth() + offset.width, bounds.height * parent.charHeight() + offset.height);
	}

	/**
	 * A button holds no user data, so it is never touched and setTouched ignores its argument.
	 */
	public boolean isTouched() {
		return false;
	}

	public boolean isMovable() {
		return movable;
	}

	public void setAppxText(String str) {
		setText(str);
	}

	public void setCellBounds(int x, int y, int width, int height) {
		bounds = new Rectangle(x, y, width, height);
	}

	public void setMovable(boolean b) {
		movable = b;
	}

	public void setOffset(Rectangle r) {
		offset = r;
	}

	public void setOffsetLocation(int x, int y) {
		offset.x = x;
		offset.y = y;
	}

	public void setTouched(boolean touched) {}
}
