package comm.msg;

import doc.AppxToolkit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Message wrapper for Java data.
 *
 * Used to send different objects across the communications
 * pipe between the drivers and Appx. This makes it possible
 * to send almost anything between the two.
 */
public class MArgBlock extends Message {

/**
 * Control definition for what strings will be returned by CVS.
 */
public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MArgBlock.java,v 1.1.2.1 2004/12/10 14:50:51 devuser Exp $";

/**
 * The type of data that is contained in the object contained in the message.
 */
private int dataType;

/**
 * The amount of data contained in the object within the message.
 */
private int dataLength;

/**
 * The object that is being sent within the message.
 */
private Object dataObject;

/** 1-byte boolean value */
public final static int BOOLEAN = 1;

/** 1 signed byte value */
public final static int BYTE = 2;

/** 2-byte unicode character */
public final static int CHAR = 3;

/** 8 byte double in IEEE 754 format */
public final static int DOUBLE = 4;

/** 4 byte float in IEEE 754 format */
public final static int FLOAT = 5;

/** 4 byte signed integer */
public final static int INT = 6;

/** 8 byte signed integer */
public final static int LONG = 7;

/** 2 byte signed integer */
public final static int SHORT = 8;

/** 1 unsigned byte */
public final static int UNSIGNED_BYTE = 9;

/** 2 byte unsigned integer */
public final static int UNSIGNED_SHORT = 10;

/** 1+ byte String (ISO character encoding); length at MArgBlockStart and length bytes */
public final static int STRING = 11;

/** 1+ byte String (ISO character encoding); length at MArgBlockStart and length bytes; format: yyyyMMddHHmmssSS utilizing SimpleDateFormat */
public final static int DATE = 12;

/**
 * Returns the length of the data contained by the object within the message.
 *
 * @return Data length contained by the object within the message.
 */
public int getDataLength() {
	return dataLength;
	}

/**
 * Returns the object being sent within the message.
 *
 * @return Object being sent within the message.
 */
public Object getDataObject() {
	return dataObject;
	}

/**
 * Gets the type for the object being sent within the message.
 *
 * @return Type of object being sent within the object
 */
public int getDataType() {
    return dataType;
	}

/*
 * (non-Javadoc)
 *
 * @see comm.msg.Message#length()
 */
public int length() {
    // Fixed value, independent of dataType and dataLength.
    return (33);
	}

/*
 * (non-Javadoc)
 *
 * @see comm.msg.Message#read(java.io.DataInputStream)
 */
public void read(DataInputStream in) throws IOException {

	// Read in the data type.
    this.dataType = in.readInt();

	// Read in the data length.
    this.dataLength = in.readInt();

	// Fixed-size types read only their own width, and dataLength is ignored for them. Types
	// outside 1..12 leave dataObject unchanged and consume no payload.
	switch (this.dataType /* data type */) {
	case BOOLEAN:

	    this.dataObject = new Boolean(in.readBoolean());
	    break;

	case BYTE:

	    this.dataObject = new Byte(in.readByte());
	    break;

	case CHAR:

	    this.dataObject = new Character(in.readChar());
	    break;

	case DOUBLE:

	    this.dataObject = new Double(in.readDouble());
	    break;

	case FLOAT:

	    this.dataObject = new Float(in.readFloat());
	    break;

	case INT:

	    this.dataObject = new Integer(in.readInt());
	    break;

	case LONG:

	    this.dataObject = new Long(in.readLong());
	    break;

	case SHORT:

	    this.dataObject = new Short(in.readShort());
	    break;

	case UNSIGNED_BYTE:

	    // Unsigned values widen to Integer, which is also the type write casts them to.
	    this.dataObject = new Integer(in.readUnsignedByte());
	    break;

	case UNSIGNED_SHORT:

	    this.dataObject = new Integer(in.readUnsignedShort());
	    break;

	case STRING:

	    byte[] tmp = new byte[this.dataLength];
	    in.readFully(tmp);

	    // trim trailing spaces
	    int trimmedLength;
	    // Only 0x20 bytes are trimmed; an all-space payload gives an empty string.
	    for (
		trimmedLength = this.dataLength;
		(trimmedLength > 0) && (tmp[trimmedLength - 1] == ' ');
		--trimmedLength
		);

	    this.dataObject = AppxToolkit.byteToString(
	    				tmp,
	    				0,
	    				trimmedLength
	    				);

	    break;

	case DATE:

	    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSS");
	    byte[] tmpDate = new byte[this.dataLength];
	    in.readFully(tmpDate);
	    // With a ParsePosition, SimpleDateFormat returns null instead of throwing when the text
	    // does not match.
	    this.dataObject = formatter.parse(AppxToolkit.byteToString(tmpDate), new ParsePosition(0));

	    break;
	}

	}

/**
 * Sets the length of the data passed in to the message.
 *
 * @param len
 *            Length of the data passed in to the message
 */
public void setDataLength(int len) {
	this.dataLength = len;
	}

/**
 * Sets the data object being passed along within this message.
 *
 * @param obj
 *            Object being passed along within this message
 */
public void setDataObject(Object obj) {
	// Any object becomes its String form; a null argument becomes "null".
	this.dataObject = String.valueOf(obj);

	// The object is sent as a String
	this.dataType = MArgBlock.STRING;
	// Length in chars. It matches the bytes write sends, since writeBytes emits one byte per char
	// and drops the high byte.
	this.dataLength = ((String)dataObject).length();
	}

/**
 * Sets the data type being passed in to the call.
 *
 * @param type
 *            Data type being passed in to the call
 */
public void setDataType(int type) {
	// Setting a type other than STRING after setDataObject makes write fail its cast, because
	// dataObject is then a String.
	this.dataType = type;
	}

/*
 * (non-Javadoc)
 *
 * @see java.lang.Object#toString()
 */
@Override
public String toString() {
	String result = "MApp[";

	result += getDataType();
	result += ",";
	result += getDataLength();
	result += ",";
	result += getDataObject();
	result += "]";

	return result;
	}

/**
 * Writes out the data type, length and object.
 * 
 * @param out
 *            DataOutputStream utilized to write out the data.
 */
public void write(DataOutputStream out) throws IOException {

	// The header is always type then length, both 4-byte ints, even for fixed-size types.
	out.writeInt(this.dataType);
	out.writeInt(this.dataLength);
	switch (this.getDataType()) {
	case BOOLEAN:

	    out.writeBoolean(((Boolean)dataObject).booleanValue());
	    break;

	case BYTE:

	    out.writeByte(((Byte)dataObject).byteValue());
	    break;

	case CHAR:

	    out.writeChar(((Character)dataObject).charValue());
	    break;

	case DOUBLE:

	    out.writeDouble(((Double)dataObject).doubleValue());
	    break;

	case FLOAT:

	    out.writeFloat(((Float)dataObject).floatValue());
	    break;

	case INT:

	    out.writeInt(((Integer)dataObject).intValue());
	    break;

	case LONG:

	    out.writeLong(((Long)dataObject).longValue());
	    break;

	case SHORT:

	    out.writeShort(((Short)dataObject).shortValue());
	    break;

	case UNSIGNED_BYTE:

	    // writeByte and writeShort keep only the low 8 or 16 bits, so 300 is sent as a byte with
	    // value 44.
	    out.writeByte(((Integer)dataObject).intValue());
	    break;

	case UNSIGNED_SHORT:

	    out.writeShort(((Integer)dataObject).intValue());
	    break;

	case STRING:

	    out.writeBytes((String)this.dataObject);
	    break;

	case DATE:

	    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSS");
	    String tmpString = formatter.format((Date)this.dataObject);
	    // Exactly 16 bytes go out whatever dataLength says. The reader consumes dataLength bytes,
	    // so a DATE block needs dataLength 16 to keep the stream aligned.
	    byte[] tmpDate = new byte[16];
	    System.arraycopy(AppxToolkit.stringToBytes(tmpString), 0, tmpDate, 0, 16);
	    out.write(tmpDate);

	    break;
	}
	}
}
