package view;

import comm.msg.MBox;
import comm.msg.MDisplay;

import doc.Document;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * A window of the screen: the container of a display's widgets, laid out
 * in character cells.  It paints the Document's character grid and takes
 * the keys typed in it.
 */
public class Display extends JComponent
{
	public AbstractButton defaultButton;

	private CharView view;

	public Display(CharView view)
	{
		this.view = view;
		setLayout(null);
		setOpaque(true);
		setFocusable(true);
		addMouseListener(view);
		addMouseMotionListener(view);
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) { gridKeyPressed(e); }
			public void keyTyped(KeyEvent e) { gridKeyTyped(e); }
		});
	}

	public int charHeight() { return CharView.charHeight; }
	public int charWidth() { return CharView.charWidth; }

	/**
	 * The cells this display shows: the main display shows the whole
	 * screen but its message lines.
	 */
	public Rectangle getCellBounds()
	{
		return new Rectangle(0, 0, Document.siz.width, Document.siz.height - 3);
	}

	public int getFormPrintCols() { return 0; }
	public int getFormPrintRows() { return 0; }
	public int getPrintCols() { return 0; }
	public int getPrintRows() { return 0; }
	public boolean isPrinterAspect() { return false; }

	/**
	 * The widget under the pixel point <p>, or null.
	 */
	public AppxControl getSelectableObject(Point p)
	{
		Component[] c = getComponents();
		for (int i = 0; i < c.length; i++) {
			if (c[i] instanceof AppxControl && c[i].isVisible() && c[i].getBounds().contains(p))
				return (AppxControl)c[i];
		}
		return null;
	}

	public Font getStdFont() { return view.stdFont; }

	/**
	 * The screen text at <col>,<row>.
	 */
	public String getString(int col, int row, int len)
	{
		return view.doc.getText(col, row, len);
	}

	public CharView getView() { return view; }

	public boolean isScreenLocked() { return Document.isLocked(); }

	/**
	 * Lays the widgets out again and repaints.
	 */
	public void refresh()
	{
		doLayout();
		validate();
		repaint();
	}

	/**
	 * Tells whether the cell lies in a scrolling region of the last display.
	 */
	public boolean scrollerContains(int col, int row)
	{
		MDisplay d = view.doc.getDisplay();
		if (d == null)
			return false;
		for (int i = 0; i < d.boxes.size(); i++) {
			MBox b = d.boxes.elementAt(i);
			if ((b.mask & MBox.SCROLL_REG) != 0
			    && col >= b.begin.column && col <= b.end.column
			    && row >= b.begin.row && row <= b.end.row)
				return true;
		}
		return false;
	}

	/**
	 * Places each widget where its own getLocation() and getPreferredSize()
	 * say, inside the insets.
	 */
	public void doLayout()
	{
		Insets in = getInsets();
		Component[] c = getComponents();
		for (int i = 0; i < c.length; i++) {
			Point p = c[i].getLocation();
			Dimension d = c[i].getPreferredSize();
			c[i].setBounds(p.x + in.left, p.y + in.top, d.width, d.height);
		}
	}

	public Dimension getPreferredSize()
	{
		Insets in = getInsets();
		Rectangle r = getCellBounds();
		return new Dimension(r.width * charWidth() + in.left + in.right,
				     r.height * charHeight() + in.top + in.bottom);
	}

	/**
	 * Paints the wallpaper, the character grid with its attributes and the cursor.
	 */
	protected void paintComponent(Graphics g)
	{
		Document doc = view.doc;
		Insets in = getInsets();
		int cw = charWidth(), ch = charHeight();

		g.setColor(view.colorStdBg);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (doc.getDisplay() == null && view.splash != null)
			paintWallpaper(g, view.splash, view.splashMode);
		else if (view.tiles.size() > 0)
			paintWallpaper(g, (Image)view.tiles.elementAt(0), view.baseMode);

		g.setFont(getStdFont());
		FontMetrics fm = g.getFontMetrics();
		Rectangle r = getCellBounds();
		for (int row = r.y; row < r.y + r.height; row++) {
			for (int col = r.x; col < r.x + r.width; col++) {
				int a = doc.getAttribute(col, row);
				int ext = doc.getExtendedAttribute(col, row);
				Color fg = ext != 0 ? new Color(ext & 0xFFFFFF)
				         : (a & Document.BOLD) != 0 ? view.colorBoldFg : view.colorStdFg;
				Color bg = (a & Document.INPUT) != 0 ? view.colorEditBg : null;
				if ((a & Document.REVERSE) != 0) {
					Color t = bg != null ? bg : view.colorStdBg;
					bg = fg;
					fg = t;
				}
				int x = in.left + (col - r.x) * cw, y = in.top + (row - r.y) * ch;
				if (bg != null) {
					g.setColor(bg);
					g.fillRect(x, y, cw, ch);
				}
				char c = doc.getChar(col, row);
				g.setColor(fg);
				if (c > ' ' && (a & Document.INVISIBLE) == 0)
					g.drawString(String.valueOf(c), x, y + fm.getAscent());
				if ((a & Document.UNDERLINE) != 0)
					g.drawLine(x, y + ch - 1, x + cw - 1, y + ch - 1);
			}
		}

		if (this == view.mainBox) {
			Point p = doc.getCursor();
			g.setColor(view.colorStdFg);
			g.fillRect(in.left + (p.x - r.x) * cw, in.top + (p.y - r.y + 1) * ch - 2, cw, 2);
		}
	}

	/**
	 * Paints <img> over the display as <mode> says: "" tiles it, "expand"
	 * stretches it, "center" centres it, a compass point puts it at that side.
	 */
	private void paintWallpaper(Graphics g, Image img, String mode)
	{
		int w = getWidth(), h = getHeight();
		int iw = img.getWidth(null), ih = img.getHeight(null);
		if (iw <= 0 || ih <= 0)
			return;
		if (mode == null || mode.length() == 0) {
			for (int y = 0; y < h; y += ih)
				for (int x = 0; x < w; x += iw)
					g.drawImage(img, x, y, null);
		} else if (mode.equals("expand")) {
			g.drawImage(img, 0, 0, w, h, null);
		} else {
			int x = (w - iw) / 2, y = (h - ih) / 2;
			if (!mode.equals("center")) {
				if (mode.indexOf('n') >= 0) y = 0;
				if (mode.indexOf('s') >= 0) y = h - ih;
				if (mode.indexOf('w') >= 0) x = 0;
				if (mode.indexOf('e') >= 0) x = w - iw;
			}
			g.drawImage(img, x, y, null);
		}
	}

	/**
	 * Enter, the arrows and the function keys typed in the grid.
	 */
	private void gridKeyPressed(KeyEvent e)
	{
		Point p = view.doc.getCursor();
		switch (e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			view.putCursor(p.x - 1, p.y, true);
			break;
		case KeyEvent.VK_RIGHT:
			view.putCursor(p.x + 1, p.y, true);
			break;
		case KeyEvent.VK_UP:
			view.putCursor(p.x, p.y - 1, true);
			break;
		case KeyEvent.VK_DOWN:
			view.putCursor(p.x, p.y + 1, true);
			break;
		case KeyEvent.VK_BACK_SPACE:
			view.putCursor(p.x - 1, p.y, true);
			p = view.doc.getCursor();
			if ((view.doc.getAttribute(p.x, p.y) & Document.INPUT) != 0)
				view.doc.putChar(p.x, p.y, ' ');
			break;
		default:
			AppxControlUtils.keyPressed(e, this);
			return;
		}
		e.consume();
	}

	/**
	 * A character typed in the grid goes into the input cell at the cursor,
	 * and the cursor moves on.
	 */
	private void gridKeyTyped(KeyEvent e)
	{
		char c = e.getKeyChar();
		Point p = view.doc.getCursor();
		if (c < ' ' || c == KeyEvent.CHAR_UNDEFINED || c == 0x7f || e.isControlDown() || e.isAltDown()
		    || (view.doc.getAttribute(p.x, p.y) & Document.INPUT) == 0)
			return;
		view.doc.putChar(p.x, p.y, c);
		view.putCursor(p.x + 1, p.y, true);
		e.consume();
	}
}
