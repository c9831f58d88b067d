package comm;

import appxserver.AppxServer;

import doc.Document;
import doc.Globals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import view.CharView;

/**
 * A session as the program joins it: a Document, a CharView and an IOHandler
 * on one side, the stand-in APPX server running a script on a free port on
 * the other.
 */
class Session {
	static {
		// Defaults are loaded without an ini file before Document or CharView read them.
		Globals.setIniFile(null, null);
	}

	final ServerSocket listener;
	final ByteArrayOutputStream log = new ByteArrayOutputStream();
	final Thread server;
	final Document doc;
	final CharView view;
	final IOHandler io;

	/** The stand-in checks user ME and password PW; script lines follow. */
	Session(String... script) throws IOException {
		// Port 0 takes any free port, so several sessions can listen at once.
		listener = new ServerSocket(0);
		final AppxServer stub = new AppxServer("ME", "PW", Arrays.asList(script), new PrintStream(log, true));
		server = new Thread(() -> {
			// The server takes one connection only. An IOException ends its thread without a word,
			// and the test sees only the log.
			try (Socket s = listener.accept()) {
				stub.session(s.getInputStream(), s.getOutputStream());
			} catch (IOException e) {
			}
		});
		// Daemon, so a server left waiting never keeps the JVM alive.
		server.setDaemon(true);
		server.start();
		doc = new Document(80, 21);
		// handshakeIsAnswered expects this value back from the client.
		doc.addForceFeature(16384);
		view = new CharView(doc, null, false, "Courier", "default", null);
		io = new IOHandler(doc, view, 0);
	}

	int connect(String password) {
		return io.connect("localhost", listener.getLocalPort(), "ME", password, "ABC", "DB1", "TY", "PRO", false, null);
	}

	/** Logs in and runs the server loop on its thread; the server's log at the session's end. */
	String run() throws Exception {
		if (connect("PW") != 0)
			throw new IOException("login failed");
		io.serverLoop();
		return log();
	}

	String log() throws InterruptedException {
		// Waits at most 20 seconds for the script to end; after that the log may be partial.
		server.join(20000);
		return log.toString();
	}

	/** Waits until the server's log shows a text. */
	void waitFor(String text) throws InterruptedException {
		// Polls every 50 ms, at most 200 times (10 seconds), and returns without error on timeout.
		for (int i = 0; i < 200 && !log.toString().contains(text); i++)
			Thread.sleep(50);
	}
}
