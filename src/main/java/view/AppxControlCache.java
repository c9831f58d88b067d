package view;

/**
 * A control made with no arguments, placed with initControl and given the
 * look of a cached template with updateOptions.
 */
public interface AppxControlCache {

	/** Places the control on <disp> at cell (x,y) with cell size w by h. */
	public void initControl(Display disp, int x, int y, int w, int h, boolean ucs);

	/** Copies the options of the template control <options>. */
	public void updateOptions(AppxControlCache options);
}
