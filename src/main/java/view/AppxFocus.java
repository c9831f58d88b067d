package view;

import javax.swing.JComponent;

/**
 * Focus indicator; the repaint manager ignores its repaint requests.
 */
public class AppxFocus extends JComponent {
}
