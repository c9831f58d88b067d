package view;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

/**
 * Helpers shared by the screen widgets.
 */
public class AppxControlUtils
{
	public static Rectangle nullOffset = new Rectangle(0, 0, 0, 0);

	public static void focusGained(Display disp) {}
	public static boolean keyPressed(KeyEvent evt, Display disp) { return false; }
	public static void keyReleased(KeyEvent evt, Display disp) {}
	public static boolean keyTyped(KeyEvent evt, Display disp) { return false; }
	public static void setMargin(JComponent c, Insets margin) {}
	public static void setTouched(boolean touched) {}
}
