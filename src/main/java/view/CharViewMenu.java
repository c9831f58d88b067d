/*
 * Menu that passes each key event to the shared menu selection manager before its own checks, and
 * whose setPopupMenuVisible works out where the popup appears from the type of its parent and the
 * screen width.
 */
package view;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.UIManager;

   final class CharViewMenu extends JMenu {
     final CharView view;

     CharViewMenu(CharView view, String text, boolean tearOff) {
       super(text, tearOff);
       this.view = view;
     }

     protected void processKeyEvent(KeyEvent e) {
       MenuSelectionManager.defaultManager().processKeyEvent(e);

       if (e.isConsumed()) {
         return;
       }

       // on Tab, either consume it or close the menu

       if (isSelected()
           && (e.getKeyCode() == KeyEvent.VK_TAB
               || e.getKeyChar() == '\t')) {
         // the look and feel decides whether Tab is consumed

         if ((Boolean) UIManager.get("Menu.consumesTabs") 
             == Boolean.TRUE) {
           e.consume();
           return;

         } else {
           MenuSelectionManager.defaultManager().clearSelectedPath();
         }
       }
       
       // Letters and digits are marked consumed before the event is handed on to JMenu's own
       // processing.
       if (Character.isLetterOrDigit(e.getKeyChar()))
         e.consume();

       super.processKeyEvent(e);
     }

     public void setPopupMenuVisible(boolean b) {
       if (!isEnabled()) {
         return;
       }

       boolean isVisible = isPopupMenuVisible();

       // Only a change of state does anything; asking to show a popup that is already visible, or
       // to hide a hidden one, is ignored.
       if (b != isVisible) {
         JPopupMenu popupMenu = getPopupMenu();

         if (b == true && isShowing()) {
           int x = 0;
           int y = 0;

           Container parent = getParent();

           // submenus open to the right, top-level menus below

           Dimension s = getSize();

           if (parent instanceof JPopupMenu) {
             x = s.width;
             y = 0;

             // here's where we go left if necessary
             Dimension s2 = Toolkit.getDefaultToolkit().getScreenSize();
             Point p2 = getLocationOnScreen();

             // Example: a menu at screen x 900, 100 pixels wide, with a 150-pixel popup on a
             // 1024-pixel screen gives 900 + 100 + 150 = 1150, which is over 1024, so x becomes
             // -150 and the submenu opens to the left.
             if (p2.x + x + popupMenu.getPreferredSize().width > s2.width)
               x = 0 - popupMenu.getPreferredSize().width;

           } else {
             x = 0;
             y = s.height;
           }

           popupMenu.show(this, x, y);

         } else {
           popupMenu.setVisible(false);
         }
       }
     }

   }
