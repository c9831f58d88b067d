package view;

import comm.TLongData;
import comm.TMenu;
import comm.msg.MDisplay;

import doc.Document;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.Font;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * The main window: shows the Document's screen, the menus, the toolbar and
 * the status line, and turns the user's input into APPX events.
 */
public class CharView extends JFrame implements MouseListener, MouseMotionListener, ActionListener
{
	/** The current view */
	public static CharView view;

	/** Size of a character cell in pixels */
	public static int charWidth;
	public static int charHeight;

	public JApplet applet;
	public String theme;
	public Font footerFont;
	public JTextField footerTextField;
	public Insets boxInsets = new Insets(0, 0, 0, 0);
	public Display mainBox;
	public int deadSpace;
	public boolean paintComponents = true;
	public Component currentComponent;
	public MouseEvent lastEvent;
	public Icon fileNoneIcon, fileDiskIcon, fileMemIcon, alphaIcon, numericIcon, dateIcon;

	public AboutDialog aboutDialog;
	public DataPalette palette;

	private Document doc;
	private AppxMain main;

	public CharView(Document doc, JApplet applet, boolean embed, String fontName, String themeName, AppxMain main)
	{
		view = this;
		this.doc = doc;
		this.applet = applet;
		this.main = main;
		theme = "themes" + java.io.File.separator + themeName + java.io.File.separator;
	}

	public void actionPerformed(ActionEvent e) {}
	public void addFields(Vector flds) {}
	public void addMenu(TMenu menu) {}
	public void endSession() {}
	public TLongData getChangedData() { return null; }
	public void loadUrl(String url) {}
	public void setFieldValue(int row, int col, String value) {}
	public void updateDisplay(MDisplay d) {}
	public boolean addTile(String name) { return false; }
	public void bufferAppxEvent(ActionEvent e) {}
	public boolean checkForFeature(int feature) { return false; }
	public void clearTiles() {}
	public boolean dropOk(int x, int y) { return false; }
	public void getAppList(DataPalette dp) {}
	public JButton getDefaultButton() { return null; }
	public void getFieldList(DataPalette dp, String ap, String file) {}
	public void getFileList(DataPalette dp, String ap) {}
	public String getStatusText() { return ""; }
	public boolean isConnected() { return false; }
	public boolean isImageEditorEditable() { return false; }
	public boolean isWindowActive() { return isActive(); }
	public void kickScreen() {}
	public Icon loadIcon(String name) { return null; }
	public Image loadImage(String name) { return null; }
	public Image loadImage(String name, boolean wait) { return null; }
	public void mouseClicked(MouseEvent e) {}
	public void mouseDragged(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mouseMoved(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void pasteString(int x, int y, String s, boolean meta) {}
	public void putCursor(int col, int row) {}
	public void putCursor(int col, int row, boolean leave) {}
	public Image scaleImage(Image img, int w, int h) { return img; }
	public void setBaseMode(String mode) {}
	public void setColorAppletBg(String c) {}
	public void setColorBoldFg(String c) {}
	public void setColorButtonBg(String c) {}
	public void setColorButtonFg(String c) {}
	public void setColorEditBg(String c) {}
	public void setColorFrameBg(String c) {}
	public void setColorFrameFg(String c) {}
	public void setColorStdBg(String c) {}
	public void setColorStdFg(String c) {}
	public void setColorWindowBg(String c) {}
	public void setImageScaleQuality(int q) {}
	public void setOptKey(String key) {}
	public void setShellCmd(String cmd) {}
	public void setSplash(String name) {}
	public void setSplashMode(String mode) {}
	public void setStatusText(String s) {}
	public void setStatusText(String s, int pct) {}
	public void setStatusText(String s, Color fg, Color bg) {}
	public void stringDrop(int x, int y, String s) {}
}
