package view;

import javax.swing.JButton;

/**
 * An option button on the screen; its action command is its option number.
 */
public class MenuButton extends JButton
{
}
