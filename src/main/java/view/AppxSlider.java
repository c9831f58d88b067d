/*
 * Places a Swing slider on the display's character-cell grid. The cell rectangle in bounds is
 * multiplied by the display's character width and height, then the pixel offset is added, to give
 * the slider's location and preferred size. Focus and key events are passed to AppxControlUtils
 * and to the display's view. Each value change marks the control touched and shows the value in
 * the status line; once the value settles, an action event carrying the action command is
 * buffered. Text access is mapped onto the integer value, so setText parses a number and getText
 * formats one.
 */
package view;

import doc.AppxToolkit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AppxSlider 
	extends JSlider implements AppxControl, AppxControlItem, FocusListener, KeyListener, ChangeListener {

	// ****** Required ****************************************************
	Rectangle bounds;								// Cell bounds of component
	Display parent;									// Parent of this control
	private boolean touched = false;
	private int maxLen;
	private String actionCommand;
	/**
	 * Pixel adjustment: x and y are added to the computed location, and width and height to the
	 * preferred size. getOffset returns this same object, and setOffsetLocation changes it in
	 * place.
	 */
	private Rectangle offset = new Rectangle(0, 0, 0, 0);

	private AppxControlItemObj appxControlItemObj = new AppxControlItemObj();

	public void addScanButton(boolean show) {}

	/**
	 * Rectangle.contains excludes the right and bottom edges, so a slider at column 5 with width
	 * 10 covers columns 5 through 14.
	 */
	public boolean containsCell(int x, int y) {
		if (bounds.contains(new Point(x, y)))
			return true;

		return false;
	}

	public void focusGained(FocusEvent evt) {
		AppxControlUtils.focusGained(parent);

		// Registers this slider as the view's current component; focusLost clears it back to null.
		parent.getView().currentComponent = this;
		if (parent.scrollerContains(bounds.x, bounds.y) && isEnabled()) {
			setBorder(BorderFactory.createLineBorder(Color.black));
			repaint();
		}

		// The cursor stays where it is while the screen is locked.
		if (!parent.isScreenLocked())
			parent.getView().putCursor(getCellBounds().x, getCellBounds().y);
	}

	public void focusLost(FocusEvent evt) {
		parent.getView().currentComponent = null;
		if (parent.scrollerContains(bounds.x, bounds.y) && isEnabled()) {
			setBorder(BorderFactory.createLineBorder(Color.lightGray));
			repaint();
		}
	}

	public String getActionCommand() {
		return actionCommand;
	}

	public String getAppxText() {
		return getText();
	}

	public Rectangle getCellBounds() {
		return bounds;
	}

	public Point getLocation() {
		// Inside the scroller or with the web look, the slider shifts 2 px left and 3 px down. For
		// example, cell (10,2) with 8x16 characters and a zero offset gives (78,35) here and
		// (80,32) otherwise.
		if (AppxToolkit.isWebLook() || parent.scrollerContains(bounds.x, bounds.y))
			return new Point(bounds.x * parent.charWidth() - 2 + offset.x, bounds.y * parent.charHeight() + 3 + offset.y);
		else
			return new Point(bounds.x * parent.charWidth() + offset.x, bounds.y * parent.charHeight() + offset.y);
	}

	public Rectangle getOffset() {
		return offset;
	}

	public Dimension getPreferredSize() {
		super.getPreferredSize();
		if (AppxToolkit.isWebLook() || parent.scrollerContains(bounds.x, bounds.y))
			return new Dimension(
					bounds.width * parent.charWidth() + 4 + offset.width, bounds.height * parent.charHeight() + offset.height);
		else {
			// Outside the scroller, only the slider's long axis follows the cells and the other
			// axis keeps the Swing preferred size. For example, a horizontal slider 10 cells wide
			// with 8-px characters is 85 px wide.
			if (getOrientation() == JSlider.VERTICAL)
				return new Dimension(super.getPreferredSize().width, bounds.height * parent.charHeight() + offset.height);
			else
				return new Dimension(bounds.width * parent.charWidth() + 5 + offset.width, super.getPreferredSize().height);
		}
	}

	public int getTabable() {
		return appxControlItemObj.getTabable(parent);
	}

	public String getText() {
		return (new StringBuffer()).append(getValue()).toString();
	}

	public String getValueAdjustedCommand() {
		return getActionCommand();
	}

	public boolean isFocusTraversable() {
		// A disabled slider passes false, so AppxControlItemObj decides from that value and its
		// own tab setting.
		return appxControlItemObj.isFocusTraversable(isEnabled() ? super.isFocusTraversable() : false);
	}

	public boolean isManagingFocus() {
		return false;
	}

	public boolean isTouched() {
		return touched;
	}

	public void keyPressed(KeyEvent evt) {
		AppxControlUtils.keyPressed(evt, parent);
	}

	public void keyReleased(KeyEvent evt) {
		AppxControlUtils.keyReleased(evt, parent);
	}

	public void keyTyped(KeyEvent evt) {
		AppxControlUtils.keyTyped(evt, parent);
	}

	public AppxSlider(Display disp, int x, int y, int width, int height) {
		// The width given here also becomes maxLen through the other constructor, and then the
		// default bounds are replaced.
		this(disp, width);
		setCellBounds(x, y, width, height);
	}

	public AppxSlider(Display disp, int len) {
		maxLen = len;
		parent = disp;
		// By default the slider covers one row at the origin, len columns wide.
		setCellBounds(0, 0, len, 1);
		addFocusListener(this);
		addKeyListener(this);
		addChangeListener(this);
		// Mouse presses and motion also go to the shared CharView.view, so the character view
		// handles them as well.
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				CharView.view.mousePressed(e);
			}
		});
		addMouseMotionListener(CharView.view);
	}

	public void setActionCommand(String cmd) {
		actionCommand = cmd;
	}

	public void setAppxText(String str) {
		setText(str);
	}

	public void setCellBounds(int x, int y, int width, int height) {
		bounds = new Rectangle(x, y, width, height);
	}

	public void setCellLocation(int x, int y) {
		if (bounds != null) {
			// The given position is relative to the parent's cell origin. For example, a parent at
			// (3,4) and setCellLocation(2,1) give bounds at (5,5).
			bounds.x = x + parent.getCellBounds().x;
			bounds.y = y + parent.getCellBounds().y;
		}
	}

	public void setCellSize(int width, int height) {
		if (bounds != null) {
			bounds.width = width;
			bounds.height = height;
		}
	}

	public void setOffset(Rectangle r) {
		offset = r;
	}

	public void setTabable(int tab) {
		appxControlItemObj.setTabable(tab);
	}

	public void setTabable(boolean tab) {
		appxControlItemObj.setTabable(tab);
	}

	public void setText(String str) {
		// Null or empty text gives 0. Any other text is parsed as a float and truncated toward
		// zero, so "7.9" becomes 7 and "-2.5" becomes -2. Text that is not a number throws
		// NumberFormatException.
		if (str == null || str.length() == 0)
			setValue(0);
		else {
			setValue(new Float(str).intValue());
		}
	}

	public void setTouched(boolean newTouched) {
		// AppxControlUtils is told only when the flag actually flips.
		if (touched != newTouched)
			AppxControlUtils.setTouched(newTouched);
		touched = newTouched;
	}

	public void setValueAdjustedCommand(String cmd) {
		setActionCommand(cmd);
	}

	public void stateChanged(ChangeEvent evt) {
		// While the screen is locked, a change neither touches the control nor updates the status
		// line nor buffers an event.
		if (!parent.isScreenLocked()) {
			setTouched(true);
			// While the user is still dragging, only the bare number is shown; no event is sent
			// until the value settles.
			if (getValueIsAdjusting())
				parent.getView().setStatusText((new StringBuffer()).append(getValue()).toString());
			else {
				parent.getView().setStatusText(new StringBuffer("new value = ").append(getValue()).toString());
				// With no action command set, a settled change only updates the status line.
				if (actionCommand != null) {
					ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand(), 0);
					parent.getView().bufferAppxEvent(e);
				}
			}
		}
	}

	public void setMargin(Insets insets){
		AppxControlUtils.setMargin(this, insets);
	}

	public void paintImmediately(int x, int y, int w, int h) {
		// Painting is skipped while the screen is locked.
		if (!parent.isScreenLocked())
			super.paintImmediately(x, y, w, h);
	}

	private boolean movable = false;

	@Override
	public boolean isMovable() {
		return this.movable;
	}

	@Override
	public void setMovable(boolean b) {
		this.movable = b;
	}

	@Override
	public void setOffsetLocation(int x, int y) {
		// Only x and y change; width and height stay, and anyone holding the object from getOffset
		// sees the new values.
		this.offset.x = x;
		this.offset.y = y;
	}
}
