/*
 * Reads and writes an object reference block in this order: a short prototype length, an
 * argument-count byte, a handle byte, then that many prototype bytes. The getters split the
 * prototype text at its first space and first '('. For "public void Port::open()",
 * getReturnClassName gives "public", getMethodName gives "void Port::open" and getClassName gives
 * "public void Port::open".
 */
package comm.msg;

import doc.AppxToolkit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;

/** ObjectBloc
 * Object Reference block
 */

public class MObjBlock extends Message {  
  public final static String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MObjBlock.java,v 1.1.2.2 2004/12/10 14:50:51 devuser Exp $";

  // instance variables
  //
  public final static byte type = 44;


  /* @1
  short number of bytes of prototype
  */
  private short protoLen;


  /* @2
  number of arguments to prototype.
  */
  private byte argCount;

  /* @3
  Handle for object being referenced.
  */
  private byte handle;
  
  /* @4 
	(variable length)
  prototype string.
    ex -  public Term::Term (Port port)
    ex -  public void Port::open()
	*/
  private byte proto[];

	/**
	 * argCount is a signed byte, so counts above 127 come back negative.
	 */
	public int getArgCount()
	{
		return this.argCount;
	}

	/**
	 * Returns the bytes before the first '(', or the whole prototype if there is none.
	 */
	public String getClassName()
	{
		if (this.proto == null)
			return null;

		int length = Array.getLength(this.proto);
		int len = 0;

		for (len = 0;
			len < length && this.proto[len] != '(';
			len ++) ;

		return AppxToolkit.byteToString(this.proto, 0, len);
	}

	public int getHandle()
	{
		return this.handle;
	}

	/**
	 * Takes the bytes from just past the first space up to, but not including, the first '('.
	 */
	public String getMethodName()
	{
		if (this.proto == null)
			return null;

		int length = Array.getLength(this.proto);
		int start = 0;
		int end = 0;

		for (start = 0;
			start < length && this.proto[start] != ' ';
			start ++) ;
		for (end = 0;
			end < length && this.proto[end] != '(';
			end ++) ;

		return AppxToolkit.byteToString(this.proto, start + 1, end - start - 1);
	}

	/**
	 * Returns the bytes before the first space, or the whole prototype if it has no space.
	 */
	public String getReturnClassName()
	{
		if (this.proto == null)
			return null;

		int length = Array.getLength(this.proto);
		int len = 0;

		for (len = 0;
			len < length && this.proto[len] != ' ';
			len ++) ;

		return AppxToolkit.byteToString(this.proto, 0, len);
	}

  /**
   * The index is cut to a byte and proto stays null, so write emits only the four header bytes.
   */
  public MObjBlock(int index) {
    this.handle = (byte)index;
		this.protoLen = 0;
		this.argCount = 0;
  }

  
  public int length() {
    return 4 + protoLen;
  }

  /**
   * protoLen is read as a signed short and sizes the proto array, which readFully then fills.
   */
  public void read(DataInputStream in) throws IOException { 
		this.protoLen = in.readShort();
		this.argCount = in.readByte();
		this.handle = in.readByte();

		this.proto = new byte[this.protoLen];
		in.readFully(this.proto);
  }

  public String toString() {
    return new String(new StringBuffer("MObjBlock protoLen=")
                          .append(this.protoLen)
																.append(", Prototype=")
																.append(AppxToolkit.byteToString(this.proto))
																.append(", argCount=")
																.append(this.argCount)
                          .append(", handle=")
												  .append(this.handle)
																.toString());
  }

  // methods
  //

  public MObjBlock() {
  }

  /**
   * The prototype bytes are skipped when protoLen is 0, which keeps write working for blocks whose
   * proto is still null.
   */
  public void write(DataOutputStream out) throws IOException {
    out.writeShort(this.protoLen);
    out.writeByte(this.argCount);
    out.writeByte(this.handle);
		if (this.protoLen > 0)
			out.write(this.proto);
  } 

}
