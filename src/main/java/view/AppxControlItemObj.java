package view;

/**
 * Holds the tab order and the tabable flag of an AppxControlItem.
 */
public class AppxControlItemObj {
	private int tabOrder = 0;
	private boolean tabable = true;

	/** Gets the access order of the item on <disp>; zero (the last) when it is not tabable. */
	public int getTabable(Display disp) {
		return tabable ? tabOrder : 0;
	}

	/** Gives the Swing focus traversability <value>, or false when the item is not tabable. */
	public boolean isFocusTraversable(boolean value) {
		return tabable && value;
	}

	/** Sets the access order of the item. */
	public void setTabable(int tab) {
		tabOrder = tab;
	}

	/** Sets whether the item takes the focus. */
	public void setTabable(boolean tab) {
		tabable = tab;
	}
}
