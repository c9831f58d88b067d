/*
 * Keeps one TokenCacheEntry per group and language. Each entry is built on first request, from its
 * cache file or else from the server through the shared IOHandler, and later requests for the same
 * pair reuse it.
 */
package doc;

import comm.IOHandler;

import java.util.Enumeration;
import java.util.Hashtable;

/**  Token Cache handles
  *  caching of groups of token element types
  */

public class TokenCache {
     Hashtable groups;
     Document document;
     IOHandler io;

private TokenCacheEntry getTokenCacheEntry(String ap, String ver, String id,
           String sig, int group, String lang){
        TokenCacheEntry token=null;
        // The key is the group number followed by the language: group 12 with "en" gives "12en",
        // and a null language gives "12null".
        String key = new StringBuffer().append(group).append(lang).toString();
        if(!groups.containsKey(key)){
        token=new TokenCacheEntry(group, ap, ver, id, sig, this, lang);
        if(!token.loadFromCache()) {
        if(!token.loadFromServer(io)) return(token); // kept only once loaded: asked again next time
        }
        groups.put(key,token);
        } else {
        token=(TokenCacheEntry)groups.get(key);
   }
        return(token);
}

/**  method getTokenElementsArray
  *
  */

public Object[] getTokenElementsArray(String ap, String ver, String id,
            String sig, int group, String lang){
// Returns the entry's own element array, not a copy.
TokenCacheEntry token=getTokenCacheEntry(ap, ver, id, sig, group, lang);
if(token == null) return null;
return(token.getElementDataArray());
}

/**  method getTokenElements
  *
  */

public Enumeration getTokenElements(String ap, String ver, String id,
        String sig, int group, String lang){
TokenCacheEntry token=getTokenCacheEntry(ap, ver, id, sig, group, lang);
if(token == null) return null;
return(token.getTokenElements());
}
     
/*  constructor
     *
     */

 public TokenCache(IOHandler ioh, Document doc ) {
      document = doc;
      io = ioh;
      groups = new Hashtable();
 }

}
