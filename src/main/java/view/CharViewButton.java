/*
 * JButton subclass that keeps a reference to its owning view and accepts group names without
 * storing them.
 */
package view;

import javax.swing.JButton;

/**
 * Button that never takes the focus.
 */
   final class CharViewButton extends JButton {
     final CharView view;

     CharViewButton(CharView view) {
       this.view = view;
     }

     public boolean isFocusTraversable() {
       return false;
     }
     public void setGroupName(String groupName) {
     }
   }
