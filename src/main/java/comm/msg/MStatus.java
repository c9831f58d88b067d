/*
 * Encodes a two-byte status message made of a source byte naming the sender and a version byte
 * that also carries the outcome: zero means failure and any other value means success.
 */
package comm.msg;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MStatus extends Message
{
   public static final String  what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MStatus.java,v 1.1 2002/01/25 15:51:32 devel Exp $";

   public static final byte type   = 0x3;
   public static final byte NONE   = (byte) 0x0;
   public static final byte DAEMON = (byte) 0x1;
   public static final byte SERVER = (byte) 0x2;
   public static final byte CLIENT = (byte) 0x3;
   
   public byte source;
   public boolean success;
   public byte    version;

   public MStatus(byte source_in, byte vers_in){
      source = source_in;
      version = vers_in;
      success = true;
   }

   /**
    * Leaves version at zero so that write derives the byte sent from success.
    */
   public MStatus(byte source_in, boolean success_in){
      source = source_in;
      success = success_in;
      version = 0;
   }

   public int length()
   {
      return 2;
   }

   public void read(InputStream in) throws IOException
   {
      source = (byte) in.read();
      int v = in.read();
      if (v < 0)
         throw new EOFException();
      version = (byte) v;
      // Success is rebuilt only from the version byte, mirroring how write encodes it.
      if (version == 0)
         success = false;
      else
         success = true;
   }	

   public MStatus()
   {
      source = CLIENT;
      success = true;
      version = 0;
   }

   public void write(OutputStream out) throws IOException
   {
      // A zero version is replaced from success and stored back into the field; for example,
      // MStatus(CLIENT, true) sends 3 then 1.
      if (version == 0)
      {
         if (success)
            version = 1;   /// place some version logic here
         else
            version = 0;
      }

      out.write(source);
      out.write(version);
   }
}
