package comm.msg;

import doc.AppxToolkit;

import java.io.DataInputStream;
import java.io.IOException;

/**
  Token <i>scan responses</i> consist of a fixed header of two data items
   followed by a variable length array of token items.
   The header contains:
   <li>
   <ul> Global unique identifier. On input this can be either the same unique identifier
        as sent with the original query or zero indicating the same a the previous
        item in the list.</ul>
   <ul> Token item key. The code that describes this token item if it is not the first
        item in the list, zero for the first token in the list.</ul>
   <ul> Token value length. The length of the token value.</ul>
   <ul> Token value. The string representation of the value.</ul>
   <li>
 */
public class MTokenItem extends Message
{
    public  static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/msg/MTokenItem.java,v 1.1.2.2 2004/12/10 14:50:51 devel Exp $";

    private int   id;
    private short group;
    private short valLen;
    private byte  val[];

    public short getGroup()
    {
        return group;
    }

    public int getId()
    {
        return id;
    }

    public short getValLen()
    {
        return valLen;
    }

    public String getVal()
    {
        return AppxToolkit.byteToString(val);
    }

    public int length()
    {
        return 8 + valLen; // size in bytes
    }

    public void read(DataInputStream in) throws IOException
    {
        id     = in.readInt();
        group  = in.readShort();
        valLen = in.readShort();
        if (valLen > 0) {
            val = new byte[valLen];
            in.readFully(val);  // TODO: Provide override that uses a buffer read
        }
    }

    public void setGroup(short newGroup)
    {
        group = newGroup;
    }

    public void setId(int newId)
    {
        id = newId;
    }

    public void setValLen(short newValLen)
    {
        valLen = newValLen;
    }

    public void setVal(String newVal)
    {
        val = AppxToolkit.stringToBytes(newVal);
    }

    public String toString()
    {
        return
            new StringBuffer("MTokenItem[").append(
                group).append(",").append(
                id).append(";").append(
                getVal()).append(",").append(
                valLen).append("]").toString();
    }
}
