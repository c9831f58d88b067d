package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import appxserver.AppxServer;

import comm.IOHandler;

import doc.Document;
import doc.Globals;
import doc.TestHome;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The image editor and the data palette in a session with the stand-in
 * APPX server: the editor turned on from the menu; moves, resizes and a
 * tool's rectangle go to the server; the palette's lists come from the
 * server and a field dropped on the screen is added there.
 */
public class ImageEditorTest {

	static {
		// Test home and the ini options are set up once per class, before any test makes a view or
		// reads an option.
		TestHome.create();
		Globals.setIniFile(null, null);
	}

	/** Customer (2,12 20 columns) and City (3,12 15 columns); the palette's lists */
	static final String[] script = {
		"on 28 send 28 fix3:\"ABC\" fix30:\"Orders\" fix3:\"XYZ\" fix30:\"Payroll\" zero:33",
		"on 29 send 29 fix8:\"CUSTOMER\" fix30:\"Customers\" u8:1 zero:39",
		"on 49 send 49 fix22:\"CUSTOMER NAME\" fix30:\"Name\" u8:9 fix22:\"CUSTOMER SINCE\" fix30:\"First order\" u8:11 zero:53",
		"send 10 u8:0",
		"wait 3",
		"send 68 i32:0x400000",
		"read i32",
		"send 72 u8:1 u8:0 i16:0 i32:3 i32:13 i32:1 i32:20 i16:0 u8:1 u8:0 i16:0 i32:4 i32:13 i32:1 i32:15 i16:0"
			+ " u8:0 u8:0 i16:0 i32:0 i32:0 i32:0 i32:0 i16:0",
		"send 12 u8:8 u8:0 i16:0 i32:3 i32:13",
		"wait 12",
		"send 14" };

	final ByteArrayOutputStream log = new ByteArrayOutputStream();
	Thread server;
	CharView view;
	ImgEditorPane pane;

	/** Logs in to the stand-in, shows the window and turns the editor on from the menu */
	void start() throws Exception {
		// Port 0 takes a free port, so parallel runs don't collide; the client is given
		// getLocalPort().
		final ServerSocket listener = new ServerSocket(0);
		final AppxServer stub = new AppxServer("ME", "PW", Arrays.asList(script), new PrintStream(log, true));
		server = new Thread(() -> {
			try (Socket s = listener.accept()) {
				stub.session(s.getInputStream(), s.getOutputStream());
			} catch (IOException e) {
			}
		});
		server.start();
		Document doc = new Document(80, 21);
		// endSession is overridden empty, so the session's end runs none of CharView's own
		// handling when the script sends its last message.
		view = edt(() -> new CharView(doc, null, false, "Monospaced", "default", null) {
			public void endSession() {}
		});
		IOHandler io = new IOHandler(doc, view, 0);
		assertEquals(0, io.connect("localhost", listener.getLocalPort(), "ME", "PW", "ABC", "DB1", "TY", "PRO", false, null));
		io.serverLoop();
		// Up to 10 s (200 × 50 ms) for the first screen to be shown and the document unlocked; the
		// menu action below needs both.
		for (int i = 0; i < 200 && (doc.getDisplay() == null || Document.isLocked()); i++)
			Thread.sleep(50);
		// The editor can only be turned on when the screen allows it; this checks that before the
		// menu action.
		assertTrue(view.isImageEditorEditable());
		pane = edt(() -> {
			view.setVisible(true);
			view.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, "client:imageEditor"));
			return view.imageEditor;
		});
		assertNotNull(pane);
		// The editor pane must cover the whole display, or pixel positions from at() would miss
		// it.
		assertEquals(view.mainBox.getSize(), pane.getSize());
	}

	/**
	 * Runs the callable on the event thread and waits; a checked exception is wrapped so it can
	 * leave the Runnable.
	 */
	static <T> T edt(final Callable<T> c) throws Exception {
		final Object[] r = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r[0] = c.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Unchecked cast: the caller's T must match what the callable returns.
		return (T)r[0];
	}

	/** A mouse event on the editor at pixel x,y of the display */
	void mouse(final int id, final int x, final int y, final int mods, final int button) throws Exception {
		edt(() -> {
			// Click count 1 and no popup trigger; the editor goes by id, mods and button only.
			pane.dispatchEvent(new MouseEvent(pane, id, System.currentTimeMillis(), mods, x, y, 1, false, button));
			return null;
		});
	}

	/** Moves to x,y, presses, drags by dx,dy, releases; with button 1, or 3 when <mods> hold it */
	void drag(int x, int y, int dx, int dy, int mods) throws Exception {
		// Button 3 is used only when the mods hold its mask; any other drag is a left-button drag.
		int button = (mods & InputEvent.BUTTON3_DOWN_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
		// A move with no button first, so the editor sees the pointer at the start point before
		// the press.
		mouse(MouseEvent.MOUSE_MOVED, x, y, 0, 0);
		mouse(MouseEvent.MOUSE_PRESSED, x, y, mods, button);
		mouse(MouseEvent.MOUSE_DRAGGED, x + dx, y + dy, mods, 0);
		// The release carries no button-down mask, as the button is no longer held.
		mouse(MouseEvent.MOUSE_RELEASED, x + dx, y + dy, mods & ~(InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK), button);
	}

	/** Pixel of the display at cell col,row plus x,y */
	static Point at(CharView v, int col, int row, int x, int y) {
		// The display's insets come first, then whole cells; e.g. col 12 is 12 × charWidth past
		// the left inset.
		return new Point(v.mainBox.getInsets().left + col * CharView.charWidth + x, v.mainBox.getInsets().top + row * CharView.charHeight + y);
	}

	void waitFor(String text) throws InterruptedException {
		// Up to 10 s (200 × 50 ms); the failure message is the whole log.
		for (int i = 0; i < 200 && !log.toString().contains(text); i++)
			Thread.sleep(50);
		assertTrue(log.toString(), log.toString().contains(text));
	}

	/** Answers the screen with Enter from the editor; the server's log at the session's end */
	String end() throws Exception {
		edt(() -> {
			// Enter answers the screen; the script's "wait 12" ends the session after it.
			pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			return null;
		});
		server.join(20000);
		edt(() -> {
			// The palette is a separate window, only there when the palette test opened it.
			if (view.palette != null)
				view.palette.dispose();
			view.dispose();
			return null;
		});
		return log.toString();
	}

	@Test
	public void movesResizesAndAToolsRectangleGoToTheServer() throws Exception {
		start();
		int cw = CharView.charWidth, ch = CharView.charHeight, b1 = InputEvent.BUTTON1_DOWN_MASK;
		// Both fields are looked up before any move, so the same components can be checked after
		// their bounds change.
		Component customer = view.mainBox.getComponentAt(at(view, 12, 2, 5, ch / 2));
		Component city = view.mainBox.getComponentAt(at(view, 12, 3, 5, ch / 2));

		Point p = at(view, 14, 2, 0, ch / 2);
		drag(p.x, p.y, 2 * cw, 2 * ch, b1);
		// Rows and columns in the log are 1-based hex: Customer at row 3, col 13 (030d) dragged 2
		// cells each way goes to row 5, col 15 (050f).
		waitFor("C>S 76: move item 030d050f");
		// Cell bounds are 0-based: row 5, col 15 in the log is row 4, col 14 here; width 20 and
		// height 1 are kept.
		assertEquals(new Rectangle(14, 4, 20, 1), ((AppxControl)customer).getCellBounds());
		// The selection keeps each item's bounds, and they must follow the move.
		assertEquals(customer.getBounds(), pane.selectState.items.get(customer));

		p = at(view, 14, 3, 0, ch / 2);
		drag(p.x, p.y, 0, 0, b1);
		// A press on City without moving selects it alone, dropping Customer.
		assertEquals(1, pane.selectState.getItemCount());
		Rectangle r = city.getBounds();
		// Pressed just inside City's right edge, so the drag resizes rather than moves.
		drag(r.x + r.width - 2, r.y + r.height / 2, 3 * cw, 0, b1);
		// City at row 4, col 13 (040d040d) becomes 1 row by 18 columns (0112): its 15 columns plus
		// the 3 dragged.
		waitFor("C>S 77: resize item 040d040d0112");

		drag(p.x, p.y, 3, 0, b1 | InputEvent.SHIFT_DOWN_MASK);
		waitFor("C>S 82: gui edit \"@1=1@3=6@5=4@6=13@7=4@8=13@9=1@10=18@13=0@14=3@15=0@16=0\"");

		// a right-button drag leaves the selection where it is; its release opens the popup
		drag(p.x, p.y, 4 * cw, 0, InputEvent.BUTTON3_DOWN_MASK);
		assertEquals(city.getBounds(), pane.selectState.items.get(city));
		edt(() -> {
			for (Component c : pane.getComponents())
				c.setVisible(false);
			return null;
		});

		// the lasso selects what it surrounds
		p = at(view, 10, 1, 0, 0);
		// From cell 10,1 across 40 columns and 4 rows: this surrounds Customer (cols 14–33, row 4)
		// and City (row 3).
		drag(p.x, p.y, 40 * cw, 4 * ch, b1);
		assertEquals(2, pane.selectState.getItemCount());
		assertTrue(pane.selectState.isLassoHidden());

		String log = end();
		// City (row 4, col 13) was never moved: not by the resize, the shift drag or the
		// right-button drag.
		assertFalse(log, log.contains("C>S 76: move item 040d"));
		assertTrue(log, log.contains("C>S 12: show answer: event 304,0"));
	}

	@Test
	public void movesStayOnTheDisplay() throws Exception {
		start();
		Point p = at(view, 14, 2, 0, CharView.charHeight / 2);
		// A press without moving only selects.
		drag(p.x, p.y, 0, 0, InputEvent.BUTTON1_DOWN_MASK);   // Customer selected
		for (int i = 0; i < 3; i++)
			edt(() -> {
				for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
					pane.dispatchEvent(new KeyEvent(pane, id, System.currentTimeMillis(), 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
				return null;
			});
		// Three Up presses from row 3: the first two move to row 2, then row 1; the third would go
		// above the display and sends nothing.
		waitFor("C>S 76: move item 020d010d");   // up to the top row, and no further

		// a drag one row past the bottom (21 rows) is not made
		p = at(view, 14, 0, 0, CharView.charHeight / 2);
		// From row 0, 21 rows down is row 21, one past the last of the display's 21 rows (0–20).
		drag(p.x, p.y, 0, 21 * CharView.charHeight, InputEvent.BUTTON1_DOWN_MASK);
		String log = end();
		// Any such move would come from row 1 (010d); none may be sent.
		assertFalse(log, log.contains("C>S 76: move item 010d"));
	}

	@Test
	public void thePaletteListsTheServersDataAndAFieldDroppedIsAdded() throws Exception {
		start();
		final DataPalette dp = edt(() -> {
			view.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, "client:dataPalette"));
			return view.palette;
		});
		assertNotNull(dp);
		waitFor("C>S 28: app list request");
		// Up to 5 s for both applications from the script's list to appear in the tree.
		for (int i = 0; i < 100 && dp.jt.getRowCount() < 3; i++)
			Thread.sleep(50);
		// The tree's row 0 sits above the two applications, so "ABC" is row 1 and "XYZ" row 2.
		assertEquals("ABC", dp.jt.getPathForRow(1).getLastPathComponent().toString());
		assertEquals("XYZ", dp.jt.getPathForRow(2).getLastPathComponent().toString());

		// Expanding an application asks the server for its files.
		edt(() -> { dp.jt.expandRow(1); return null; });
		waitFor("C>S 29: file list request: app ABC");
		final DefaultMutableTreeNode abc = (DefaultMutableTreeNode)dp.jt.getPathForRow(1).getLastPathComponent();
		for (int i = 0; i < 100 && abc.getChildCount() < 2; i++)
			Thread.sleep(50);
		assertEquals("CUSTOMER", abc.getChildAt(1).toString());
		edt(() -> { dp.jt.expandPath(new TreePath(((DefaultMutableTreeNode)abc.getChildAt(1)).getPath())); return null; });
		waitFor("C>S 49: field list request: app ABC, file CUSTOMER");
		final DefaultMutableTreeNode file = (DefaultMutableTreeNode)abc.getChildAt(1);
		// Waits until the field list replaced what the file node held before.
		for (int i = 0; i < 100 && !file.getChildAt(0).toString().startsWith("CUSTOMER"); i++)
			Thread.sleep(50);
		synchronized (view.doc.getIOHandler()) {}   // the field list's transaction done (its reload clears the selection)
		assertEquals("CUSTOMER NAME", file.getChildAt(0).toString());
		assertEquals("CUSTOMER SINCE", file.getChildAt(1).toString());

		// the field dragged from the tree and dropped on cell 40,8
		edt(() -> {
			dp.jt.setSelectionPath(new TreePath(((DefaultMutableTreeNode)file.getChildAt(0)).getPath()));
			Point drop = at(view, 40, 8, 2, 2);
			// The drop point goes through screen coordinates so it can be given in the tree's
			// coordinates, where the drag began.
			SwingUtilities.convertPointToScreen(drop, view.mainBox);
			Point tree = dp.jt.getLocationOnScreen();
			for (int id : new int[] { MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED })
				dp.jt.dispatchEvent(new MouseEvent(dp.jt, id, System.currentTimeMillis(), 0, drop.x - tree.x, drop.y - tree.y, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		waitFor("C>S 70: add item: app ABC, field CUSTOMER NAME");
		// The log gives row first: cell 40,8 is "8,40".
		assertTrue(log.toString().contains("CUSTOMER NAME at 8,40"));

		// the palette's Bold tool draws a rectangle: its command for the cells
		edt(() -> { dp.setTool(DataPalette.TOOL_BOLD); return null; });
		// The tool must be in place before the drag, or the drag would lasso instead.
		assertEquals(DataPalette.TOOL_BOLD, dp.getTool());
		Point p = at(view, 2, 15, 3, 3);
		drag(p.x, p.y, 8 * CharView.charWidth, 2 * CharView.charHeight, InputEvent.BUTTON1_DOWN_MASK);
		waitFor("C>S 82: gui edit \"@1=1@3=71@4=91@7=16@8=3@9=2@10=8@13=0@14=0@15=0@16=0\"");
		end();
	}
}
