/*
 * Base class for every client transaction. Each instance holds the data streams and socket given
 * by setStreams, which must be called before start, since start reads and writes through in and
 * out. The CharView used for status text is static and shared by every transaction.
 */
package comm;

import debug.AppxDebug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import view.CharView;

public abstract class
Transaction
{
    public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/Transaction.java,v 1.1.2.1 2003/09/25 21:03:03 pete Exp $";
    protected DataInputStream   in;
    protected DataOutputStream  out;
    protected Socket	        socket;

    /**
     * Static, so one setView call applies to every existing and future transaction.
     */
    protected static CharView view = null;

    protected void
    setStreams( DataInputStream  inStr,
            DataOutputStream outStr,
            Socket           socket)
    {
	in = inStr;
	out = outStr;
	this.socket = socket;
    }

    /**
     * Wraps raw streams in Data streams so subclasses can use readInt, readFully and writeInt.
     */
    protected void
    setStreams(InputStream  inStr,
               OutputStream outStr,
               Socket       socket)
    {
	in = new DataInputStream( inStr);
	out = new DataOutputStream( outStr);
	this.socket = socket;
    }


    protected static void setView(CharView v)
    {
	view = v;
    }

    /**
     * Does nothing until a view has been set.
     */
    protected void showMessage(String msg)
    {
	if (view != null)
        {
	    view.setStatusText(msg);
	    view.repaint();
	}
    }

    /**
     * Each subclass reads or writes its own payload here using in and out.
     */
    public abstract void start() throws IOException;

    public Transaction()
    {
	AppxDebug.log( AppxDebug.TYPE_T_CLASS_CREATION, "Transaction Created" );
    }
}
