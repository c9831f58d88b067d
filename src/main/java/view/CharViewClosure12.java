package view;

import javax.swing.JMenuItem;

// menu item that ignores group names

   final class CharViewClosure12 extends JMenuItem {
     final CharView view;

     CharViewClosure12(CharView view, String text) {
       super(text);
       this.view = view;
     }
     public void setGroupName(String groupName) {
     }
   }
