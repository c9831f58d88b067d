/*
 * Holds a language id and the upper- and lower-case characters for yes and no. The object is
 * either built from given values or filled by start from the stream. The wire layout is 3 id bytes
 * followed by lower yes, lower no, upper yes and upper no, one byte each.
 */
package comm;

import debug.AppxDebug;

import doc.AppxToolkit;

import java.io.IOException;

public class TUpdateLangId
    extends Transaction
{
    public static final byte type = (byte)'J';
    public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TUpdateLangId.java,v 1.1.2.4 2005/04/05 13:54:05 pete Exp $";

    public String langId;
    public byte   lcsYes;
    public byte   lcsNo;
    public byte   ucsYes;
    public byte   ucsNo;

    /**
     * Each char is cast to a byte, which keeps only its low 8 bits.
     */
    public TUpdateLangId(String id, char uYes, char lYes, char uNo, char lNo)
    {
	AppxDebug.log( AppxDebug.TYPE_T_CLASS_CREATION, "TUpdateLangId Created");
	langId  = id;
	lcsYes  = (byte)lYes;
	lcsNo   = (byte)lNo;
	ucsYes  = (byte)uYes;
	ucsNo   = (byte)uNo;
    }

    public void start()
	throws IOException
    {
	byte[] lang = new byte[3];
	in.readFully(lang);
	lcsYes = in.readByte();
	lcsNo  = in.readByte();
	ucsYes = in.readByte();
	ucsNo  = in.readByte();
	// Conversion comes after all four bytes are read, so the stream position does not depend on
	// the id's content.
	langId = AppxToolkit.byteToString(lang);
	// The id is trimmed, and an all-blank id such as three spaces becomes null rather than an
	// empty string.
	if (langId != null) {
	    langId = langId.trim();
	    if ( langId != null && langId.length() == 0 )
	        langId = null;
	}
    }

    public String toString() {

	return new String("L" +
	    "langID=" + langId +
	    ", yes=" + (char)ucsYes + ","+ (char)lcsYes +
	    ", No=" + (char)ucsNo+"," + (char)lcsNo);
    }

    public TUpdateLangId()
    {
	AppxDebug.log( AppxDebug.TYPE_T_CLASS_CREATION, "TUpdateLangId Created");
    }
}
