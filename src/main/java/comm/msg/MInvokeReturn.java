/*
 * Carries the outcome of an invoke request as one error code, message type 47. The code is set
 * through a constructor or setError and is sent by write as a single four-byte int.
 */
package comm.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MInvokeReturn extends Message {
  public final static String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MInvokeReturn.java,v 1.1 2002/01/25 15:51:32 devuser Exp $";

  // instance variables
  //
  // The error codes are:
  //    1 - prototype not sent
  //    2 - wrong number of arguments sent
  //    3 - object not found
  //    4 - method not found
  public final static byte type=47;
  public final static byte ERROR_NONE=0;
  public final static byte ERROR_PROTOTYPE_NOT_SENT=1;
  public final static byte ERROR_WRONG_NUMBER_OF_ARGUMENTS_SENT=2;
  public final static byte ERROR_OBJECT_NOT_FOUND=3;
  public final static byte ERROR_METHOD_NOT_FOUND=4;
  /**
   * Holds one of the ERROR_ constants, and is zero (ERROR_NONE) unless a constructor or setError
   * puts in another value.
   */
  private int error;

  // constructors
  //
  public MInvokeReturn(int error_code) {
    this.error=error_code;
  }


  public int length() {
    return 8;
  }

  /**
   * Sets nothing, so error keeps Java's int default of zero, the same as ERROR_NONE.
   */
  public MInvokeReturn(Object obj) {
  }

  public void read(DataInputStream in) throws IOException {
  }

  // methods
  //
  public void setError(int error_code) {
    this.error=error_code;
  }

  public MInvokeReturn() {
		this.error = ERROR_NONE;
  }

  public void write(DataOutputStream out) throws IOException {
    // DataOutputStream sends the high byte first, so ERROR_OBJECT_NOT_FOUND goes out as 00 00 00
    // 03.
    out.writeInt(this.error);
  }

}
