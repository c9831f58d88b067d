package doc;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/*  class TokenCacheEntryEnumerator implements an Enumeration to return the
  *  individual elements contained within a token element
  */
 
final class TokenCacheEntryEnumerator 
implements Enumeration {
     TokenCacheEntry token;
     int count;
     
     /**  public method hasMoreElements
      *
      */

     public boolean hasMoreElements() {
          if(count < (token.getElementCount())){
               return(true);
          }
          return(false);
     }

     /**  constructor
      *
      */

     TokenCacheEntryEnumerator(TokenCacheEntry tok){
          token = tok;
          count=0;
     }
          
     /**  public method nextElement
      *
      */

     public Object nextElement(){
          synchronized(token){
               if(count < (token.getElementCount())){
                    return(token.getElementData(count++));
               }
          }
          throw(new NoSuchElementException("TokenCacheEntryEnumerator"));
     }
}
