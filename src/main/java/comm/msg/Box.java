/*
 * Carries a rectangular region given by begin and end row/column blocks plus an int bit mask,
 * which are read from and written to a data stream in that order. The region count and current
 * region live only in memory: write skips them and read resets both to zero.
 */
package comm.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Box extends Message
{
public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/Box.java,v 1.1.2.1 2003/02/21 18:43:53 devuser Exp $";

/**
 * Flag bits for mask, all at or above bit 16. AROUND is the sign bit, so any mask holding it is
 * negative.
 */
public static final int	SCROLL          = (1<<16);
public static final int	SCROLL_REG      = (1<<17);
public static final int	SCROLL_ACT      = (1<<18);
public static final int	SCAN            = (1<<19);
public static final int	BORDER          = (1<<27);
public static final int	AROUND          = (1<<31);


public MRCBlock		begin;
public MRCBlock		end;
public int		mask;
public int		regionCount;
public int		currentRegion;


public Box(int beginR, int beginC, int endR, int endC, int mask, int regionCount, int currentRegion)
	{
	begin = new MRCBlock(beginR, beginC);
	end   = new MRCBlock(endR,   endC);
	this.mask = mask;
	this.regionCount = regionCount;
	this.currentRegion = currentRegion;
	}

public int length()
	{
	// The two blocks report their own sizes, and the 4 covers the mask int.
	return(begin.length() + end.length() + 4);
	}

public void read(DataInputStream in) throws IOException
	{
	begin = new MRCBlock();
	begin.read(in);
	end = new MRCBlock();
	end.read(in);
	mask = in.readInt();
	regionCount = 0;
	currentRegion = 0;
	}

public String toString()
	{
	return new StringBuffer("Box[").append(begin).append(",").append(end).append(";").append(mask).append(",").append(regionCount).append(",").append(currentRegion).append("]").toString();
	}

public Box() {
	}

public void write(DataOutputStream out) throws IOException
	{
	begin.write(out);
	end.write(out);
	out.writeInt(mask);
	}
}
