package view;

/**
 * A control that takes the focus in the tab order.
 */
public interface AppxControlItem {

	/** Gets the access order in which the control gets the focus (zero is the last control). */
	public int getTabable();

	/** Sets the access order in which the control gets the focus. */
	public void setTabable(int tab);

	/** Sets whether the control takes the focus at all. */
	public void setTabable(boolean tab);
}
