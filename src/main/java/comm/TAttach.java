/*
 * Sends the client's current, minimum and maximum screen sizes as six ints, each pair written rows
 * (height) first, then columns (width).
 */
package comm;

import debug.AppxDebug;

import java.awt.Dimension;
import java.io.IOException;

public class TAttach extends Transaction
{
	public  static final String what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TAttach.java,v 1.1.2.2 2003/09/25 21:03:03 devel Exp $";

	public	static final byte	type = (byte)17;

	private Dimension size;
	private Dimension minSize;
	private Dimension maxSize;

	public TAttach(Dimension cliSize, Dimension cliMin, Dimension cliMax)
	{
		size	= cliSize;
		minSize	= cliMin;
		maxSize	= cliMax;
	}

	/**
	 * With a single size, the minimum and maximum are the same object, so the server receives one
	 * fixed size three times.
	 */
	public TAttach(Dimension cliSize)
	{
		size	= cliSize;
		minSize	= size;
		maxSize	= size;
	}

	public void start()
		throws IOException
	{
		// Any size still null, as all three are after the no-argument constructor, falls back to
		// 80 columns by 24 rows; for example, an unset maxSize is sent as 24, then 80.
		if (size == null) {
			size = new Dimension(80,24);
		}

		if (minSize == null) {
			minSize = new Dimension(80,24);
		}

		if (maxSize == null) {
			maxSize = new Dimension(80,24);
		}

		out.writeInt(size.height);	// cliRows
		out.writeInt(size.width);	// cliCols
		out.writeInt(minSize.height);	// minRows
		out.writeInt(minSize.width);	// minCols
		out.writeInt(maxSize.height);	// maxRows
		out.writeInt(maxSize.width);	// maxCols
	}

	public TAttach()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TAttach Created");
	}
}
