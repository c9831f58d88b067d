package comm.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** ObjectEvent
 */

public class MObjectEvent extends Message {  
  public final static String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MObjectEvent.java,v 1.1 2002/01/25 15:51:32 devuser Exp $";

  // instance variables
  //
  public final static byte type=48;  

  // The error codes are:
  //    0 - no error
  //    1 - prototype not sent
  //    2 - wrong number of arguments sent
  //    3 - class not found
  //    4 - constructor not found
  // The value to use as the handle (should be 0 if there is an error
  // other than illegal number of arguments)
  //    int
  public final static byte ERROR_NONE=0;
  public final static byte ERROR_PROTOTYPE_NOT_SENT=1;
  public final static byte ERROR_WRONG_NUMBER_OF_ARGUMENTS_SENT=2;
  public final static byte ERROR_CLASS_NOT_FOUND=3;
  public final static byte ERROR_CONSTRUCTOR_NOT_FOUND=4;
  /**
   * Error codes are declared as bytes but are held and sent as a four-byte int.
   */
  private int error=ERROR_NONE;  
  private int handle=0;  

  /**
   * 8 is two ints, the handle and the error.
   */
  public int length() {
    return 8;
  }

  /**
   * Nothing is consumed from the stream.
   */
  public void read(DataInputStream in) throws IOException { 
  }

  // methods
  //

	public void setError(int error_code) {
		this.error=error_code;
	}

	public void setHandle(int return_handle) {
  	this.handle=return_handle;
 	}

  /**
   * The handle goes before the error code, and the reader must take them in this order.
   */
  public void write(DataOutputStream out) throws IOException {
    out.writeInt(this.handle);
    out.writeInt(this.error);
  } 
  
}
