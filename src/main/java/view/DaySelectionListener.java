package view;

// notified with the day number when a day is selected

public interface DaySelectionListener 
{
	public void daySelected(int i);
}//class
