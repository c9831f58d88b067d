package doc;

import debug.AppxDebug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import view.AppxLookAndFeel;
import view.CharView;

/**  class AppxToolkit holds the byte/string conversions of the protocol,
  *  resource copying and the choice of the look and feel
  */

public class AppxToolkit
{
   private static boolean webLook = false;

   /**  Converts protocol bytes to a string, one char per byte (ISO-8859-1).
     */
   public static String byteToString(byte[] b) {
      return new String(b, StandardCharsets.ISO_8859_1);
   }

   /**  Converts <len> protocol bytes from <off> to a string, one char per byte.
     */
   public static String byteToString(byte[] b, int off, int len) {
      return new String(b, off, len, StandardCharsets.ISO_8859_1);
   }

   /**  Converts a string to protocol bytes, one byte per char (ISO-8859-1),
     *  so the result is as long as the string.
     */
   public static byte[] stringToBytes(String s) {
      // A char above 0xFF cannot be encoded and becomes '?', so the result still has exactly one
      // byte per char.
      return s.getBytes(StandardCharsets.ISO_8859_1);
   }

   /**  Copies the resource <url> to the local file <file>, creating its folders.
     *  Returns false when there is nothing to copy or the copy failed.
     */
   public static boolean copyURL(URL url, File file) {
      if (url == null) {
         AppxDebug.log("AppxToolkit.copyURL(): no resource for " + file, AppxDebug.SEVERITY_MEDIUM);
         return false;
      }
      File dir = file.getAbsoluteFile().getParentFile();
      // FileOutputStream fails when the parent folder is missing, so the folders are made before
      // the file is opened.
      if (dir != null)
         Secure.createDirs(dir.getPath());
      try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(file)) {
         byte[] buf = new byte[8192];
         int n;
         // read returns -1 at the end of the stream, which ends the loop.
         while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
         return true;
      } catch (Exception e) {
         AppxDebug.log("AppxToolkit.copyURL(): can't copy " + url + " to " + file + " exception=" + e, AppxDebug.SEVERITY_MEDIUM);
         return false;
      }
   }

   /**  Installs the look and feel named by <look>: "appx" is the APPX look,
     *  "web" the plain Java look used for web-style screens.  The view, when
     *  given, is redrawn in the new look.
     */
   public static void setLook(String look, CharView view) {
      try {
         // Only "web" and "appx" change the look; any other value, null included, keeps the
         // current look but still redraws the view.
         if ("web".equals(look)) {
            webLook = true;
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
         }
         else if ("appx".equals(look)) {
            webLook = false;
            UIManager.setLookAndFeel(new AppxLookAndFeel());
         }
      } catch (Exception e) {
         AppxDebug.log("AppxToolkit.setLook(" + look + ") exception=" + e, AppxDebug.SEVERITY_MEDIUM);
      }
      // The components already built keep the UI of the old look until their tree is updated.
      if (view != null)
         SwingUtilities.updateComponentTreeUI(view);
   }

   /**  Tells whether the web look is in use.
     */
   public static boolean isWebLook() {
      return webLook;
   }
}
