package view;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A label whose text is drawn raised: a white highlight above left and a
 * dark shadow below right of the text.
 */
public class JFLabel3D extends JLabel {
	protected void paintComponent(Graphics g) {
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		Insets i = getInsets();
		Rectangle viewR = new Rectangle(i.left, i.top, getWidth() - i.left - i.right, getHeight() - i.top - i.bottom);
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		Icon icon = isEnabled() ? getIcon() : getDisabledIcon();
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		String text = SwingUtilities.layoutCompoundLabel(this, fm, getText(), icon,
			getVerticalAlignment(), getHorizontalAlignment(), getVerticalTextPosition(),
			getHorizontalTextPosition(), viewR, iconR, textR, getIconTextGap());
		if (icon != null)
			icon.paintIcon(this, g, iconR.x, iconR.y);
		if (text != null && text.length() > 0) {
			int y = textR.y + fm.getAscent();
			g.setColor(Color.white);
			g.drawString(text, textR.x - 1, y - 1);
			g.setColor(Color.darkGray);
			g.drawString(text, textR.x + 1, y + 1);
			g.setColor(getForeground());
			g.drawString(text, textR.x, y);
		}
	}
}
