package view;

import javax.swing.JMenuItem;

// menu item that ignores group names

   final class CharViewMenuItem extends JMenuItem {
     final CharView view;

     CharViewMenuItem(CharView view, String text) {
       super(text);
       this.view = view;
     }
     /**
      * Group names are ignored; the call does nothing.
      */
     public void setGroupName(String groupName) {
     }
   }
