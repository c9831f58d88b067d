/*
 * Reply message carrying a handle and an error code, each written as a four-byte int, so length()
 * is 8; the error constants name the outcomes, and ERROR_NONE means success.
 */
package comm.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MCreateReturn extends Message
{
public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MCreateReturn.java,v 1.1 2002/01/25 15:51:32 devuser Exp $";


public static final byte type = 46; 

public static final byte ERROR_NONE = 0;
public static final byte ERROR_PROTOTYPE_NOT_SENT = 1;
public static final byte ERROR_WRONG_NUMBER_OF_ARGUMENTS_SENT = 2;
public static final byte ERROR_CLASS_NOT_FOUND = 3;
public static final byte ERROR_CONSTRUCTOR_NOT_FOUND = 4;


/**
 * Held as an int although the constants are bytes; write sends it as a full int after the handle.
 */
private int				error;
private int				handle;


public MCreateReturn(int return_handle, int error_code) {
	super();
	this.handle = return_handle;
	this.error = error_code;
	}


public int length()
	{
	return(8);
	}


public void read(DataInputStream in)
	throws IOException
	{
	}


public void setError(int error_code) {
	this.error = error_code;
	}


public void setHandle(int return_handle) {
	this.handle = return_handle;
	}


/**
 * Defaults to ERROR_NONE with handle 0.
 */
public MCreateReturn() {
	error		= ERROR_NONE;
	handle		= 0;
	}

public void write(DataOutputStream out) throws IOException
	{
	out.writeInt(handle);
	out.writeInt(error);
	}
}
