package view;

import comm.TFormatDate;

import doc.AppxToolkit;
import doc.Globals;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The date chooser of a date field's scan: a month of DayButtons. The day
 * picked goes to the server (TFormatDate), which answers with the field's
 * value (TSetField).
 */
public class DateChooser extends JDialog implements DaySelectionListener, ActionListener
{
	private Display disp;
	private int col, row;
	private Calendar month;
	private JLabel title = new JLabel("", SwingConstants.CENTER);
	private JPanel days = new JPanel(new GridLayout(0, 7));

	/**
	 * A chooser for the date field at <col>,<row> of <disp>, showing this
	 * month, below the field.
	 */
	public DateChooser(Display disp, int col, int row)
	{
		super(disp.getView(), "Date", false);
		this.disp = disp;
		this.col = col;
		this.row = row;
		Calendar now = Calendar.getInstance();
		month = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);

		JPanel top = new JPanel(new BorderLayout());
		top.add(arrow("<"), BorderLayout.WEST);
		top.add(title, BorderLayout.CENTER);
		top.add(arrow(">"), BorderLayout.EAST);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(days, BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		showMonth();
		if (disp.isShowing()) {
			Point p = disp.getLocationOnScreen();
			setLocation(p.x + disp.getInsets().left + col * disp.charWidth(), p.y + disp.getInsets().top + (row + 1) * disp.charHeight());
		}
	}

	/** A button that turns the month back ("<") or on (">") */
	private JButton arrow(String label)
	{
		JButton b = new JButton(label);
		b.addActionListener(this);
		return b;
	}

	/** Fills the grid with the days of the month, under the names of the weekdays */
	private void showMonth()
	{
		title.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
		days.removeAll();
		String[] names = { "Su", "Mo", "Tu", "We", "Th", "Fr", "Sa" };
		for (int i = 0; i < names.length; i++)
			days.add(new JLabel(names[i], SwingConstants.CENTER));
		for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++)
			days.add(new JLabel());
		for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			DayButton b = new DayButton(d);
			b.addDaySelectionListener(this);
			days.add(b);
		}
		pack();
	}

	/** The month arrows */
	public void actionPerformed(ActionEvent e)
	{
		month.add(Calendar.MONTH, "<".equals(e.getActionCommand()) ? -1 : 1);
		showMonth();
	}

	/**
	 * Sends the date picked, in the APPX raw date form, and closes.
	 */
	public void daySelected(int day)
	{
		Calendar c = (Calendar)month.clone();
		c.set(Calendar.DAY_OF_MONTH, day);
		String raw = new SimpleDateFormat(Globals.DATE_FORMAT_APPX_RAW).format(c.getTime()).substring(0, 16);
		disp.getView().doc.getIOHandler().send(new TFormatDate(row, col, AppxToolkit.stringToBytes(raw)), TFormatDate.type);
		dispose();
	}
}
