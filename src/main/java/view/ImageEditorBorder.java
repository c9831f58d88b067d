/*
 * A Border that draws a one-pixel dashed blue rectangle around the edge of a component, taking one
 * pixel of inset on every side.
 */
package view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A dashed blue line marking a widget in the image editor.
 */
public class ImageEditorBorder implements Border {
	/**
	 * Dashes two pixels long with two-pixel gaps.
	 */
	private static final BasicStroke dash =
		new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 2f, 2f }, 0f);

	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1, 1);
	}

	public boolean isBorderOpaque() {
		return false;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Draws on a copy, so the stroke and colour do not stay on the caller's Graphics; the copy
		// is disposed after drawing.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setColor(Color.blue);
		g2.setStroke(dash);
		g2.drawRect(x, y, width - 1, height - 1);
		g2.dispose();
	}
}
