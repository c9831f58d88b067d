/*
 * Exchanges an int feature mask: start writes the client mask if one was set, and otherwise reads
 * the server's mask.
 */
package comm;

import debug.AppxDebug;

import java.io.IOException;

public class TFeatureExch extends Transaction
{
	public  static final String what_str =
		  "@(#)Appx $Header: /src/cvs/joe/comm/TFeatureExch.java,v 1.1.2.2 2003/09/25 21:03:04 devel Exp $";

	public	static final byte	type = (byte)68;

	private Integer _cliMask;
	private Integer _srvMask;

/**
 * An unset mask reads as zero, so a getter cannot tell an unset mask from an explicit zero.
 */
public int getCliMask()
{
	if (_cliMask == null) return 0;
	return (_cliMask).intValue();
}

public int getSrvMask()
{
	if (_srvMask == null) return 0;
	return (_srvMask).intValue();
}

public void setCliMask(int newValue)
{
	_cliMask = new Integer(newValue);
}

public void setSrvMask(int newValue)
{
	_srvMask = new Integer(newValue);
}

public void start()
	throws IOException
{
	// Set the client mask before start to send it; leave it unset to receive into _srvMask.
	if (_cliMask == null)
		_srvMask = new Integer(in.readInt());
	else if (_cliMask != null)
		out.writeInt(_cliMask.intValue());
}
	public TFeatureExch()
	{
		AppxDebug.log(AppxDebug.TYPE_T_CLASS_CREATION, "TLoadUrl Created");
	}
}
