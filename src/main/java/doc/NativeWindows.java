/*
 * Bridges the client to a native Windows helper library for opening and printing documents,
 * running commands, reading registry values and showing the print setup dialog. Every native call
 * is guarded by loadWinprintdll, which tries to load the library once and caches whether it
 * worked, so a failed load turns later calls into no-ops returning false. PDF files get special
 * handling: the registry command registered for .pdf is used directly when it names an Acrobat
 * program, otherwise the native launcher is used. Display and print work runs on background
 * threads that take their inputs from static fields filled just before each thread is created.
 */
package doc;

import debug.AppxDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Hashtable;

import view.CharView;

public class NativeWindows implements Native {
	private static final String libraryName = "NativeWindows";
	private static final int minVersionRequired = 1;
	
	/**
	 * Predefined registry root handles; readRegistryString subtracts HKEY_CLASSES_ROOT from one of
	 * them to index hkeyList, so the two must stay in the same order.
	 */
	private static final int HKEY_CLASSES_ROOT  = 0x80000000;
	private static final int HKEY_CURRENT_USER  = 0x80000001;
	private static final int HKEY_LOCAL_MACHINE = 0x80000002;
	private static final int HKEY_USERS         = 0x80000003;
	private static final int HKEY_PERFORMANCE_DATA  = 0x80000004;
	private static final int HKEY_CURRENT_CONFIG    = 0x80000005;
	private static final int HKEY_DYN_DATA          = 0x80000006;
	private static final String [] hkeyList       = { "HKEY_CLASSES_ROOT", "HKEY_CURRENT_USER", "HKEY_LOCAL_MACHINE",
		    												"HKEY_USERS", "HKEY_PERFORMANCE_DATA", "HKEY_CURRENT_CONFIG", "HKEY_DYN_DATA" };

	/**
	 * Load state for the native library: 0 means not yet tried, 1 loaded, 2 tried and failed.
	 */
	private static int winprintdllStatus = 0;
	protected static native boolean shellexec(String [] args);
	protected static native boolean winprint(String [] args);
	protected static native String read_registry_string(int key, String subkey, String value);
	protected static native String get_printer_name();
	protected static native boolean winprint_setup();
	protected static native boolean launch_document(String command, String doc);
	protected static native int getver();

	/**
	 * In native mode the command goes to shellexec as a one-element array, with "/W " prepended
	 * when wait is set, and true is returned whatever shellexec reports. Otherwise Runtime.exec
	 * starts the process, waits for it when asked, then always pauses five seconds before
	 * returning true; any exception from exec or the sleep gives false, as does native mode when
	 * the library is not loaded.
	 */
	private static final boolean executeCommand( String execString, boolean wait, boolean nativeApi ){
		if ( nativeApi ) {
			if ( loadWinprintdll() ) {
				String [] args = new String [1];
				if ( wait ) {
						execString = "/W " + execString;
				}
				args[0] = execString;
				shellexec(args);
				return true;
			}
		} else {		
			Runtime rt = Runtime.getRuntime();
			try {
				Process pr = rt.exec(execString);
				if ( wait ) {
					if ( pr != null ) {
						try {
							pr.waitFor();
						} catch(Exception e) {System.err.println("");}
					}
				}
				Thread.sleep(5000);
				return true;
			} catch(Exception e) {System.err.println(""); }
		}
		return false;
	}

	/**
	 * Resolves the registry command for an extension, with or without its leading dot: the default
	 * value of the extension key gives a file type, that type's CurVer default value replaces it
	 * if present, and the command is the default value of "<type>\shell\<command>\command". For
	 * example, type "X" with no CurVer and command "print" reads "X\shell\print\command". Returns
	 * null when the extension or command key yields nothing.
	 */
	private static final String getWindowsCommandForExtension( String extension, String command ) {
		String filetype = null;
		String filetype2 = null;
		String windowsCmd = null;
		String result = null;
		if ( extension.charAt(0) == '.' )
			filetype = readRegistryString( HKEY_CLASSES_ROOT, extension, "" );
		else
			filetype = readRegistryString( HKEY_CLASSES_ROOT, "." + extension, "" );
		if ( filetype != null ) {
			filetype2 = readRegistryString( HKEY_CLASSES_ROOT, filetype+"\\CurVer\\", "" );
			if ( filetype2 == null )	filetype2 = filetype;
			windowsCmd = readRegistryString( HKEY_CLASSES_ROOT, filetype2+"\\shell\\"+command+"\\command", "" );
			if ( windowsCmd != null ) {
				result = windowsCmd;
			}
		}
		return result;
	}
	
	private static final String getWindowsPrinterName(){
		if ( loadWinprintdll() ) {
			return get_printer_name();
		}
		return null;
	}

	private static final boolean isWinprintdllLoaded() {
		return loadWinprintdll();
	}
	
	/**
	 * Reads key=value pairs into a table, trimming both sides; lines without "=" or starting with
	 * "=" are ignored, and blank lines are skipped without ending the read. A read error ends the
	 * loop quietly and keeps the pairs read so far. Returns null for a null name or when the file
	 * cannot be opened.
	 */
	private static final Hashtable loadConfigFile(String configFile) {
		String line;
		Hashtable masterList = new Hashtable();
		int equaloffset;
		BufferedReader br;

		if ( configFile == null )
			return null;
		String filename = Globals.stripQuotesFromString(configFile);

		try {
			br = new BufferedReader(new FileReader(filename));
			String sectionname=null;
			line = null;
			do {
				try {
					if ( (line = br.readLine()) != null && line.length() > 0 ) {
						line = line.trim();
						equaloffset = line.indexOf("=");
						if ( equaloffset > 0 ) {
							masterList.put(line.substring(0,equaloffset).trim(),line.substring(equaloffset+1).trim());
						}
					}
				} catch(Exception e) {line = null;}
			} while ( line != null );
		} catch(Exception e) {
			System.err.println("doc.LocalPrint.loadConfigFile(failed 1) exception="+e);
			return null;
		}
	
		try {
			br.close();
		} catch(Exception e){System.err.println("LocalPrint.loadConfigFile() config file close() failed, exception="+e);}
			
		return masterList;
	}
	
	/**
	 * Only the first call attempts a load; status is set to 2 before trying so a failure is never
	 * retried.
	 */
	private static final boolean loadWinprintdll() {
		
		if ( winprintdllStatus == 0 ) {
			winprintdllStatus = 2;
			// When running inside the applet, the DLL is copied from the applet's class resources
			// into the user client root if it is not already there, then loaded by absolute path;
			// otherwise it is looked up on the library path.
			if ( CharView.view != null && CharView.view.applet != null ) {
				File dllFile = new File(Globals.getOptionValueString("userClientRoot")+File.separator+libraryName+".dll");
				if ( !dllFile.exists() ) {
					AppxToolkit.copyURL(CharView.view.applet.getClass().getResource("/"+libraryName+".dll"), dllFile);
				}
				try {
					System.err.println("load");
					System.load(dllFile.getAbsolutePath());
					winprintdllStatus = 1;
				} catch(Exception | UnsatisfiedLinkError e) {
					System.err.println(libraryName+".loadWinprintdll(1) failed to load DLL. exception="+e);
				}

			} else {
				try {
					System.err.println("loadLibrary");
					System.loadLibrary(libraryName);
					System.err.println(libraryName+" Loaded! Minimum version required="+minVersionRequired+", found and loaded="+getver());
					winprintdllStatus = 1;
				} catch(Exception | UnsatisfiedLinkError e) {
					System.err.println(libraryName+".loadWinprintdll(2) failed to load DLL. exception="+e);
				}
			}
		}
		if ( winprintdllStatus == 1 )
			return true;
		return false;
	}
	
	/**
	 * Native results beginning with "**ERROR**" are logged and turned into null. An empty value
	 * name is logged as "(Default)", and the root name comes from hkeyList, e.g.
	 * HKEY_LOCAL_MACHINE is 0x80000002 - 0x80000000 = index 2.
	 */
	private static final String readRegistryString( int hkey, String section, String key ) {
		String result = null;
		if ( loadWinprintdll() ) {
			result = read_registry_string( hkey, section, key );
			if ( result.startsWith("**ERROR**") ) {
				String keyWork = key;
				if ( keyWork == "" )	keyWork = "(Default)";
				System.err.println("doc.LocalPrint.readRegistryString("+hkeyList[hkey - HKEY_CLASSES_ROOT]+", "+section+", "+keyWork+") "+result);
				result = null;
			}
		}
		return result;
	}
	
	

	/**
	 * Hand-off slots for displayFile: the thread's field initializers copy them at construction,
	 * before start, so a later call overwriting them does not change a thread already created.
	 */
	protected static String lastDisplayString;
	protected static boolean lastRemove;

	/**
	 * Opens the document on a new thread with the "open" verb and, if remove is set, deletes the
	 * file named by the first quoted string once the launch returns. The caller waits for that
	 * thread only when wait is true; the result reports just whether the library loaded.
	 */
	public boolean displayFile( String displayString, boolean wait, boolean remove ) {
		AppxDebug.log(AppxDebug.TYPE_NONE, "NativeWindows.displayFile() string="+displayString+", wait="+wait+", remove="+remove, AppxDebug.SEVERITY_FYI);
		
		if ( loadWinprintdll() ) {
			lastDisplayString = displayString;
			lastRemove = remove;

			Thread initThread = new Thread() {
				String displayString = lastDisplayString;
				boolean remove = lastRemove;
				public void run() {
					launchDocument( "open", displayString, true );
					if ( remove ) {
						String filename = Globals.parseFirstQuotedString(displayString);
						File removeFile =  new File(Globals.stripQuotesFromString(filename));
						removeFile.delete();
					}
				}
			};
			
			initThread.start();

			if ( wait ) {
				try {
					initThread.join();
				} catch(Exception e) {
					System.err.println("NativeWindows.displayFile() initThread exception="+e);
				}
			}
			return true;
		}
		return false;
	}

	public boolean executeCommand( String execString, boolean wait ) {
		AppxDebug.log(AppxDebug.TYPE_NONE, "NativeWindows.executeCommand() string="+execString+", wait="+wait, AppxDebug.SEVERITY_FYI);
		return executeCommand( execString, wait, true );
	}

	/**
	 * A null verb becomes "**NULL**", and on OS names containing "NT" quotes are stripped from the
	 * string first. For PDFs, the program path from the registered .pdf command is kept only if it
	 * contains "acro", with switches " /n " for open, " /h /p " for print and " /t " for printto;
	 * any other verb drops it. Without a PDF command, "/w " is prepended when waiting and the
	 * native launcher runs; with one, the command runs through Runtime.exec. The result is only
	 * whether the library is loaded.
	 */
	public boolean launchDocument( String verb, String launchString, boolean wait ) {
				
		String workString = launchString;
		String pdfCommand = null;

		AppxDebug.log(AppxDebug.TYPE_NONE, "NativeWindows.launchDocument() verb="+verb+", string="+launchString+", wait="+wait, AppxDebug.SEVERITY_FYI);
		
		if ( verb == null ) {
			verb = "**NULL**";
		}
		if ( System.getProperty("os.name").indexOf("NT") != -1 ) {
			workString = Globals.stripQuotesFromString(workString);
		}
		if ( Globals.stripQuotesFromString(workString.toLowerCase()).indexOf(".pdf") >= 0 ) {
			pdfCommand = Globals.parseFirstQuotedString(getWindowsCommandForExtension(".pdf", verb));
			if ( pdfCommand == null || pdfCommand.toLowerCase().indexOf("acro") < 0 ) {
				pdfCommand = null;
			} else {
				pdfCommand = Globals.parseFirstQuotedString(pdfCommand);
				if ( verb == "open" ) {
					pdfCommand += " /n ";
				} else if ( verb == "print" ) {
					pdfCommand += " /h /p ";
				} else if ( verb == "printto" ) {
					pdfCommand += " /t ";
				} else {
					pdfCommand = null;
				}
			}
		}
		
		if ( pdfCommand == null ) { 
	    	if ( wait ) {
	    		workString = "/w "+workString;
	    	}
			if ( loadWinprintdll() ) {
				launch_document( verb, workString );
			}
		} else {
			executeCommand(pdfCommand+" "+workString, wait, false );		
		}
		return loadWinprintdll();
	}
	
	/**
	 * The native dialog runs on its own thread and true is returned at once, without waiting for
	 * the dialog to close.
	 */
	public boolean showPrintSetupDialog( ) {
		AppxDebug.log(AppxDebug.TYPE_NONE, "NativeWindows.showPrintSetupDialog()", AppxDebug.SEVERITY_FYI);

		if ( loadWinprintdll() ) {
			Thread initThread = new Thread() {
			    public void run() {
			        winprint_setup();
			    }
		     };
		    initThread.start();
			return true;
		}
		return false;
	}

	/**
	 * Hand-off slots for the print thread in submitPrintRequest, copied by its field initializers
	 * at construction.
	 */
	protected static String lastConfigString;
	protected static String lastPrintString;
	protected static String lastPrintCommand;
	protected static String lastPrintFilename;

	public boolean submitPrintRequest( String submitString ) { 
		
		AppxDebug.log(AppxDebug.TYPE_NONE, "NativeWindows.submitPrintRequest() string="+submitString, AppxDebug.SEVERITY_FYI);
		
		if ( loadWinprintdll() ) {

			// "-disposition=scratch" is always added as the first argument before the string is
			// split on quotes.
			String [] args = Globals.parseQuotedStrings("-disposition=scratch "+submitString);
			int pdfIndex = -1, cfgIndex = -1;
			
			// Records an argument containing ".pdf" and one containing ".cfg", stopping as soon as
			// both are found.
			for (int idx=0 ; idx < args.length && ( pdfIndex == -1 || cfgIndex == -1 ) ; idx ++ ) {
				if ( args[idx].toLowerCase().indexOf(".pdf") >= 0 ) {
					pdfIndex = idx;
				}
				if ( args[idx].toLowerCase().indexOf(".cfg") >= 0 ) {
					cfgIndex = idx;
				}
			}
			// Without a PDF argument the whole argument list goes to the native print routine; the
			// PDF path below goes through launchDocument instead.
			if ( pdfIndex == -1 ) {
				 winprint(args);
			} else {
				lastPrintString = args[pdfIndex];
				lastPrintCommand = "print";
				if ( cfgIndex == -1 ) {
					lastConfigString = null;
				} else {
					// The first eight characters of the config argument are dropped and the rest
					// is used as the config file path.
					lastConfigString = args[cfgIndex].substring(8);
				}
				lastPrintFilename = lastPrintString;
				// A printer is chosen only if a printto command is registered and a config file
				// was given: a non-empty "-printer_id" from the config wins, else the native
				// default printer name, appended in quotes and switching the verb to printto.
				// Otherwise the plain print verb is used.
				String winPrintCommand = getWindowsCommandForExtension(".pdf", "printto");
				if ( winPrintCommand != null && lastConfigString != null ) {
					Hashtable config = loadConfigFile(lastConfigString);
					if ( config != null && config.get("-printer_id") != null && ((String)config.get("-printer_id")).length() > 0 ) {
						lastPrintString += " \""+config.get("-printer_id")+"\"";
						lastPrintCommand = "printto";
					} else {
						String userPrinter = getWindowsPrinterName();
						if ( userPrinter != null && userPrinter.length() > 0 ) {
							lastPrintString += " \""+userPrinter+"\"";
							lastPrintCommand = "printto";
						}
					}
				}				
				// The config file is deleted once read, even when no printer was chosen from it.
				if ( lastConfigString != null ) {
					new File(Globals.stripQuotesFromString(lastConfigString)).delete();
				}
				Thread printThread = new Thread() {
					String printString = lastPrintString;
					String printCommand = lastPrintCommand;
					String printFilename = lastPrintFilename;
					// Waits for the launch to finish, then deletes the PDF; printFilename holds
					// the path before any printer name was appended.
					public void run() {
						launchDocument( printCommand, printString, true );
						try {
							new File(Globals.stripQuotesFromString(printFilename)).delete();
						} catch(Exception e) {
							System.err.println("LocalPrint Delete or print file ["+printFilename+"] Failed! Exception="+e);
						}
					}
				};
				printThread.start();
			}
			return true;
		}
		return false;
	}
}
