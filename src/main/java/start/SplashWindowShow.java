package start;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * The splash window: the splash image with a status line below it.
 * Without an image it is a small plain window holding the status line only.
 */
final class SplashWindowShow extends Window
{
	/** Height of the status line under the image */
	private static final int STATUS_HEIGHT = 20;
	/** Size of the window when there is no image */
	private static final int PLAIN_WIDTH = 300;
	private static final int PLAIN_HEIGHT = 40;

	/** The splash image, null when it could not be loaded */
	private final Image splashIm;
	/** The status text */
	private String statusText = "";

	/**
	 * Size and centre the window, then show it.
	 */
	SplashWindowShow(Frame f, Image im)
	{
		super(f);
		if (im != null && im.getWidth(null) > 0 && im.getHeight(null) > 0)
		{
			splashIm = im;
			setSize(im.getWidth(null), im.getHeight(null) + STATUS_HEIGHT);
		}
		else
		{
			splashIm = null;
			setSize(PLAIN_WIDTH, PLAIN_HEIGHT);
		}
		setBackground(Color.white);
		setFont(new Font("Dialog", Font.PLAIN, 12));

		// Centre the window
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screenDim.width - getWidth()) / 2, (screenDim.height - getHeight()) / 2);

		setVisible(true);
	}

	/**
	 * Keep the text and show it.
	 */
	public void setStatusText(String s)
	{
		statusText = s;
		repaint();
	}

	/**
	 * Paint without clearing first, so the image does not flicker.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	/**
	 * Draw the image, then the status line.
	 */
	public void paint(Graphics g)
	{
		int top = 0;
		if (splashIm != null)
		{
			g.drawImage(splashIm, 0, 0, this);
			top = splashIm.getHeight(null);
		}
		g.setColor(getBackground());
		g.fillRect(0, top, getWidth(), getHeight() - top);
		g.setColor(Color.black);
		if (splashIm == null)
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		if (statusText != null)
		{
			FontMetrics fm = g.getFontMetrics();
			g.drawString(statusText, 8, top + (getHeight() - top - fm.getHeight()) / 2 + fm.getAscent());
		}
	}
}
