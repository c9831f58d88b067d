package comm;

import debug.AppxDebug;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pass-through wrapper. Every call goes to the wrapped stream, and bytes returned by the read
 * methods are also copied to the debug log.
 */
public class AppxInputStream extends InputStream
{
	public static final String what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/AppxInputStream.java,v 1.1 2002/01/25 15:51:32 devel Exp $";

	private InputStream	stream;

/**
 * Overrides InputStream.available()
 *
 * @return int
 */
public int available() throws IOException
{
	return stream.available();
}

/**
 * Overrides InputStream.close()
 *
 * @return void
 */
public void close() throws IOException
{
	stream.close();
}

/**
 * AppxInputStream constructor
 *
 * @param in		java.io.InputStream
 */
public AppxInputStream(InputStream in)
{
	stream = in;
}

/**
 * Overrides InputStream.mark()
 *
 * @return void
 */
public synchronized void mark(int readlimit)
{
	stream.mark(readlimit);
}

/**
 * Overrides InputStream.markSupported()
 *
 * @return boolean
 */
public boolean markSupported()
{
	return stream.markSupported();
}

/**
 * Overrides InputStream.read(byte[])
 *
 * @return int
 */
public int read(byte[] b) throws IOException
{
	int result = stream.read(b);

	// Logging runs after the read, so it sees whatever the wrapped stream put into b from index 0.
	AppxDebug.logInBytes(b, 0, result);

	return result;
}

/**
 * Overrides InputStream.read(byte[],int,int)
 *
 * @return int
 */
public int read(byte[] b, int off, int len) throws IOException
{
	int result = stream.read(b, off, len);

	// Logs from off rather than 0, so only the region this call could fill is passed to the log.
	AppxDebug.logInBytes(b, off, result);

	return result;
}

/**
 * Overrides InputStream.read()
 *
 * @return int
 */
public int read() throws IOException
{
	int result = stream.read();

	// The byte cast applies only to the logged value. The caller still gets the full int, so -1 at
	// end of stream stays distinct from 0xFF.
	AppxDebug.logInByte((byte)result);

	return result;
}

/**
 * Overrides InputStream.reset()
 *
 * @return void
 */
public synchronized void reset() throws IOException
{
	stream.reset();
}

/**
 * Overrides InputStream.skip()
 *
 * @return long
 */
public long skip(long n) throws IOException
{
	return stream.skip(n);
}
}
