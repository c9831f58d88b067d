/*
 * A Swing button labelled with a day number that listens to its own clicks and passes that number
 * to each registered DaySelectionListener, in the order they were added. Listeners live in a
 * Vector that is created on the first add.
 */
package view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;

public class DayButton extends JButton implements ActionListener 
{

	//--------------------------------------------------constructor------------------------------------------------------
	public DayButton(int dayValue)
	{
		// The label is the decimal text of the day, e.g. 7 shows "7".
		super(new Integer(dayValue).toString());
		this.day = dayValue;
		// The button registers itself so that a click reaches actionPerformed below.
		this.addActionListener(this);
	}

	//----------------------------------------------event handler--------------------------------------------------
	
	public void actionPerformed (ActionEvent e)
	{
		// The list stays null until the first add, so a click with no listeners does nothing.
		if(listeners != null)
		{
			for(int i=0; i < listeners.size(); i++)
			{
				((DaySelectionListener)listeners.elementAt(i)).daySelected(this.day);
			}
		}
	
	}

	//----------------------------------------------addDaySelectionListener-----------------------------------------------
	public void addDaySelectionListener(DaySelectionListener l)
	{
		// Duplicates are kept, so a listener added twice is notified twice per click.
		if(listeners == null)
			listeners = new Vector(1,1);

		listeners.addElement(l);		
	}

	//----------------------------------------------removeAllListeners-----------------------------------------------	
	public void removeAllListeners()
	{
		if(listeners != null)
			listeners.removeAllElements();
	}

	//---------------------------------------------removeDaySelectionListener----------------------------------------------
	public void removeDaySelectionListener(DaySelectionListener l)
	{
		// removeElement drops only the first matching entry.
		if(listeners != null)
			listeners.removeElement(l);
	}

	
	//-------------------------------------------member data---------------------------------------------------------
	private int day;
	private Vector listeners;

}//class
