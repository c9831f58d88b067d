package comm;

import comm.msg.MFile;

import debug.AppxDebug;

import doc.AppxToolkit;

import java.io.IOException;
import java.util.Vector;

/*
 * The client sends an application group name and gets an array of all the
 * file names for that application group.
 */
public class TFileList extends Transaction
{
	public	static final String	what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TFileList.java,v 1.1.2.2 2004/12/10 14:50:51 devel Exp $";

	public	static final byte	type = (byte)29;

	// vector of file names
	public Vector fileBlocks;

	// application group name
	public String ap;

public Vector getList()
{
	return fileBlocks;
}

	public TFileList(String app)
	{
		this.ap = app;
	}

/**
 * A null ap means start reads the file list. Otherwise it sends the 3-byte group name.
 */
public void start()
	throws IOException
{
	if (ap == null) {
		fileBlocks = new Vector();

		MFile file = new MFile();

		file.read(in);
		// A zero first fname byte ends the list; it is read but not kept.
		while (file.fname[0] != 0) {
			fileBlocks.addElement(file);

			file = new MFile();
			file.read(in);
		}
	} else {
		byte app[] = new byte[3];

		// stringToBytes(ap) must give at least 3 bytes or arraycopy throws. Any extra bytes are
		// dropped.
		System.arraycopy(AppxToolkit.stringToBytes(ap), 0, app, 0, 3);

		out.write(app);
	}
}

	public TFileList()
	{
		this(null);

		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TFileList Created");
	}
}
