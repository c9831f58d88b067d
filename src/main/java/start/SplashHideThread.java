package start;

final class SplashHideThread extends Thread
{
	/** The splash frame to hide */
	private final SplashWindowFrame frame;

	/**
	 * Save the splash frame.
	 */
	SplashHideThread(SplashWindowFrame frame)
	{
		super();
		this.frame = frame;
	}

	/**
	 * Where the work is actually done.
	 */
	public void run()
	{
		try
		{
			// Stay visible for 2 more seconds
			sleep(2000);
		}
		catch (Exception ex) 
		{
			// Nothing.
		}

		// An interrupted sleep only shortens the delay. The splash window is still hidden and
		// disposed.
		frame.sw.setVisible(false);
		frame.sw.dispose();
	}
}
