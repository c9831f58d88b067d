/*
 * Carries an MToken in either direction. When a token was supplied through the three-argument
 * constructor or setToken, start writes it to out; otherwise start reads a new one from in.
 */
package comm;

import comm.msg.MToken;

import debug.AppxDebug;

import java.io.IOException;

/** @description
 *  Token Transaction.
 *  
 */
public class
    TToken
    extends Transaction
{
    public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TToken.java,v 1.1.2.2 2003/09/25 21:03:03 pete Exp $";
    public static final byte type = (byte)'O';

    private MToken token;

    public MToken getToken() { return this.token; }

    public TToken( int group, int start, int max )
    {
	this();
        // Narrows group to a short, so values outside the short range wrap.
        this.token  = new MToken( (short)group, start, max );
    }

    public void setToken( MToken newToken )
    {
        this.token = newToken;
    }

    public void start()
        throws IOException
    {
        // The null check alone decides the direction.
        if ( token == null ) {
	    token = new MToken();
            token.read(in);
        }
        else {
            token.write(out);
        }
    }

    public TToken()
    {
	AppxDebug.log( AppxDebug.TYPE_T_CLASS_CREATION, "TToken Created");
    }
    
}
