package view;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.DefaultFocusManager;
import javax.swing.SwingUtilities;

/**
 * Focus manager of the client: a full field hands the focus on.
 */
public class AppxFocusManager extends DefaultFocusManager {

	/**
	 * Moves the focus from <c> to the next field (an AppxControlItem) in tab
	 * order, or else to the next component.
	 */
	public void focusNextComponentTypeout(Component c) {
		Container root = c.getFocusCycleRootAncestor();
		if (root != null) {
			FocusTraversalPolicy p = root.getFocusTraversalPolicy();
			Component first = null;
			for (Component n = p.getComponentAfter(root, c); n != null && n != c && n != first; n = p.getComponentAfter(root, n)) {
				if (first == null)
					first = n;
				if (n instanceof AppxControlItem || SwingUtilities.getAncestorOfClass(AppxControlItem.class, n) != null) {
					n.requestFocusInWindow();
					return;
				}
			}
		}
		focusNextComponent(c);
	}
}
