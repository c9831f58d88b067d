package comm;

import debug.AppxDebug;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Pass-through wrapper. Every call goes to the wrapped stream, and written bytes are also copied
 * to the debug log.
 */
public class AppxOutputStream extends OutputStream
{
	public static final String what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/AppxOutputStream.java,v 1.1 2002/01/25 15:51:32 devel Exp $";

	private OutputStream	stream;

/**
 * Overrides OutputStream.close()
 *
 * @return void
 */
public void close() throws IOException
{
	stream.close();
}

/**
 * Overrides OutputStream.flush()
 *
 * @return void
 */
public void flush() throws IOException
{
	stream.flush();
}

/**
 * AppxOutputStream constructor
 *
 * @param out		java.io.OutputStream
 */
public AppxOutputStream(OutputStream out)
{
	stream = out;
}

/**
 * Overrides OutputStream.write(byte[],int,int)
 *
 * @return void
 */
public void write(byte[] b, int off, int len) throws IOException
{
	stream.write(b, off, len);

	// Logged only after the write returns, so a write that throws is never logged.
	AppxDebug.logOutBytes(b, off, len);
}

/**
 * Overrides OutputStream.write(byte[])
 *
 * @return void
 */
public void write(byte[] b) throws IOException
{
	stream.write(b);

	AppxDebug.logOutBytes(b);
}

/**
 * Overrides OutputStream.write(int)
 *
 * @return void
 */
public void write(int b) throws IOException
{
	stream.write(b);

	// Only the low eight bits are logged, which are the bits OutputStream.write(int) actually
	// sends.
	AppxDebug.logOutByte((byte)b);
}
}
