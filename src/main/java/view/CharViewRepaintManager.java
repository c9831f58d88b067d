package view;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * Repaint manager that moves repaint requests made on the CommHandler
 * thread over to the event dispatch thread.
 */
   final class CharViewRepaintManager extends RepaintManager {
     final CharView view;

     CharViewRepaintManager(CharView view) {
       this.view = view;
     }

     public void addDirtyRegion(final JComponent c, final int x, final int y, final int w, final int h) {
       // While component painting is off, only JFLabel3D repaints are queued.
       if ((!view.paintComponents)
            && !(c instanceof JFLabel3D))
         return;

       // ignore repaint requests from AppxFocus

       if (c instanceof AppxFocus)
         return;

       if (Thread.currentThread().getName() != null
           && Thread.currentThread().getName().equals("CommHandler")) {
        // Requests from the CommHandler thread are reposted to the event dispatch thread, where
        // this method runs again and repeats the checks above.
        SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                 addDirtyRegion(c, x, y, w, h);
               }
             });

         return;
       }

       super.addDirtyRegion(c, x, y, w, h);
     }
   }
