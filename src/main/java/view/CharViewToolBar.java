/*
 * Tool bar whose preferred, minimum and maximum sizes all share one height, so layouts cannot
 * stretch or shrink it vertically.
 */
package view;

import doc.Globals;

import java.awt.Dimension;

import javax.swing.JToolBar;

// tool bar held at the toolbar icon height plus a margin

   final class CharViewToolBar extends JToolBar {
     private Dimension d;
     private int stdHeight;
     final CharView view;

     CharViewToolBar(CharView view) {
       this.view = view;
     }

     public Dimension getMinimumSize() {
       return getPreferredSize();
     }

     public Dimension getMaximumSize() {
       return getPreferredSize();
     }

     public Dimension getPreferredSize() {
       d = super.getPreferredSize();
       stdHeight = Globals.getToolbarIconHeight() + 5;

       // The two checks together pin the height to exactly stdHeight; with an icon height of 24,
       // any computed height becomes 29.
       if (d.height < stdHeight)
         d.height = stdHeight;

       if (d.height > stdHeight)
         d.height = stdHeight;

       return d;
     }


   }
