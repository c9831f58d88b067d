/*
 * Run-length codes byte, int and short arrays and decodes them again, with a compress and
 * uncompress pair for each element type. The stream is a series of control values. With bit 0x80
 * clear, (value & 0x7f)+1 literal elements follow; with it set, the one following element repeats
 * (value & 0x7f)+1 times, so one control covers 1 to 128 elements. Runs start only at three equal
 * neighbours, because a run of two costs as much as a literal. Each uncompress walks the controls
 * twice, first to size its output and then to fill it.
 */
package comm.msg;

import debug.AppxDebug;

public class Compressor
{
public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/Compressor.java,v 1.2.2.1 2003/02/21 18:43:53 devuser Exp $";

public static byte [] compress(byte [] data)
	{
	// At worst each literal element gets its own control, so twice the input length is an upper
	// bound; the result is trimmed to new_len at the end.
	byte [] tmp = new byte[data.length * 2];
	// count holds the literal bytes seen since the last flush; they sit just before loop in data.
	int count = 0;
	int len;
	int new_len = 0;
	int loop = 0;
	int ptr;

	// Stops two short of the end so the triple test can read data[loop+2]; the last one or two
	// bytes are folded into the final literal below.
	while(loop < data.length - 2)
		{
		if (data[loop]  == data[loop+1] &&
			data[loop+1] == data[loop+2])
			{
			// Pending literals are flushed before the run so the output keeps input order.
			if (count != 0)
				{
				tmp[new_len++] = (byte)(count - 1);
				ptr = loop - count;
				for (len = 0; len < count; len++)
					tmp[new_len++] = data[ptr++];
				count = 0;
				}
			int count2 = 0;
			len = data.length - loop;
			ptr = loop;
			// Counts equal bytes from loop onward, capped at 128 so the run fits one control (128
			// + 127 = 255).
			for (int loop2 = 0; loop2 < len; ++loop2)
				{
				if (data[loop] != data[ptr++])
					break;
				if (loop2 < 128)
					count2++;
				else
					break;
				}
			// Example: for {5,5,5,5,1,2} count2 is 4, giving control 0x83 and value 5; the
			// leftover 1,2 then become literal control 1 followed by 1 and 2.
			tmp[new_len++] = (byte)(128 + count2 - 1);
			tmp[new_len++] = data[loop];
			loop += count2;
			}
		else
			{
			if (count == 126)	// room for the last two bytes in a final literal
				{
				tmp[new_len++] = (byte)(count - 1);
				ptr = loop - count;
				for (len = 0; len < count; len++)
					tmp[new_len++] = data[ptr++];
				count = 0;
				}
			else
				{
				++count;
				++loop;
				}
			}
		}
	// Adds the at most two bytes the main loop never reached; since count is flushed at 126, the
	// total stays within 128, and empty input emits nothing.
	count += (data.length - loop);
	if (count > 0)
		{
		tmp[new_len++] = (byte)(count - 1);
		ptr = data.length - count;
		for (len = 0; len < count; len++)
			tmp[new_len++] = data[ptr++];
		count = 0;
		}

	byte [] newData = new byte[new_len];
	System.arraycopy(tmp, 0, newData, 0, new_len);
	return newData;
	}

public static int [] compress(int [] data)
	{
	int [] tmp = new int[data.length * 2];
	int curr = 0;
	// c points two past the start of the current block, so data[c-2..c] is the triple test; the
	// loop ends once c-2 passes the last element.
	for (int c=2; c < data.length + 2;)
		{
		if (c < data.length && data[c - 2] == data[c - 1] &&
			data[c - 2] == data[c])
			{
			int len = 0;
			// len counts elements equal to their left neighbour from c on, capped at 126, so the
			// run is len+2 long, at most 128.
			while (c + len < data.length && len < 126 && data[c + len - 1] == data[c + len])
				len++;

			// For a run of five equal values len is 3, giving 132; decoding reads 132 & 0x7f = 4,
			// plus 1, so 5.
			tmp[curr++] = 128 + len + 1;
			tmp[curr++] = data[c];
			c += len + 2;
			}
		else
			{
			int len = 0;
			// Grows the literal until a triple begins at c+len-2, the input ends or 128 elements
			// are taken; len is at least 1 because the test at len 0 is the one that just failed.
			while (c + len < data.length + 2 && len < 128 && !(c + len < data.length && data[c + len - 2] == data[c + len - 1] && data[c + len - 1] == data[c + len]))
				len++;

			tmp[curr++] = len - 1;
			// The literal starts at c-2, the first element not yet emitted.
			System.arraycopy(data, c - 2, tmp, curr, len);
			c += len;
			curr += len;
			}
		}
	int [] newData = new int[curr];
	System.arraycopy(tmp, 0, newData, 0, curr);
	return newData;
	}

/**
 * Same scheme as the int version, with controls stored as shorts.
 */
public static short [] compress(short [] data)
	{
	short [] tmp = new short[data.length * 2];
	int curr = 0;
	for (int c=2; c < data.length + 2;)
		{
		if (c < data.length && data[c - 2] == data[c - 1] &&
			data[c - 2] == data[c])
			{
			int len = 0;
			while (c + len < data.length && len < 126 && data[c + len - 1] == data[c + len])
				len++;

			tmp[curr++] = (short)(128 + len + 1);
			tmp[curr++] = data[c];
			c += len + 2;
			}
		else
			{
			int len = 0;
			while (c + len < data.length + 2 && len < 128 && !(c + len < data.length && data[c + len - 2] == data[c + len - 1] && data[c + len - 1] == data[c + len]))
				len++;

			tmp[curr++] = (short)(len - 1);
			System.arraycopy(data, c - 2, tmp, curr, len);
			c += len;
			curr += len;
			}
		}
	short [] newData = new short[curr];
	System.arraycopy(tmp, 0, newData, 0, curr);
	return newData;
	}


public static byte [] uncompress(byte [] data)
	{
	int c, i;
	int repeat;
	int length = 0;

	// First pass sums the decoded length, skipping one value after a run control or repeat values
	// after a literal control.
	for (c = 0; c < data.length; c++)
		{
		repeat = (data[c] & 0x7f) + 1;
		if ((data[c] & 0x80) == 0)
			c += repeat;
		else
			++c;
		length += repeat;
		}

	byte [] tmp = new byte[length];   // temp uncompressed data
	int curr = 0;
	for (c = 0; c < data.length; c++)
		{
		repeat = (data[c] & 0x7f) + 1;
		if ((data[c] & 0x80) != 0)
			{
			// A run control is followed by exactly one value, written repeat times.
			for (i = 0; i < repeat; i++)
				tmp[curr + i] = data[c + 1];
			c++;
			}
		else
			{
			// If the literal runs past the input, the exception is caught, the state is printed
			// and the input is passed to AppxDebug.logBytes; decoding then continues with that
			// block left zero.
			try {
			System.arraycopy(data, c + 1, tmp, curr, repeat);
				}
			catch(Exception e) {
				System.err.println("Compressor.uncompress() arraycopy() exception: " + e);
				System.err.println("-->System.arraycopy(data, c + 1, tmp, curr, repeat);");
				System.err.println("-->  data.length=" + data.length + ", c=" + c + ", tmp.length=" + tmp.length + ", curr=" + curr + ", repeat=" + repeat);
				AppxDebug.logBytes(data);
				Thread.dumpStack();
				}


			c += repeat;
			}
		curr += repeat;
		}
	return tmp;
	}

/**
 * Same two passes as the byte version, but here a short literal throws.
 */
public static int [] uncompress(int [] data)
	{
	int c, i;
	int repeat;
	int length = 0;

	for (c = 0; c < data.length; c++)
		{
		repeat = (data[c] & 0x7f) + 1;
		if ((data[c] & 0x80) == 0)
			c += repeat;
		else
			++c;
		length += repeat;
		}

	int [] tmp = new int[length];   // temp uncompressed data
	int curr = 0;
	for (c = 0; c < data.length; c++)
		{
		repeat = (data[c] & 0x7f) + 1;
		if ((data[c] & 0x80) != 0)
			{
			for (i = 0; i < repeat; i++)
				tmp[curr + i] = data[c + 1];
			c++;
			}
		else
			{
			System.arraycopy(data, c + 1, tmp, curr, repeat);
			c += repeat;
			}
		curr += repeat;
		}
	return tmp;
	}

public static short [] uncompress(short [] data)
	{
	int c, i;
	int repeat;
	int length = 0;

	for (c = 0; c < data.length; c++)
		{
		repeat = (data[c] & 0x7f) + 1;
		if ((data[c] & 0x80) == 0)
			c += repeat;
		else
			++c;
		length += repeat;
		}

	short [] tmp = new short[length];   // temp uncompressed data
	int curr = 0;
	for (c = 0; c < data.length; c++)
		{
		repeat = (data[c] & 0x7f) + 1;
		if ((data[c] & 0x80) != 0)
			{
			for (i = 0; i < repeat; i++)
				tmp[curr + i] = data[c + 1];
			c++;
			}
		else
			{
			System.arraycopy(data, c + 1, tmp, curr, repeat);
			c += repeat;
			}
		curr += repeat;
		}
	return tmp;
	}
}
