package view;

import java.awt.Component;
import java.awt.KeyEventPostProcessor;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRootPaneUI;

/**
 * Root pane UI of the APPX look: pressing and releasing Alt alone selects
 * the first menu of the window's menu bar, as Windows does.
 */
public class AppxRootPaneUI extends BasicRootPaneUI {

	/** Watches the key events of every window for a lone Alt. */
	public static final KeyEventPostProcessor altProcessor = new KeyEventPostProcessor() {
		private boolean altAlone = false;

		public boolean postProcessKeyEvent(KeyEvent ev) {
			if (ev.getID() == KeyEvent.KEY_PRESSED)
				altAlone = ev.getKeyCode() == KeyEvent.VK_ALT;
			else if (ev.getID() == KeyEvent.KEY_RELEASED && ev.getKeyCode() == KeyEvent.VK_ALT && altAlone) {
				altAlone = false;
				selectFirstMenu(ev.getComponent());
			}
			return false;
		}
	};

	public static ComponentUI createUI(JComponent c) {
		return new AppxRootPaneUI();
	}

	/** Selects the first menu of the menu bar of the window holding <c>. */
	private static void selectFirstMenu(Component c) {
		Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
		if (!(w instanceof RootPaneContainer))
			return;
		JMenuBar mbar = ((RootPaneContainer) w).getRootPane().getJMenuBar();
		if (mbar == null || mbar.getMenuCount() == 0)
			return;
		JMenu menu = mbar.getMenu(0);
		MenuSelectionManager msm = MenuSelectionManager.defaultManager();
		if (menu != null && msm.getSelectedPath().length == 0)
			msm.setSelectedPath(new MenuElement[] { mbar, menu });
	}
}
