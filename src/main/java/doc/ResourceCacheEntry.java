/*
 * Keeps one cached resource, named by a three-part dotted id, with its data table. The table holds
 * a "default" value fetched from the server and scaled images keyed "WxH". loadFromServer fills
 * the default through IOHandler and writes an index file. loadFromCache reads that index back;
 * when the stored signature no longer matches, it deletes the listed cache files and the index.
 * getImageData works out the target size from the chosen scale rule, then serves the image from
 * memory, from a gzip-serialized ImageIcon file, or by scaling the default image and saving the
 * result, with all files under the resourceCachePath option.
 */
package doc;

import comm.IOHandler;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.ImageIcon;

import view.CharView;

/**  ResourceCacheEntry handles
  *  caching of resources elements
  */
 
public class ResourceCacheEntry {
     /**
      * ap, ver and cache are the three dot-separated parts of cacheId; getCacheName joins and
      * lowercases them to name this entry's index file.
      */
     private String ap;
     private String ver;
     private String cache;
     private String cacheId;
     private String group;
     private String cacheSig;
     /**
      * Built on first use by getCacheName and reused afterwards.
      */
     private String cacheName=null;
     private ResourceCache resCache;
     /**
      * Maps "default" to the server value and each "WxH" key to either a loaded Image or, after
      * loadFromCache, the String path of its .dat file; Hashtable admits no null keys or values.
      */
     private Hashtable data = new Hashtable();
     
     private static class SaveThread extends Thread {
        final ResourceCacheEntry owner;
        SaveThread(ResourceCacheEntry arg) {
             owner = arg;
        }
        public void setOpts(ImageIcon img, String d) {}
   
   }
   
   /**  constructor
     *
     */

     public ResourceCacheEntry( String id, String sig, String grp,
                                      ResourceCache rCache ) {
          resCache = rCache;
          cacheId = id;
          cacheSig = sig;
          group = grp;
          // The id must hold at least three dot-separated parts or nextElement throws
          // NoSuchElementException; parts after the third are ignored.
          StringTokenizer tokens = new StringTokenizer(cacheId,".");
          ap = (String) tokens.nextElement();
          ver = (String) tokens.nextElement();
          cache = (String) tokens.nextElement();
     }

    /** private method getCacheName 
     *
     */

     private final String getCacheName() {
          // Example: id "a.B.c" gives "aBc", lowercased to "abc".
          if(cacheName == null) {
             cacheName = new StringBuffer().append(ap).append(ver)
                                           .append(cache).toString().toLowerCase();                                        
          }
          return cacheName;
     }
      
     /**  private method readImage reads serialized ImageIcon of specified
      * scaled dimensions
      */      
     private final synchronized Image readImage( CharView view, String key ) {
          ImageIcon imgIcon=null;
          FileInputStream in=null;
          // The file name is the cache name, a dash and the size key, e.g. "abc-120x80.dat", the
          // same path saveImage writes and saveToCache lists for scaled entries.
          String imgName=Globals.getOptionValueString("resourceCachePath") + 
          File.separatorChar + getCacheName() + "-" + key + ".dat";
          try {
               ObjectInputStream ois = new ObjectInputStream(
                    new GZIPInputStream(
                         in=new FileInputStream(imgName))) {
                    // While reading, only ImageIcon, its accessibility inner class, int arrays and
                    // String may be resolved; any other class, and any proxy class, aborts the
                    // read with InvalidClassException.
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                         throws IOException, ClassNotFoundException {
                         String name = desc.getName();
                         if(!name.equals(ImageIcon.class.getName()) &&
                            !name.equals("javax.swing.ImageIcon$AccessibleImageIcon") &&
                            !name.equals("[I") &&
                            !name.equals(String.class.getName())) {
                              throw new InvalidClassException(name,
                                   "unexpected class in image cache file");
                         }
                         return super.resolveClass(desc);
                    }

                    protected Class<?> resolveProxyClass(String[] interfaces)
                         throws IOException, ClassNotFoundException {
                         throw new InvalidClassException("proxy",
                              "unexpected class in image cache file");
                    }
               };
               imgIcon=(ImageIcon)ois.readObject();
               ois.close();
               return(imgIcon.getImage());          

          } catch(Exception e) {
               // Every failure, from a missing file to a rejected class, ends here: the stream is
               // closed if it was opened, the problem is logged and null is returned.
               try { in.close(); } catch(Exception e2) {}
               System.err.println("ResourceCacheEntry.readImage() key="+key+
               ", Exception="+e);
          }
          
          return(null);
     }
   
   /** private method saveImage saves serialized version of ImageIcon
    */   
   private final synchronized void saveImage(Image image) {
          ImageIcon imgIcon=new ImageIcon(image);
          String imgName = Globals.getOptionValueString("resourceCachePath") + 
          File.separatorChar + getCacheName() + "-" +
          image.getWidth(null)+"x"+image.getHeight(null)+".dat";
          FileOutputStream out=null;

          try {
               ObjectOutputStream s = new ObjectOutputStream(
                    new GZIPOutputStream(
                         out=new FileOutputStream(imgName)));
               // The image is wrapped in an ImageIcon and gzip-compressed, the format readImage
               // expects.
               s.writeObject(imgIcon);
               s.close();
          } catch(Exception e) {
               try { out.close(); } catch(Exception e2) {}
               System.err.println("ResourceCacheEntry.saveImage() name="+imgName+
               ", Exception="+e);
          }
     }
     
     /**  public method getData
      */

     public final String getData(){
          return((String)data.get("default"));
     }
     
     /**  public method getImageData returns cached image element
      * if possible or null
      */

     public final Image getImageData(CharView view, float scaleWidth,
                                              float scaleHeight, char scaleType){
          // A blank scale type, or '*' with both factors 1.0, means no scaling: the default image
          // is loaded directly and nothing is stored in the table.
          if(scaleType == ' ' || 
             (scaleWidth == 1.0 && scaleHeight == 1.0 && scaleType == '*')){
             return(view.loadImage((String)data.get("default")));
          }
          
          Image image=null;
          String def=(String)data.get("default");

          // For scale types other than '*', '%' and '+', the two floats are the target pixel size,
          // truncated to ints.
          int x=(int)scaleWidth, y=(int)scaleHeight;

          // '*' multiplies the image's own size: factors 0.5 and 0.5 on a 200x100 image give
          // 100x50.
          if(scaleType == '*'){
             image=view.loadImage(def);
             if(image != null){
                x=(int)(scaleWidth*image.getWidth(null));
                y=(int)(scaleHeight*image.getHeight(null));
             }
          }

          // '%' sets height to scaleWidth percent of scaleHeight and keeps the aspect ratio:
          // scaleWidth 50 and scaleHeight 200 on a 400x300 image give y=100 and
          // x=(100/300)*400=133.
          if(scaleType == '%'){
             image=view.loadImage(def);
             if(image != null){
                 y=(int)((scaleHeight*scaleWidth)/100.0f);
                 x=(int)(((float)y/image.getHeight(null))*image.getWidth(null));
             }
          } 
          // '+' fits the image inside a scaleWidth by scaleHeight box, keeping its aspect ratio.
          // Example: a 300x100 box and a 400x200 image give aspects 3 and 2, so the height bounds
          // the result and the size is 200x100.
          if(scaleType == '+'){
             image=view.loadImage(def);
             if(image != null){
                float scaleAspect=(scaleWidth/scaleHeight);
                float imageAspect=(float)image.getWidth(null)/image.getHeight(null);
                if(scaleAspect > imageAspect){
                   x=(int)(scaleHeight*imageAspect);
                   y=(int)scaleHeight;
                } else if(scaleAspect < imageAspect){
                   x=(int)scaleWidth;
                   y=(int)(scaleWidth/imageAspect);
                } else {
                   x=(int)scaleWidth;
                   y=(int)scaleHeight;
                }
             }
          }

          // The same "WxH" key names the .dat file, which ties the memory entry and the disk entry
          // together.
          Object tmpImage=data.get(x+"x"+y);
          
          if(tmpImage != null) {
             if(tmpImage instanceof Image){
                return((Image)tmpImage);
             } else {
                view.setStatusText("Loading Scaled Image...");
                image=readImage(view, x+"x"+y);
                view.setStatusText("");
                if(image != null) {
                  data.remove(x+"x"+y);
                  data.put(x+"x"+y,image);
                 return(image);
               }
             }
          }
          
          // The scale branches may already have loaded the default image; otherwise it is loaded
          // here.
          if(image == null){
             image=view.loadImage(def);
          }
            
          if(image != null){
             // Scaling happens only when the loaded size differs from the target, so a default
             // that already fits is used as is.
             if((image.getHeight(null) != y || image.getWidth(null) != x)){
                view.setStatusText("Scaling Image...");
                image=view.scaleImage(image, x, y);
            } if(def != null && def.startsWith(Globals.getOptionValueString("resourceCachePath"))){
               saveImage(image);
               data.put(x+"x"+y,image);
               saveToCache();
               } else {
                  data.put(x+"x"+y,image);
               }
            }

          // The status text is cleared on every path that reaches here, including when no image
          // could be loaded.
          view.setStatusText("");       
          return(image);
     }

     /** public method getCacheSig
      */

     public String getCacheSig(){
         return(cacheSig);
     }
     
     /** public method getGroup
      */

     public String getGroup(){
         return(group);
     }

     /**  public method setCacheSig
      */

     public void setCacheSig(String newCacheSig){
        cacheSig=newCacheSig;
     }

     /**  public method  loadFromCache
      */

     public final boolean loadFromCache() {
        // dPath is the index file path, deleted below when the index is stale; saveToCache uses
        // the same value as the prefix for scaled image files.
        String dPath=Globals.getOptionValueString("resourceCachePath") + 
        File.separatorChar + getCacheName();

        BufferedReader br = null;
        boolean current=true;
        // The table starts empty, so a stale or unreadable index leaves no old entries; a
        // malformed line still leaves the entries read before it.
        data=new Hashtable();

        try {
            br = new BufferedReader(new FileReader(
            Globals.getOptionValueString("resourceCachePath") + 
            File.separatorChar + getCacheName()));
            String line = br.readLine();
            if(line == null) { br.close(); return(false); }
            StringTokenizer lineTokens = new StringTokenizer(line,",");
            String cId = (String) lineTokens.nextElement();
            String cSig = (String) lineTokens.nextElement();
            
            // saveToCache lowercased the header, so the current signature is lowercased before
            // comparing.
            if(!cSig.equals(cacheSig.toLowerCase())){
                 current=false;
            }
            
            // Each line is "key,value"; a line without a comma throws and makes the whole load
            // return false.
            while ((line = br.readLine()) != null) {
                lineTokens = new StringTokenizer(line,",");
                String key = (String) lineTokens.nextElement();
                String dat = (String) lineTokens.nextElement();
                if(key != null && dat != null) { 
                   if(current){
                      data.put(key,dat);
                   } else if(dat.startsWith(Globals.getOptionValueString("resourceCachePath"))) {
                      Image image=CharView.view.getToolkit().getImage(dat);
                      image.flush();
                      new File(dat).delete();
                   }
                }
            }
            
            br.close();
            // After a signature mismatch the index itself is deleted and the table emptied, and
            // false is returned.
            if(!current) {
               Image image=CharView.view.getToolkit().getImage(dPath);
               image.flush();
               new File(dPath).delete();
               data=new Hashtable();
               return(false);
             }
             return(true);

         } catch (Exception e){
          try { br.close(); } catch (Exception e2) {}
          return(false);
         }
    }
     
     /** public method loadFromServer
      */

     public final boolean loadFromServer(IOHandler io, String grp) {
           // The group is replaced even when the fetch that follows fails.
           group=grp;
           
           try {
             // "default" stores whatever getResource returns for this id and group, given the
             // cache directory with a trailing separator; a null result makes Hashtable.put throw,
             // which is caught and reported as false.
             data.put("default",
             io.getResource(cacheId, group, 
             Globals.getOptionValueString("resourceCachePath") + File.separatorChar));
           } catch(Exception e){
              System.err.println("doc.ResourceCacheEntry.loadFromServer() exception="+e);
              return(false);
           }

          if(data.get("default") == null) 
             return false;

          // A successful fetch rewrites the index so a later loadFromCache finds the default.
          saveToCache();
          
          return(true);
     }

     /**  public method saveToCache
      */

     public final void saveToCache() {
        BufferedWriter bw = null; 
        String dPath=Globals.getOptionValueString("resourceCachePath") + 
        File.separatorChar + getCacheName();

        try{
          bw = new BufferedWriter(new FileWriter(
              Globals.getOptionValueString("resourceCachePath") + 
              File.separatorChar + getCacheName()));
          // The header is "id,sig" in lowercase, which loadFromCache checks against the current
          // signature.
          bw.write((cacheId+","+cacheSig).toLowerCase());
          bw.newLine();

          Enumeration dataKeys = data.keys();
          while(dataKeys.hasMoreElements()){
             String key=(String)dataKeys.nextElement();
             if(key != null){
                 Object dat=data.get(key);
                 if(dat != null){
                   // The default keeps its stored value; every other key is written as the path of
                   // its .dat file, whether the table holds the Image or already the path.
                   if(key.equals("default")){
                      bw.write(key+","+dat);
                   } else {
                      bw.write(key+","+dPath+"-"+key+".dat");  
                   }
                   bw.newLine();
                 }
             }
          }
          bw.close();
        } catch (Exception e) {
          // Write errors are swallowed, which can leave a partly written index behind.
          try { bw.close(); } catch (Exception e2) {}
        }
   }

}
