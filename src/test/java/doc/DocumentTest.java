/*
 * Puts one row of text and its attributes on a 20 by 5 Document, then checks text lookup, the
 * field under the cursor and writing a field value.
 */
package doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Rectangle;

import org.junit.Test;

/**
 * The screen model: text, attributes, the field under the cursor.
 */
public class DocumentTest {

	@Test
	public void screenTextAndFields() {
		Document doc = new Document(20, 5);
		assertEquals(new java.awt.Dimension(20, 8), Document.siz);
		byte[] s = "Name: Smith         ".getBytes();
		doc.setScreenData(s);
		int[] a = new int[20 * 8];
		for (int i = 6; i < 14; i++)
			a[i] = Document.INPUT;
		doc.setAttributes(a);
		// lookupScreenText counts from 1, so row 1, column 7 is offset 6, where Smith starts.
		assertEquals("Smith", doc.lookupScreenText(1, 7, 5));

		doc.setCursor(8, 0);
		assertEquals(new Rectangle(6, 0, 8, 1), doc.lookupScanField());
		doc.setCursor(2, 0);
		assertNull(doc.lookupScanField());

		doc.setFieldValue(0, 6, "Jones");
		assertEquals("Name: Jones", doc.getText(0, 0, 11));
	}
}
