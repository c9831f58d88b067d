/*
 * Drives the client's menus, help mode, URL launching, local printing and the objects the server
 * creates on the client, mostly through a Session whose script the client answers. Menu items are
 * found by label with item and clicked on the event thread; find and frame locate components and
 * windows. Tests that act while a script waits start serverLoop themselves and poll in 50 ms steps
 * until the window or state they need appears; afterwards the server's log, files and globals are
 * checked.
 */
package comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import debug.AppxDebug;

import doc.Document;
import doc.Globals;
import doc.JTableX;
import doc.NativeLinux;
import doc.NativeWindows;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

import javax.swing.JApplet;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import view.CharView;
import view.GuiHelpPane;
import view.MenuButton;

/**
 * The client's own tools (its menus: preferences, About, help mode), a URL
 * opened, and the objects the server creates on the client, each run as the
 * program joins them, against the stand-in APPX server where a server is in it.
 */
public class ToolsTest {

	/**
	 * url-launcher.log and appx_display.log are read from this folder: TMPDIR if set, else /tmp.
	 */
	static final String TMP = System.getenv().getOrDefault("TMPDIR", "/tmp");

	@Test
	public void aboutShowsTheServersPid() throws Exception {
		Session s = new Session("send 69 str16:\"5150\"", "send 12 u8:8 u8:0 i16:0 i32:1 i32:1", "wait 12", "send 14");
		assertEquals(0, s.connect("PW"));
		s.io.serverLoop();
		// Polls until the 69 message has set lastPid, so that row 2, column 1 of the About table
		// already shows it.
		for (int i = 0; i < 200 && !"5150".equals(Globals.getOptionValueString("lastPid")); i++)
			Thread.sleep(50);
		SwingUtilities.invokeAndWait(() -> item(s.view, "Help", "About...").doClick());
		assertTrue(s.view.aboutDialog.isVisible());
		assertEquals("5150", find(s.view.aboutDialog.getContentPane(), JTable.class).getValueAt(2, 1));
		SwingUtilities.invokeAndWait(() -> item(s.view, "Help", "About...").doClick());
		assertEquals(2, s.view.aboutDialog.getContentPane().getComponentCount());   // one table, one button
		s.io.bufferEvent("304");   // the menu command stayed in the client: the answer is this event
		assertTrue(s.log(), s.log().contains("C>S 12: show answer: event 304,0"));
	}

	@Test
	public void helpModeSendsTheHelpRequests() throws Exception {
		// The 75 message makes the client place a MenuButton in mainBox, which the loop below
		// finds; help mode on that button answers event 280,5, the 5 being the number after @SAC=
		// in the item's text.
		Session s = new Session("send 75 i32:1 u8:1 u8:0 i16:0 i32:5 i32:30 i32:1 i32:8 str16:\"@ST=OK@SAC=5\"",
			"send 12 u8:8 u8:0 i16:0 i32:1 i32:1", "wait 12",
			"send 12 u8:8 u8:0 i16:0 i32:2 i32:2", "wait 12", "send 14");
		assertEquals(0, s.connect("PW"));
		s.io.serverLoop();
		MenuButton b = null;
		for (int i = 0; i < 200 && b == null; i++) {
			Thread.sleep(50);
			for (Component c : s.view.mainBox.getComponents())
				if (c instanceof MenuButton)
					b = (MenuButton)c;
		}
		final MenuButton button = b;
		helpClick(s.view, () -> new Point(button.getX() + 10, button.getY() + 10));
		for (int i = 0; i < 200 && !s.doc.getCursor().equals(new Point(1, 1)); i++)
			Thread.sleep(50);   // the second screen waits
		// Aims one pixel inside the cell at column 10, row 3 of mainBox, which the answer reports
		// as cursor 3,10.
		helpClick(s.view, () -> new Point(s.view.mainBox.getInsets().left + 10 * CharView.charWidth + 1,
			s.view.mainBox.getInsets().top + 3 * CharView.charHeight + 1));
		String log = s.log();
		assertTrue(log, log.contains("C>S 12: show answer: event 280,5 "));
		assertTrue(log, log.contains("C>S 12: show answer: event 276,0 cursor 3,10 "));
	}

	@Test
	public void preferencesAreSavedAndInEffect() throws Exception {
		// Points Globals at a temporary INI file so that the saved preferences can be read back.
		File ini = File.createTempFile("preferences", ".ini");
		Globals.setIniFile(ini.getPath(), null);
		Document doc = new Document(80, 21);
		CharView view = new CharView(doc, null, false, "Courier", "default", null);
		SwingUtilities.invokeAndWait(() -> item(view, "Options", "Preferences...").doClick());
		Frame f = frame("Client Preferences");
		JTable t = find(f, JTable.class);
		// Setting the value cell and closing the frame both happen on the event thread; closing is
		// what writes the file and updates the debug mask checked below.
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < t.getRowCount(); row++)
				if ("logClassCreation".equals(t.getValueAt(row, 0)))
					t.setValueAt("true", row, 1);
			f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
		});
		assertTrue(new String(Files.readAllBytes(ini.toPath())).contains("logClassCreation=true"));
		assertTrue((AppxDebug.debugMask & AppxDebug.TYPE_T_CLASS_CREATION) != 0);
	}

	@Test
	public void preferencesTableTakesACheckBoxColumn() {
		// The model reports Boolean for every column except the first, so the Value cell is drawn
		// by a JCheckBox.
		JTableX t = new JTableX(new DefaultTableModel(new Object[][] {{"autoSelect", true, true}}, new Object[] {"Option", "Value", "Default"}) {
			public Class getColumnClass(int c) { return c == 0 ? String.class : Boolean.class; }
		});
		assertTrue(t.getCellRenderer(0, 1) instanceof JCheckBox);
	}

	@Test
	public void urlReachesTheLauncher() throws Exception {
		// A name unique to this run keeps lines left in url-launcher.log by earlier runs from
		// matching.
		String page = "page" + System.nanoTime();
		Globals.setOptionValue("remoteUser", "ME");
		// The client puts remoteUser in place of $(user), so the launcher sees ME there.
		Session s = new Session("send 26 str16:\"http://localhost/$(user)/" + page + "\"", "send 14");
		s.view.setShellCmd("stubs/url-launcher");
		s.run();
		File log = new File(TMP, "url-launcher.log");
		// Polls up to five seconds for the launcher to log the page.
		for (int i = 0; i < 100 && !(log.exists() && new String(Files.readAllBytes(log.toPath())).contains(page)); i++)
			Thread.sleep(50);
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("http://localhost/ME/" + page + "\n"));
	}

	@Test
	public void tokenScanPickGoesBackAsObjectEvent() throws Exception {
		// The screen holds COLOR: RED, its first seven cells (the width of COLOR: ) with one
		// attribute and the next ten with another. Each invoke passes its arguments as type,
		// length and value, so the four 6,4 groups give setCellBounds 20, 3, 10 and 8; i32=t keeps
		// the scan's handle for the later calls.
		Session s = new Session("send 21 rle:\"COLOR: RED\"", "send 22 rle32:0,0,0,0,0,0,0,16,16,16,16,16,16,16,16,16,16",
			"send 12 u8:0 u8:0 i16:0 i32:1 i32:8",
			"send 64 i16:20 u8:0 u8:0 str:\"view.AppxTokenScan()\"", "read i32=t err",
			"send 65 i16:24 u8:1 u8:$t str:\"void addListItem(String)\" i32:11 str32:\"GREEN\"", "read err i32 i32 data",
			"send 65 i16:24 u8:1 u8:$t str:\"void addListItem(String)\" i32:11 str32:\"RED\"", "read err i32 i32 data",
			"send 65 i16:24 u8:1 u8:$t str:\"void addListItem(String)\" i32:11 str32:\"BLUE\"", "read err i32 i32 data",
			"send 65 i16:35 u8:4 u8:$t str:\"void setCellBounds(int,int,int,int)\" i32:6 i32:4 i32:20 i32:6 i32:4 i32:3 i32:6 i32:4 i32:10 i32:6 i32:4 i32:8",
			"read err i32 i32 data",   // placed at column 20, row 3
			"send 65 i16:18 u8:0 u8:$t str:\"void showTheList()\"", "read err i32 i32 data",
			"wait 67", "send 66 i16:0 u8:0 u8:$t", "send 14");
		assertEquals(0, s.connect("PW"));
		s.io.serverLoop();
		JList list = null;
		for (int i = 0; i < 200 && ((list = find(s.view.mainBox, JList.class)) == null || list.getParent().getWidth() == 0); i++)
			Thread.sleep(50);   // shown and laid out
		assertEquals(1, list.getSelectedIndex());      // the field's value, RED
		JScrollPane pane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
		// The pane sits two pixels left of column 20 and two below row 3, both shifted by
		// mainBox's insets.
		assertEquals(20 * CharView.charWidth - 2 + s.view.mainBox.getInsets().left, pane.getX());
		assertEquals(3 * CharView.charHeight + 2 + s.view.mainBox.getInsets().top, pane.getY());
		Point p = list.indexToLocation(2);   // a click on BLUE
		// A click on BLUE sends message 67, which the script waits for before destroying the
		// object; destroying it removes the pane, so its parent is null.
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, p.x + 2, p.y + 2, 1, false, MouseEvent.BUTTON1));
		String log = s.log();
		assertTrue(log, log.contains("C>S 67: object event: handle 1, error 3\nS>C send 66"));
		assertNull(pane.getParent());
	}

	@Test
	public void tokenScanWithNoFieldUnderTheCursor() throws Exception {
		// Even with no field under the cursor, creating the scan answers handle 1 and err 0.
		String log = new Session("send 64 i16:20 u8:0 u8:0 str:\"view.AppxTokenScan()\"", "read i32 err", "send 14").run();
		assertTrue(log, log.contains("C>S raw: i32 1 err 0\n"));
	}

	@Test
	public void localPrintAndIlfOpCode() throws Exception {
		File cache = Files.createTempDirectory("print").toFile();
		File report = File.createTempFile("report", ".txt"), shown = File.createTempFile("shown", ".txt");
		String text = "SHOWN " + System.nanoTime();
		Files.write(report.toPath(), "REPORT".getBytes());
		Files.write(shown.toPath(), text.getBytes());
		// The request is the report's path and the cache folder separated by a space; the report
		// then turns up in the cache under its own name.
		String print = report + " " + cache;
		Session s = new Session("send 64 i16:16 u8:0 u8:0 str:\"doc.LocalPrint()\"", "read i32=p err",
			"send 65 i16:34 u8:1 u8:$p str:\"boolean submitPrintRequest(String)\" i32:11 str32:\"" + print + "\"",
			"read err i32 i32 data",
			"send 65 i16:27 u8:1 u8:$p str:\"boolean displayFile(String)\" i32:11 str32:\"" + shown + "\"",
			"read err i32 i32 data",
			"send 64 i16:24 u8:1 u8:0 str:\"doc.IlfStatement(String)\" i32:11 str32:\"BEG AT\"", "read i32=i err",
			"send 65 i16:15 u8:0 u8:$i str:\"int getOpCode()\"", "read err i32 i32 data",
			"send 64 i16:18 u8:0 u8:0 str:\"doc.IlfStatement()\"", "read i32 err", "send 14");
		String log = s.run();
		// getOpCode on BEG AT answers the one-character string 6: type 11, length 1.
		assertTrue(log, log.contains("C>S raw: err 0 i32 11 i32 1 data \"6\""));
		assertTrue(log, log.contains("C>S raw: i32 0 err 4\n"));   // no such constructor
		assertEquals("REPORT", new String(Files.readAllBytes(new File(cache, report.getName()).toPath())));
		// displayFile deletes the shown file and logs its text to appx_display.log; the loop
		// allows five seconds for the deletion.
		for (int i = 0; i < 100 && shown.exists(); i++)
			Thread.sleep(50);
		assertFalse(shown.exists());
		assertTrue(new String(Files.readAllBytes(new File(TMP, "appx_display.log").toPath())).contains(text));
	}

	@Test
	public void helperInstalledForTheAppletIsNotWorldWritable() throws Exception {
		File root = Files.createTempDirectory("client").toFile();
		Globals.setIniFile(null, null);
		// The helper is installed into userClientRoot, a fresh folder, where its permissions are
		// checked.
		Globals.setOptionValue("userClientRoot", root.getPath());
		CharView view = new CharView(new Document(80, 21), null, false, "Courier", "default", null);
		view.applet = new JApplet() {};   // the helper comes from the applet's resources
		assertTrue(new NativeLinux().displayFile(new File(root, "none.txt").getPath(), true, false));
		view.applet = null;
		Set<PosixFilePermission> p = Files.getPosixFilePermissions(new File(root, "appx_display").toPath());
		assertTrue(p.toString(), p.contains(PosixFilePermission.OWNER_EXECUTE) && !p.contains(PosixFilePermission.GROUP_WRITE)
			&& !p.contains(PosixFilePermission.OTHERS_WRITE));
	}

	@Test
	public void windowsCallsFailWithoutTheirLibrary() {
		Globals.setIniFile(null, null);
		NativeWindows w = new NativeWindows();
		assertFalse(w.displayFile("\"report.txt\"", false, true));
		assertFalse(w.launchDocument("open", "report.pdf", false));
	}

	/** Help mode from the Help menu, then a click (release, click) at the point of the main display */
	static void helpClick(CharView view, java.util.function.Supplier<Point> at) throws Exception {
		// One event-thread task turns help mode on, computes the point and dispatches both mouse
		// events to the GuiHelpPane, so the point is read with help mode already on.
		SwingUtilities.invokeAndWait(() -> {
			item(view, "Help", "Help Mode").doClick();
			GuiHelpPane pane = find(view.mainBox, GuiHelpPane.class);
			Point p = at.get();
			for (int id : new int[] { MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })   // the click hides no pane twice
				pane.dispatchEvent(new MouseEvent(pane, id, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** The item of the menu bar's menu */
	static JMenuItem item(CharView view, String menu, String label) {
		// Menus with other text skip their items, and null entries such as separators are passed
		// over; a missing item ends in an AssertionError.
		for (int i = 0; i < view.getJMenuBar().getMenuCount(); i++) {
			JMenu m = view.getJMenuBar().getMenu(i);
			for (int k = 0; m.getText().equals(menu) && k < m.getItemCount(); k++)
				if (m.getItem(k) != null && label.equals(m.getItem(k).getText()))
					return m.getItem(k);
		}
		throw new AssertionError("no menu item " + menu + " > " + label);
	}

	/** The first component of a class inside a container */
	static <T> T find(Container c, Class<T> type) {
		// Searches depth first in component order, so a direct child is checked before the
		// components nested in it; returns null when nothing matches.
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				return type.cast(k);
			if (k instanceof Container && find((Container)k, type) != null)
				return find((Container)k, type);
		}
		return null;
	}

	static Frame frame(String title) {
		// Only a visible Frame with exactly this title counts; otherwise an AssertionError.
		for (Frame f : Frame.getFrames())
			if (title.equals(f.getTitle()) && f.isVisible())
				return f;
		throw new AssertionError("no window " + title);
	}
}
