/*
 * Holds the string values of one token group in an array with a count. The array is filled either
 * from a text file under the tokenCachePath option or from the server's token block, and a server
 * load writes it back to that file. The file starts with a lowercased header
 * "ap,ver,id,sig,count", then one trimmed element per line. loadFromCache accepts the file only
 * when the stored signature equals the current one in lowercase. TokenCacheEntryEnumerator reads
 * the elements through getElementCount and getElementData, both for getTokenElements and for
 * saveToCache.
 */
package doc;

import comm.IOHandler;
import comm.msg.MToken;
import comm.msg.MTokenItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**  TokenCacheEntry handles
  *  caching of token elements
  */

public class TokenCacheEntry {
     private String cacheId;
     private String cacheSig;
     private String ap;
     private String ver;
     private int[] ids;
     private String[] elements;
     private int elementCount;
     private int elementMax;
     private int group;
     private TokenCache tokCache;
     private String language;
     private String cacheName=null;

/**  private method getCacheName
  *
  */

     private String getCacheName() {
          // Built once, e.g. ap "A", ver "1", id "X" and language "en" give "a1x-en", and without
          // a language "a1x".
          if(cacheName == null) {
             if(language!=null){
               cacheName = new StringBuffer().append(ap).append(ver)
                                             .append(cacheId).append("-")
                                             .append(language)
                                             .toString().toLowerCase();
             } else {
                cacheName = new StringBuffer().append(ap).append(ver)
                                              .append(cacheId)
                                              .toString().toLowerCase();
             }                                      
          }
          return cacheName;
     }
     /**  public method getElementCount
      */

     public int getElementCount(){
          return(elementCount);
    }

    /**  public method getElementDataArray
     */

     public Object[] getElementDataArray(){
          // Callers receive the internal array itself, so any change they make is seen here too.
          return(elements);
     }
     
     /** public method getElementData
      */

     public Object getElementData(int pos){
          // pos must be below the array length; the enumerator bounds it with getElementCount.
          return(elements[pos]);
     }

     /**  public method getGroup
      */

     public int getGroup(){
          return(group);
     }
     
     /**  public method getTokenElements
      */

     public Enumeration getTokenElements(){
          return(new TokenCacheEntryEnumerator(this));
     }
     
     /**  constructor
      *
      */

     public TokenCacheEntry(int group, String appl, String version, String cacheIdent,
                            String cacheSignature, TokenCache tCache, String lang) {
          tokCache = tCache;
          ap = appl;
          ver = version;
          cacheId = cacheIdent;
          cacheSig=cacheSignature;
          this.group=group;
          language=lang;
     }

/**  constructor
  *
  */

 public TokenCacheEntry(TokenCache tCache ) {
      tokCache = tCache;
 }
         
/**  method loadFromCache
  *
  */

 public boolean loadFromCache() {
      String cAp="",cVer="";

      BufferedReader br = null;
      try {
           br = new BufferedReader(new FileReader(
                Globals.getOptionValueString("tokenCachePath")
                     + File.separatorChar + getCacheName()));
          String line = br.readLine();
          // The header must hold five comma-separated fields; a missing field or a non-numeric
          // count throws and the load returns false.
          StringTokenizer lineTokens = new StringTokenizer(line,",");
          cAp = (String) lineTokens.nextElement();
          cVer = (String) lineTokens.nextElement();
          String cId = (String) lineTokens.nextElement();
          String cSig = (String) lineTokens.nextElement();
          int cCnt = Integer.parseInt((String) lineTokens.nextElement());
               // The header was lowercased when written, so only the lowercased current signature
               // can match.
               if(!cSig.equals(cacheSig.toLowerCase())){
                    br.close();
                    return false;
                    }
               // The array is sized from the header count and replaced before the lines are read;
               // a file with fewer lines makes trim throw on the null line, so the load returns
               // false.
               elements = new String[cCnt];
               elementCount=cCnt;
               for(int i=0;i<cCnt;i++){
                    if( (elements[i] = br.readLine().trim()) == null) break;
               }
           br.close();
            return true;
     } catch (Exception e){
            try { br.close(); } catch (Exception e2) {}
            return false;
     }
}

/**  public method loadFromServer
  *
  */

 public boolean loadFromServer(IOHandler io) {
      // Asks for the whole group with both other arguments zero; a null reply or group 0 counts as
      // failure and leaves elements untouched.
      MToken token = io.getToken(group, 0, 0);
      if(token ==null || group == 0) return(false);
      Vector items = token.getTokenBlock();
      int tknCount = token.getTokenCount();
      elements = new String[tknCount];
      elementCount=0;

     // Copies the values of the first tknCount items in block order, counting each one into
     // elementCount.
     for(int j=0; j<tknCount; j++) {
          MTokenItem item = (MTokenItem) items.elementAt(j);
          elements[j] = item.getVal();
          elementCount++;
     }
          
     // Saving at once lets the next loadFromCache with the same signature skip the server.
     saveToCache();
     
     return(true);
 }

/**  public method saveToCache
  *
  */

 public void saveToCache() {
      BufferedWriter bw = null; 
        try{
          bw = new BufferedWriter(new FileWriter(
               Globals.getOptionValueString("tokenCachePath") + File.separatorChar
               + getCacheName()));
          // Only the header is lowercased; elements keep their case and are only trimmed.
          bw.write((ap+","+ver+","+cacheId+","+cacheSig+","+elementCount).toLowerCase());
          bw.newLine();
 
        // The enumerator walks indexes 0 to elementCount-1.
        Enumeration tokens = getTokenElements();
        while(tokens.hasMoreElements()){
             bw.write(tokens.nextElement().toString().trim());
             bw.newLine();
        }
        bw.close();
      } catch (Exception e) {
        // Any write error is swallowed; the elements in memory are not affected.
        try { bw.close(); } catch (Exception e2) {}
      } 
}
     
     /**  public method setGroup
      */

     public void setGroup(int newGroup){
          // Changes the group that loadFromServer requests; the cache file name does not include
          // the group.
          group=newGroup;
     }
 
}
