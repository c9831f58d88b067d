package view;

import doc.CompileDate;
import doc.Globals;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.TableModel;

/**
 * About panel
 */

public final class AboutDialog extends JFrame implements ActionListener {

	/** Client version */
	public static final String clientVersion = "4.2.7";

	/** A string representation of the server pid */
	private String serverPid = "Unknown";
	
	/** Table to hold the info */
	private JTable jt;
	
	/** Runtime. Used to collect memory info */
	private Runtime rt;
	
	/** Number format class that we will use. This is so that the number
	can be shown in locale terms. (The Runtime.freeMemory etc stuff 
	returns the number of bytes, unformatted.) */
	private NumberFormat nf;
	
	/** The tm (table model) */
	private TableModel tm;
	
	/** The slot in the matrix that has some memory info in it */
	private int memoryInfoStartSlot;
	
	/** Total mem formatted */
	private String totalMem;
	/** Used mem formatted */
	private String usedMem;
	/** Free mem formatted */
	private String freeMem;

	/** The auto-updating timer; one, however often the dialog is shown */
	private Timer interactT;
	

	public AboutDialog(String title) {
		super(title);
		setVisible(false);
	}

	/**
	 * Set the server pid.
	 *
	 * @param	newValue	The server pid to display
	 */
	public void setServerPid(String newValue) 
	{
		// Also stored as the lastPid option, not just kept for display.
		Globals.setOptionValue("lastPid", newValue);
		serverPid = newValue;
	}

	/**
	 * Show the dialog
	 */
	public void showIt() 
	{
		// Create the info
		String[][] data = new String[8][2];
		// The data array has exactly eight rows, one per slot below. Adding a row needs the array
		// size raised.
		String[] names = new String[2];
		int slot = 0;
		names[0] = "Label";
		names[1] = "Value";

		data[slot][0] = new String("Client Version");
		data[slot++][1] = clientVersion;

		data[slot][0] = new String("Client Compiled");
		data[slot++][1] = CompileDate.getCompileDate();

		data[slot][0] = new String("Server Process");
		data[slot++][1] = serverPid;

		data[slot][0] = new String("Client Path");
		data[slot++][1] = System.getProperty("user.dir");

		data[slot][0] = new String("Cache Path");
		data[slot++][1] = Globals.getOptionValueString("cachePath");
	
		data[slot][0] = new String("Memory - Allocated");
		data[slot++][1] = NumberFormat.getInstance().format(Runtime.getRuntime().totalMemory());
		// Points at row 5. The three memory rows are 5, 6 and 7, and both actionPerformed and the
		// log line below address them by this offset.
		memoryInfoStartSlot = slot-1;
	
		data[slot][0] = new String("Memory - In Use");
		data[slot++][1] = NumberFormat.getInstance().format((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
	
		data[slot][0] = new String("Memory - Free");
		data[slot++][1] = NumberFormat.getInstance().format(Runtime.getRuntime().freeMemory());
	

		// Each call rebuilds the content, so repeated showIt calls replace the table rather than
		// adding another.
		getContentPane().removeAll();
		getContentPane().setLayout(new BorderLayout());

		// Create the table
		jt = new JTable(data, names);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
		jt.clearSelection();
		JScrollPane js = new JScrollPane(jt);
		getContentPane().add("Center", js);


		// Add the Check Memory button
		JButton snap = new JButton("Check Memory Now");
		snap.addActionListener(this);
		getContentPane().add("South", snap);

		setSize(300,200);
		setVisible(true);
		
		
		System.err.println("Memory Allocation: " +
							"Allocated="+data[memoryInfoStartSlot][1] +
							", used="+ data[memoryInfoStartSlot+1][1] +
							", free="+ data[memoryInfoStartSlot+2][1]);
							
		// These must be set before the timer or the button can call actionPerformed.
		rt = Runtime.getRuntime();
		nf = NumberFormat.getInstance();
		tm = jt.getModel();
		
		// Set up an auto-updating timer
		if (interactT != null)
			interactT.stop();
		// memoryCheckTimer is in seconds, so 30 gives a 30000 ms period. Any earlier timer is
		// stopped first, so only one runs.
		interactT = new javax.swing.Timer(Globals.getOptionValueInteger("memoryCheckTimer")*1000, this);
		interactT.start();

	}
	
	/**
	 * The action performed code. Invoked when the Check Memory button is
	 * pressed or the timer fires.
	 * 
	 * @param	e	An ActionEvent object
	 */
	 public void actionPerformed(ActionEvent e) {
		// Forces a collection on every tick or click, so the figures show memory after garbage
		// collection. Used is total minus free.
		rt.gc();
		totalMem = nf.format(rt.totalMemory());
		usedMem = nf.format(rt.totalMemory() - rt.freeMemory());
		freeMem = nf.format(rt.freeMemory());
		
		tm.setValueAt(totalMem, memoryInfoStartSlot, 1);
		tm.setValueAt(usedMem, memoryInfoStartSlot+1, 1);
		tm.setValueAt(freeMem, memoryInfoStartSlot+2, 1);

		// Repaint the table, to show the changes
		repaint();

		// Print out the info
		System.err.println("Memory Allocation: " +
							"allocated="+ totalMem +
							", used="+ usedMem +
							", free="+ freeMem);
	 }


	public AboutDialog() {
		this("About APPX");
	}

}
