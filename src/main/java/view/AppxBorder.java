package view;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.border.Border;

/**
 * Border that can also fill in the background of the area it surrounds.
 */
public interface AppxBorder extends Border {

	/**
	 * An additional method to Border that fills in the background
	 * in the given colour.
	 */
	public void fillBackground(Graphics g, int xLeft, int yTop, int width, int height, Color color);
}
