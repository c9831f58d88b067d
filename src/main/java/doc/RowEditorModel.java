package doc;

import java.util.Hashtable;

import javax.swing.table.TableCellEditor;

/**
 * Holds a <code>TableCellEditor</code> per table row for <code>JTableX</code>.
 */
public class RowEditorModel
{
 private Hashtable data = new Hashtable();

 /**
  * Sets the editor of row <code>row</code>.
  */
 public void addEditorForRow(int row, TableCellEditor e)
 {
   data.put(Integer.valueOf(row), e);
 }

 /**
  * Returns the editor of row <code>row</code>, or null when it has none.
  */
 public TableCellEditor getEditor(int row)
 {
   return (TableCellEditor) data.get(Integer.valueOf(row));
 }
}
