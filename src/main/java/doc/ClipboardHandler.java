package doc;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**  class ClipboardHandler reads and writes text on the system clipboard
  */

public class ClipboardHandler
{
   /**  Returns the text on the system clipboard, or null when it holds none.
     */
   public static String getClipboardContents() {
      try {
         Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
         Transferable contents = clipboard.getContents(null);
         if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor))
            return (String) contents.getTransferData(DataFlavor.stringFlavor);
      } catch (Exception e) {
         System.err.println("ClipboardHandler.getClipboardContents(): exception=" + e);
      }
      return null;
   }

   /**  Puts <text> on the system clipboard.
     */
   public static void setClipboardContents(String text) {
      StringSelection selection = new StringSelection(text);
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
   }
}
