package comm;

import java.io.FileOutputStream;
import java.util.StringTokenizer;

public class TResource extends Transaction
  {
  public  static final byte type   = 0x53;
  public static final byte RES_LOC_CLI_URL  = 1;
  public static final byte RES_LOC_CLI_FI   = 2;
  public static final byte RES_LOC_DIRECT   = 3;

  public static final byte RES_LOC_SRV_URL  = 4;
  public static final byte RES_LOC_SRV_FI   = 5;
  public static final byte RES_LOC_DSGN     = 6;

  public static final byte RES_EXT_JPG      = 1;
  public static final byte RES_EXT_GIF      = 2;

  public  static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TResource.java,v 1.1.2.4 2004/12/10 14:50:51 pete Exp $";

  String sig;
  String path;

  byte[] ap    = new byte[3];
  byte[] ver   = new byte[2];
  byte[] cacheId   = new byte[8];
  byte   state;
  int    ctx;
  short  id;
  byte   res_type;
  
  byte   loc_type;
  byte   ext;
  int    len;
  String data;
  String cacheName;

  /**
   * Copies at most dst.length chars, keeping the low byte of each, and pads the rest with spaces;
   * longer input is cut. Example: "AB" into 3 bytes gives 'A', 'B', ' '.
   */
  private void fillBytes(byte[] dst, String src) {
          int dstLen = dst.length;
          int srcLen = src.length();
    for (int i = 0; i < dstLen; i++) {
      if (i < srcLen)
        dst[i] = (byte)src.charAt(i);
      else
        dst[i] = ' ';
      }
    }

  public String getResource() {
    return data;
    }
  
  //  cacheSig  in the form <AP>.<VER>.<CACHENAME>.<STATE=OD>
  //  group is the callback group
  public TResource(String cacheSig, String group, String cachePath)
    {
    debug.AppxDebug.log( debug.AppxDebug.TYPE_T_CLASS_CREATION, "TResource Created cacheSig="+cacheSig+", group="+group+", cachePath="+cachePath);

    sig = cacheSig;
    StringTokenizer tokens = new StringTokenizer(cacheSig, ".");

    fillBytes(ap,  (String)tokens.nextElement());  //  AP
    fillBytes(ver, (String)tokens.nextElement());  //  VER
    cacheName = (String)tokens.nextElement();
    fillBytes(cacheId, cacheName);  //  CACHENAME
    // Tokens are bare hex, and "0x" is added before decoding, so "0D" gives 13. Byte.decode
    // rejects values above 7F. A missing token throws NoSuchElementException.
    state     = Byte.decode("0x"+(String)tokens.nextElement());  //  STATE

    tokens = new StringTokenizer(group, ".");
    // group is CTX.ID.TYPE in hex. Example: "1.2.3" gives ctx 1, id 2, res_type 3.
    ctx      = Integer.decode("0x"+(String)tokens.nextElement());
    id       = Short.decode("0x"+(String)tokens.nextElement());
    res_type = Byte.decode("0x"+(String)tokens.nextElement());

    path = cachePath;
    }
  
  /**
   * Reads back ap, ver, cacheId and state, overwriting the values from the constructor. Then come
   * the location type, the extension and a four-byte length.
   */
  private void read()
    {
    FileOutputStream fo = null;
    try
    {
    in.readFully(ap);
    in.readFully(ver);
    in.readFully(cacheId);
    state     = in.readByte();                                 //  STATE

    //  read the media type for this resource
    //  local or remote
    //  url or file data
    loc_type = in.readByte();

    //  advise us of the extension that was used
    //  so that we can try and recreate the local copy
    ext = in.readByte();

    //  get the length of the data we are going to receive
    len = in.readInt();
    // Client locations carry the location string itself. The other known types carry the resource
    // bytes, which are saved to a file under path, and data becomes that file name.
    switch (loc_type)
      {
      //  the resource location is sent as a string
      case RES_LOC_CLI_URL:
      case RES_LOC_CLI_FI:
        {
        byte[] buf = new byte[len];
        in.readFully(buf);

        data = doc.AppxToolkit.byteToString(buf);
        break;
        }
      //  the resource data is sent; save it to the cache file
      case RES_LOC_DIRECT:
      case RES_LOC_SRV_URL:
      case RES_LOC_SRV_FI:
      case RES_LOC_DSGN:
        {
        // The file name is path plus ap, ver and the cache name, lowercased, with no separator.
        // Every extension ends in ".dat".
        data = path+(doc.AppxToolkit.byteToString(ap)+doc.AppxToolkit.byteToString(ver)+cacheName).toLowerCase();
        switch (ext)
          {
          case RES_EXT_JPG :
            data = (data+".dat");
            break;
          case RES_EXT_GIF :
            data = (data+".dat");
            break;
          default :
            data = (data+".dat");
          }

        byte[] buf = new byte[2048];
        fo = new FileOutputStream(data);

        // Reads exactly len bytes in blocks of up to 2048, so the next message starts in the right
        // place. Example: len 5000 reads 2048, 2048, then 904.
        int worklen = len;
        int block   = 2048;
        while (worklen != 0)
          {
          if (worklen >= 2048)
            block = 2048;
          else
            block = worklen;
          in.readFully(buf, 0, block);
          fo.write(buf, 0, block);
          worklen -= block;
          }
        fo.close();
        break;
        }
      // Unknown location types still consume len bytes.
      default :
        //  absorb any unknown data from the stream
        for (int i=len; i!=0; i--)
          in.readByte();
        break;
      }
    }
    catch (Exception e)
    {
      // Errors are not rethrown; data becomes null, so getResource returns null.
      System.err.println("TResource.read Error, e="+e);
      data = null;
      if (fo != null)
        try { fo.close(); } catch (java.io.IOException x) {}
    }
    }
  
  /**
   * The request must be written before the reply is read, both within one start.
   */
  public void start() throws java.io.IOException
    {
    write();
    read();
    }
  
  private void write() throws java.io.IOException
    {
    // The request is 24 bytes: ap 3, ver 2, cacheId 8, state 1, id 2, ctx 4, type 1, then 3
    // spaces. id goes before ctx, the reverse of the group string.
    try
    {
    byte filler = ' ';

    out.write(ap);
    out.write(ver);
    out.write(cacheId);
    out.write(state);
    out.writeShort(id);
    out.writeInt(ctx);
    out.write(res_type);
    out.write(filler); // pad out 3 extra bytes for future use
    out.write(filler);
    out.write(filler);
    }
    catch (Exception e)
      {
      System.err.println("TResource.write Error, e="+e);
      throw e;
      }
    }
  }
