/*
 * Exchanges named string constants with the server. start first reads a count and that many
 * keyword/value pairs into serverList. Then, if a table was given through setClientList, it writes
 * that table's size and each of its pairs. Every string travels as an int length followed by that
 * many bytes, and a length of zero stands for no string.
 */
package comm;

import debug.AppxDebug;

import doc.AppxToolkit;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class TConstantsExch extends Transaction
{
	public	static final String what_str =
		  "@(#)Appx $Header: /src/cvs/appx/Joe/comm/TConstantsExch.java,v 1.4.2.1 2001/11/26 15:33:08 devel Exp $";

	public	static final byte	type = (byte)89;

	private Hashtable clientList;
	private Hashtable serverList;

public Hashtable getServerList()
{
	return serverList;
}

public void setClientList(Hashtable list)
{
	clientList = list;
}

public void start()
	throws IOException
{
	int stringLength;

	// run through server constants
	int count = in.readInt();

	// A count of zero or less leaves serverList null rather than an empty table.
	if (count > 0) {
		// create table for server constants
		serverList = new Hashtable();

		for(int loop=0;loop<count;loop++) {
			String keyword = null;
			String value = null;

			// A pair in which either length is zero or negative is still consumed but not stored;
			// for example, lengths 5 and 0 store nothing.
			stringLength = in.readInt();

			if (stringLength > 0) {
				keyword = readString(stringLength);
			}

			stringLength = in.readInt();

			if (stringLength > 0) {
				value = readString(stringLength);
			}

			// save extracted data, if valid
			if (keyword != null && value != null)
				serverList.put(keyword, value);
		}
	}

	// if server wants the client's constant values
	if (clientList != null && clientList.size() > 0) {
		// send client constants to server
		pause();
		// The count sent equals the number of pairs the loop writes, and every key and value is
		// cast to String, so any other type in the table throws ClassCastException.
		out.writeInt(clientList.size());

		Enumeration listEnum = clientList.keys();

		while(listEnum.hasMoreElements()) {
			String keyword = (String)listEnum.nextElement();
			String value = (String)clientList.get(keyword);

			pause();
			// writeBytes sends one low byte per char, so the length written matches the number of
			// bytes that follow it.
			out.writeInt(keyword.length());
			if (keyword.length() > 0) {
				pause();
				out.writeBytes(keyword);
			}

			pause();
			out.writeInt(value.length());
			if (value.length() > 0) {
				pause();
				out.writeBytes(value);
			}
		}

		pause();
	}
}
	public TConstantsExch()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TConstantsExch Created");
	}
	
private void pause()
{
	pause(200L);
}

/**
 * Reads exactly length bytes in chunks of at most 4096, because one read may return fewer; for
 * example, 10000 bytes take at least reads of 4096, 4096 and 1808. End of stream before that
 * throws EOFException.
 */
private String readString(int length)
	throws IOException
{
	int chunkSize = Math.min(length, 4096);
	ByteArrayOutputStream buf = new ByteArrayOutputStream(chunkSize);
	byte chunk[] = new byte[chunkSize];
	int remaining = length;

	while (remaining > 0) {
		int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
		if (n < 0)
			throw new EOFException();
		buf.write(chunk, 0, n);
		remaining -= n;
	}

	byte data[] = buf.toByteArray();
	return AppxToolkit.byteToString(data, 0, data.length);
}
	
// no delay is applied between writes
private void pause(long time)
{
}
}
