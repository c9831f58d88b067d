/*
 * Answers a server request for clipboard text. start reads the requested type, a maximum length
 * and a send-data flag, then replies with a size and a status. The text bytes follow only when the
 * flag is set. Type 1 is the only type handled; any other type gets a zero size and a failed
 * status.
 */
package comm;

public class TReadClipboard extends Transaction
{
  public TReadClipboard() {
          debug.AppxDebug.log( debug.AppxDebug.TYPE_T_CLASS_CREATION, "TRecvFile Created" );
  }
  public static final byte type         = 0x58; 
  public static final String what_str = "@(#)Appx $Header: /src/cvs/appx/Joe/comm/TReadClipboard.java,v 1.4.2.6 2002/01/10 20:42:19 pete Exp $";

  private int                 cliptype = 0;      
  private int                 maxLength = 0;            
  private byte[]              data      = null;    
  private byte                sendData   = 0;


  private comm.msg.MStatus     stat;     
  private int                 clipSize = 0;

  public void start() throws java.io.IOException {
          cliptype = in.readInt();          // Read the clipboard type
          maxLength= in.readInt();    // Read max length of data
          sendData = in.readByte();         // Read whether to send data or not


          switch( cliptype ) {
          case 1:
                  String clipboardText=doc.ClipboardHandler.getClipboardContents();
                  if ( clipboardText == null ) {
                  	clipSize = 0;
                  } else {
		  	clipSize = clipboardText.length();
                  }

                  // Fails when a non-zero maxLength is below the text length, or when the
                  // clipboard is empty or null; a maxLength of 0 means no limit. E.g. max 10 with
                  // 25 characters sends 0 and false, while max 0 with 25 characters sends 25 and
                  // true.
                  if( ((maxLength < clipSize)&&(maxLength != 0)) || (clipSize<=0) ) {
                          out.writeInt( 0 );
                          stat = new comm.msg.MStatus( comm.msg.MStatus.CLIENT, false);
                          stat.write(out);
                  }
                  else {
                          out.writeInt( clipSize );
                          stat = new comm.msg.MStatus( comm.msg.MStatus.CLIENT, true);
                          stat.write(out);
                          // With sendData zero, only the size and status are sent.
                          if( (sendData > 0) && (clipSize > 0) ) {
                                  data=doc.AppxToolkit.stringToBytes( clipboardText );
                                  out.write( data );
                          }
                  }
                  break;

          default:  // bad clipboard type was sent via client...
                  out.writeInt( 0 );
                  stat = new comm.msg.MStatus( comm.msg.MStatus.CLIENT, false);
                  stat.write(out);
                  break;
          }
  }
}
