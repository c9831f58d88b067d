/*
 * Shows a rectangle of the display's character grid as a JTable inside a scroll pane whose
 * vertical scrollbar is always shown and horizontal one never. Columns are first registered with
 * addAppxColumn as start and stop character positions, and buildTable then builds the model. The
 * model reads header text from the rectangle's top row and cell text from the rows below, both
 * through parent.getString. Since the model does not override isCellEditable, the
 * AbstractTableModel default keeps cells from being edited.
 */
package view;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class AppxTable extends JScrollPane {

	// ************ General instance variables ************************************
	int colCount, colPos[] = null, colWidth[] = null, colSize[] = null;
	Class colClass[] = null;
	Rectangle bounds;
	Display parent;
	JTable table;
	private boolean touched = false;
	/**
	 * Shared, lazily filled cache of the String class, used for every column.
	 */
	static Class stringClass;

	public void actionPerformed(ActionEvent evt) {
	}

	public void addAppxColumn(int start, int stop) {
		// The column arrays hold 20 entries, so further calls are silently ignored.
		if (colCount < 20) {
			Class cls = stringClass;
			if (cls == null) {
				try {
					cls = Class.forName("java.lang.String");
				}
				catch(ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				stringClass = cls;
			}
			colClass[colCount] = cls;
			colPos[colCount] = start;
			// Size and width are both counted in characters. For example, start 4 and stop 12 give
			// an 8-character column starting at column 4.
			colSize[colCount] = stop - start;
			colWidth[colCount] = stop - start;
			colCount++;
		}
	}

	public void buildTable() {
		// Build a Model for this table
		final TableModel dataModel = new AbstractTableModel() {

			public int getColumnCount() {
				return colCount;
			}

			public int getRowCount() {
				// The row count excludes the header row that the constructor added to
				// bounds.height.
				return bounds.height - 1;
			}

			public String getColumnName(int columnIndex) {
				if (columnIndex < getColumnCount())
					return parent.getString(colPos[columnIndex], bounds.y, colSize[columnIndex]);
				else
					return null;
			}

			public Class getColumnClass(int columnIndex) {
				Class stringClass = AppxTable.stringClass;

				if (stringClass == null)
					try {
						stringClass = Class.forName("java.lang.String");
					}
					catch(ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				AppxTable.stringClass = stringClass;
				return stringClass;
			}

			public Object getValueAt(int row, int col) {
				// Row 0 maps to the display row just below the header, bounds.y + 1.
				return parent.getString(colPos[col], row + bounds.y + 1, colWidth[col]);
			}
		};

		// Build a column model to go with this model
		TableColumnModel colModel = new DefaultTableColumnModel() {};

		colModel.setColumnSelectionAllowed(false);

		for (int i = 0; i < colCount; i++) {
			TableColumn col = new TableColumn(i);
			col.setHeaderValue(dataModel.getColumnName(i));
			// TableColumn reads the minimum width in pixels, so an 8-character column gets an
			// 8-pixel minimum.
			col.setMinWidth(colWidth[i]);
			colModel.addColumn(col);
		}

		// Build table
		table = new JTable();
		table.setModel(dataModel);
		table.setColumnModel(colModel);
		// Takes the preferred pixel height, subtracts 1 per data row and 18 more, then divides by
		// the data-row count. For example, a height of 6 (5 data rows) with 16-px characters gives
		// (96 - 5 - 18) / 5 = 14.
		table.setRowHeight((getPreferredSize().height - (bounds.height - 1) - 18) / (bounds.height - 1));
		setViewportView(table);
		// The font is set after the model, so the standard font applies to the built table.
		table.setFont(parent.getStdFont());
	}

	public void focusGained(FocusEvent evt) {
	}

	public void focusLost(FocusEvent evt) {
	}

	public Rectangle getCellBounds() {
		return bounds;
	}

	public Point getLocation() {
		// Drawn 2 px left of and 2 px below the cell origin.
		return new Point(bounds.x * parent.charWidth() - 2, bounds.y * parent.charHeight() + 2);
	}

	public Dimension getPreferredSize() {
		return new Dimension(bounds.width * parent.charWidth() + 4, bounds.height * parent.charHeight());
	}

	public String getText() {
		return null;
	}

	public boolean isTouched() {
		return touched;
	}

	public void keyPressed(KeyEvent evt) {
	}

	public void keyReleased(KeyEvent evt) {
	}

	public void keyTyped(KeyEvent evt) {
	}

	public AppxTable(Display p, int x, int y, int width, int height) {
		super(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		parent = p;
		// The rectangle grows one row upward to hold the header. For example, y=5 and height=4
		// become bounds y=4 and height 5, with data rows 5 through 8.
		setCellBounds(x, y - 1, width, height + 1);
		colCount = 0;
		colClass = new Class[20];
		colPos = new int[20];
		colSize = new int[20];
		colWidth = new int[20];
	}

	public void setCellBounds(int x, int y, int width, int height) {
		bounds = new Rectangle(x, y, width, height);
	}

	public void setText(String txt) {
	}

	public void setTouched(boolean newTouched) {
		if (touched != newTouched)
			AppxControlUtils.setTouched(newTouched);
		touched = newTouched;
	}
}
