package view;

import javax.swing.JLabel;

/**
 * A label of the 3-D look; the repaint manager paints it even while the
 * view's painting is switched off.
 */
public class JFLabel3D extends JLabel {
}
