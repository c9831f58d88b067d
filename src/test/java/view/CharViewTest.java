/*
 * Checks the main window against a prepared document and view: screen bytes and attribute arrays
 * are painted into an offscreen image and sampled cell by cell, display messages turn into box
 * widgets, a menu transaction read from a byte stream becomes a menu bar, and keys go straight to
 * the grid's listeners. Event numbers the view sends are read back from the fixture's events list
 * through its string form, so their order counts.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import comm.TMenu;
import comm.msg.MBox;
import comm.msg.MDisplay;
import comm.msg.MRCBlock;

import doc.Document;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * The main window: the screen painted from the Document, boxes, menus and input.
 */
public class CharViewTest extends ViewFixture {

	/** Is there a pixel near <c> in cell (col,row)? */
	private boolean cellHas(BufferedImage img, int col, int row, Color c) {
		// A cell's pixels start at the panel's inset plus col times charWidth and row times
		// charHeight, so the insets must be added or every sample is shifted.
		Insets in = view.mainBox.getInsets();
		for (int y = 0; y < CharView.charHeight; y++)
			for (int x = 0; x < CharView.charWidth; x++) {
				Color p = new Color(img.getRGB(in.left + col * CharView.charWidth + x, in.top + row * CharView.charHeight + y));
				// A pixel counts as matching when its red, green and blue differences add up to
				// less than 60, so a slightly blended glyph edge still matches.
				if (Math.abs(p.getRed() - c.getRed()) + Math.abs(p.getGreen() - c.getGreen()) + Math.abs(p.getBlue() - c.getBlue()) < 60)
					return true;
			}
		// No pixel anywhere in the cell came close to the colour.
		return false;
	}

	@Test
	public void screenDataAndAttributesArePainted() {
		// The screen is 80 by 24 bytes, row by row, so the cell at column 3, row 2 is index 2 * 80
		// + 3 = 163.
		byte[] s = new byte[80 * 24];
		java.util.Arrays.fill(s, (byte)' ');
		s[2 * 80 + 3] = 'X';
		s[3 * 80 + 3] = 'Y';
		// Text on row 22 comes back as the status text, as the assertion below shows.
		System.arraycopy("Saved".getBytes(), 0, s, 22 * 80, 5);
		int[] a = new int[80 * 24];
		a[2 * 80 + 3] = Document.BOLD;
		a[4 * 80 + 5] = Document.INPUT;
		int[] ext = new int[80 * 24];
		// The extended attribute holds a plain RGB value for one cell, which paints that cell's
		// text in that colour.
		ext[3 * 80 + 3] = 0xCC0000;
		doc.setScreenData(s);
		doc.setAttributes(a);
		doc.setExtendedAttributes(ext);
		view.setColorEditBg("#FFFF00");
		// getChar takes column before row: column 3, row 2 is the 'X' stored at index 163.
		assertEquals('X', doc.getChar(3, 2));
		assertEquals(Document.INPUT, doc.getAttribute(5, 4));
		assertEquals("Saved", view.getStatusText());

		// Without a size the panel is zero by zero, and a BufferedImage of that size cannot be
		// created.
		view.mainBox.setSize(view.mainBox.getPreferredSize());
		BufferedImage img = new BufferedImage(view.mainBox.getWidth(), view.mainBox.getHeight(), BufferedImage.TYPE_INT_RGB);
		view.mainBox.paint(img.getGraphics());
		assertTrue(cellHas(img, 3, 2, view.colorBoldFg));
		// The neighbouring cell must not show the bold colour, so the attribute covers only its
		// own cell.
		assertFalse(cellHas(img, 4, 2, view.colorBoldFg));
		assertTrue(cellHas(img, 3, 3, new Color(0xCC0000)));
		assertTrue(cellHas(img, 5, 4, Color.yellow));
		// The input background is limited to the one INPUT cell.
		assertFalse(cellHas(img, 6, 4, Color.yellow));
	}

	@Test
	public void aBoxBecomesAnAppxBox() {
		MDisplay d = new MDisplay(false, null);
		d.cursor = new MRCBlock(5, 7);
		MBox b = new MBox(1, 2, 10, 40, MBox.BORDER, 0, 0);
		b.label = "Orders";
		d.boxes.add(b);
		d.boxes.add(new MBox(12, 2, 14, 40, MBox.BORDER | MBox.AROUND, 0, 0));
		view.updateDisplay(d);
		AppxBox box = (AppxBox)view.mainBox.getComponent(0);
		assertEquals("Orders", box.getText());
		// a plain box is etched, a box drawn around a widget is rounded
		assertTrue(((javax.swing.border.TitledBorder)box.getBorder()).getBorder() instanceof javax.swing.border.EtchedBorder);
		assertTrue(((javax.swing.border.TitledBorder)((AppxBox)view.mainBox.getComponent(1)).getBorder()).getBorder() instanceof AppxOval3DBorder);
		// The box's row 1, column 2 to row 10, column 40 gives x 2, y 1, width 40 - 2 + 1 = 39 and
		// height 10 - 1 + 1 = 10.
		assertEquals(new java.awt.Rectangle(2, 1, 39, 10), box.getCellBounds());
		assertEquals(2 * CharView.charWidth + view.mainBox.getInsets().left, box.getX());
		// The cursor block is sent row first (5, 7), while the document's Point puts the column
		// first (7, 5).
		assertEquals(new java.awt.Point(7, 5), doc.getCursor());

		// a box given another's options takes its titled border as it is, and an offset of its own
		AppxBox copy = new AppxBox(view.mainBox, 2, 1, 39, 10);
		box.setForeground(Color.red);
		copy.updateOptions(box);
		copy.setOffsetLocation(3, 0);
		javax.swing.border.TitledBorder t = (javax.swing.border.TitledBorder)copy.getBorder();
		assertEquals("Orders", t.getTitle());
		assertEquals(Color.red, t.getTitleColor());
		assertTrue(t.getBorder() instanceof javax.swing.border.EtchedBorder);
		// The offset given to the copy leaves the original box's offset at 0.
		assertEquals(0, box.getOffset().x);
	}

	@Test
	public void aMenuChoiceSendsItsCommand() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		String head = "@ST=File@SMT=0";
		// Each record is a type byte, a zero byte and a short; the header's short is the item
		// count 2, followed by the length-prefixed header text (14 bytes).
		out.writeByte('1'); out.writeByte(0); out.writeShort(2); out.writeShort(head.length()); out.writeBytes(head);
		// Item records carry only the text's length, here 15 bytes, then the text; the SAC value
		// is the command a click sends.
		out.writeByte('F'); out.writeByte(0); out.writeShort(15); out.writeBytes("@ST=Save@SAC=17");
		out.writeByte('T'); out.writeByte(0); out.writeShort(15); out.writeBytes("@ST=Kill@SAC=18");
		final DataInputStream data = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		// The instance initializer feeds the stream to the transaction before start reads it; no
		// output stream is needed.
		TMenu tm = new TMenu() { { setStreams(data, (DataOutputStream)null, null); } };
		tm.start();
		view.addMenu(tm);

		JMenu menu = view.getJMenuBar().getMenu(0);
		assertEquals("File", menu.getText());
		JMenuItem save = menu.getItem(0);
		assertEquals("Save", save.getText());
		// The record typed 'T' comes out as a disabled item.
		assertFalse(menu.getItem(1).isEnabled());
		save.doClick();
		assertEquals("[17]", events.toString());
	}

	private void key(int id, int code, char c) {
		KeyEvent e = new KeyEvent(view.mainBox, id, 0, 0, code, c);
		// Each listener is called directly, skipping the event queue; any id but KEY_PRESSED goes
		// to keyTyped.
		for (KeyListener l : view.mainBox.getKeyListeners()) {
			if (id == KeyEvent.KEY_PRESSED) l.keyPressed(e);
			else l.keyTyped(e);
		}
	}

	@Test
	public void typingAndEnterInTheGrid() {
		int[] a = new int[80 * 24];
		// Only columns 10 and 11 of row 4 accept input.
		a[4 * 80 + 10] = a[4 * 80 + 11] = Document.INPUT;
		doc.setAttributes(a);
		view.putCursor(10, 4);
		key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'q');
		assertTrue(doc.isScreenChanged());
		assertEquals("q ", doc.getText(10, 4, 2));
		assertEquals(new java.awt.Point(11, 4), doc.getCursor());

		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED);
		// Enter sends 304 and F5 sends 325, in the order pressed.
		assertEquals("[304, 325]", events.toString());
	}
}
