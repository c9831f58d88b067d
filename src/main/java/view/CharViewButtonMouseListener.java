package view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * Shows a button's border while the mouse is over it and records the
 * last mouse event in the owning view.
 */
    final class CharViewButtonMouseListener extends MouseAdapter {
     final CharView view;

     CharViewButtonMouseListener(CharView view) {
       this.view = view;
     }

     public void mouseEntered(MouseEvent e) {
       view.lastEvent = e;

       // A disabled button never shows its border on hover.
       if (((AbstractButton) e.getComponent()).isEnabled())
         ((AbstractButton) e.getComponent()).setBorderPainted(true);
     }

     public void mouseExited(MouseEvent e) {
       view.lastEvent = e;

       // A selected button keeps its border after the mouse leaves; only unselected ones lose it.
       if (!((AbstractButton) e.getComponent()).isSelected())
         ((AbstractButton) e.getComponent()).setBorderPainted(false);
     }
   }
