package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import appxserver.AppxServer;

import comm.IOHandler;

import doc.Document;
import doc.Globals;
import doc.TestHome;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * A list field's token list and an image field's image through a session
 * with the stand-in APPX server: fetched once, then from the disk cache;
 * a date field's scan: the day picked goes to the server, whose answer
 * fills the field.
 */
public class ScanSessionTest {

	/**
	 * Built in the static block because the image bytes must be encoded first.
	 */
	static String script[];

	static {
		try {
			TestHome.create();
			Globals.setIniFile(null, null);
			// An 8 by 8 PNG with one red pixel, written out as hex for the script's hex field.
			BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
			img.setRGB(0, 0, Color.red.getRGB());
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			StringBuilder hex = new StringBuilder();
			for (byte b : png.toByteArray())
				hex.append(String.format("%02x", b));
			// Message 72 places a date field at cell 5,1, a token list at 5,2 and a 2 by 4 image
			// at 5,3 (rows and columns are sent one-based); the other lines answer the token,
			// resource and date requests.
			script = new String[] {
				"on 79 send 79 i32:7 i32:0 i32:0 i32:2 i32:2 i32:1 i16:7 str16:\"RED\" i32:2 i16:7 str16:\"BLUE\"",
				"on 83 raw str:\"ABC\" str:\"01\" fix8:\"LOGO\" u8:13 u8:3 u8:2 i32:" + png.size() + " hex:" + hex,
				"on 84 send 85 u8:1 u8:5 str16:\"15.12.\"",
				"send 72 u8:1 u8:4 i16:0 i32:2 i32:6 i32:1 i32:8 i16:0"
					+ " u8:7 u8:0 i16:0 i32:3 i32:6 i32:1 i32:8 str16:\"@TOK=ABC,01,COLORS,1,7\""
					+ " u8:5 u8:0 i16:0 i32:4 i32:6 i32:2 i32:4 str16:\"@RES=ABC.01.LOGO.0d,1,10.2a.3\""
					+ " u8:0 u8:0 i16:0 i32:0 i32:0 i32:0 i32:0 i16:0",
				"idle 1000",
				"send 12 u8:8 u8:0 i16:0 i32:1 i32:1",
				"wait 12",
				"send 14" };
		} catch (Exception e) {
			// A static initializer cannot throw checked exceptions, so they are wrapped.
			throw new RuntimeException(e);
		}
	}

	/** A session against the stand-in running the script, up to its waiting screen */
	static class Run {
		final ByteArrayOutputStream log = new ByteArrayOutputStream();
		final Thread server;
		final Document doc = new Document(80, 21);
		/**
		 * endSession is replaced by a method that does nothing.
		 */
		final CharView view = new CharView(doc, null, false, "Monospaced", "default", null) {
			public void endSession() {}
		};

		Run() throws Exception {
			doc.addForceFeature(16384);
			// Port 0 lets the system pick a free port, which the client reads back from the
			// listener.
			final ServerSocket listener = new ServerSocket(0);
			final AppxServer stub = new AppxServer("ME", "PW", Arrays.asList(script), new PrintStream(log, true));
			server = new Thread(() -> {
				try (Socket s = listener.accept()) {
					stub.session(s.getInputStream(), s.getOutputStream());
				} catch (IOException e) {
				}
			});
			server.start();
			IOHandler io = new IOHandler(doc, view, 0);
			assertEquals(0, io.connect("localhost", listener.getLocalPort(), "ME", "PW", "ABC", "DB1", "TY", "PRO", false, null));
			io.serverLoop();
			// Waits at most 200 times 50 ms, 10 seconds, for a display to exist and the document
			// to be unlocked.
			for (int i = 0; i < 200 && (doc.getDisplay() == null || Document.isLocked()); i++)
				Thread.sleep(50);
		}

		Component at(int col, int row) {
			// Points at the middle of the cell so the widget covering it is found.
			return view.mainBox.getComponentAt(view.mainBox.getInsets().left + col * CharView.charWidth + CharView.charWidth / 2,
							   view.mainBox.getInsets().top + row * CharView.charHeight + CharView.charHeight / 2);
		}

		/** Answers the screen with Enter; the server's log at the session's end */
		String end() throws Exception {
			// 304 is the event Enter sends, and it answers the waiting screen.
			view.bufferAppxEvent(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, "304"));
			// Waits up to 20 seconds for the server thread to finish the script.
			server.join(20000);
			return log.toString();
		}
	}

	@Test
	public void tokenListAndImageAreFetchedOnceThenComeFromTheDiskCache() throws Exception {
		String cache = Files.createTempDirectory("cache").toString();
		Globals.setOptionValue("tokenCachePath", cache + "/Token");
		Globals.setOptionValue("resourceCachePath", cache + "/Resource");
		// Both runs use the same cache paths, so the second finds the files the first stored.
		for (int run = 0; run < 2; run++) {
			Run r = new Run();
			AppxComboBox list = (AppxComboBox)r.at(5, 2);
			assertEquals(2, list.getItemCount());
			assertEquals("BLUE", list.getItemAt(1));
			ImgPanel img = (ImgPanel)r.at(5, 3);
			// The image is scaled to the field's 4 columns.
			assertEquals(4 * CharView.charWidth, img.image.getWidth(null));
			String log = r.end();
			assertTrue(log, log.contains("show answer: event 304"));
			// Only the first run asks the server for token group 7 and for the resource.
			assertEquals(run == 0, log.contains("token request: group 7"));
			assertEquals(run == 0, log.contains("resource request: ABC01LOGO"));
		}
	}

	@Test
	public void aDayPickedGoesToTheServerWhichFillsTheDateField() throws Exception {
		Run r = new Run();
		((MenuButton)r.at(14, 1)).doClick();
		DateChooser chooser = null;
		for (Window w : Window.getWindows())
			if (w instanceof DateChooser && w.isVisible())
				chooser = (DateChooser)w;
		chooser.daySelected(15);
		AppxPassword date = (AppxPassword)r.at(5, 1);
		// The reply arrives on the session's thread, so this polls for up to 5 seconds.
		for (int i = 0; i < 100 && !date.getAppxText().equals("15.12."); i++)
			Thread.sleep(50);
		assertEquals("15.12.", date.getAppxText());
		assertFalse(chooser.isDisplayable());
		// The request carries the current year and month, day 15, then eight zeros.
		String day = new SimpleDateFormat("yyyyMM").format(new Date()) + "15" + "000000" + "00";
		assertTrue(r.end().contains("C>S 84: format date: at 1,5 \"" + day + "\""));
	}
}
