package doc;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
  * <b>A JTable variant extended to support row-specific editors</b>
  */

public class JTableX
    extends JTable
{
  /**
   * The row editor model
   */
  protected RowEditorModel rm;

 /**
  * Creates a table with empty cells using
  * <code>DefaultTableModel</code>.
  * @see DefaultTableModel
  */
 public JTableX()
 {
   super();
   rm = null;
 }

 /**
  * Constructs a <code>JTable</code> to display the values in the
  * <code>TableModel</code>.
  *
  * @param tm The data model for this table
  */
 public JTableX(TableModel tm)
 {
   super(tm);
   rm = null;
 }

 public JTableX(TableModel tm, TableColumnModel cm)
 {
   super(tm, cm);
   rm = null;
 }

 public JTableX(TableModel tm, TableColumnModel cm,
	     ListSelectionModel sm)
 {
   super(tm, cm, sm);
   rm = null;
 }

 public JTableX(int numRows, int numColumns)
 {
   super(numRows, numColumns);
   rm = null;
 }

 public JTableX(Vector rowData, Vector columnNames)
 {
   super(rowData, columnNames);
   rm = null;
 }

 public JTableX(Object[][] rowData, Object[] columnNames)
 {
   super(rowData, columnNames);
   rm = null;
 }


 /**
  * Constructs a <code>JTable</code> to display the values in the
  * <code>TableModel</code>, with a specific <code>RowEditorModel</code>.
  * @param tm The data model for this table
  * @param rm The row-specific editor models for this table
  * @see RowEditorModel
  */
 public JTableX(TableModel tm, RowEditorModel rm)
 {
   // Null column and selection models make JTable create its defaults.
   super(tm, null, null);
   this.rm = rm;
 }

 /**
  * Set the row-specific editor model for this table. The row-specific editor
  * model is used instead of the simple column-based getColEditor()call.
  * @param rm The <code>RowEditorModel</code> for this table
  */
 public void setRowEditorModel(RowEditorModel rm)
 {
   this.rm = rm;
 }

 /**
  * Get the row-specific editor model for this table. The row-specific editor
  * model is used instead of the simple column-based getColEditor()call.
  * @return The <code>RowEditorModel</code> for this table
  * @see RowEditorModel
  */
 public RowEditorModel getRowEditorModel()
 {
   return rm;
 }


  /**
  * Return the appropriate <code>TableCellEditor</code>.
  * If a <code>RowEditorModel</code> is installed, return the editor specified
  * in the row object
  * @param row The row number
  * @param col The column number
  * @return The appropriate <code>TableCellEditor</code>
  * @see RowEditorModel
  */
 public TableCellEditor getCellEditor(int row, int col)
 {
   TableCellEditor tmpEditor = null;

   // A row editor applies to every column of that row. A null editor for the row falls back to the
   // column-based default.
   if (rm != null)
	 tmpEditor = rm.getEditor(row);
   if (tmpEditor != null)
	 return tmpEditor;

   return super.getCellEditor(row, col);
 }


  public int getRowIndex(Point p)
  {
   return this.rowAtPoint(p);
  }

  public int getColIndex(Point p)
  {
   // Converted to the model index because the user may move columns in the view.
   return this.convertColumnIndexToModel(this.columnAtPoint(p));
  }

  public String getToolTipText(MouseEvent e)
  {
   Point p;

   p = e.getPoint();

   // Shows the model's cell value as tooltip text. The cast requires that cell to hold a String or
   // null.
   return (String)getModel().getValueAt(getRowIndex(p), getColIndex(p));
  }

  private Object valueAt(int row, int col)
  {
   // Null cells become "" so the startsWith and equals checks below never see null.
   if (this.getValueAt(row, col) == null)
     return "";
   else
     return this.getValueAt(row, col);
  }

  /**
   * Light gray for read-only cells; the olive tone marks read-only values that differ from column
   * 2.
   */
  private Color disabledBg = new Color (230, 230, 230);
  private Color disabledDiffBg = new Color(200, 200, 100);
  /**
   * The default renderer reuses one JLabel for many cells, so every JLabel branch sets both
   * colors. Otherwise a color would carry over into the next cell painted.
   */
  public TableCellRenderer getCellRenderer(int row, int column)
  {
   TableCellRenderer comp =  super.getCellRenderer(row, column);

   // is it a spacer line?
   if (comp instanceof JLabel && ((String)valueAt(row, 0)).startsWith("["))
   {
      ((JLabel)comp).setForeground(Color.white);
      ((JLabel)comp).setBackground(Color.blue);
   }

   // is it the value field?
   else if (column == 1 && comp instanceof JLabel)
   {
     // Column 1 is compared with column 2. An equal value shows white when editable and light gray
     // otherwise. A differing value shows yellow when editable and olive otherwise.
     if ( isCellEditable(row, column))
     {
       if (valueAt(row, 1).equals(valueAt(row, 2)))
       {
         ((JLabel)comp).setForeground(Color.black);
         ((JLabel)comp).setBackground(Color.white);
       }
       else
       {
         ((JLabel)comp).setForeground(Color.black);
         ((JLabel)comp).setBackground(Color.yellow);
       }
     }
     else // not editable
     {
       if (valueAt(row, 1).equals(valueAt(row, 2)))
       {
         ((JLabel)comp).setForeground(Color.black);
         ((JLabel)comp).setBackground(disabledBg);
       }
       else
       {
         ((JLabel)comp).setForeground(Color.black);
         ((JLabel)comp).setBackground(disabledDiffBg);
       }
     }
   } // special treatment for column 1 (entry)

   else if (comp instanceof JLabel)
   {
     ((JLabel)comp).setForeground(Color.black);
     ((JLabel)comp).setBackground(disabledBg);
   }
   return comp;
  }

}
