package view;

import java.awt.Component;

import javax.swing.DefaultFocusManager;

/**
 * Focus manager of the client: a full field hands the focus on.
 */
public class AppxFocusManager extends DefaultFocusManager {

	/** Moves the focus from <c> to the next component in tab order. */
	public void focusNextComponentTypeout(Component c) {
		focusNextComponent(c);
	}
}
