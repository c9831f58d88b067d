/*
 * Loads a splash image into a hidden frame sized to the image and centred on screen, then passes
 * both to SplashWindowShow. Status text is forwarded to that object, and removeSplash starts a
 * SplashHideThread on this frame.
 */
package start;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class SplashWindowFrame extends Frame
{

	SplashWindowShow	sw;
	Image	splashIm;

	SplashWindowFrame(String imageFileName)
	{
		setVisible(false);
		addWindowListener(new SplashCloseListener(this));

		MediaTracker mt = new MediaTracker(this);
		splashIm = Toolkit.getDefaultToolkit().getImage(imageFileName);
		mt.addImage(splashIm, 0);
		
		try
		{
			// Blocks until the image has loaded so its width and height are known before sizing;
			// an interrupt is ignored.
			mt.waitForID(0);
		}
		catch (InterruptedException ie)
		{
		}
		
		// Size the window
		setSize(splashIm.getWidth(null), splashIm.getHeight(null));
		
		// Centre the window
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle frameDim = getBounds();
		// For example, a 1920-wide screen and a 400-wide image give x = 760.
		setLocation((screenDim.width - frameDim.width) / 2, (screenDim.height - frameDim.height) / 2);
		
		// Show the splash screen
		sw = new SplashWindowShow(this, splashIm);
	}
	public void removeSplash()
	{
		new SplashHideThread(this).start();
	}
	public void setStatusText(String s)
	{
		sw.setStatusText(s);
	}
}
