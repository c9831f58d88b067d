/*
 * Declares operations for displaying files, running commands, launching documents with a verb, and
 * printing, each returning a boolean; the verb constants give launchDocument's named actions.
 */
package doc;

/** Native interface wrapper
*/

public interface Native
{
  public  static final String VERB_OPEN = "open";
  public  static final String VERB_PRINT = "print";
  public  static final String VERB_PRINTTO = "printto";

  public boolean displayFile(String displayString, boolean wait, boolean remove);
  public boolean executeCommand(String execString, boolean wait);
  public boolean launchDocument(String verb, String launchString, boolean wait);
  public boolean submitPrintRequest(String submitString);
  public boolean showPrintSetupDialog();
}
