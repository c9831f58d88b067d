package view;

import javax.swing.JButton;

/**
 * Button that never takes the focus.
 */
   final class CharViewClosure6 extends JButton {
     final CharView view;

     CharViewClosure6(CharView view) {
       this.view = view;
     }

     public boolean isFocusTraversable() {
       return false;
     }
     public void setGroupName(String groupName) {
     }
   }
