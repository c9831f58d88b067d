/*
 * Queues cell data by row and column and, when started, sends a count followed by each MLongData
 * message in the order it was added.
 */
package comm;

import comm.msg.MLongData;

public class TLongData extends Transaction
  {
  public  static final byte type   = 0x56;
  public  static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TLongData.java,v 1.1.2.1 2003/09/25 21:03:03 pete Exp $";

  private java.util.Vector data = new java.util.Vector();

  public void add(int row, int column, byte[] ldata)
    {
    data.addElement(new MLongData(row, column,ldata));
    }

  public void add(int row, int column, String sdata)
    {
    data.addElement(new MLongData(row,column,sdata));
    }

  public void start() throws java.io.IOException
    {
    int count;

    count = data.size();
    // The count is written even when the queue is empty, so an empty queue still sends a zero
    // count and nothing after it.
    out.writeInt(count);
    if (count > 0) {
      MLongData mldata = null;
      for (int i = 0; i < count; i++) {
        mldata = (MLongData)data.elementAt(i);
        mldata.write(out);
        }
      }
    }

  public TLongData()
    {
    debug.AppxDebug.log( debug.AppxDebug.TYPE_T_CLASS_CREATION, "TLongData Created" );
    }
  }
