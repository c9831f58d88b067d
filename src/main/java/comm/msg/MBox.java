/*
 * Carries one box as begin and end row/column blocks plus a bit mask of flags, along with optional
 * widget data, attributes, a label and nested region boxes. read fills begin, end and mask. Only
 * when the box was built with MBox(true) does it also read an MWidget. write sends just begin, end
 * and mask, so widget data, attributes, regions and boxId are not written. Flags are set, cleared
 * and tested through mergeMask, removeMask and isBorderBox.
 */
package comm.msg;

import doc.Document;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A box message.
 */
 

public class MBox extends Message {
public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MBox.java,v 1.1.2.3 2004/08/11 12:27:47 devuser Exp $";

/**
 * Border is removed
 */
 
public static final int BORD_REMOVED=1;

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
public long             attr;
public String           label;
public short			boxId;

public MWidget	widgetData = null;

/**
 * Set only by MBox(boolean); the seven-argument constructor leaves it false, so read skips the
 * widget block.
 */
private boolean readBoxWidgets = false;

/* 
 * Sub-boxes (regions) of this box
 */
 
public Vector<MBox> regions=new Vector<MBox>();


/**
 * Adds a region to the box message. Regions are sub-boxes that
 * are 'within' the box.
 */

public void addRegion(MBox region) {
	// Regions are only kept in memory; read and write do not touch them.
	regions.addElement(region);
	}

public long getAttributes() {
	return (attr);
	}


public MBox(int beginR, int beginC, int endR, int endC, int mask, int regionCount, int currentRegion)
	{
	begin = new MRCBlock(beginR, beginC);
	end   = new MRCBlock(endR,   endC);
	this.mask = mask;
	this.regionCount = regionCount;
	this.currentRegion = currentRegion;
	}

public boolean isBorderBox() {
	if((mask & BORDER)==BORDER) {
		return true;
		}
	return false;
	}

public int length()
	{
	// Two MRCBlock lengths plus four bytes for the int mask, matching write.
	return(begin.length() + end.length() + 4);
	}	
	
public void mergeMask(int newMask) {
	mask=mask | newMask;
	}


public void read(DataInputStream in) throws IOException  {
	begin = new MRCBlock();
	begin.read(in);
	end = new MRCBlock();
	end.read(in);
	mask = in.readInt();
	// The region counters are reset on each read because the stream carries none.
	regionCount = 0;
	currentRegion = 0;
	
	// conditionally read boxes widget mods (if specified)
			
	if(readBoxWidgets) {
				
		widgetData = new MWidget();
		widgetData.read(in);
				
		// A widget length of zero means no widget, so widgetData becomes null and the mask stays
		// as read.
		if(widgetData.widgetLen==0) {
			widgetData=null;
			} 
			else {	
				
			// store our boxId 		

			if(widgetData.wBoxNumber != null)	{
				boxId = widgetData.wBoxNumber.shortValue();
				}	
				
			// Anything but a box hyperlink (@SBN=) gets a border drawn around it.
				
			if(widgetData!=null && widgetData.widgetData.startsWith("@SBN=")==false) {
				// Both flags are added on top of the mask read from the stream.
				mask|=BORDER;
				mask|=AROUND;
				}
			}		
		}		
    }
	
 public void removeMask(int newMask){
 	// Clears each bit set in newMask; for example, mask 0x0A with newMask 0x02 gives 0x08.
 	int filter = ~newMask;
 	mask=mask & filter;
 	}
/**
 * Sets the attributes for this box
 */

public void setAttributes(long att) {
	attr = att;
	}
public String toString() {
	
	String result = "MBox(";
	// Pads ids below 10 with one space so single-digit ids line up.
	if(boxId<10) {
		result += ' ';
		}
	result += boxId;
	result += ')';

	result += "[b=";
	result += this.begin;

	result += ",e=";
	result += this.end;

	result += ";";

	result += Integer.toHexString(this.mask);
	result += ", ";
	result += Document.decodeChrBitsBoxes(mask);

	result += ", widgetData=";
	result += widgetData;

	result += "]";
					
	return result;
	}

public void write(DataOutputStream out) throws IOException 	{
	begin.write(out);
	end.write(out);
	out.writeInt(mask);
	}

public MBox(boolean boxWidgets)
	{ super();
	readBoxWidgets = boxWidgets;
	}
}
