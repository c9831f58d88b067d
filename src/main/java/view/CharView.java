package view;

import comm.IOHandler;
import comm.TAddItem;
import comm.TAppList;
import comm.TFieldList;
import comm.TFileList;
import comm.TLongData;
import comm.TMenu;
import comm.msg.MBox;
import comm.msg.MBtn;
import comm.msg.MDisplay;
import comm.msg.MFld;
import comm.msg.MMnu;
import comm.msg.MWidget;

import debug.AppxDebug;

import doc.Document;
import doc.Globals;
import doc.ResourceCache;
import doc.TokenCache;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.FilteredImageSource;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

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
	public Insets boxInsets = new Insets(2, 2, 2, 2);
	public Display mainBox;
	public int deadSpace;
	public boolean paintComponents = true;
	public Component currentComponent;
	public MouseEvent lastEvent;
	public Icon fileNoneIcon, fileDiskIcon, fileMemIcon, alphaIcon, numericIcon, dateIcon;

	public AboutDialog aboutDialog;
	public DataPalette palette;

	/** The model, the font and colours the displays paint with */
	Document doc;
	Font stdFont;
	Color colorStdFg = Color.black;
	Color colorStdBg = new Color(0xE0E0E0);
	Color colorBoldFg = new Color(0x000080);
	Color colorEditBg = Color.white;
	Color colorFrameFg, colorFrameBg, colorButtonFg, colorButtonBg;

	/** Wallpaper: the splash until the first display, then the first tile */
	Image splash;
	String splashMode;
	Vector tiles = new Vector();
	String baseMode;

	private AppxMain main;
	private boolean embed;
	private String fontName;
	private String shellCmd;
	private String optKey;
	private int imageScaleQuality = 0;
	private Color statusFg, statusBg;
	private CharViewPanel mainPanel;
	private CharViewMenuBar menuBar;
	private CharViewToolBar toolBar;
	private CharViewToggleButton editorToggle;
	private Hashtable menus = new Hashtable();

	public CharView(Document doc, JApplet applet, boolean embed, String fontName, String themeName, AppxMain main)
	{
		// The newest view is the one Document and the other classes reach through CharView.view.
		view = this;
		this.doc = doc;
		this.applet = applet;
		this.main = main;
		// Embedding needs an applet; without one the frame holds the content.
		this.embed = embed && applet != null;
		this.fontName = fontName;
		theme = "themes" + File.separator + themeName + File.separator;

		// These managers replace Swing's own for the components of this application.
		RepaintManager.setCurrentManager(new CharViewRepaintManager(this));
		FocusManager.setCurrentManager(new AppxFocusManager());

		// Sets the cell size and footerFont, which the footer below uses.
		setFonts();

		menuBar = new CharViewMenuBar(this);
		// The bar keeps at least the size of a one-letter menu while it holds no menus.
		menuBar.setMinimumSize(new JMenu("W").getPreferredSize());
		if (!Globals.getOptionValueBoolean("hideStaticClientMenus"))
			addClientMenus();
		aboutDialog = new AboutDialog();

		toolBar = new CharViewToolBar(this);
		toolBar.setFloatable(false);
		addToolButton(new CharViewButton(this), "enter", "Enter", "304");
		addToolButton(new CharViewButton(this), "help", "Help", "276");
		addToolButton(editorToggle = new CharViewToggleButton(this), "editor", "Editor", "client:imageEditor");

		mainBox = new Display(this);
		mainBox.setBorder(BorderFactory.createEmptyBorder(boxInsets.top, boxInsets.left, boxInsets.bottom, boxInsets.right));
		mainPanel = new CharViewPanel(this);
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(mainBox, BorderLayout.CENTER);

		footerTextField = new JTextField();
		footerTextField.setEditable(false);
		footerTextField.setFocusable(false);
		footerTextField.setFont(footerFont);
		// The default status colours are kept so that setStatusText(s) restores them after a
		// coloured message.
		statusFg = footerTextField.getForeground();
		statusBg = footerTextField.getBackground();

		Container content = this.embed ? applet.getContentPane() : getContentPane();
		content.setLayout(new BorderLayout());
		if (Globals.getOptionValueBoolean("showToolbar"))
			content.add(toolBar, BorderLayout.NORTH);
		if (Globals.getOptionValueBoolean("mainWindowScrollPane"))
			content.add(new CharViewScrollPane(this, mainPanel), BorderLayout.CENTER);
		else
			content.add(mainPanel, BorderLayout.CENTER);
		content.add(footerTextField, BorderLayout.SOUTH);
		if (Globals.getOptionValueBoolean("showMenubar")) {
			if (this.embed)
				applet.setJMenuBar(menuBar);
			else
				setJMenuBar(menuBar);
		}

		// Closing goes through endSession; the frame does not close by itself.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				mainBox.requestFocusInWindow();
			}
			public void windowClosing(WindowEvent e) {
				endSession();
			}
		});
		pack();
	}

	/**
	 * The standard font at the option size, and the cell size it gives.
	 * A font this machine lacks is replaced by its monospaced font.
	 */
	private void setFonts()
	{
		stdFont = new Font(fontName, Font.PLAIN, Globals.getOptionValueInteger("initialFontSize"));
		// An unknown font name gives the Dialog family, so Dialog without being asked for means
		// the font is missing.
		if (stdFont.getFamily().equals(Font.DIALOG) && !fontName.equalsIgnoreCase(Font.DIALOG))
			stdFont = new Font(Font.MONOSPACED, Font.PLAIN, stdFont.getSize());
		footerFont = stdFont;
		FontMetrics fm = getFontMetrics(stdFont);
		// Every cell is as wide as 'W'.
		charWidth = fm.charWidth('W');
		charHeight = fm.getHeight();
	}

	/**
	 * A toolbar button that sends <cmd>; its icon is <name>.gif of the theme.
	 */
	private void addToolButton(AbstractButton b, String name, String label, String cmd)
	{
		Icon icon = loadIcon(theme + name + ".gif");
		String style = Globals.getOptionValueString("toolbarStyle");
		// Style "Text" shows text only, "Icons" the icon only, any other style both; a missing
		// icon always shows the text.
		if (icon != null && !"Text".equals(style))
			b.setIcon(icon);
		if (icon == null || !"Icons".equals(style))
			b.setText(label);
		b.setToolTipText(label);
		b.setActionCommand(cmd);
		b.addActionListener(this);
		b.setBorderPainted(false);
		b.addMouseListener(new CharViewButtonMouseListener(this));
		toolBar.add(b);
	}

	/**
	 * Menu choices, toolbar buttons and help requests: the client's own
	 * menu commands are done here, the others go to the server.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (!clientCommand(e.getActionCommand()))
			bufferAppxEvent(e);
	}

	/**
	 * Queues the event's command for the answer to the server's TShow.
	 */
	public void bufferAppxEvent(ActionEvent e)
	{
		IOHandler io = doc.getIOHandler();
		if (io != null)
			io.bufferEvent(e.getActionCommand());
	}

	/**
	 * The fields of a TAddField become the widgets their types name on the
	 * main display, in place of the fields before; each starts with the
	 * screen text under it.  A date field gets a scan button when the date
	 * chooser is on (feature 16384).
	 */
	public void addFields(Vector flds)
	{
		// The date scan buttons are in fields too, so they go with the old fields.
		for (int i = 0; i < fields.size(); i++)
			mainBox.remove((Component)fields.elementAt(i));
		fields.removeAllElements();
		for (int i = 0; i < flds.size(); i++) {
			MFld f = (MFld)flds.elementAt(i);
			int col = f.pos.column, row = f.pos.row, w = f.size.column, h = f.size.row;
			boolean upper = (f.flags & MFld.FLAG_UPPER) != 0;
			Component c;
			switch (f.type) {
			case MFld.TYPE_TEXTAREA:
				c = new AppxTextArea(mainBox, col, row, w, h, upper);
				break;
			case MFld.TYPE_SLIDER:
				c = new AppxSlider(mainBox, col, row, w, h);
				break;
			case MFld.TYPE_TABLE:
				c = makeTable(col, row, w, h);
				break;
			case MFld.TYPE_IMAGE:
				c = makeImage(f.widgetData, col, row, w, h);
				break;
			case MFld.TYPE_NONGUI:
				c = new AppxNonGuiElement(mainBox, col, row, w, h);
				break;
			case MFld.TYPE_LIST:
				AppxComboBox list = new AppxComboBox();
				list.initControl(mainBox, col, row, w, h, upper);
				Object[] items = getTokens(f.widgetData);
				for (int k = 0; k < items.length; k++)
					list.addItem(items[k]);
				c = list;
				break;
			default:
				AppxPassword field = new AppxPassword();
				field.initControl(mainBox, col, row, w, h, upper);
				if ((f.flags & MFld.FLAG_MASK) == 0)
					field.setEchoChar((char)0);
				// The scan button sits right after the field, w columns to the right.
				if ((f.flags & MFld.FLAG_DATE) != 0 && checkForFeature(16384))
					addField(makeDateScan(col, row, w));
				c = field;
			}
			if (c instanceof AppxControl)
				setWidgetText((AppxControl)c, doc.getText(col, row, w));
			addField(c);
		}
		// Tells updateDisplay to keep these widgets on the next display.
		fieldsAdded = true;
		mainBox.refresh();
	}

	/**
	 * A pulldown for the menu's label (its items replaced when it is
	 * there already), an item for each menu line.
	 */
	public void addMenu(TMenu tm)
	{
		String label = tm.getLabel() != null ? tm.getLabel() : "";
		JMenu menu = (JMenu)menus.get(label);
		if (menu == null) {
			menu = new CharViewMenu(this, label, false);
			menus.put(label, menu);
			// Server menus go in the order they first come, before the client's Options and Help.
			menuBar.add(menu, menus.size() - 1);	// before the client's own menus
		} else {
			menu.removeAll();
		}
		// A blank shortcut means the menu has no mnemonic.
		if (tm.getShortcut() != ' ')
			menu.setMnemonic(tm.getShortcut());

		Enumeration items = tm.getMenuItems();
		while (items != null && items.hasMoreElements()) {
			MMnu mnu = (MMnu)items.nextElement();
			// A menu line without widget data is a separator.
			if (mnu.widgetData == null) {
				menu.addSeparator();
				continue;
			}
			CharViewMenuItem item = new CharViewMenuItem(this, mnu.widgetData.get("ST"));
			item.setActionCommand(mnu.widgetData.get("SAC"));
			item.setEnabled(!mnu.disable);
			item.addActionListener(this);
			menu.add(item);
		}
		menuBar.revalidate();
		menuBar.repaint();
	}

	/**
	 * Ends the session: the client closes.
	 */
	public void endSession()
	{
		AppxMain m = main;
		// main is cleared before cleanup, so a second call, from the window or the server, does
		// nothing.
		main = null;	// it ends once, whether the window closed or the server ended it
		if (m != null)
			m.cleanup();
	}

	/**
	 * The text of the widgets the user changed since the last call, as one
	 * TLongData (row, column, text each); null when none changed.
	 */
	public TLongData getChangedData()
	{
		// The shared flag spares a scan of the widgets when nothing changed; it is cleared before
		// the scan.
		if (!AppxControlUtils.changed)
			return null;
		AppxControlUtils.changed = false;
		TLongData data = null;
		for (int i = 0; i < fields.size(); i++) {
			if (fields.elementAt(i) instanceof AppxControl && ((AppxControl)fields.elementAt(i)).isTouched()) {
				AppxControl c = (AppxControl)fields.elementAt(i);
				if (data == null)
					data = new TLongData();
				// Row first, then column.
				data.add(c.getCellBounds().y, c.getCellBounds().x, c.getAppxText());
				c.setTouched(false);
			}
		}
		return data;
	}

	/**
	 * Opens <url> with the command shell of the options, or else (none, or
	 * "shell", the default: the system's own) the desktop's browser.
	 */
	public void loadUrl(String url)
	{
		try {
			// A blank command or "shell" uses the desktop's browser.
			if (shellCmd != null && shellCmd.trim().length() > 0 && !shellCmd.trim().equals("shell")) {
				StringTokenizer st = new StringTokenizer(shellCmd);
				// The command splits at blanks and the url is the last argument: "a -b" runs {"a",
				// "-b", url}, and a url with blanks stays one argument.
				String[] cmd = new String[st.countTokens() + 1];
				for (int i = 0; st.hasMoreTokens(); i++)
					cmd[i] = st.nextToken();
				cmd[cmd.length - 1] = url;
				Runtime.getRuntime().exec(cmd);
			} else {
				// A colon after position 1 marks a scheme; "C:\x.pdf" has its colon at 1 and is
				// taken as a file.
				Desktop.getDesktop().browse(url.indexOf(':') > 1 ? new URI(url) : new File(url).toURI());
			}
		} catch (Exception e) {
			AppxDebug.log("CharView.loadUrl(" + url + ") exception=" + e, AppxDebug.SEVERITY_MEDIUM);
		}
	}

	/**
	 * Writes a field's value (TSetField) into the screen and into the widget
	 * at that cell.
	 */
	public void setFieldValue(int row, int col, String value)
	{
		doc.setFieldValue(row, col, value);
		for (int i = 0; i < fields.size(); i++) {
			Object c = fields.elementAt(i);
			// Scan buttons are in fields too but never take a value.
			if (c instanceof AppxControl && !(c instanceof MenuButton) && ((AppxControl)c).containsCell(col, row))
				setWidgetText((AppxControl)c, value != null ? value : "");
		}
		mainBox.repaint();
	}

	/**
	 * Shows a display (TShow): its boxes become AppxBoxes on the main
	 * display, titled and bordered as their masks say, and the buttons
	 * sent with it MenuButtons, in place of those before; the fields stay
	 * when they came since the last display.  The cursor moves, and the
	 * keyboard with it.
	 */
	public void updateDisplay(MDisplay d)
	{
		doc.setDisplay(d);
		Component[] c = mainBox.getComponents();
		for (int i = 0; i < c.length; i++) {
			// && binds before ||: boxes always go; buttons and field widgets go unless they are
			// fields of a TAddField that came since the last display.
			if (c[i] instanceof AppxBox || (c[i] instanceof MenuButton || fields.contains(c[i])) && !(fieldsAdded && fields.contains(c[i])))
				mainBox.remove(c[i]);
		}
		if (!fieldsAdded)
			fields.removeAllElements();
		// Reset so that the next display without a TAddField clears these fields.
		fieldsAdded = false;
		for (int i = 0; d.button != null && i < d.button.btnBlock.size(); i++)
			mainBox.add(makeButton((MBtn)d.button.btnBlock.elementAt(i)), 0);
		for (int i = 0; i < d.boxes.size(); i++) {
			MBox b = d.boxes.elementAt(i);
			AppxBox box = new AppxBox(mainBox, b.begin.column, b.begin.row,
						  b.end.column - b.begin.column + 1, b.end.row - b.begin.row + 1);
			// The label wins over the ST widget data.
			String title = b.label != null ? b.label : b.widgetData != null ? b.widgetData.get("ST") : null;
			if ((b.mask & MBox.AROUND) != 0)
				box.setBorder(new AppxOval3DBorder(0, colorFrameBg != null ? colorFrameBg : Color.lightGray));
			else if (b.isBorderBox())
				box.setBorder(BorderFactory.createEtchedBorder());
			else
				box.setBorder(BorderFactory.createEmptyBorder());
			if (title != null)
				box.setText(title);
			if (colorFrameFg != null)
				box.setForeground(colorFrameFg);
			mainBox.add(box);
		}
		if (d.cursor != null)
			putCursor(d.cursor.column, d.cursor.row, true);
		mainBox.refresh();
	}

	/**
	 * Adds a wallpaper tile; false when the image cannot be loaded.
	 */
	public boolean addTile(String name)
	{
		Image img = loadImage(name);
		if (img == null)
			return false;
		tiles.addElement(img);
		return true;
	}

	public void clearTiles() { tiles.removeAllElements(); }
	public void setBaseMode(String mode) { baseMode = mode; }
	public void setSplash(String name) { splash = loadImage(name); }
	public void setSplashMode(String mode) { splashMode = mode; }
	public void setImageScaleQuality(int q) { imageScaleQuality = q; }

	/**
	 * True when the server offers the feature bit or the client forces it.
	 */
	public boolean checkForFeature(int feature)
	{
		// A forced bit counts even when the server does not offer it.
		return ((doc.getServerFeatures() | doc.getForceFeatures()) & feature) != 0;
	}

	/**
	 * True when a palette node dragged to the screen point <x>,<y> may drop
	 * there: the image editor is on and the point lies on the screen's cells.
	 */
	public boolean dropOk(int x, int y)
	{
		return imageEditor != null && cellAtScreen(x, y) != null;
	}

	/**
	 * Asks the server for its applications (TAppList); the reply goes to
	 * <dp>.loadAppList.
	 */
	public void getAppList(DataPalette dp)
	{
		palette = dp;
		doc.getIOHandler().send(null, TAppList.type);
	}

	public JButton getDefaultButton()
	{
		return mainBox.defaultButton instanceof JButton ? (JButton)mainBox.defaultButton : null;
	}

	/**
	 * Asks the server for the fields of a file (TFieldList; the file name
	 * 8 characters, blank for the work fields); the reply goes to
	 * <dp>.loadFieldList.
	 */
	public void getFieldList(DataPalette dp, String ap, String file)
	{
		palette = dp;
		doc.getIOHandler().send(new TFieldList(ap, file), TFieldList.type);
	}

	/**
	 * Asks the server for the files of an application (TFileList); the
	 * reply goes to <dp>.loadFileList.
	 */
	public void getFileList(DataPalette dp, String ap)
	{
		palette = dp;
		doc.getIOHandler().send(new TFileList(ap), TFileList.type);
	}

	public String getStatusText() { return footerTextField.getText(); }

	public boolean isConnected()
	{
		return doc.getIOHandler() != null && doc.getIOHandler().connected();
	}

	/**
	 * True when the server allows editing its screens in the image editor:
	 * it offers feature bit 4194304 (0x400000) in TFeatureExch.
	 */
	public boolean isImageEditorEditable() { return checkForFeature(4194304); }
	/**
	 * Embedded, the window counts as active while the applet shows.
	 */
	public boolean isWindowActive() { return embed ? applet.isShowing() : isActive(); }

	/**
	 * Takes the font and colours from the options again and redraws.
	 */
	public void kickScreen()
	{
		setFonts();
		footerTextField.setFont(footerFont);
		setColorStdFg(Globals.getOptionValueString("colorStdFg"));
		setColorStdBg(Globals.getOptionValueString("colorStdBg"));
		setColorBoldFg(Globals.getOptionValueString("colorBoldFg"));
		setColorEditBg(Globals.getOptionValueString("colorEditBg"));
		setColorFrameFg(Globals.getOptionValueString("colorFrameFg"));
		setColorFrameBg(Globals.getOptionValueString("colorFrameBg"));
		setColorButtonFg(Globals.getOptionValueString("colorButtonFg"));
		setColorButtonBg(Globals.getOptionValueString("colorButtonBg"));
		setColorWindowBg(Globals.getOptionValueString("colorWindowBg"));
		setColorAppletBg(Globals.getOptionValueString("colorAppletBg"));
		mainBox.refresh();
		// A new font can change the cell size and so the window's preferred size.
		pack();
		repaint();
	}

	public Icon loadIcon(String name)
	{
		Image img = loadImage(name);
		return img == null ? null : new ImageIcon(img);
	}

	public Image loadImage(String name)
	{
		return loadImage(name, true);
	}

	/**
	 * Loads an image from a file, a URL or the class path; null when it
	 * cannot be loaded.  With <wait> it is loaded in full before it returns.
	 */
	public Image loadImage(String name, boolean wait)
	{
		if (name == null)
			return null;
		Image img = null;
		try {
			// A local file is tried first, then a URL with a scheme, then the class path.
			if (new File(name).isFile()) {
				img = getToolkit().createImage(name);
			} else if (name.indexOf("://") > 0) {
				img = getToolkit().createImage(new URL(name));
			} else {
				// Class-path names use '/' on every platform; the leading '/' looks from the root
				// rather than from this class's package.
				URL u = getClass().getResource("/" + name.replace(File.separatorChar, '/'));
				if (u != null)
					img = getToolkit().createImage(u);
			}
		} catch (Exception e) {
			AppxDebug.log("CharView.loadImage(" + name + ") exception=" + e, AppxDebug.SEVERITY_MEDIUM);
		}
		if (img == null)
			return null;
		return wait ? waitForImage(img) : img;
	}

	/** Loads <img> in full; null when it fails */
	private Image waitForImage(Image img)
	{
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForID(0);
		} catch (InterruptedException e) {
		}
		// An image that failed to load gives null.
		return mt.isErrorID(0) ? null : img;
	}

	/**
	 * The image scaled to <w> x <h>; area averaging when the scale quality is high.
	 */
	public Image scaleImage(Image img, int w, int h)
	{
		// Quality 2 scales through CharViewScaleFilter; any other value uses SCALE_FAST.
		if (imageScaleQuality == 2)
			return waitForImage(getToolkit().createImage(new FilteredImageSource(img.getSource(), new CharViewScaleFilter(this, w, h))));
		return waitForImage(img.getScaledInstance(w, h, Image.SCALE_FAST));
	}

	/** The cell under the mouse, or null when it is off the screen */
	private Point cellAt(MouseEvent e)
	{
		Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), mainBox);
		Insets in = mainBox.getInsets();
		Rectangle r = mainBox.getCellBounds();
		// Without this test a point 1 to charWidth-1 pixels left of the grid would divide to
		// column 0, since integer division rounds toward zero.
		if (p.x < in.left || p.y < in.top)
			return null;
		// With an inset of 2 and charWidth 8, x = 50 gives column 48 / 8 = 6 plus r.x.
		Point cell = new Point((p.x - in.left) / charWidth + r.x, (p.y - in.top) / charHeight + r.y);
		return r.contains(cell) ? cell : null;
	}

	/**
	 * A click moves the cursor to the cell.
	 */
	public void mouseClicked(MouseEvent e)
	{
		Point cell = cellAt(e);
		if (cell != null)
			putCursor(cell.x, cell.y);
	}

	/**
	 * A press in the grid or on a widget moves the cursor to its cell; a
	 * double click is an event (268).
	 */
	public void mousePressed(MouseEvent e)
	{
		Point cell = cellAt(e);
		if (cell == null)
			return;
		// The keyboard follows only for a press on the grid or a box; a widget that was pressed
		// takes the focus itself.
		putCursor(cell.x, cell.y, e.getComponent() == mainBox || e.getComponent() instanceof AppxBox);
		if (e.getClickCount() == 2)
			bufferAppxEvent(new ActionEvent(e.getComponent(), ActionEvent.ACTION_PERFORMED, "268"));
	}

	public void mouseDragged(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mouseMoved(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	/**
	 * Writes <s> into the screen from the cell under the screen point
	 * <x>,<y>, as typing there would; it goes back with the screen.
	 */
	public void pasteString(int x, int y, String s, boolean meta)
	{
		Point cell = cellAtScreen(x, y);
		// Characters past the row's end are dropped by the Document.
		for (int i = 0; cell != null && i < s.length(); i++)
			doc.putChar(cell.x + i, cell.y, s.charAt(i));
		mainBox.repaint();
	}

	public void putCursor(int col, int row)
	{
		putCursor(col, row, false);
	}

	/**
	 * Moves the cursor to a cell of the main display; with <leave> the
	 * keyboard goes along to the widget at that cell, or else to the grid.
	 */
	public void putCursor(int col, int row, boolean leave)
	{
		Rectangle r = mainBox.getCellBounds();
		// The cell is clamped into the display: with columns 0-79, column 100 becomes 79.
		col = Math.max(r.x, Math.min(col, r.x + r.width - 1));
		row = Math.max(r.y, Math.min(row, r.y + r.height - 1));
		doc.setCursor(col, row);
		if (leave) {
			Component target = mainBox;
			Component[] c = mainBox.getComponents();
			for (int i = 0; i < c.length; i++) {
				// Only widgets in the tab order take the keyboard; the last one containing the
				// cell wins.
				if (c[i] instanceof AppxControlItem && ((AppxControl)c[i]).containsCell(col, row))
					target = c[i];
			}
			target.requestFocusInWindow();
		}
		mainBox.repaint();
	}

	/**
	 * A colour option: "#RRGGBB" (or another number Color.decode takes) or
	 * a name of a Color constant; null or a bad value keeps <dflt>.
	 */
	private static Color toColor(String s, Color dflt)
	{
		if (s == null || s.trim().length() == 0)
			return dflt;
		try {
			// Color.decode also takes "0x" numbers and plain decimals; a leading 0 is read as
			// octal.
			return Color.decode(s.trim());
		} catch (NumberFormatException e) {
		}
		try {
			// The field name is tried as given, then in upper case: "red" and "RED" both work,
			// "lightgray" matches neither and keeps the default.
			return (Color)Color.class.getField(s.trim()).get(null);
		} catch (Exception e) {
		}
		try {
			return (Color)Color.class.getField(s.trim().toUpperCase()).get(null);
		} catch (Exception e) {
			return dflt;
		}
	}

	public void setColorAppletBg(String c)
	{
		if (applet != null)
			applet.getContentPane().setBackground(toColor(c, applet.getContentPane().getBackground()));
	}

	public void setColorBoldFg(String c) { colorBoldFg = toColor(c, colorBoldFg); mainBox.repaint(); }
	public void setColorButtonBg(String c) { colorButtonBg = toColor(c, colorButtonBg); }
	public void setColorButtonFg(String c) { colorButtonFg = toColor(c, colorButtonFg); }
	public void setColorEditBg(String c) { colorEditBg = toColor(c, colorEditBg); mainBox.repaint(); }
	public void setColorFrameBg(String c) { colorFrameBg = toColor(c, colorFrameBg); }
	public void setColorFrameFg(String c) { colorFrameFg = toColor(c, colorFrameFg); }
	public void setColorStdBg(String c) { colorStdBg = toColor(c, colorStdBg); mainBox.repaint(); }
	public void setColorStdFg(String c) { colorStdFg = toColor(c, colorStdFg); mainBox.repaint(); }
	public void setColorWindowBg(String c) { mainPanel.setBackground(toColor(c, mainPanel.getBackground())); }

	public void setOptKey(String key) { optKey = key; }
	public void setShellCmd(String cmd) { shellCmd = cmd; }

	public void setStatusText(String s)
	{
		setStatusText(s, statusFg, statusBg);
	}

	/**
	 * Status text of a transfer that is <pct> percent done.
	 */
	public void setStatusText(String s, int pct)
	{
		// The percentage is not shown.
		setStatusText(s);
	}

	public void setStatusText(String s, Color fg, Color bg)
	{
		footerTextField.setForeground(fg);
		footerTextField.setBackground(bg);
		footerTextField.setText(s);
	}

	/**
	 * Painting asked for on the session's thread (a file transfer's
	 * progress) is done by the event thread, which paints the window alone.
	 */
	public void paint(Graphics g)
	{
		// A paint from another thread becomes a repaint request, which the event thread carries
		// out.
		if (SwingUtilities.isEventDispatchThread())
			super.paint(g);
		else
			repaint();
	}

	/**
	 * Embedded in an applet, the applet shows the view, not a frame of its own.
	 */
	public void setVisible(boolean b)
	{
		// Embedded, the frame never shows.
		if (!embed)
			super.setVisible(b);
	}

	/**
	 * A data palette node dropped on the screen point <x>,<y>: "#2" and an
	 * application, "#3" and an application and a file (8 characters), or
	 * "#4" and an application, a file and a field.  A field is added to the
	 * screen at the cell under the point (TAddItem).
	 */
	public void stringDrop(int x, int y, String s)
	{
		Point cell = cellAtScreen(x, y);
		// Only "#4" acts: the application is chars 2-4 and the field is from char 13 on, so
		// "#4ABCCUSTOMERNAME" sends ABC and NAME; the file is not sent.
		if (cell != null && s.startsWith("#4"))
			doc.getIOHandler().send(new TAddItem(s.substring(2, 5), s.substring(13), cell.y, cell.x), TAddItem.type);
	}

	/** The cell of the main display under the screen point <x>,<y>, or null */
	private Point cellAtScreen(int x, int y)
	{
		if (!mainBox.isShowing())
			return null;
		Point p = new Point(x, y);
		SwingUtilities.convertPointFromScreen(p, mainBox);
		// A made-up move event on mainBox sends the point through the same inset and cell
		// arithmetic as the mouse.
		return cellAt(new MouseEvent(mainBox, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false));
	}

	/**
	 * The client's own menus, beside the server's: Options and Help.
	 */
	private void addClientMenus()
	{
		menuBar.add(optionsMenu());
		menuBar.add(helpMenu());
	}

	/**
	 * The Options menu: the client's tools.
	 */
	private JMenu optionsMenu()
	{
		JMenu menu = new CharViewMenu(this, "Options", false);
		menu.setMnemonic('O');
		menu.add(clientItem("Preferences...", "client:preferences"));
		menu.addSeparator();
		menu.add(clientItem("Image Editor On/Off", "client:imageEditor"));
		menu.add(clientItem("Data Palette...", "client:dataPalette"));
		return menu;
	}

	/**
	 * The Help menu: help mode and the About box.
	 */
	private JMenu helpMenu()
	{
		JMenu menu = new CharViewMenu(this, "Help", false);
		menu.setMnemonic('H');
		menu.add(clientItem("Help Mode", "client:helpMode"));
		menu.add(clientItem("About...", "client:about"));
		return menu;
	}

	/** A menu item of the client's own menus; its command stays in the client */
	private CharViewMenuItem clientItem(String label, String cmd)
	{
		CharViewMenuItem item = new CharViewMenuItem(this, label);
		item.setActionCommand(cmd);
		item.addActionListener(this);
		return item;
	}

	/**
	 * Does a command of the client's own menus; false when <cmd> is none
	 * of them (it goes to the server).
	 */
	private boolean clientCommand(String cmd)
	{
		if ("client:preferences".equals(cmd))
			Globals.launchEditor();
		else if ("client:about".equals(cmd))
			aboutDialog.showIt();
		else if ("client:helpMode".equals(cmd))
			new GuiHelpPane(this).showPane(mainBox);
		else if ("client:imageEditor".equals(cmd))
			setImageEditor(imageEditor == null);
		else if ("client:dataPalette".equals(cmd)) {
			// The palette opens only while the image editor is on, and an open palette is reused.
			if (imageEditor != null)
				(palette != null ? palette : new DataPalette(this)).setVisible(true);
		}
		else
			return false;
		return true;
	}

	/** The image editor over the main display while it is on */
	ImgEditorPane imageEditor;

	/**
	 * Turns the image editor over the main display on (when the server
	 * allows editing) or off; off closes the data palette.
	 */
	private void setImageEditor(boolean on)
	{
		if (on && !isImageEditorEditable()) {
			setStatusText("The server does not allow editing the screen");
		} else if (on) {
			imageEditor = new ImgEditorPane(mainBox);
			// PALETTE_LAYER lies above the default layer, so the editor covers the display's
			// widgets.
			mainBox.getRootPane().getLayeredPane().add(imageEditor, JLayeredPane.PALETTE_LAYER);
			imageEditor.cover();
			imageEditor.requestFocusInWindow();
		} else {
			mainBox.getRootPane().getLayeredPane().remove(imageEditor);
			mainBox.getRootPane().repaint();
			imageEditor = null;
			if (palette != null)
				palette.dispose();
			palette = null;
		}
		// The toggle follows the editor's real state, also when turning it on was refused.
		editorToggle.setSelected(imageEditor != null);
	}

	/** The widgets of the last TAddField (with the scan buttons of date fields) */
	private Vector fields = new Vector();

	/** True when a TAddField came since the last display */
	private boolean fieldsAdded = false;

	/** The session's caches of token lists and resources */
	private TokenCache tokenCache;
	private ResourceCache resourceCache;

	/** Puts a field's widget on the main display, above the boxes */
	private void addField(Component c)
	{
		fields.addElement(c);
		// Index 0 puts the widget first in the child order, ahead of the boxes added at the end.
		mainBox.add(c, 0);
	}

	/** Sets a widget's text from the server, its trailing blanks cut; it is not touched then */
	private void setWidgetText(AppxControl c, String text)
	{
		int end = text.length();
		// Only trailing blanks are cut; leading blanks stay.
		while (end > 0 && text.charAt(end - 1) == ' ')
			end--;
		try {
			c.setAppxText(text.substring(0, end));
		} catch (NumberFormatException e) {
			AppxDebug.log("CharView: not a number for a slider: " + text, AppxDebug.SEVERITY_MEDIUM);
		}
		c.setTouched(false);
	}

	/** A table field: its columns start at the words of the screen text above it */
	private AppxTable makeTable(int col, int row, int w, int h)
	{
		AppxTable t = new AppxTable(mainBox, col, row, w, h);
		String head = doc.getText(col, row - 1, w);
		int start = -1;
		// Each word of the row above starts a column that ends where the next starts, and the last
		// ends at the field's width. "Name    Qty " at col 5 with w 12 gives (5,13) and (13,17); a
		// table on row 0 gets no columns.
		for (int k = 0; k <= head.length(); k++) {
			if (k == head.length() || head.charAt(k) != ' ' && (k == 0 || head.charAt(k - 1) == ' ')) {
				if (start >= 0)
					t.addAppxColumn(col + start, col + (k == head.length() ? w : k));
				start = k;
			}
		}
		t.buildTable();
		return t;
	}

	/** An image field: the resource its widget data names (@RES=), scaled to its cells */
	private ImgPanel makeImage(MWidget wd, int col, int row, int w, int h)
	{
		ImgPanel p = new ImgPanel(applet, null, col, row, w, h, false);
		String res = wd != null ? wd.get("RES") : null;
		if (res != null) {
			// any scale type but ' ', '*', '%' and '+' scales to the size given
			p.image = getResourceCache().getImageResource(this, res, w * charWidth, h * charHeight, '=');
			p.setVisible(p.image != null);
		}
		return p;
	}

	/** A button of a TButton: label @ST, option number @SAC, an image @RES; a click is its event */
	private MenuButton makeButton(MBtn btn)
	{
		MenuButton b = new MenuButton(mainBox, btn.pos.column, btn.pos.row, btn.size.column, btn.size.row);
		if (btn.widgetData != null) {
			b.setText(btn.widgetData.get("ST"));
			b.setActionCommand(btn.widgetData.get("SAC"));
			String res = btn.widgetData.get("RES");
			if (res != null) {
				// The image is 6 pixels smaller than the button each way.
				Image img = getResourceCache().getImageResource(this, res, b.getPreferredSize().width - 6, b.getPreferredSize().height - 6, '+');
				if (img != null)
					b.setIcon(new ImageIcon(img));
			}
		}
		if (colorButtonFg != null)
			b.setForeground(colorButtonFg);
		if (colorButtonBg != null)
			b.setBackground(colorButtonBg);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bufferAppxEvent(e);
			}
		});
		return b;
	}

	/** The scan button after a date field: it opens the date chooser */
	private MenuButton makeDateScan(final int col, final int row, int w)
	{
		MenuButton b = new MenuButton(mainBox, col + w, row, 3, 1);
		b.setText("...");
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new DateChooser(mainBox, col, row).setVisible(true);
			}
		});
		return b;
	}

	/**
	 * The values of the token list a list field's widget data names
	 * (@TOK=ap,ver,id,sig,group): from memory, the disk cache or the server.
	 */
	private Object[] getTokens(MWidget wd)
	{
		String tok = wd != null ? wd.get("TOK") : null;
		if (tok == null)
			return new Object[0];
		StringTokenizer st = new StringTokenizer(tok, ",");
		// @TOK needs five comma-separated parts; the group is read as an int after trimming, e.g.
		// "AP,01,ID,SIG, 2" gives group 2.
		String ap = st.nextToken(), ver = st.nextToken(), id = st.nextToken(), sig = st.nextToken();
		if (tokenCache == null) {
			// Made on the first list field and bound to the IOHandler of that moment.
			tokenCache = new TokenCache(doc.getIOHandler(), doc);
		}
		Object[] items = tokenCache.getTokenElementsArray(ap, ver, id, sig, Integer.parseInt(st.nextToken().trim()), null);
		return items != null ? items : new Object[0];
	}

	/** The session's resource cache; its disk cache is in option resourceCachePath */
	private ResourceCache getResourceCache()
	{
		if (resourceCache == null) {
			resourceCache = new ResourceCache(doc.getIOHandler(), doc);
		}
		return resourceCache;
	}
}
