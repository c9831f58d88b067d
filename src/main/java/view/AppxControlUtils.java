package view;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

/**
 * Helpers shared by the screen widgets.
 */
public class AppxControlUtils
{
	public static Rectangle nullOffset = new Rectangle(0, 0, 0, 0);

	/** Keys that are APPX events: F1..F12, Esc */
	private static final int[][] keyEvents = {
		{ KeyEvent.VK_F1, 321 }, { KeyEvent.VK_F2, 322 }, { KeyEvent.VK_F3, 323 },
		{ KeyEvent.VK_F4, 324 }, { KeyEvent.VK_F5, 325 }, { KeyEvent.VK_F6, 326 },
		{ KeyEvent.VK_F7, 327 }, { KeyEvent.VK_F8, 328 }, { KeyEvent.VK_F9, 329 },
		{ KeyEvent.VK_F10, 330 }, { KeyEvent.VK_F11, 331 }, { KeyEvent.VK_F12, 332 },
		{ KeyEvent.VK_ESCAPE, 333 } };

	public static void focusGained(Display disp) {}

	/**
	 * Sends the APPX event of a function key or Esc; true when the key was one.
	 */
	public static boolean keyPressed(KeyEvent evt, Display disp) {
		for (int i = 0; i < keyEvents.length; i++) {
			if (evt.getKeyCode() == keyEvents[i][0]) {
				disp.getView().bufferAppxEvent(new ActionEvent(evt.getSource(), ActionEvent.ACTION_PERFORMED, "" + keyEvents[i][1]));
				evt.consume();
				return true;
			}
		}
		return false;
	}

	public static void keyReleased(KeyEvent evt, Display disp) {}
	public static boolean keyTyped(KeyEvent evt, Display disp) { return false; }
	public static void setMargin(JComponent c, Insets margin) {}
	public static void setTouched(boolean touched) {}
}
