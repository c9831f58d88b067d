/*
 * Runs external helper programs for the Linux platform: files are shown through an appx_display
 * helper and print requests through an appx_print helper, both started with Runtime.exec. When
 * there is no applet, the helpers are taken from the working directory. Under an applet they live
 * in the userClientRoot directory, and the first time they are missing they are copied there from
 * the applet's resources and made executable. displayFile and submitPrintRequest build a command
 * line and hand it to executeCommand, and launchDocument routes open requests to displayFile.
 */
package doc;

import java.io.File;
import java.net.URL;

import view.CharView;

public class NativeLinux implements Native
{
  public boolean displayFile(String displayString,
                             boolean wait, boolean remove)
  {
    // Only the first quoted token of the display string, with its quotes removed, is used as the
    // file name.
    String filename = Globals.stripQuotesFromString(Globals.
                                                    parseFirstQuotedString(displayString));
    String path;
    if (CharView.view.applet == null)
    {
      path = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).
          append(File.separator).toString();
    }
    else
    {
      path = new StringBuffer(String.valueOf(Globals.getOptionValueString(
          "userClientRoot"))).
          append(File.separator).toString();
      File helperFile = new File(new StringBuffer(String.valueOf(path)).append(
          "appx_display").toString());
      if (!helperFile.exists())
      {
        AppxToolkit.copyURL(CharView.view.applet.getClass().getResource(
            "/appx_display"), helperFile);
        // The copy must be marked executable before it can run, so chmod is waited on before the
        // display command starts.
        this.executeCommand(
            new StringBuffer("chmod 755 ").append(helperFile.getAbsolutePath()).
            toString(), true);
      }
    }
    String runString;
    // With remove set, the helper receives -delete ahead of the file name; LocalPrint.displayFile
    // always sets it, and launchDocument never does.
    if (remove)
    {
      runString = new StringBuffer(String.valueOf(path)).append(
          "appx_display -delete ").append(filename).toString();
    }
    else
    {
      runString = new StringBuffer(String.valueOf(path)).append(
          "appx_display ").append(filename).toString();
    }
    return executeCommand(runString, wait);
  }

  public boolean executeCommand(String execString, boolean wait)
  {
    Runtime rt = Runtime.getRuntime();
    try
    {
      // exec(String) splits the string on whitespace into the program and its arguments.
      Process pr = rt.exec(execString);

      if (wait && pr != null)
      {
        try
        {
          pr.waitFor();
        }
        catch (Exception e1)
        {
          System.err.println(new StringBuffer(
              "doc.NativeLinux.executeCommand(1) failed, exception=").append(e1).
                             toString());
        }
      }
      // True means only that the process was started; its exit status is not checked, and an
      // interrupted or failed wait still returns true.
      return true;
    }
    catch (Exception e2)
    {
      System.err.println(new StringBuffer(
          "doc.NativeLinux.executeCommand(2) failed, exception=").append(e2).
                         toString());
      return false;
    }
  }

  public boolean launchDocument(String verb, String launchString, boolean wait)
  {
    // A null verb is treated as VERB_OPEN; any other verb returns false without running anything.
    if (verb == null)
      verb = VERB_OPEN;
    if (VERB_OPEN.equals(verb))
    {
      return displayFile(launchString, wait, false);
    }
    return false;
  }

  public boolean showPrintSetupDialog()
  {
    // Shows no dialog and reports false.
    return false;
  }

  public boolean submitPrintRequest(String submitString)
  {
    String path;
    if (CharView.view.applet == null)
    {
      path = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).
          append(File.separator).toString();
    }
    else
    {
      path = new StringBuffer(String.valueOf(Globals.getOptionValueString(
          "userClientRoot"))).
          append(File.separator).toString();
      File helperFile = new File(new StringBuffer(String.valueOf(path)).append(
          "appx_print").toString());
      if (!helperFile.exists())
      {
        // install the print helper and its filters from the applet's resources
        URL url = CharView.view.applet.getClass().getResource("/appx_print");
        AppxToolkit.copyURL(url, helperFile);
        executeCommand(
            new StringBuffer("chmod 755 ").append(helperFile.getAbsolutePath()).
            toString(), true);

        // The filters/ASI directory is created level by level, then the PCL, MPAGE and PDF filters
        // are each copied and made executable. This runs only when appx_print itself is missing,
        // so a missing filter alongside an existing helper is not restored.
        Secure.createDirs(new StringBuffer(String.valueOf(path)).append(
            "filters").toString());
        Secure.createDirs(new StringBuffer(String.valueOf(path)).append(
            "filters").append(File.separator).append("ASI").toString());
        helperFile = new File(new StringBuffer(String.valueOf(path)).append(
            "filters").append(File.separator).append("ASI").append(File.
            separator).append("PCL").toString());
        url = CharView.view.applet.getClass().getResource(
            "/filters/ASI/PCL");
        AppxToolkit.copyURL(url, helperFile);
        executeCommand(
            new StringBuffer("chmod 755 ").append(helperFile.getAbsolutePath()).
            toString(), true);
        helperFile = new File(new StringBuffer(String.valueOf(path)).append(
            "filters").append(File.separator).append("ASI").append(File.
            separator).append("MPAGE").toString());
        url = CharView.view.applet.getClass().getResource(
            "/filters/ASI/MPAGE");
        AppxToolkit.copyURL(url, helperFile);
        executeCommand(
            new StringBuffer("chmod 755 ").append(helperFile.getAbsolutePath()).
            toString(), true);
        helperFile = new File(new StringBuffer(String.valueOf(path)).append(
            "filters").append(File.separator).append("ASI").append(File.
            separator).append("PDF").toString());
        url = CharView.view.applet.getClass().getResource(
            "/filters/ASI/PDF");
        AppxToolkit.copyURL(url, helperFile);
        executeCommand(
            new StringBuffer("chmod 755 ").append(helperFile.getAbsolutePath()).
            toString(), true);

      }
    }

    // All quotes are stripped from the request, and the print command always waits for the helper
    // to finish.
    return executeCommand(new StringBuffer(String.valueOf(path)).append(
        "appx_print ").append(Globals.stripAllQuotesFromString(submitString)).
                          toString(),
                          true);
  }
}
