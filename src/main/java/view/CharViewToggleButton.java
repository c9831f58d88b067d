package view;

import javax.swing.JToggleButton;

/**
 * Toggle button that never takes the focus and paints its border only
 * while selected.
 */
   final class CharViewToggleButton extends JToggleButton {
     final CharView view;

     CharViewToggleButton(CharView view) {
       this.view = view;
     }

     public boolean isFocusTraversable() {
       return false;
     }

     public void setGroupName(String groupName) {
     }

     public void setSelected(boolean tf) {
       super.setSelected(tf);

       // The border follows the selection, matching the hover listener that keeps it while
       // selected.
       if (tf)
         setBorderPainted(true);
       else
         setBorderPainted(false);

       repaint();
     }
   }
