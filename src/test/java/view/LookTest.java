/*
 * Checks that the guiLook option installs the APPX look with icons taken from the theme directory,
 * and that switching to the web look moves a placed field two pixels left.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import doc.AppxToolkit;
import doc.Document;
import doc.Globals;
import doc.TestHome;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * The look from option guiLook: the APPX look with the theme's icons, or
 * the web look, which places the widgets a little differently.
 */
public class LookTest {

	static {
		// The test home and default options have to exist before any view is built.
		TestHome.create();
		Globals.setIniFile(null, null);
	}

	@Test
	public void appxLookWithThemeIconsOrWebLook() throws Exception {
		File theme = Files.createTempDirectory("theme").toFile();
		// The 7 by 9 image stands in the theme for the error icon, so its height shows whether
		// theme icons are used.
		ImageIO.write(new BufferedImage(7, 9, BufferedImage.TYPE_INT_RGB), "gif", new File(theme, "error.gif"));
		// The theme name is the temporary directory's path relative to the working directory,
		// behind "../".
		Globals.setOptionValue("themeName", "../" + new File(".").getAbsoluteFile().toPath().relativize(theme.toPath()));
		CharView view = new CharView(new Document(80, 21), null, false, "Courier", "default", null);

		AppxToolkit.setLook(Globals.getOptionValueString("guiLook"), view);
		assertTrue(UIManager.getLookAndFeel() instanceof AppxLookAndFeel);
		assertEquals(9, UIManager.getIcon("OptionPane.errorIcon").getIconHeight());

		AppxPassword field = new AppxPassword();
		field.initControl(view.mainBox, 10, 2, 8, 1, false);
		int x = field.getLocation().x;
		AppxToolkit.setLook("web", view);
		assertTrue(AppxToolkit.isWebLook());
		// The web look places the same field 2 pixels further left.
		assertEquals(x - 2, field.getLocation().x);
	}
}
