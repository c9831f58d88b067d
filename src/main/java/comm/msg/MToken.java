package comm.msg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
   Token '<i>scan requests</i>' consist of a fixed header of five data items
   followed by a variable length array of token items.
   The header contains:
   <li>
   <ul> Token group. This can be either a token assigned after a query indicating
        that the request applies to the same query, or any value other than zero indicating
        that this is a new request.</ul>
   <ul> Starting offset. The ordinal postition within the token list where the scan is to
        begin.</ul>
   <ul> Ending offset. The ordinal postition within the token list where the scan is to
        end.</ul>
   <ul> List size. On input this should be zero pon output it will report the size of
        the token list.</ul>
   <ul> Item count. On input this should be zero pon output it will report tne number
        of items in the token list after the header.</ul>
   <ul> Token list. An array of token items consisting of three fields.</ul>
   <li>
   <ul> Global unique identifier. On input this can be either the same unique identifier
        as sent with the original query or zero indicating the same as the previous
        item in the list.</ul>
   <ul> Token item key. The code that describes this token item if it is not the first
        item in the list, zero for the first token in the list.</ul>
   <ul> Token value length. The length of the token value.</ul>
   <ul> Token value. The string representation of the value.</ul>
   <li>
 */
public class MToken extends Message
{
    public  static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MToken.java,v 1.1.2.1 2003/02/21 18:43:53 devel Exp $";

    public static final byte type = (byte)0x4f;
    private int    tokenCount;
    private Vector tokenBlock;
    private int    group;
    private int    start;
    private int    max;
    private int    listSize;
    private int    itemsReturned;

    public int getGroup()
    {
        return group;
    }

    public int getItemsReturned()
    {
        return itemsReturned;
    }

    public int getListSize()
    {
        return listSize;
    }

    public int getMax()
    {
        return max;
    }

    public int getStart()
    {
        return start;
    }

    public Vector getTokenBlock()
    {
        // Returns the field itself, so changes through it affect this message. It is null until
        // read() or setTokenBlock().
        return tokenBlock;
    }

    public int getTokenCount()
    {
        return tokenCount;
    }

    /**
    Creates a new MToken Object.
    @param group starting token identification
    @param start list offset
    @param max list end
    */
    public MToken(int group, int start, int max)
    {
        // Only the request fields are set here. tokenBlock stays null until read() or
        // setTokenBlock() supplies one.
        setGroup(group);
        setStart(start);
        setMax(max);
    }

    public int length()
    {
         // Counts 12 bytes for the three header ints that write() sends, plus 8 per token. For
         // example, 3 tokens give 12 + 24 = 36.
         return 12 + (tokenCount * 8);
    }

    public void read(DataInputStream in) throws IOException
    {
        MTokenItem tokenItem = null;

        // The five header ints are consumed in wire order: group, start, max, listSize,
        // itemsReturned. The token items follow, so this order must not change.
        group         = in.readInt();
        start         = in.readInt();
        max           = in.readInt();
        listSize      = in.readInt();
        itemsReturned = in.readInt();
        // tokenCount restarts at zero and rises once per item read, so after a full read it equals
        // itemsReturned. If an item read throws, it holds the number of items read so far.
        tokenCount    = 0;
        // A negative itemsReturned makes the Vector constructor throw IllegalArgumentException
        // before any item is read.
        tokenBlock    = new Vector(itemsReturned);
        for(int i=0; i<itemsReturned; i++)
        {
            tokenItem = new MTokenItem();
            tokenItem.read(in);
            tokenBlock.addElement(tokenItem);
            tokenCount++;
        }
    }

    public void setGroup(int newGroup)
    {
        group = newGroup;
    }

    public void setItemsReturned(int newItemsReturned)
    {
        itemsReturned = newItemsReturned;
    }

    public void setListSize(int newListSize)
    {
        listSize = newListSize;
    }

    public void setMax(int newMax)
    {
        max = newMax;
    }

    public void setStart(int newStart)
    {
        start = newStart;
    }

    public void setTokenBlock(Vector newTokenBlock)
    {
        tokenBlock = newTokenBlock;
    }

    public void setTokenCount(int newTokenCount)
    {
        tokenCount = newTokenCount;
    }
  
    /**
    Token need not provided anything, we will just write the token Message's
    contents within write(DataOutputStream). 
    */
    public MToken()
    {
    }

    /**
     * Only the three request fields go out. listSize, itemsReturned and tokenBlock are filled in
     * only by read() or the setters.
     */
    public void write(DataOutputStream out) throws IOException
    {
        out.writeInt(group);
        out.writeInt(start);
        out.writeInt(max);
    }
}
