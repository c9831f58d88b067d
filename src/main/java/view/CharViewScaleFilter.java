/*
 * Only the byte-pixel form of setPixels is overridden; the int-pixel form keeps the
 * AreaAveragingScaleFilter behaviour.
 */
package view;

import java.awt.image.AreaAveragingScaleFilter;
import java.awt.image.ColorModel;

// scale filter that reports a ClassCastException from setPixels instead of failing

   final class CharViewScaleFilter extends AreaAveragingScaleFilter {
     final CharView view;

     CharViewScaleFilter(CharView view, int width, int height) {
       super(width, height);
       this.view = view;
     }
     public void setPixels(int x, int y, int w, int h,
           ColorModel model, byte pixels[], int off,
           int scansize) {

       try {
         super.setPixels(x, y, w, h, model, pixels,
            off, scansize);

       } catch (ClassCastException e) {
         // The exception is only printed to standard error, and the caller sees a normal return.
         System.err.println("CharView.ScaleImage() "
             + "ClassCastException="
             + e);
       }
     }
   }
