/*
 * Holds an application's 3-byte identifier and 30-byte description, read and written as raw bytes
 * in that order with no length prefix, and turned into strings on demand.
 */
package comm.msg;

import doc.AppxToolkit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MApp extends Message {
public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MApp.java,v 1.1.2.1 2004/12/10 14:50:51 devuser Exp $";

public byte			ap[] = new byte[3];
public byte			desc[] = new byte[30];

public MApp() {
	super();
	}

public String getAp(){
	return(AppxToolkit.byteToString(ap));
	}


public String getDesc(){
	return(AppxToolkit.byteToString(desc));
	}

@Override
public int length() {
	// 3 identifier bytes plus 30 description bytes.
	return(33);
	}

public void read(DataInputStream in) throws IOException {
	// readFully throws EOFException if the stream ends before an array is filled.
	in.readFully(ap);
	in.readFully(desc);
	}

@Override
public String toString() {
	String result = "MApp[";
	result += getAp();
	result += ",";	
	result += getDesc();
	result += "]";
	return result;
	}


public void write(DataOutputStream out) throws IOException {
	out.write(ap);
	out.write(desc);
	}
}
