package start;

/**
 * Runs the applet's init2 method on its own thread.
 */
final class InitThread extends Thread {

	/** The applet to initialise */
	private final Appx applet;

	/**
	 * Keep the applet to initialise.
	 */
	InitThread(Appx applet) {
		super();
		this.applet = applet;
	}
	
	/**
	 * Where the work is actually done.
	 */
	public void run() {
		// Appx.init joins this thread, so init2 completes before init returns.
		applet.init2();
	}
}
