package doc;

/**  interface AppxExtension is implemented by the objects the server creates
  *  on the client; the Document attaches them, keeps them by handle and
  *  cleans them up.
  */

public interface AppxExtension
{
  /** Attaches the object to the controlling document. */
  public void setDocument(Document doc);

  /** Sets the handle the document gives the object. */
  public void setHandle(int handle);

  /** Gets the handle the document gave the object. */
  public int getHandle();

  /** Releases what the object shows before it is dropped. */
  public void cleanup();
}
