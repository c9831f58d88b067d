/*
 * Scroll pane around a given component that keeps a reference to its view.
 */
package view;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

   // scroll pane that handles no key bindings

   final class CharViewScrollPane extends JScrollPane {
     final CharView view;

     CharViewScrollPane(CharView view, Component component) {
       super(component);
       this.view = view;
     }
     /**
      * Returning false reports every key stroke as unbound, so JScrollPane's scrolling keys are
      * never acted on here.
      */
     protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
         int condition, boolean pressed) {
       return false;
     }
   }
