/*
 * Checks pieces of the wire format on their own, without a socket: Compressor round trips for
 * bytes, ints and shorts, MStatus at the end of a stream, the bytes TInvokeMethod writes,
 * MArgBlock reading dates and unsigned values, and MToken's length against what it writes.
 */
package comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import comm.msg.Compressor;
import comm.msg.MArgBlock;
import comm.msg.MStatus;
import comm.msg.MToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.junit.Test;

/**
 * The wire rules the session rests on.
 */
public class WireFaultsTest {

	@Test
	public void compressedBytesComeBackAsTheyWere() {
		// The fixed seed makes every run test the same arrays; bytes from A to C, with one in
		// three repeating its neighbour, give both runs and changes, and length 0 is among the
		// sizes.
		Random random = new Random(1);
		for (int i = 0; i < 2000; i++) {
			byte[] data = new byte[random.nextInt(400)];
			for (int k = 0; k < data.length; k++)
				data[k] = (byte)(k > 0 && random.nextInt(3) == 0 ? data[k - 1] : 'A' + random.nextInt(3));
			assertArrayEquals(data, Compressor.uncompress(Compressor.compress(data)));
		}
		// 130 bytes, each different from its neighbour, so there is no run at all.
		byte[] distinct = new byte[130];
		for (int k = 0; k < distinct.length; k++)
			distinct[k] = (byte)k;
		assertArrayEquals(distinct, Compressor.uncompress(Compressor.compress(distinct)));
	}

	@Test
	public void compressedIntsAndShortsComeBackAsTheyWere() {
		Random random = new Random(1);
		for (int i = 0; i < 2000; i++) {
			int[] ints = new int[random.nextInt(400)];
			short[] shorts = new short[ints.length];
			for (int k = 0; k < ints.length; k++)
				shorts[k] = (short)(ints[k] = k > 0 && random.nextInt(i % 10 + 2) == 0 ? ints[k - 1] : random.nextInt(i % 300 + 1));
			assertArrayEquals(ints, Compressor.uncompress(Compressor.compress(ints)));
			assertArrayEquals(shorts, Compressor.uncompress(Compressor.compress(shorts)));
		}
	}

	@Test(expected = EOFException.class)
	public void statusAtTheEndOfTheStreamIsNoSuccess() throws Exception {
		// One byte is too short for a status, so read ends in EOFException.
		new MStatus().read(new ByteArrayInputStream(new byte[] { 1 }));
	}

	@Test
	public void invokeAnswersErrorsAndAnyResult() throws Exception {
		TInvokeMethod failed = new TInvokeMethod();
		failed.setReturnError(4);
		// A failed invoke writes only its four-byte error code.
		assertEquals("00000004", written(failed));

		TInvokeMethod number = new TInvokeMethod();
		number.setReturnArg(Integer.valueOf(42));
		// Success writes error 0, type 0x0b (11), length 2, then 42 as the ASCII digits 0x34 0x32.
		assertEquals("00000000" + "0000000b" + "00000002" + "3432", written(number));
	}

	@Test
	public void dateArgumentIsRead() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(MArgBlock.DATE);
		out.writeInt(16);
		// The day, 31, and the second, 45, are read from their places in these 16 digits.
		out.writeBytes("2024013112304501");
		MArgBlock arg = new MArgBlock();
		arg.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		Calendar c = Calendar.getInstance();
		c.setTime((Date)arg.getDataObject());
		assertEquals(31, c.get(Calendar.DAY_OF_MONTH));
		assertEquals(45, c.get(Calendar.SECOND));
	}

	@Test
	public void unsignedArgumentsAreWrittenAsTheyAreRead() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// 200 and 60000 exceed the signed byte and short maximums of 127 and 32767, so the round
		// trip shows they are kept unsigned.
		out.writeInt(MArgBlock.UNSIGNED_BYTE);
		out.writeInt(1);
		out.writeByte(200);
		out.writeInt(MArgBlock.UNSIGNED_SHORT);
		out.writeInt(2);
		out.writeShort(60000);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		ByteArrayOutputStream again = new ByteArrayOutputStream();
		for (int i = 0; i < 2; i++) {
			MArgBlock arg = new MArgBlock();
			arg.read(in);
			arg.write(new DataOutputStream(again));
		}
		assertArrayEquals(bytes.toByteArray(), again.toByteArray());
	}

	@Test
	public void tokenRequestLengthIsWhatItWrites() throws Exception {
		MToken request = new MToken(7, 0, 0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		request.write(new DataOutputStream(bytes));
		assertEquals(bytes.size(), request.length());
	}

	/** What a transaction writes, in hex */
	private static String written(Transaction t) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Only an output stream is given; start runs the transaction, and each byte it writes
		// becomes two hex digits.
		t.setStreams(null, new DataOutputStream(bytes), null);
		t.start();
		StringBuilder s = new StringBuilder();
		for (byte b : bytes.toByteArray())
			s.append(String.format("%02x", b));
		return s.toString();
	}
}
