/*
 * Moves an array of bytes, shorts or ints through Compressor, with each compressed payload
 * preceded by a 16-bit byte count. A block built from an array writes that array, and a block
 * built empty reads through the method that matches the expected element type.
 */
package comm.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A compressed block of byte, short or int data.
 */
public class MDataBlock extends Message
{
public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MDataBlock.java,v 1.1 2002/01/25 15:51:32 devuser Exp $";	


private byte[] byteData;
private short[] shortData;
private int [] intData;
private int compressedLength;


public MDataBlock(byte [] data)
	{
	this.byteData = data;
	}


public MDataBlock(int [] data)
	{
	this.intData = data;
	}


public int length()
	{
	// Zero until a read, or a write of byte data, stores the payload size.
	return(compressedLength);
	}


public byte [] readBytes(DataInputStream in) throws IOException
	{
	this.compressedLength = in.readShort();
	byte[] data = new byte[compressedLength];   
	in.readFully(data);
	return(Compressor.uncompress(data));
	}


public int [] readInts(DataInputStream in) throws IOException
	{
	this.compressedLength = in.readShort();
	// The prefix counts bytes, so a prefix of 12 gives 3 ints.
	int[] data = new int[compressedLength/4];   
	for (int i=0; i < compressedLength/4; i++)
		data[i] = in.readInt();
	return(Compressor.uncompress(data));
	}


public short[] readShorts(DataInputStream in) throws IOException
	{
	this.compressedLength = in.readShort();
	short[] data = new short[compressedLength/2];   
	for (int i=0; i < compressedLength/2; i++)
		data[i] = in.readShort();	   
	return(Compressor.uncompress(data));
	}	


public int[] readShortsToInts(DataInputStream in) throws IOException
	{
	this.compressedLength = in.readShort();
	// Each short is sign-extended to an int before the array is uncompressed as int data.
	int[] data = new int[compressedLength/2];   
	for (int i=0; i < compressedLength/2; i++)
		data[i] = (int) in.readShort();	   
	return(Compressor.uncompress(data));
	}	


public MDataBlock(short[] data)	{
	this.shortData = data;
	}


public MDataBlock() {
	super();
	}


public void write(DataOutputStream out) throws IOException
	{
	byte [] tmp;
	int [] itmp;
	short [] stmp;
	int i;
	
	// When choosing what to write, byte data wins over shorts, and shorts win over ints.
	if (byteData == null)
		{
		if (shortData != null)
			{
			stmp = Compressor.compress(this.shortData);
			// Writes the byte count, not the element count, so 5 compressed shorts give a prefix
			// of 10.
			out.writeShort(stmp.length*2);
			for (i=0; i < stmp.length; i++)
				out.writeShort(stmp[i]);
			}

		else
			{
			itmp =  Compressor.compress(this.intData);
			out.writeShort(itmp.length*4);
			for (i=0; i < itmp.length; i++)
				out.writeInt(itmp[i]);
			}
		}

	else
		{
		tmp =  Compressor.compress(this.byteData);
		out.writeShort(compressedLength=tmp.length);
		out.write(tmp);
		}
	}
}
