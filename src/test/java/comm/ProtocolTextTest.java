/*
 * Checks that login and set-field messages carry text one byte per character, in fixed-width
 * fields, with each character's code equal to its byte value. The login test writes a message to
 * memory and checks offsets; the set-field test builds the input bytes by hand and reads them back
 * through the transaction.
 */
package comm;

import static org.junit.Assert.assertEquals;

import comm.msg.MLogin;

import doc.Globals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/**
 * Text goes over the wire one byte per character, in fixed-width fields.
 */
public class ProtocolTextTest {

	static {
		Globals.setIniFile(null, null);
	}

	@Test
	public void loginFieldsKeepTheirWidth() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new MLogin("J\u00d6E", "pw", "ABC", null, null, null, false, 5).write(bytes);
		byte[] b = bytes.toByteArray();
		// The byte 5 comes first and the first string fills bytes 1 to 21, so the second starts at
		// 22 and the third at 1 + 21 + 21 + 31 + 1 = 75. Zeros pad a short field, as b[4] shows.
		assertEquals(332, b.length);
		assertEquals(5, b[0]);
		assertEquals('J', b[1]);
		assertEquals((byte)0xD6, b[2]);
		assertEquals('E', b[3]);
		assertEquals(0, b[4]);
		assertEquals('p', b[22]);
		assertEquals('A', b[1 + 21 + 21 + 31 + 1]);
	}

	@Test
	public void setFieldTextIsOneCharacterPerByte() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Row byte, column byte, two-byte length, then that many text bytes; 0xE9 must come back
		// as é.
		out.writeByte(3);
		out.writeByte(10);
		out.writeShort(4);
		out.write(new byte[] { 'c', 'a', 'f', (byte)0xE9 });

		TSetField t = new TSetField();
		t.setStreams(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, null);
		t.start();
		assertEquals("caf\u00e9", t.getValue());
		assertEquals(3, t.getRow());
		assertEquals(10, t.getCol());
	}
}
