package view;

import java.awt.Component;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Helpers shared by the screen widgets.
 */
public class AppxControlUtils
{
	public static Rectangle nullOffset = new Rectangle(0, 0, 0, 0);

	/** True when a widget was changed since CharView.getChangedData() last looked */
	static volatile boolean changed = false;

	/** Keys that are APPX events: F1..F12, Esc */
	private static final int[][] keyEvents = {
		{ KeyEvent.VK_F1, 321 }, { KeyEvent.VK_F2, 322 }, { KeyEvent.VK_F3, 323 },
		{ KeyEvent.VK_F4, 324 }, { KeyEvent.VK_F5, 325 }, { KeyEvent.VK_F6, 326 },
		{ KeyEvent.VK_F7, 327 }, { KeyEvent.VK_F8, 328 }, { KeyEvent.VK_F9, 329 },
		{ KeyEvent.VK_F10, 330 }, { KeyEvent.VK_F11, 331 }, { KeyEvent.VK_F12, 332 },
		{ KeyEvent.VK_ESCAPE, 333 } };

	/** The widget that <c> is or lies in, or null */
	private static AppxControl control(Component c) {
		while (c != null && !(c instanceof AppxControl))
			c = c.getParent();
		return (AppxControl)c;
	}

	/**
	 * A widget of <disp> got the keyboard focus: the cursor moves to its cell.
	 */
	public static void focusGained(Display disp) {
		AppxControl c = control(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
		if (c != null && !disp.isScreenLocked()) {
			Rectangle r = c.getCellBounds();
			disp.getView().putCursor(r.x, r.y);
		}
	}

	/**
	 * The APPX keys of a widget: a function key or Esc sends its event, Enter
	 * clicks the default button or sends Enter (304), the arrows leave a text
	 * field at its ends (up and down at once) for the cell beyond; true when
	 * the key was one of them.
	 */
	public static boolean keyPressed(KeyEvent evt, Display disp) {
		for (int i = 0; i < keyEvents.length; i++) {
			if (evt.getKeyCode() == keyEvents[i][0]) {
				disp.getView().bufferAppxEvent(new ActionEvent(evt.getSource(), ActionEvent.ACTION_PERFORMED, "" + keyEvents[i][1]));
				evt.consume();
				return true;
			}
		}
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			if (disp.defaultButton != null)
				disp.defaultButton.doClick();
			else
				disp.getView().bufferAppxEvent(new ActionEvent(evt.getSource(), ActionEvent.ACTION_PERFORMED, "304"));
			evt.consume();
			return true;
		}
		AppxControl c = control((Component)evt.getSource());
		if (!(evt.getSource() instanceof JTextField) || c == null)
			return false;
		JTextField f = (JTextField)evt.getSource();
		Rectangle r = c.getCellBounds();
		int col = -1, row = r.y;
		switch (evt.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			if (f.getCaretPosition() == 0)
				col = r.x - 1;
			break;
		case KeyEvent.VK_RIGHT:
			if (f.getCaretPosition() == f.getDocument().getLength())
				col = r.x + r.width;
			break;
		case KeyEvent.VK_UP:
			col = r.x;
			row = r.y - 1;
			break;
		case KeyEvent.VK_DOWN:
			col = r.x;
			row = r.y + r.height;
			break;
		}
		if (col < 0 || (c instanceof AppxComboBox && row != r.y))
			return false;
		disp.getView().putCursor(col, row, true);
		evt.consume();
		return true;
	}

	public static void keyReleased(KeyEvent evt, Display disp) {}

	/**
	 * True when the key typed is Enter, which keyPressed has handled.
	 */
	public static boolean keyTyped(KeyEvent evt, Display disp) {
		return evt.getKeyChar() == '\n';
	}

	/**
	 * Puts an empty margin inside the border of <c>.
	 */
	public static void setMargin(JComponent c, Insets margin) {
		c.setBorder(BorderFactory.createCompoundBorder(c.getBorder(),
			BorderFactory.createEmptyBorder(margin.top, margin.left, margin.bottom, margin.right)));
	}

	/**
	 * A widget was changed by the user (or set back).
	 */
	public static void setTouched(boolean touched) {
		if (touched)
			changed = true;
	}
}
