package comm.msg;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class Message
{
   public static final String   what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/Message.java,v 1.1 2002/01/25 15:51:32 devel Exp $";

   /**
     Implemented size of message
   */
   abstract public int length();
   /**
     Initialize message Object from Input Stream.
   */
   public void read(InputStream in) throws IOException {
   }
   /**
     Write message Object to Output Stream.
   */
   public void write(OutputStream out) throws IOException {
   }
}
