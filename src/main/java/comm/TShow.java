package comm;

import comm.msg.MButton;
import comm.msg.MDisplay;

import debug.AppxDebug;

import java.io.IOException;

/**
 *  @description
 *  TShow Transaction.
 *  
 */
public class TShow
    extends Transaction
{
    public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TShow.java,v 1.1.2.1 2003/09/25 21:03:03 pete Exp $";

    public static final byte type = (byte)12;

    /**
     * These are single-bit flags and can be combined with OR.
     */
    public static final byte M_CHECK   = 0x01; // request checkmenu
    public static final byte M_SHOW    = 0x02; // request checkmenu - served by a dialog
    public static final byte M_ALARM   = 0x04; // check for messagebox
    public static final byte M_WAIT    = 0x08; // check for messagebox
    public static final byte M_PAINT   = 0x10; // do a repaint
    public static final byte M_COMPARE = 0x20; // do a compare
    public static final byte M_SAVE    = 0x40; // do a save (mainly required for toggles and other modifications)

    public MButton	button;
    public MDisplay	display;
    public boolean	success = true;
    private boolean	readBoxWidgets = false;


    /**
     * Outgoing form: a non-null display makes start() send it, followed by a success byte.
     */
    public TShow( MDisplay display, boolean success )
    {
	this( false, null );
	this.display = display;
	this.success = success;
    }


    /**
     *  start the transaction operation 
     */
    public void start()
        throws IOException
    {
        // The direction depends on display. When it is null, one is read from the server using the
        // box-widget flag and button given to the constructor. Otherwise it is written, followed
        // by 1 or 0 for success.
        if ( this.display == null ) {
            this.display = new MDisplay(this.readBoxWidgets, this.button);
	    this.display.read(in);
        }
        else {
            this.display.write(out);
	    this.out.writeByte((byte)((this.success ? 1 : 0)));
        }
    }


    /**
     *  Create a new TShow transaction object
     *
     */
    public TShow( boolean readBoxWidgets, MButton btn)
    {
 	AppxDebug.log( AppxDebug.TYPE_T_CLASS_CREATION, "TShow Created");
 	this.readBoxWidgets = readBoxWidgets;
 	this.button = btn;
    }

}
