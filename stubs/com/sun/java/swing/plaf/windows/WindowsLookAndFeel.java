/*
 * Stand-in for the JDK class com.sun.java.swing.plaf.windows.WindowsLookAndFeel,
 * which only the JDKs for Windows carry. It is the Metal look and feel under
 * the Windows look's name, so that view.AppxLookAndFeel builds and runs here.
 * Its icons/ folder holds blank placeholders for the file chooser icons that
 * view.AppxLookAndFeel takes from beside it.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {
    public String getName() { return "Windows"; }

    public String getID() { return "Windows"; }

    public String getDescription() { return "Stand-in for the Windows look and feel"; }

    /* Metal's Ocean theme would put its own icons over those of a subclass; Windows has no such theme */
    public UIDefaults getDefaults() {
        setCurrentTheme(new DefaultMetalTheme());
        return super.getDefaults();
    }
}
