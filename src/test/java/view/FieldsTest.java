/*
 * Drives field widgets from session bytes: helpers write TAddField records, read them through a
 * real TAddField, capture what a client transaction writes, and find a widget by its cell. The
 * view builds one widget per field, takes values from the server without marking them changed,
 * packs what the user edits into a change transaction, and drops everything when new fields
 * arrive. Buttons come through TButton and fire their SAC option, and field rules (upper case,
 * length limits, tab-out when full) are checked through the field's Swing document.
 */
package view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import comm.TAddField;
import comm.TButton;
import comm.Transaction;
import comm.msg.MDisplay;
import comm.msg.MRCBlock;

import doc.Document;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.FocusManager;

import org.junit.Test;

/**
 * Fields and buttons as the session hands them to the view: TAddField's
 * fields become widgets, TSetField fills them, what the user types comes
 * back as changed data, a button click is its option's event.
 */
public class FieldsTest extends ViewFixture {

	/** One field of a TAddField body: type, flags, box, row+1, col+1, rows, cols, widget data */
	static void fld(DataOutputStream out, int type, int flags, int row, int col, int rows, int cols, String widget) throws IOException {
		// Record layout: type, flags, a zero box number, then row and column sent one-based, then
		// rows, cols and the length-prefixed widget data; a type 0 record at row -1 sends zeros
		// and ends the list.
		out.writeByte(type);
		out.writeByte(flags);
		out.writeShort(0);
		out.writeInt(row + 1);
		out.writeInt(col + 1);
		out.writeInt(rows);
		out.writeInt(cols);
		out.writeShort(widget.length());
		out.writeBytes(widget);
	}

	/** The fields of a TAddField body, read as the session reads them */
	static Vector read(ByteArrayOutputStream body) throws IOException {
		final DataInputStream data = new DataInputStream(new ByteArrayInputStream(body.toByteArray()));
		// The initializer hands the body to the transaction, and start parses it, so getList holds
		// the fields only after start returns.
		TAddField t = new TAddField(true) { { setStreams(data, (DataOutputStream)null, null); } };
		t.start();
		return t.getList();
	}

	/** The bytes a client transaction writes */
	static byte[] bytes(Transaction t) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// setStreams is looked up on Transaction and made accessible, then given only an output
		// stream, so start writes into the byte buffer.
		Method m = Transaction.class.getDeclaredMethod("setStreams", DataInputStream.class, DataOutputStream.class, Socket.class);
		m.setAccessible(true);
		m.invoke(t, null, new DataOutputStream(b), null);
		t.start();
		return b.toByteArray();
	}

	/** The widget at a cell */
	private Component at(int col, int row) {
		for (Component c : view.mainBox.getComponents()) {
			// Controls and tables report their own cell bounds; anything else is cast to ImgPanel,
			// so every widget placed must be one of these three kinds.
			java.awt.Rectangle r = c instanceof AppxControl ? ((AppxControl)c).getCellBounds()
				: c instanceof AppxTable ? ((AppxTable)c).getCellBounds() : ((ImgPanel)c).getCellBounds();
			if (r.x == col && r.y == row)
				return c;
		}
		return null;
	}

	@Test
	public void fieldsBecomeWidgetsFilledByTheServerAndTheirChangesGoBack() throws Exception {
		// Values set before the fields arrive are shown in them once they are built.
		doc.setFieldValue(2, 10, "ann");
		doc.setFieldValue(9, 10, "Item  Qty");
		doc.setFieldValue(10, 10, "nut   3");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		fld(out, 1, 1, 2, 10, 1, 8, "");
		fld(out, 1, 2, 3, 10, 1, 6, "");
		fld(out, 2, 0, 4, 10, 2, 20, "");
		fld(out, 3, 0, 6, 10, 1, 10, "");
		fld(out, 4, 0, 10, 10, 2, 20, "");
		fld(out, 5, 0, 13, 10, 2, 4, "");
		fld(out, 6, 0, 15, 10, 1, 4, "");
		fld(out, 7, 0, 16, 10, 1, 8, "");
		fld(out, 0, 0, -1, -1, 0, 0, "");
		view.addFields(read(body));

		// The field with flags 1 shows "ann" as "ANN" with no echo character; the one with flags 2
		// masks its text.
		AppxPassword name = (AppxPassword)at(10, 2), secret = (AppxPassword)at(10, 3);
		assertEquals("ANN", name.getAppxText());
		assertEquals(0, name.getEchoChar());
		assertNotEquals(0, secret.getEchoChar());
		assertTrue(at(10, 4) instanceof AppxTextArea);
		assertTrue(at(10, 6) instanceof AppxSlider);
		// The table's bounds start at row 9, one above its field, and that row's value "Item  Qty"
		// gives the column names.
		AppxTable table = (AppxTable)at(10, 9);
		assertEquals("Item", table.table.getColumnName(0).trim());
		assertEquals("Qty", table.table.getColumnName(1).trim());
		assertEquals("nut", table.table.getValueAt(0, 0).toString().trim());
		assertTrue(at(10, 13) instanceof ImgPanel);
		ImgPanel img = new ImgPanel(null, "themes/default/helpCursor.png", 10, 13, 1, 1, false);
		// A logo URL that cannot be loaded leaves the image null and the message "Load Error!",
		// also when set a second time.
		img.setURL(null, "logo://LOGO", false);   // no URL, twice
		img.setURL(null, "logo://LOGO", false);
		assertNull(img.image);
		assertEquals("Load Error!", img.msg);
		assertTrue(at(10, 15) instanceof AppxNonGuiElement);
		AppxNonGuiElement other = new AppxNonGuiElement(view.mainBox, 20, 15, 4, 1);
		((AppxNonGuiElement)at(10, 15)).setOffsetLocation(3, 2);
		// Moving one element by an offset leaves another at column 20, that is 20 * charWidth
		// pixels.
		assertEquals("an offset is the element's own", 20 * CharView.charWidth, other.getLocation().x);
		assertTrue(at(10, 16) instanceof AppxComboBox);
		assertEquals(10 * CharView.charWidth, name.getLocation().x);

		view.setFieldValue(3, 10, "pw    ");
		// The masked field is not upper-cased, and its trailing blanks are dropped.
		assertEquals("pw", secret.getAppxText());
		// A value set by the server is not a user change, so there is nothing to send.
		assertNull(view.getChangedData());

		name.selectAll();
		name.replaceSelection("bob");
		((AppxSlider)at(10, 6)).setValue(42);
		byte[] sent = bytes(view.getChangedData());
		ByteArrayOutputStream want = new ByteArrayOutputStream();
		DataOutputStream w = new DataOutputStream(want);
		// The change body is the count 2, then per field its row, column and a two-byte length
		// before the text; "bob" goes as "BOB" and the slider as "42".
		w.writeInt(2);
		w.write(new byte[] { 2, 10, 0, 3 });
		w.writeBytes("BOB");
		w.write(new byte[] { 6, 10, 0, 2 });
		w.writeBytes("42");
		assertArrayEquals(want.toByteArray(), sent);
		// Building the change clears the touched flags, so a second call returns null.
		assertFalse(name.isTouched());
		assertNull(view.getChangedData());

		view.addFields(read(body));
		// The old widgets are detached from the panel.
		assertNull("a new TAddField replaces the fields", name.getParent());
		view.updateDisplay(new MDisplay(false, null) { { cursor = new MRCBlock(0, 0); } });
		// The eight fields are placed with the next display, and a display after that one without
		// new fields places nothing.
		assertEquals(8, view.mainBox.getComponentCount());
		view.updateDisplay(new MDisplay(false, null) { { cursor = new MRCBlock(0, 0); } });
		assertEquals("a display without new fields has none", 0, view.mainBox.getComponentCount());
	}

	@Test
	public void aButtonClickSendsItsOptionNumber() throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		out.writeInt(2);
		// Rows are sent plus one, as 20 and 1002; the button on row 1001 is not placed.
		for (int row : new int[] { 19, 1001 }) {
			out.write(new byte[] { 1, 0, 0, 0 });
			out.writeInt(row + 1);
			out.writeInt(5);
			out.writeInt(1);
			out.writeInt(8);
			out.writeShort(12);
			// 12 is the byte length of "@ST=OK@SAC=7".
			out.writeBytes("@ST=OK@SAC=7");
		}
		final DataInputStream data = new DataInputStream(new ByteArrayInputStream(body.toByteArray()));
		TButton tb = new TButton() { { setStreams(data, (DataOutputStream)null, null); } };
		tb.start();
		MDisplay d = new MDisplay(false, tb.button);
		d.cursor = new MRCBlock(0, 0);
		view.updateDisplay(d);

		assertEquals("the button past row 1000 is left off", 1, view.mainBox.getComponentCount());
		MenuButton b = (MenuButton)view.mainBox.getComponent(0);
		assertEquals("OK", b.getText());
		// Column 5 and row 20 on the wire become cell 4, 19, eight columns wide.
		assertEquals(new java.awt.Rectangle(4, 19, 8, 1), b.getCellBounds());
		b.doClick();
		assertEquals("[7]", events.toString());
	}

	@Test
	public void fieldRulesMaxLengthUpperCaseAutoTab() throws Exception {
		final List<Component> tabbedFrom = new ArrayList<Component>();
		// The manager records each tab-out instead of moving the focus, so the test sees when a
		// field counts as full.
		FocusManager.setCurrentManager(new AppxFocusManager() {
			public void focusNextComponentTypeout(Component c) {
				tabbedFrom.add(c);
			}
		});
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		fld(out, 1, 1, 1, 0, 1, 4, "");
		fld(out, 7, 0, 2, 0, 1, 3, "");
		fld(out, 2, 0, 3, 0, 2, 3, "");
		fld(out, 0, 0, -1, -1, 0, 0, "");
		view.addFields(read(body));
		AppxPassword f = (AppxPassword)at(0, 1);

		f.getDocument().insertString(0, "abc", null);
		assertEquals("ABC", f.getAppxText());
		assertTrue("three of four do not tab out", tabbedFrom.isEmpty());
		// Only "D" of "defg" fits in the fourth column; filling the field causes one tab-out.
		f.getDocument().insertString(3, "defg", null);
		assertEquals("ABCD", f.getAppxText());
		assertEquals(1, tabbedFrom.size());
		// A full field takes no more text.
		f.getDocument().insertString(4, "x", null);
		assertEquals("ABCD", f.getAppxText());

		AppxComboBox list = (AppxComboBox)at(0, 2);
		list.setSelectedItem("RED");
		assertEquals("RED", list.getAppxText());
		assertTrue(list.isTouched());
		// Picking an item marks the combo touched and tabs out from its editor component.
		assertEquals(list.getEditor().getEditorComponent(), tabbedFrom.get(tabbedFrom.size() - 1));

		AppxTextArea area = (AppxTextArea)at(0, 3);
		area.getTextWidget().getDocument().insertString(0, "abcdefgh", null);
		// Two rows of three columns hold at most 6 characters, so "abcdefgh" is cut to "abcdef".
		assertEquals("abcdef", area.getAppxText());

		javax.swing.JComboBox combo = new javax.swing.JComboBox();   // the field as a combo box's editor
		combo.setEditable(true);
		combo.setEditor(f);
		f.setText("abcd");
		// Acting as a combo's editor, the field still upper-cases what it holds.
		f.postActionEvent();
		assertEquals("ABCD", f.getAppxText());
	}
}
