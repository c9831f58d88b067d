package doc;

import java.io.File;

/**  class Secure provides file system and system property helpers
  */

public abstract class Secure
{
   /**  createDirs method responsible for insuring file directory structures/paths exist
     *
     */

   public static void createDirs(String path) {
      try {
      File fl = new File(path);
      if(!fl.exists()){
      fl.mkdirs();
      }
      } catch (Exception e) {
      System.err.println("Secure.createDirs(): Can't create "+path+" exception="+e);
      }
   }

   /**  method getSystemProperty
     *
     */

   public static String getSystemProperty(String key) {
      return System.getProperties().getProperty(key);
   }
}
