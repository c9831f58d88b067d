package view;

import java.awt.Dimension;

import javax.swing.JMenuBar;

/**
 * Menu bar whose preferred height is at least the height given to
 * setMinimumSize().
 */
   final class CharViewMenuBar extends JMenuBar {
     int minHeight = 0;
     final CharView view;

     CharViewMenuBar(CharView view) {
       this.view = view;
     }

     /**
      * Only the height is kept; the width is ignored.
      */
     public void setMinimumSize(Dimension sz) {
       minHeight = sz.height;
     }

     public Dimension getPreferredSize() {
       Dimension result = super.getPreferredSize();

       // The preferred height is raised, never lowered.
       if (result.height < minHeight)
         result.height = minHeight;

       return result;
     }
   }
