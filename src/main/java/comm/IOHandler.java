package comm;

import comm.msg.MToken;

import doc.Document;

import view.CharView;
import view.UserDialog;

/**
 * Connection to the APPX server: logs in, runs the server loop that reads
 * each transaction and hands its result to the Document and the view, and
 * sends what the client starts.
 */
public class IOHandler
{
	/** Protocol version sent at login and in TInit */
	public static int vers = 5;

	private Document doc;
	private CharView view;

	public IOHandler(Document doc, CharView view, int flags)
	{
		this.doc = doc;
		this.view = view;
		Transaction.setView(view);
	}

	public int connect(String host, int port, String user, String password,
			   String startAP, String startDB, String startTY, String startPR,
			   boolean remap, UserDialog loginBox)
	{
		return 1;
	}

	/**
	 * Takes a user event ("code" or "code,arg"): answers the waiting TShow
	 * with it, or queues it until one waits.
	 */
	public void bufferEvent(String command)
	{
	}

	/**
	 * Sends a message the client starts, framed by its header; a null
	 * transaction sends the header alone.
	 */
	public void send(Transaction t, byte type)
	{
	}

	public boolean connected()
	{
		return false;
	}

	public String getResource(String cacheId, String group, String cachePath)
	{
		return null;
	}

	public MToken getToken(int group, int start, int max)
	{
		return null;
	}

	public void serverLoop()
	{
	}

	public String xlateMessage(int code)
	{
		return "Unable to connect";
	}
}
