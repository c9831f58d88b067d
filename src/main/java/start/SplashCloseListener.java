package start;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SplashCloseListener extends WindowAdapter
{
	/** The splash frame being listened to */
	private final SplashWindowFrame frame;

	/**
	 * Save the splash frame.
	 */
	SplashCloseListener(SplashWindowFrame frame)
	{
		super();
		this.frame = frame;
	}
	/**
	 * Closing the splash screen stops the application.
	 */
	public void windowClosing(WindowEvent evt)
	{
		frame.dispose();
		// Closing the splash window ends the whole program, even while the client is still
		// starting.
		System.exit(0);
	}
}
