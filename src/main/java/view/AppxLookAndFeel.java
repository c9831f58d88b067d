/*
 * Builds a Swing look and feel on top of the Windows one that replaces file chooser and file view
 * icons, loads option pane icons from a theme folder named by the "themeName" option, and points
 * root panes at a custom UI class. initComponentDefaults fills the defaults table through three
 * helpers that each remove a key before putting its new value. initialize hooks a key event post
 * processor from AppxRootPaneUI into the current focus manager.
 */
package view;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import doc.Globals;

import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.IconUIResource;

public class AppxLookAndFeel extends WindowsLookAndFeel {
    /**
     * Returning true lets UIManager install this look and feel on any platform, not only Windows.
     */
    public boolean isSupportedLookAndFeel() {return true;}

    protected void initComponentDefaults(UIDefaults table) {
        // Super runs first so the entries below overwrite the Windows defaults instead of being
        // overwritten by them.
        super.initComponentDefaults(table);

        
	changeDefault(table, "FileChooser.newFolderIcon", "icons/NewFolder.gif");
	changeDefault(table, "FileChooser.upFolderIcon","icons/UpFolder.gif");
	changeDefault(table, "FileChooser.homeFolderIcon","icons/HomeFolder.gif");
	changeDefault(table, "FileChooser.detailsViewIcon","icons/DetailsView.gif");
	changeDefault(table, "FileChooser.listViewIcon","icons/ListView.gif");

	changeDefault(table, "FileView.directoryIcon","icons/Directory.gif");
	changeDefault(table, "FileView.fileIcon","icons/File.gif");
	changeDefault(table, "FileView.computerIcon","icons/Computer.gif");
	changeDefault(table, "FileView.hardDriveIcon","icons/HardDrive.gif");
	changeDefault(table, "FileView.floppyDriveIcon","icons/FloppyDrive.gif");
        
        // use theme-specific icons instead of WindowsLookAndFeel defaults
        String theme = "themes/" + Globals.getOptionValueString("themeName") + "/";
        
        // A themeName of X gives the path themes/X/error.gif, which ImageIcon reads as a file path
        // rather than a class resource.
        changeDefaultRaw(table, "OptionPane.errorIcon",
                         new IconUIResource(new ImageIcon(theme + "error.gif")));
        changeDefaultRaw(table, "OptionPane.warningIcon",
                         new IconUIResource(new ImageIcon(theme + "warning.gif")));
        changeDefaultRaw(table, "OptionPane.informationIcon",
                         new IconUIResource(new ImageIcon(theme + "exclaim.gif")));
        changeDefaultRaw(table, "OptionPane.questionIcon",
                         new IconUIResource(new ImageIcon(theme + "question.gif")));

        // The value is a class name string, so view.AppxRootPaneUI must be loadable when a root
        // pane asks for its UI.
        changeDefaultUI(table, "RootPaneUI", "view.AppxRootPaneUI");
    }
    
    private void changeDefaultRaw(UIDefaults table, String key, IconUIResource value) {
	table.remove(key);
	table.put(key, value);
    }
	
    private void changeDefaultUI(UIDefaults table, String key, String value) {
	table.remove(key);
	table.put(key, value);
    }
	
    /**
     * makeIcon returns a lazy value, so the image is loaded only when the key is first read.
     */
    private void changeDefault(UIDefaults table, String key, String value) {
	table.remove(key);
	// icons are resolved relative to the WindowsLookAndFeel class
	table.put(key, LookAndFeel.makeIcon(new WindowsLookAndFeel().getClass(), value));
    }
   
    
    public void initialize() {
        Toolkit.getDefaultToolkit();
        
        UIManager.get("Application.useSystemFontSettings");
        
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager(); 
        // The processor then sees every key event after normal dispatch, across all windows.
        kfm.addKeyEventPostProcessor(AppxRootPaneUI.altProcessor); 

    }
}
