package comm;

import comm.msg.MArgBlock;
import comm.msg.MButton;
import comm.msg.MCreateReturn;
import comm.msg.MDisplay;
import comm.msg.MInvokeReturn;
import comm.msg.MToken;

import debug.AppxDebug;

import doc.AppxExtension;
import doc.Document;
import doc.Globals;

import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.invoke.MethodType;
import java.net.Socket;
import java.util.Vector;

import view.CharView;
import view.UserDialog;

/**
 * Connection to the APPX server: logs in, runs the server loop that reads
 * each transaction and hands its result to the Document and the view, and
 * sends what the client starts.
 *
 * Every message the server sends is framed by a header (TCommand) that
 * names its transaction; the replies written inside a transaction are raw.
 * Messages the client starts are framed too. One transaction or one framed
 * message at a time uses the connection (the IOHandler's lock), and every
 * write reaches the server at once.
 */
public class IOHandler
{
	/** Protocol version sent at login and in TInit */
	public static int vers = 5;

	/* results of connect(), put in words by xlateMessage() */
	private static final int NO_SERVER = 1;
	private static final int ENGINE_FAILED = 2;
	private static final int LOGIN_REFUSED = 3;
	private static final int SERVER_FAILED = 4;
	private static final int CONNECTION_LOST = 5;

	private Document doc;
	private CharView view;

	private Socket socket;
	private DataInputStream in;
	private DataOutputStream out;
	private volatile boolean connected = false;

	/** Buttons of the last TButton, shown with the next TShow */
	private MButton button;

	/** User events not yet sent (typeahead) */
	private Vector typeahead = new Vector();

	/** True while a TShow waits for the user */
	private boolean showWaiting = false;

	public IOHandler(Document doc, CharView view, int flags)
	{
		this.doc = doc;
		this.view = view;
		Transaction.setView(view);
		doc.setIOHandler(this);
	}

	/**
	 * Opens the connection and logs in: a socket to host and port or, for
	 * host "invoke", the engine program that user names (the engine path of
	 * a local login) talking over its stdin and stdout. Returns 0, or a
	 * code for xlateMessage().
	 */
	public int connect(String host, int port, String user, String password,
			   String startAP, String startDB, String startTY, String startPR,
			   boolean remap, UserDialog loginBox)
	{
		InputStream is;
		OutputStream os;
		try {
			if (host.equals("invoke")) {
				ProcessBuilder pb = new ProcessBuilder(user);
				pb.redirectError(ProcessBuilder.Redirect.INHERIT);
				Process engine = pb.start();
				is = engine.getInputStream();
				// each write reaches the engine at once, as on a socket
				os = new FilterOutputStream(engine.getOutputStream()) {
					public void write(int b) throws IOException
					{
						out.write(b);
						out.flush();
					}

					public void write(byte[] b, int off, int len) throws IOException
					{
						out.write(b, off, len);
						out.flush();
					}
				};
			} else {
				socket = new Socket(host, port);
				socket.setTcpNoDelay(Globals.getOptionValueBoolean("tcpNoDelay"));
				is = socket.getInputStream();
				os = socket.getOutputStream();
			}
		} catch (IOException e) {
			AppxDebug.log("IOHandler.connect() " + e);
			return host.equals("invoke") ? ENGINE_FAILED : NO_SERVER;
		}
		in = new DataInputStream(new AppxInputStream(new BufferedInputStream(is)));
		out = new DataOutputStream(new AppxOutputStream(os));

		TLogin login = new TLogin(user, password, startAP, startDB, startTY, startPR, remap, vers, loginBox);
		try {
			run(login);
		} catch (IOException e) {
			AppxDebug.log("IOHandler.connect() " + e);
			close();
			return CONNECTION_LOST;
		}
		if (!login.loginOK || !login.serverOK) {
			close();
			return login.loginOK ? SERVER_FAILED : LOGIN_REFUSED;
		}
		if (login.remote_version > 0 && login.remote_version < vers)
			vers = login.remote_version;
		connected = true;
		return 0;
	}

	/**
	 * Takes a user event ("code" or "code,arg"): answers the waiting TShow
	 * with it, or queues it until one waits.
	 */
	public void bufferEvent(String command)
	{
		String event;
		if (command == null || !command.trim().matches("\\d+(\\s*,\\s*\\d+)?")) {
			AppxDebug.log("IOHandler: no event for command " + command);
			return;
		}
		synchronized (typeahead) {
			typeahead.addElement(command);
			event = nextEvent();
		}
		if (event != null)
			answerShow(event);
	}

	/**
	 * Sends a message the client starts, framed by its header; a null
	 * transaction sends the header alone.
	 */
	public synchronized void send(Transaction t, byte type)
	{
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (t != null) {
				t.setStreams(in, new DataOutputStream(body), socket);
				t.start();
			}
			run(new TCommand(body.size(), type));
			body.writeTo(out);
			out.flush();
		} catch (IOException e) {
			AppxDebug.log("IOHandler.send() " + e);
		}
	}

	public boolean connected()
	{
		return connected;
	}

	/**
	 * Fetches a resource from the server (TResource): the name of the cache
	 * file it went to, or its location. Only on the server loop's thread.
	 */
	public synchronized String getResource(String cacheId, String group, String cachePath)
	{
		TResource res = new TResource(cacheId, group, cachePath);
		try {
			// a 24 byte request; start() reads the reply too
			run(new TCommand(24, TResource.type));
			run(res);
		} catch (IOException e) {
			AppxDebug.log("IOHandler.getResource() " + e);
		}
		return res.getResource();
	}

	/**
	 * Fetches part of a token list from the server (TToken); the reply
	 * comes next, framed. Only on the server loop's thread.
	 */
	public MToken getToken(int group, int start, int max)
	{
		send(new TToken(group, start, max), TToken.type);
		try {
			run(new TCommand());
			TToken reply = new TToken();
			run(reply);
			return reply.getToken();
		} catch (IOException e) {
			AppxDebug.log("IOHandler.getToken() " + e);
			return null;
		}
	}

	/**
	 * Runs the loop that reads and runs the server's transactions. On a
	 * thread named "CommHandler" it runs there and returns at the session's
	 * end; otherwise it returns at once, after it started that thread when
	 * connected, which ends the session in the view.
	 */
	public void serverLoop()
	{
		if ("CommHandler".equals(Thread.currentThread().getName())) {
			readLoop();
			return;
		}
		if (!connected())
			return;
		new Thread(new Runnable() {
			public void run()
			{
				readLoop();
				view.endSession();
			}
		}, "CommHandler").start();
	}

	public String xlateMessage(int code)
	{
		switch (code) {
		case NO_SERVER:
			return "No APPX server answers at that host and port";
		case ENGINE_FAILED:
			return "The APPX engine could not be started";
		case LOGIN_REFUSED:
			return "Login refused: wrong user name or password";
		case SERVER_FAILED:
			return "Login accepted, but the APPX server did not start";
		case CONNECTION_LOST:
			return "The server closed the connection during the login";
		}
		return "Unable to connect";
	}

	/**
	 * Reads each transaction and runs it, until TFinish or the end of the
	 * connection; the Document is locked while one runs.
	 */
	private void readLoop()
	{
		try {
			boolean more = true;
			while (more) {
				Document.setLocked(false);
				TCommand header = new TCommand();
				run(header);
				Document.setLocked(true);
				synchronized (this) {
					more = dispatch(header);
				}
			}
		} catch (Exception e) {
			AppxDebug.log("IOHandler: connection closed: " + e);
		}
		Document.setLocked(false);
		close();
	}

	/**
	 * Runs the transaction the header names and hands on its result;
	 * false after TFinish.
	 */
	private boolean dispatch(TCommand header) throws IOException
	{
		switch (header.command) {
		case TInit.type:
			run(new TInit());
			break;
		case TShow.type:
			TShow show = new TShow(vers > 4, button);
			run(show);
			button = null;
			view.updateDisplay(show.display);
			if ((show.display.flags & TShow.M_WAIT) != 0)
				waitForUser();
			break;
		case TFinish.type:
			run(new TFinish());
			return false;
		case TAttach.type:
			run(new TAttach(new Dimension(Document.siz.width, Document.siz.height)));
			break;
		case TKeymap.type:
			run(new TKeymap());
			break;
		case TUpdateScreen.type:
			TUpdateScreen screen = new TUpdateScreen();
			run(screen);
			doc.setScreenData(screen.data);
			view.repaint();
			break;
		case TUpdateAttribute.type:
			TUpdateAttribute attr = new TUpdateAttribute();
			run(attr);
			doc.setAttributes(attr.data);
			view.repaint();
			break;
		case TPing.type:
			run(new TPing());
			break;
		case TLoadUrl.type:
			TLoadUrl url = new TLoadUrl();
			run(url);
			view.loadUrl(url.url());
			break;
		case TUpdateExtendedAttribute.type:
			TUpdateExtendedAttribute ext = new TUpdateExtendedAttribute();
			run(ext);
			doc.setExtendedAttributes(ext.data);
			view.repaint();
			break;
		case TAppList.type:
			TAppList apps = new TAppList();
			run(apps);
			if (view.palette != null)
				view.palette.loadAppList(apps.getList());
			break;
		case TFileList.type:
			TFileList files = new TFileList();
			run(files);
			if (view.palette != null)
				view.palette.loadFileList(files.getList());
			break;
		case TFieldList.type:
			TFieldList fieldList = new TFieldList();
			run(fieldList);
			if (view.palette != null)
				view.palette.loadFieldList(fieldList.getList());
			break;
		case TCreateObject.type:
			createObject();
			break;
		case TInvokeMethod.type:
			invokeMethod();
			break;
		case TDestroyObject.type:
			TDestroyObject destroy = new TDestroyObject();
			run(destroy);
			Object obj = doc.removeObject(destroy.getHandle());
			if (obj instanceof AppxExtension)
				((AppxExtension)obj).cleanup();
			break;
		case TFeatureExch.type:
			TFeatureExch features = new TFeatureExch();
			run(features);
			doc.setServerFeatures(features.getSrvMask());
			features.setCliMask(doc.getForceFeatures());
			run(features);
			break;
		case TProcId.type:
			TProcId pid = new TProcId();
			run(pid);
			view.aboutDialog.setServerPid(pid.pid());
			break;
		case TSendFile.type:
			run(new TSendFile());
			break;
		case TAddField.type:
			TAddField fields = new TAddField(vers > 4);
			run(fields);
			view.addFields(fields.getList());
			break;
		case TRecvFile.type:
			run(new TRecvFile());
			break;
		case TUpdateLangId.type:
			TUpdateLangId lang = new TUpdateLangId();
			run(lang);
			doc.setLangId(lang);
			break;
		case TButton.type:
			TButton buttons = new TButton();
			run(buttons);
			button = buttons.button;
			break;
		case TMenu.type:
			TMenu menu = new TMenu();
			run(menu);
			view.addMenu(menu);
			break;
		case TSetField.type:
			TSetField field = new TSetField();
			run(field);
			view.setFieldValue(field.getRow(), field.getCol(), field.getValue());
			break;
		case TWriteClipboard.type:
			run(new TWriteClipboard());
			break;
		case TReadClipboard.type:
			run(new TReadClipboard());
			break;
		case TConstantsExch.type:
			TConstantsExch constants = new TConstantsExch();
			run(constants);
			Globals.getCurrentGlobals().setServerConstants(constants.getServerList());
			break;
		default:
			AppxDebug.log("IOHandler: skipped transaction " + header.command);
			in.readFully(new byte[header.len]);
			break;
		}
		return true;
	}

	/**
	 * TCreateObject: makes an object of the named class from the arguments
	 * and keeps it under a new handle.
	 */
	private void createObject() throws IOException
	{
		TCreateObject create = new TCreateObject();
		run(create);
		int handle = 0;
		int error = MCreateReturn.ERROR_NONE;
		try {
			Object[] args = values(create.getArgList());
			Object obj = Class.forName(create.getClassName().trim()).getConstructor(classes(args)).newInstance(args);
			handle = doc.addObject(obj);
			if (obj instanceof AppxExtension) {
				((AppxExtension)obj).setHandle(handle);
				((AppxExtension)obj).setDocument(doc);
			}
		} catch (ClassNotFoundException e) {
			error = MCreateReturn.ERROR_CLASS_NOT_FOUND;
		} catch (Exception e) {
			AppxDebug.log("IOHandler.createObject() " + e);
			error = MCreateReturn.ERROR_CONSTRUCTOR_NOT_FOUND;
		}
		create.setReturnHandle(handle);
		create.setReturnError(error);
		run(create);
	}

	/**
	 * TInvokeMethod: calls the named method of an object with the
	 * arguments and returns its result.
	 */
	private void invokeMethod() throws IOException
	{
		TInvokeMethod invoke = new TInvokeMethod();
		run(invoke);
		Object obj = doc.getObject(invoke.getHandle());
		if (obj == null) {
			invoke.setReturnError(MInvokeReturn.ERROR_OBJECT_NOT_FOUND);
		} else {
			try {
				Object[] args = values(invoke.getArgList());
				invoke.setReturnArg(obj.getClass().getMethod(invoke.getMethodName(), classes(args)).invoke(obj, args));
			} catch (Exception e) {
				AppxDebug.log("IOHandler.invokeMethod() " + e);
				invoke.setReturnError(MInvokeReturn.ERROR_METHOD_NOT_FOUND);
			}
		}
		run(invoke);
	}

	/** The values of a list of MArgBlock */
	private static Object[] values(Vector argList)
	{
		Object[] values = new Object[argList.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = ((MArgBlock)argList.elementAt(i)).getDataObject();
		return values;
	}

	/** The parameter classes of some values: a primitive kind's wrapper stands for the primitive */
	private static Class[] classes(Object[] values)
	{
		Class[] classes = new Class[values.length];
		for (int i = 0; i < values.length; i++)
			classes[i] = MethodType.methodType(values[i].getClass()).unwrap().returnType();
		return classes;
	}

	/** A TShow waits for the user: answers it now when an event is queued. */
	private void waitForUser()
	{
		String event;
		synchronized (typeahead) {
			showWaiting = true;
			event = nextEvent();
		}
		if (event != null)
			answerShow(event);
	}

	/** The event that answers the waiting TShow, or null; with typeahead locked. */
	private String nextEvent()
	{
		if (!showWaiting || typeahead.isEmpty())
			return null;
		showWaiting = false;
		return (String)typeahead.remove(0);
	}

	/**
	 * Answers the waiting TShow with an event: the changed field data, the
	 * screen when the user typed in it, then the event and the cursor.
	 */
	private synchronized void answerShow(String event)
	{
		int comma = event.indexOf(',');
		int code = Integer.parseInt((comma < 0 ? event : event.substring(0, comma)).trim());
		int arg = (comma < 0) ? 0 : Integer.parseInt(event.substring(comma + 1).trim());

		TLongData changed = view.getChangedData();
		if (changed != null)
			send(changed, TLongData.type);
		if (doc.isScreenChanged()) {
			send(new TUpdateScreen(doc.getScreenData()), TUpdateScreen.type);
			doc.setScreenChanged(false);
		}
		Point cursor = doc.getCursor();
		send(new TShow(new MDisplay(code, arg, cursor.y, cursor.x), true), TShow.type);
	}

	/** Runs one step of a transaction on the connection and flushes. */
	private void run(Transaction t) throws IOException
	{
		t.setStreams(in, out, socket);
		t.start();
		out.flush();
	}

	/** Ends the connection. */
	private void close()
	{
		connected = false;
		try {
			out.close();
			in.close();
		} catch (IOException e) {
		}
	}
}
