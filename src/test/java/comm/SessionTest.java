/*
 * Runs each job of a session through IOHandler against a scripted AppxServer, then checks the
 * server's log, files, the clipboard or the globals for what the client did. A script lists what
 * the server sends and what it reads back; a read can keep a value (i32=h) that later lines use as
 * $h. Most tests call run, which logs in, runs the loop and waits up to twenty seconds for the
 * server thread to end. The rest connect and start serverLoop themselves so they can act on the
 * client while the script waits.
 */
package comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import doc.AppxToolkit;
import doc.ClipboardHandler;
import doc.Globals;
import doc.TestHome;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

import start.Appx;
import start.AppxTest;

import view.AboutDialog;
import view.CharView;

/**
 * The jobs of the session with the server, each run through IOHandler
 * against the stand-in APPX server.
 */
public class SessionTest {

	/**
	 * Points user.home at a fresh folder when the class loads, before Session's static block first
	 * sets up Globals, so the preferences file checked in finishEndsTheSession belongs to this
	 * class.
	 */
	static File home = TestHome.create();

	@Test
	public void loginAcceptedRefusedOrNoServer() throws Exception {
		// The four names the server logs after start are the ones connect passes, joined as
		// ABC/DB1/TY/PRO.
		Session ok = new Session();
		assertEquals(0, ok.connect("PW"));
		assertTrue(ok.io.connected());
		assertTrue(ok.log.toString().contains("user ME, password PW, remap 0, start ABC/DB1/TY/PRO"));

		Session refused = new Session();
		int code = refused.connect("WRONG");
		assertEquals("Login refused: wrong user name or password", refused.io.xlateMessage(code));
		assertFalse(refused.io.connected());
		assertTrue(refused.log().contains("S>C login refused"));

		// Binding port 0 and then closing the socket leaves a port that nothing listens on.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		Session none = new Session();
		code = none.io.connect("localhost", port, "ME", "PW", null, null, null, null, false, null);
		assertEquals("No APPX server answers at that host and port", none.io.xlateMessage(code));
	}

	@Test
	public void handshakeIsAnswered() throws Exception {
		// The second 19 message is sent raw in two writes 300 ms apart, so a message that arrives
		// in parts must still be read whole; its length 12 is DEFAULT's seven letters plus three
		// zero bytes to fill fix10, plus the two-byte i16.
		Session s = new Session("send 10 u8:0", "wait 3", "send 68 i32:0x1234", "read i32",
			"send 89 i32:1 str32:\"SRVKEY\" str32:\"SRVVAL\"", "send 69 str16:\"4711\"",
			"send 19 fix10:\"DEFAULT\" i16:0", "read i32",
			"raw i32:12 u8:19 zero:3 str:\"DEF\"", "sleep 300", "raw str:\"AULT\" zero:3 i16:0", "read i32",
			"send 25", "read status",
			"send 17", "read i32 i32 i32 i32 i32 i32", "send 14");
		s.view.aboutDialog = new AboutDialog("About");
		String log = s.run();
		assertTrue(log, log.contains("C>S 3: init status 0,5"));
		// 16384 is the force feature Session adds to its Document.
		assertTrue(log, log.contains("C>S raw: i32 16384\n"));
		assertTrue(log, log.contains("C>S raw: i32 1\n"));
		assertTrue(log, log.contains("C>S raw: status 0,0"));
		// 24 rows by 80 columns matches the 80 by 21 Document, as DocumentTest shows its size
		// growing by three rows.
		assertTrue(log, log.contains("C>S raw: i32 24 i32 80 i32 24 i32 80 i32 24 i32 80"));
		assertEquals("SRVVAL", Globals.getCurrentGlobals().getServerConstants().get("SRVKEY"));
		assertEquals("4711", Globals.getOptionValueString("lastPid"));
	}

	@Test
	public void showIsAnsweredWithTheUsersEvents() throws Exception {
		Session s = new Session("send 12 u8:8 u8:0 i16:0 i32:3 i32:5", "wait 12",
			"send 12 u8:8 u8:0 i16:0 i32:1 i32:1", "wait 12", "send 14");
		assertEquals(0, s.connect("PW"));
		// Buffered before the loop starts, so it answers the first screen; 304 given with no
		// second number is sent as 304,0.
		s.io.bufferEvent("304");
		s.io.serverLoop();
		// The second event is buffered only after the first answer is logged, so it can only
		// answer the second screen; the regex checks that order.
		s.waitFor("event 304,0");
		s.io.bufferEvent("280,3");
		String log = s.log();
		assertTrue(log, log.matches("(?s).*C>S 12: show answer: event 304,0 cursor \\d+,\\d+ success 1\n"
			+ "S>C send 12 .*C>S 12: show answer: event 280,3 .*"));
	}

	@Test
	public void filesGoBothWays() throws Exception {
		File dst = File.createTempFile("recv", ".txt");
		// The first exchange writes five bytes, HELLO, into dst; the second reads dst back, and
		// the last asks for a path that does not exist and gets status 3,0.
		Session s = new Session("send 71 i32:5 str32:\"" + dst + "\"", "read status",
			"raw i32:5 str:\"HELLO\" i32:0", "read str32 status",
			"send 73 str32:\"" + dst + "\"", "read status i32 chunks str32 status",
			"send 73 str32:\"" + dst + ".missing\"", "read status", "send 14");
		String log = s.run();
		assertEquals("HELLO", new String(Files.readAllBytes(dst.toPath())));
		assertTrue(log, log.contains("C>S raw: str32 \"" + dst + "\" status 3,1"));
		assertTrue(log, log.contains("C>S raw: status 3,1 i32 5 chunks 5 bytes \"HELLO\" str32 \"" + dst + "\" status 3,1"));
		assertTrue(log, log.contains("C>S raw: status 3,0\n"));
	}

	@Test
	public void transfersCutOffStopTheirProgress() throws Exception {
		File dst = File.createTempFile("cut", ".txt");
		File big = File.createTempFile("big", ".bin");
		big.deleteOnExit();
		Files.write(big.toPath(), new byte[16000000]);
		// The first script closes after one five-byte chunk of the ten announced, without the
		// i32:0 that filesGoBothWays sends after its data; the second closes once it has read the
		// size of the 16 MB file.
		for (String[] script : new String[][] {
				{ "send 71 i32:10 str32:\"" + dst + "\"", "read status", "raw i32:5 str:\"HELLO\"", "close" },
				{ "send 73 str32:\"" + big + "\"", "read status i32", "close" } }) {
			Session s = new Session(script);
			s.run();
			// Waits up to ten seconds for the client to see the closed connection, then checks a
			// second later that no progress update has replaced the status text.
			for (int i = 0; i < 200 && s.io.connected(); i++)
				Thread.sleep(50);
			s.view.setStatusText("ENDED");
			Thread.sleep(1000);
			assertEquals("ENDED", s.view.getStatusText());
		}
	}

	@Test
	public void saveDialogUnderTheAppxLook() throws Exception {
		File dst = File.createTempFile("saved", ".txt");
		Session s = new Session("send 71 i32:5 str32:\"\"", "read status", "raw i32:5 str:\"HELLO\" i32:0",
			"read str32 status", "send 14");
		AppxToolkit.setLook(Globals.getOptionValueString("guiLook"), s.view);
		assertEquals(0, s.connect("PW"));
		s.io.serverLoop();
		JFileChooser chooser = null;
		// The chooser's dialog runs on another thread, so every showing window is searched for up
		// to ten seconds for a dialog whose first content component is a JFileChooser.
		for (int i = 0; i < 200 && chooser == null; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
					chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
		final JFileChooser save = chooser;
		assertEquals("Save", save.getApproveButtonText());
		// Selecting and approving on the event thread lets the client write HELLO into dst and
		// send back dst's path.
		SwingUtilities.invokeAndWait(() -> { save.setSelectedFile(dst); save.approveSelection(); });
		String log = s.log();
		assertEquals("HELLO", new String(Files.readAllBytes(dst.toPath())));
		assertTrue(log, log.contains("C>S raw: str32 \"" + dst + "\" status 3,1"));
	}

	@Test
	public void clipboardGoesBothWays() throws Exception {
		Session s = new Session("send 87 i32:1 str32:\"CLIPTEXT\"", "send 88 i32:1 i32:0 u8:1",
			"read i32 status data", "send 14");
		String log = s.run();
		assertEquals("CLIPTEXT", ClipboardHandler.getClipboardContents());
		assertTrue(log, log.contains("C>S raw: i32 8 status 3,1 data \"CLIPTEXT\""));
	}

	@Test
	public void objectsAreCreatedInvokedAndDestroyed() throws Exception {
		// Each i16 is the length of the signature that follows, such as 30 for
		// java.lang.StringBuffer(String), and each u8 the number of arguments. An unknown method
		// answers err 4, an unknown class handle 0 and err 3, and any call after the 66 message
		// err 3.
		Session s = new Session(
			"send 64 i16:30 u8:1 u8:0 str:\"java.lang.StringBuffer(String)\" i32:11 str32:\"hi\"", "read i32=h err",
			"send 65 i16:27 u8:1 u8:$h str:\"StringBuffer append(String)\" i32:11 str32:\" there\"", "read err i32 i32 data",
			"send 65 i16:18 u8:0 u8:$h str:\"void nosuchthing()\"", "read err",
			"send 64 i16:15 u8:0 u8:0 str:\"no.such.Class()\"", "read i32 err",
			"send 66 i16:0 u8:0 u8:$h",
			"send 65 i16:17 u8:0 u8:$h str:\"String toString()\"", "read err", "send 14");
		String log = s.run();
		assertTrue(log, log.contains("C>S raw: i32 1 err 0"));
		// 11 is the type of a string result, as in WireFaultsTest, and 8 is the length of hi
		// there.
		assertTrue(log, log.contains("C>S raw: err 0 i32 11 i32 8 data \"hi there\""));
		assertTrue(log, log.contains("C>S raw: err 4\n"));
		assertTrue(log, log.contains("C>S raw: i32 0 err 3\n"));
		assertTrue(log, log.contains("C>S raw: err 3\n"));
	}

	@Test
	public void finishEndsTheSession() throws Exception {
		// as an applet, whose session's end stops it instead of ending the program
		Session s = new Session("send 12 u8:8 u8:0 i16:0 i32:1 i32:1", "wait 12", "send 14");
		Appx applet = AppxTest.applet("remoteHost", "localhost", "remotePort", "" + s.listener.getLocalPort(),
			"remoteUser", "ME", "remotePassword", "PW");
		applet.init();
		applet.start();
		// the user answers the screen once the window shows
		for (int i = 0; i < 200 && !CharView.view.isShowing(); i++)
			Thread.sleep(50);
		// Answers the waiting screen with 304 through the view's action handler, as a user's
		// command would; the script's 14 then ends the session.
		CharView.view.actionPerformed(new ActionEvent(CharView.view, 0, "304"));
		String log = s.log();
		for (int i = 0; i < 100 && Appx.connected; i++)
			Thread.sleep(50);
		assertFalse(Appx.connected);
		assertFalse(CharView.view.isShowing());
		// The session's end writes the preferences under this class's own home folder.
		assertTrue(new File(home, ".appx/preferences.ini").exists());
		assertTrue(log, log.endsWith("S>C send 14\nclient closed the connection\n"));
	}
}
