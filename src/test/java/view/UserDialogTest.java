package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import appxserver.AppxServer;

import doc.Globals;
import doc.TestHome;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The login dialog as AppxMain opens it when no user or password is given:
 * an empty user is refused in the dialog, a refused login keeps it open with
 * the message, an accepted one closes it and saves the last login.
 */
public class UserDialogTest {

	/**
	 * Created once; preferences.ini is read from and written under it.
	 */
	static File home = TestHome.create();


	/** A server that reads the login (332 bytes) and answers the two statuses with the given version */
	static ServerSocket server(final int version) throws Exception {
		final ServerSocket ss = new ServerSocket(0);
		new Thread() {
			public void run() {
				try {
					Socket s = ss.accept();
					// The login the client sends is exactly 332 bytes; reading it all before
					// answering keeps the answer from arriving early.
					new DataInputStream(s.getInputStream()).readFully(new byte[332]);
					OutputStream out = s.getOutputStream();
					// Two statuses, each 2 followed by the version; version 0 is taken as a
					// refused login.
					out.write(new byte[] { 2, (byte) version, 2, (byte) version });
					out.flush();
					// One connection per server: a second login needs a new server().
					ss.close();
					if (version == 0)
						s.close(); // an accepted session stays open while the test runs
				} catch (Exception e) {
				}
			}
		}.start();
		return ss;
	}

	/**
	 * Depth-first: a container's own children come before its children's children, so indexes
	 * follow that order.
	 */
	static <T> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				find((Container) child, type, found);
		}
		return found;
	}

	/**
	 * Exceptions from the callable come back from get() wrapped in an ExecutionException.
	 */
	static <T> T onEdt(Callable<T> c) throws Exception {
		FutureTask<T> t = new FutureTask<T>(c);
		SwingUtilities.invokeAndWait(t);
		return t.get();
	}

	/** Waits (at most 20 s) until the condition holds on the event thread */
	static void await(Callable<Boolean> c) throws Exception {
		// 400 × 50 ms = 20 s; it returns without failing when time runs out, so callers assert
		// afterwards.
		for (int i = 0; i < 400 && !onEdt(c); i++)
			Thread.sleep(50);
	}

	/** The login dialog that shows */
	static UserDialog dialog() {
		UserDialog d = null;
		// Only a showing dialog counts; if several show, the last in the window list is taken.
		for (Window w : Window.getWindows())
			if (w instanceof UserDialog && w.isShowing())
				d = (UserDialog) w;
		return d;
	}

	/** Its Connect button */
	static AbstractButton connect(UserDialog dialog) {
		for (AbstractButton b : find(dialog.getContentPane(), AbstractButton.class, new ArrayList<AbstractButton>()))
			if ("Connect".equals(b.getText()))
				return b;
		return null;
	}

	/** Its status line */
	static JLabel stat(UserDialog dialog) {
		List<JLabel> labels = find(dialog.getContentPane(), JLabel.class, new ArrayList<JLabel>());
		// The status line is the last label in depth-first order.
		return labels.get(labels.size() - 1);
	}

	/** The default options (no last login saved) but these tags and values */
	static void options(String... tagValues) {
		// Removing the saved preferences means no last login is left from an earlier test.
		new File(home, ".appx/preferences.ini").delete();
		Globals.setIniFile(null, null);
		// Every option is reset to null first, so only the given tags differ from the defaults.
		for (int i = 0; i < Globals.getCompleteOptionCount(); i++)
			Globals.setOptionValue(Globals.getOptionTag(i), (String) null);
		// Tags and values come in pairs; an odd count throws on the last tag.
		for (int i = 0; i < tagValues.length; i += 2)
			Globals.setOptionValue(tagValues[i], tagValues[i + 1]);
	}

	/** AppxMain started as Appx.main starts it, from the options */
	static void start() {
		AppxMain main = new AppxMain();
		// An empty parameter table, so the options alone decide the login.
		AppxMain.params = new Hashtable();
		main.getStartedFirst(null);
		main.start();
	}

	@Test
	public void loginGivenAsOptionsRefusedOpensTheDialog() throws Exception {
		// Version 0: this server refuses the login.
		ServerSocket refusing = server(0);
		options("remoteHost", "localhost", "remotePort", "" + refusing.getLocalPort(), "remoteUser", "ME", "remotePassword", "WRONG");
		start();

		final UserDialog dialog = dialog();
		assertTrue(dialog != null);
		final JLabel stat = stat(dialog);
		await(() -> stat.getText().startsWith("Login"));
		assertEquals("Login refused: wrong user name or password", onEdt(() -> stat.getText()));

		// the right password typed there logs in
		final ServerSocket accepting = server(5);
		final List<JTextField> fields = find(dialog.getContentPane(), JTextField.class, new ArrayList<JTextField>());
		// Field 1 is the port and field 3 the password; the port points at the new, accepting
		// server.
		onEdt(() -> { fields.get(1).setText("" + accepting.getLocalPort()); fields.get(3).setText("PW"); connect(dialog).doClick(); return null; });
		await(() -> !dialog.isShowing());
		assertFalse(onEdt(() -> stat.getText()), dialog.isShowing());
	}

	@Test
	public void localTabRunsTheTypedEngine() throws Exception {
		File script = new File(home, "script.txt");
		Files.write(script.toPath(), "send 25\nread status\n".getBytes());
		File log = new File(home, "engine.log");
		File engine = new File(home, "engine");
		Files.write(engine.toPath(), ("#!/bin/sh\nexec '" + System.getProperty("java.home") + "/bin/java' -cp '"
			+ new File(AppxServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()) + "' appxserver.AppxServer -stdio -script=" + script
			+ " -log=" + log + "\n").getBytes());
		engine.setExecutable(true);
		options("connectMode", "local");
		start();

		final UserDialog dialog = dialog();
		// In local mode the engine path is the first text field found.
		final JTextField path = find(dialog.getContentPane(), JTextField.class, new ArrayList<JTextField>()).get(0);
		onEdt(() -> { path.setText(engine.getPath()); connect(dialog).doClick(); return null; });
		await(() -> !dialog.isShowing());
		// The engine's own log shows the login was accepted and the status answered.
		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text, text.contains("S>C login accepted"));
		assertTrue(text, text.contains("C>S raw: status 0,0"));
	}

	@Test
	public void loginRefusedThenAccepted() throws Exception {
		ServerSocket refusing = server(0);
		// The last login's host, port and user fill the dialog when it opens.
		options("lastHost", "localhost", "lastPort", "" + refusing.getLocalPort(), "lastUser", "me");
		start();

		final UserDialog dialog = dialog();
		assertTrue(dialog != null);
		final List<JTextField> fields = find(dialog.getContentPane(), JTextField.class, new ArrayList<JTextField>());
		final JLabel stat = stat(dialog);
		final AbstractButton connectButton = connect(dialog);
		// host, port, user, password, engine path; prefilled from the last login
		assertEquals("localhost", fields.get(0).getText());
		assertEquals("me", fields.get(2).getText());

		// an empty user is refused in the dialog
		onEdt(() -> { fields.get(2).setText(""); connectButton.doClick(); return null; });
		await(() -> stat.getText().startsWith("Please"));
		assertEquals("Please enter the host and the user", onEdt(() -> stat.getText()));
		// A still-open server socket shows the empty user was refused before any connection was
		// made.
		assertFalse(refusing.isClosed());

		// a refused login leaves the dialog open with the message
		onEdt(() -> { fields.get(2).setText("me"); fields.get(3).setText("wrong"); connectButton.doClick(); return null; });
		// The button is enabled again once the refused attempt ends.
		await(() -> connectButton.isEnabled());
		String message = onEdt(() -> stat.getText());
		assertTrue(dialog.isShowing());
		// The message must be neither the one shown while connecting nor the empty-user message.
		assertNotEquals("Connecting...", message);
		assertFalse(message.startsWith("Please") || message.trim().length() == 0);

		// an accepted one closes it and saves the last login
		final ServerSocket accepting = server(5);
		onEdt(() -> { fields.get(1).setText("" + accepting.getLocalPort()); fields.get(3).setText("right"); connectButton.doClick(); return null; });
		await(() -> !dialog.isShowing());
		assertFalse("still open: " + onEdt(() -> stat.getText()), dialog.isShowing());
		// The last login is saved to preferences.ini, with the port of the server that accepted
		// it.
		String ini = new String(Files.readAllBytes(new File(home, ".appx/preferences.ini").toPath()));
		assertTrue(ini.contains("lastPort=" + accepting.getLocalPort()));
		assertTrue(ini.contains("lastUser=me"));
		assertTrue(ini.contains("lastTab=Remote"));
	}
}
