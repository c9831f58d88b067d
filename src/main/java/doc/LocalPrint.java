/*
 * Forwards display, launch, print-setup and print requests to a platform-specific Native
 * implementation that is created lazily on first use.
 */
package doc;

public class LocalPrint
{
 private static Native nat = null;

 /**
  * The class name is doc.Native followed by the result of Globals.parseFirstQuotedString on the
  * os.name property. If loading or instantiating that class throws, the error is logged and
  * NativeStub is used instead, and the chosen object is cached for later calls.
  */
 private static final Native getNative()
 {
   if (nat == null)
   {
     String className = null;
     try
     {
        className = new StringBuffer("doc.Native").
                                     append(Globals.parseFirstQuotedString(java.lang.System.getProperty("os.name"))).toString();
        nat = (Native) Class.forName(className).newInstance();
     }
     catch(java.lang.Exception e)
     {
       java.lang.System.err.println("CharView.allocWidget("+className+") Exception="+e);
     }
     if (nat == null)
       nat = new NativeStub();
   }
   return nat;
 }

 public static final boolean displayFile(String displayString)
 {
   return getNative().displayFile(displayString, false, true);
 }

 public static final boolean execWindowsDocument(String verb, String execString)
 {
   boolean wait = false;
   String launchString = execString;
   // A case-insensitive '/w ' prefix requests waiting for completion and is stripped, so '/W
   // report.txt' launches 'report.txt' with wait true.
   if (execString.toLowerCase().startsWith("/w "))
   {
     wait = true;
     launchString = execString.substring(3).trim() ;
   }
   return getNative().launchDocument(verb, launchString, wait);
 }

 public static final boolean showPrintSetupDialog()
 {
   return getNative().showPrintSetupDialog();
 }

 public static final boolean startWindowsDocument(String startString)
 {
   boolean wait = false;
   String launchString = startString;
   if (startString.toLowerCase().startsWith("/w "))
   {
     wait = true;
     launchString = startString.substring(3).trim() ;
   }
   return getNative().executeCommand(launchString , wait);
 }
 public static final boolean submitPrintRequest(String submitString)
 {
   return getNative().submitPrintRequest(submitString);
 }
}
