/*
 * Chooses the preferred size from global options: the whole screen in presentation mode, or else
 * the character grid plus insets, where autoGuiWindowMargins picks between the view's boxInsets
 * and the main box's own insets.
 */
package view;

import doc.Document;
import doc.Globals;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JPanel;

// panel sized to the character grid, or to the screen in presentation mode

   final class CharViewPanel extends JPanel {
     final CharView view;

     CharViewPanel(CharView view) {
       this.view = view;
     }

     public Dimension getPreferredSize() {

       if (Globals.getOptionValueBoolean("presentationMode")) {
         // The height is the screen height less the footer text field's preferred height.
         return new Dimension(Toolkit.getDefaultToolkit().
             getScreenSize().width,
             Toolkit.getDefaultToolkit().
             getScreenSize().height
             - view.footerTextField.getPreferredSize().
             height);
       }

       // The grid height uses three fewer rows than Document.siz and subtracts view.deadSpace; for
       // example, an 80x25 grid with 8x16 cells gives 640 by 22 * 16 = 352 pixels before insets
       // and dead space are applied.
       if (Globals.getOptionValueBoolean("autoGuiWindowMargins"))
         return new Dimension(Document.siz.width * CharView.charWidth
            + view.boxInsets.left
            + view.boxInsets.right
            + getInsets().left
            + getInsets().right,
            (Document.siz.height - 3) * CharView.charHeight
            + view.boxInsets.top
            + view.boxInsets.bottom
            + getInsets().top
            + getInsets().bottom
            - view.deadSpace);

       // otherwise use the main box's own insets

       return new Dimension(Document.siz.width * CharView.charWidth
             + view.mainBox.getInsets().left
             + view.mainBox.getInsets().right
             + getInsets().left
             + getInsets().right,
             (Document.siz.height - 3) * CharView.charHeight
             + view.mainBox.getInsets().top
             + view.mainBox.getInsets().bottom
             + getInsets().top
             + getInsets().bottom
             - view.deadSpace);
     }
   }
