/*
 * Shows one section of client options as an editable table in its own window, reading and writing
 * every cell through the Globals option store rather than keeping values in the table model. Rows
 * map to option indexes through optionMap, with columns for tag, current value, default and
 * description. Closing the window can save the options, then refreshes the screen and the debug
 * mask.
 */
package doc;

import debug.AppxDebug;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import view.CharView;

/**
 * Panel holding the option table; the constructor builds it and places it in a new frame.
 */
public class PropertySheet extends JPanel { 

	private String sectionName;
	
	private JTableX table;
	private DefaultTableModel model;
	private String [] col_names = {"Option", "Value", "Default Value", "Description"};
	private String [] boolean_values = {"true", "false"};
	private String [] anchor_values = {"CENTER","NORTH","NORTHEAST","EAST","SOUTHEAST","SOUTH","SOUTHWEST","WEST","NORTHWEST"};
	private String [] fill_values = {"NONE","HORIZONTAL","VERTICAL","BOTH"};

	JComboBox bool_b = new JComboBox(boolean_values);
	JComboBox dbgLevel_b = new JComboBox(AppxDebug.severityText);
	/**
	 * Shared true/false editor used by every Boolean-typed row.
	 */
	DefaultCellEditor bool_ed = new DefaultCellEditor(bool_b);
	DefaultCellEditor dbgLevel_ed = new DefaultCellEditor(dbgLevel_b);
	
	/**
	 * When true, closing the window saves all options to the store.
	 */
	protected boolean saveChanges;
	
	private void createGUI() {

		this.setLayout(new BorderLayout());
		this.setBorder(null);

		final int optionCount = Globals.getOptionCount( sectionName );
		final int[] optionMap = Globals.getOptionMapping( sectionName );
		
		// Cell values are fetched live from Globals on each call; options that have a data list
		// use the list-value getters for current and default values.
		model = new DefaultTableModel(col_names, optionCount) {
		
			public Object getValueAt(int row, int col) {
				String tag = Globals.getOptionTag( optionMap[row]);
				if ( col == 0 ) {
					return tag;
				} else if ( col == 1 ) {
					if ( Globals.getOptionDataList(optionMap[row]) != null ) {
						return Globals.getOptionValueListString( tag, true, false );
					}
					return Globals.getOptionValueString( tag, true, false );					
				} else if ( col == 2 ) {
					if ( Globals.getOptionDataList(optionMap[row]) != null ) {
						return Globals.getOptionDefaultValueListString( optionMap[row] );
				 	}						 
					return Globals.getOptionDefaultValueString( optionMap[row] );
				} else if ( col == 3 ) {
					return Globals.getOptionDescription(optionMap[row]);
				} else if ( col == 12 ) {
					return Globals.getOptionDescription(optionMap[row]);
				}
				return "";
			}
			
			// Writes the edit straight to the option store, through the list setter for list
			// options, then fires a change event so the row repaints from the store.
			public void setValueAt(Object aValue, int row, int column) {
				if ( Globals.getOptionDataList(optionMap[row]) != null ) {
					Globals.setOptionListValue( Globals.getOptionTag(optionMap[row]), (String)aValue, true );
				} else {
					Globals.setOptionValue( Globals.getOptionTag(optionMap[row]), (String)aValue, true );						
				}
				fireTableChanged(new TableModelEvent(this, row, row, column));
			}
			
			// Only the Value column can be edited, and only for options marked editable whose tag
			// does not start with "[".
			public boolean isCellEditable(int row, int col) {
				if ( ((String)getValueAt(row,0)).charAt(0) == '[' ) {
					return false;
				}
				if ( col == 1 ) {
					return Globals.getOptionEditable(optionMap[row]);
				}
				return false;
			}
		};
		table = new JTableX(model);
				
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);
		
		TableColumn column = null;
		// Preferred widths are 200 for Option, 100 for Value and Default Value, and 340 for
		// Description.
		for (int i = 0; i < 4; i++) {
			column = table.getColumnModel().getColumn(i);
			if (i == 3) {
				column.setPreferredWidth(340);
			} else if ( i == 0 ) {
				column.setPreferredWidth(200);
			} else {
				column.setPreferredWidth(100);
			}
		}

		RowEditorModel rm = new RowEditorModel();
		table.setRowEditorModel(rm);

		// List options get their own combo box of allowed values; Boolean options share the
		// true/false editor; other rows use the table's default editor.
		for ( int i = 0; i < optionCount; i++) {
			if ( Globals.getOptionDataList(optionMap[i]) != null ) {
				rm.addEditorForRow( i, new DefaultCellEditor(new JComboBox((String[])Globals.getOptionDataList( optionMap[i]))) );
			} else {
				if ( Globals.getOptionDataType(optionMap[i]) == Boolean.class ) {
					rm.addEditorForRow( i, bool_ed );
				}
			}
		}
		JScrollPane sp = new JScrollPane(table);
		add (sp, BorderLayout.CENTER);					
	}

	public PropertySheet( boolean save, String section ) {
		this.sectionName = section;
		createGUI();
		JFrame f = new JFrame( "Client Preferences" );
		f.setSize(640, 640);
		f.getContentPane().add(this, BorderLayout.CENTER);
		saveChanges = save;
		// On close, options are saved only if requested, the current view is redrawn if one
		// exists, and the debug mask is refreshed from the options.
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing( WindowEvent e) { 
				if ( saveChanges ) {
					Globals.save(null,true);	
				}
				if ( CharView.view != null ) {
					CharView.view.kickScreen();
				}
				Globals.updateDebugMask();
			}      
		});
		f.setVisible(true);
	}
	
	public static void main(String [] args) {
	}
}
