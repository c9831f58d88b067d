package view;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Focus indicator: a rectangle in the foreground colour around its bounds.
 */
public class AppxFocus extends JComponent {
	protected void paintComponent(Graphics g) {
		g.setColor(getForeground());
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}
}
