package view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener for AppxBox.
 */
final class AppxBoxMouseListener extends MouseAdapter {

    /**
     * Sole constructor.
     */
    AppxBoxMouseListener(AppxBox ab) {
        super();
    }

    /**
     * Passes mouse presses on the box on to the view.
     *
     * @param	e	The MouseEvent that occured
     */
    public void mousePressed(MouseEvent e) {
 	view.CharView.view.mousePressed(e);
    }
}
