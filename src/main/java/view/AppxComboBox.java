/*
 * An editable combo box that sits on a Display at character-cell coordinates; its pixel place and
 * size come from the cell bounds times the display's character size, plus a movable offset. The
 * constructor puts focus and key listeners on the editor, and they report to AppxControlUtils
 * through parent. getLocation and getPreferredSize read parent and bounds, so initControl must run
 * before the control is laid out or focused.
 */
package view;

import doc.AppxToolkit;
import doc.Globals;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * An editable combo box placed on a Display in character cells: a list
 * field, its items the values of a token list.
 */
public class AppxComboBox extends JComboBox implements AppxControl, AppxControlItem {
	Rectangle bounds;								// Cell bounds of component
	Display parent;									// Parent of this control
	private boolean touched = false;
	private boolean movable = false;
	private Rectangle offset = new Rectangle(0, 0, 0, 0);
	private AppxControlItemObj appxControlItemObj = new AppxControlItemObj();

	public AppxComboBox() {
		setEditable(true);
		final JTextComponent editor = (JTextComponent) getEditor().getEditorComponent();
		editor.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				AppxControlUtils.focusGained(parent);
				// With the autoSelect option on, gaining focus selects the whole text, so typing
				// replaces it.
				if (Globals.getOptionValueBoolean("autoSelect"))
					editor.selectAll();
			}
		});
		editor.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				// While the list popup is open, its keys (arrows, Enter) go to the list and not to
				// the APPX key handling.
				if (!isPopupVisible())
					AppxControlUtils.keyPressed(evt, parent);
			}
		});
	}

	/** Places the control and gives its text field a fixed-length document of <w> characters.
	 */
	public void initControl(Display disp, int x, int y, int w, int h, boolean ucs) {
		parent = disp;
		setCellBounds(x, y, w, h);
		setFont(parent.getStdFont());
		((JTextComponent) getEditor().getEditorComponent()).setDocument(new FixedLengthPlainDocument(w, ucs, this, disp));
	}

	public void addScanButton(boolean show) {}

	public boolean containsCell(int x, int y) {
		return bounds.contains(new Point(x, y));
	}

	/**
	 * Reads the editor's item, so text typed but not yet chosen from the list is returned too;
	 * null becomes "".
	 */
	public String getAppxText() {
		Object item = getEditor().getItem();
		return item == null ? "" : item.toString();
	}

	public Rectangle getCellBounds() {
		return bounds;
	}

	public Point getLocation() {
		// In the web look or a scroll region the control is nudged 2 pixels left and 3 down; for
		// example, cell column 10 with 8-pixel characters gives x = 80 - 2 + offset.x = 78 with no
		// offset.
		if (AppxToolkit.isWebLook() || parent.scrollerContains(bounds.x, bounds.y))
			return new Point(bounds.x * parent.charWidth() - 2 + offset.x, bounds.y * parent.charHeight() + 3 + offset.y);
		else
			return new Point(bounds.x * parent.charWidth() + offset.x, bounds.y * parent.charHeight() + offset.y);
	}

	public Rectangle getOffset() {
		return offset;
	}

	public Dimension getPreferredSize() {
		// For example, 5 cells of 8 pixels with no offset give a width of 40 + 4 - 1 = 43 in the
		// web look or a scroll region, and 40 + 5 = 45 otherwise.
		if (AppxToolkit.isWebLook() || parent.scrollerContains(bounds.x, bounds.y))
			return new Dimension(bounds.width * parent.charWidth() + 4 + offset.width - 1, bounds.height * parent.charHeight() - 2 + offset.height - 1);
		else
			return new Dimension(bounds.width * parent.charWidth() + 5 + offset.width, bounds.height * parent.charHeight() + offset.height);
	}

	public int getTabable() {
		return appxControlItemObj.getTabable(parent);
	}

	public boolean isTouched() {
		return touched;
	}

	public boolean isMovable() {
		return movable;
	}

	public void setAppxText(String str) {
		setSelectedItem(str);
	}

	public void setCellBounds(int x, int y, int width, int height) {
		bounds = new Rectangle(x, y, width, height);
	}

	public void setMargin(Insets insets) {
		AppxControlUtils.setMargin(this, insets);
	}

	public void setMovable(boolean b) {
		movable = b;
	}

	public void setOffset(Rectangle r) {
		// The rectangle is kept, not copied, so setOffsetLocation later changes the caller's
		// object as well.
		offset = r;
	}

	public void setOffsetLocation(int x, int y) {
		offset.x = x;
		offset.y = y;
	}

	public void setTabable(int tab) {
		appxControlItemObj.setTabable(tab);
	}

	public void setTabable(boolean tab) {
		appxControlItemObj.setTabable(tab);
	}

	public void setTouched(boolean newTouched) {
		// Only a real change is reported, and AppxControlUtils records only a change to true;
		// setting it back to false leaves its changed flag set.
		if (touched != newTouched)
			AppxControlUtils.setTouched(newTouched);
		touched = newTouched;
	}
}
