package doc;

import debug.AppxDebug;

/**  class NativeStub is the Native of a system with no native support:
  *  every request is logged as not supported and fails
  */

public class NativeStub implements Native
{
  public boolean displayFile(String displayString, boolean wait, boolean remove)
  {
    AppxDebug.log("NativeStub.displayFile() not supported, string=" + displayString);
    return false;
  }

  public boolean executeCommand(String execString, boolean wait)
  {
    AppxDebug.log("NativeStub.executeCommand() not supported, string=" + execString);
    return false;
  }

  public boolean launchDocument(String verb, String launchString, boolean wait)
  {
    AppxDebug.log("NativeStub.launchDocument() not supported, verb=" + verb + ", string=" + launchString);
    return false;
  }

  public boolean submitPrintRequest(String submitString)
  {
    AppxDebug.log("NativeStub.submitPrintRequest() not supported, string=" + submitString);
    return false;
  }

  public boolean showPrintSetupDialog()
  {
    AppxDebug.log("NativeStub.showPrintSetupDialog() not supported");
    return false;
  }
}
