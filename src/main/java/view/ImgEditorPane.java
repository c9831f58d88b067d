package view;

import comm.TDeferEdit;
import comm.TGuiEditCmd;
import comm.TMoveItem;
import comm.TResizeItem;
import comm.Transaction;
import comm.msg.MGuiEditCmd;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * The image editor: a transparent layer over a Display in design mode.
 * It lies in the window's layered pane exactly over the display, so that
 * its points are the display's and it paints over the display's widgets
 * whenever they paint; the mouse
 * selects, moves and resizes the display's controls (AppxControl), draws
 * the current tool's rectangle and moves guide bars, and the changes go to
 * the server.  The widgets stay where they are while they are dragged;
 * applyChanges moves them to where their outlines were dropped.
 */
public class ImgEditorPane extends JComponent
{
	Display parent;
	CharView view;
	ImgEditorPane self = this;
	SelectState selectState = new SelectState();
	GuideBarGroup guideBarGroup;
	int lastDragHandle;
	Point mouseDown;
	int dragMode;
	int currentTool;
	/**
	 * The lasso tool is also the lowest tool index taken from the palette.
	 */
	int lassoTool = DataPalette.TOOL_SELECT;
	MGuiEditCmd guiEditCmd;

	/** Width of the band inside a selected control's edges that resizes it */
	private static final int HANDLE = 4;

	/** The command (IE_CMD_DO_*) and sub command (IE_SUB_CMD_*) of each DataPalette tool */
	private static final int[] toolCmd = { 0, MGuiEditCmd.IE_CMD_DO_ULINE, MGuiEditCmd.IE_CMD_DO_BOLD,
		MGuiEditCmd.IE_CMD_DO_INVERSE, MGuiEditCmd.IE_CMD_DO_COLOR, MGuiEditCmd.IE_CMD_DO_CHR,
		MGuiEditCmd.IE_CMD_DO_BUTTON, MGuiEditCmd.IE_CMD_DO_LABEL, MGuiEditCmd.IE_CMD_DO_IMAGE, MGuiEditCmd.IE_CMD_DO_BOX };
	/**
	 * Indexed by tool, like toolCmd; both must follow the DataPalette tool numbers, and entry 0
	 * carries no command.
	 */
	private static final int[] toolSubCmd = { 0, MGuiEditCmd.IE_SUB_CMD_ULINE, MGuiEditCmd.IE_SUB_CMD_BOLD,
		MGuiEditCmd.IE_SUB_CMD_INVERSE, MGuiEditCmd.IE_SUB_CMD_COLOR, MGuiEditCmd.IE_SUB_CMD_CHR,
		MGuiEditCmd.IE_SUB_CMD_BTN, MGuiEditCmd.IE_SUB_CMD_LABEL, MGuiEditCmd.IE_SUB_CMD_PICTURE, MGuiEditCmd.IE_SUB_CMD_BOX };

	/** The actions of the popup (performAction codes: 20000 + the action) and the keys that run them too */
	private static final int[] actions = { 20064, 20065, 20066, 20067, 20068, 20069, 20015 };
	/**
	 * Entry i labels actions[i], so both arrays must keep the same length and order.
	 */
	private static final String[] actionNames = { "Align Tops (Alt+Up)", "Align Bottoms (Alt+Down)",
		"Align Left Sides (Alt+Left)", "Align Right Sides (Alt+Right)", "Same Size (Alt+=)",
		"Same Width (Alt+\\)", "Delete (Del)" };

	/**
	 * The editor over <display>: it takes the display's mouse and keys.
	 */
	public ImgEditorPane(Display display)
	{
		parent = display;
		view = display.getView();
		currentTool = lassoTool;
		setOpaque(false);
		setFocusable(true);
		addMouseListener(new ImgEditorPaneMouseListener(this));
		addMouseMotionListener(new ImgEditorPaneMouseMotionListener(this));
		addKeyListener(new ImgEditorPaneKeyListener(this));
		// Both listeners are removed again in removeNotify.
		display.addHierarchyBoundsListener(follow);
		display.addContainerListener(prune);
	}

	/** It follows the display when the window lays it out anew */
	private HierarchyBoundsAdapter follow = new HierarchyBoundsAdapter() {
		public void ancestorMoved(HierarchyEvent e) { cover(); }
		public void ancestorResized(HierarchyEvent e) { cover(); }
	};

	/** Widgets the server takes off the display leave the selection */
	private ContainerAdapter prune = new ContainerAdapter() {
		// Keeps the selection from holding widgets no longer on the display, which applyChanges
		// would still send.
		public void componentRemoved(ContainerEvent e) { selectState.items.remove(e.getChild()); }
	};

	/** Lies over the display, in the container it was added to */
	void cover()
	{
		// Does nothing until the pane has a parent; the display's bounds are converted into the
		// pane's container, so the two overlap exactly.
		if (getParent() != null)
			setBounds(SwingUtilities.convertRectangle(parent.getParent(), parent.getBounds(), getParent()));
	}

	public void removeNotify()
	{
		// Removed first, so the display no longer calls cover or prune once the pane leaves.
		parent.removeHierarchyBoundsListener(follow);
		parent.removeContainerListener(prune);
		super.removeNotify();
	}

	/**
	 * A press takes the keyboard and the tool the data palette shows
	 * (the lasso when it is closed).
	 */
	protected void processMouseEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			requestFocusInWindow();
			// The palette's tool is raised to at least the lasso tool; it indexes toolCmd and
			// toolSubCmd, so it must stay below their length.
			currentTool = view.palette != null && view.palette.isVisible() ? Math.max(view.palette.getTool(), lassoTool) : lassoTool;
			// Each press starts a new command with the tool's codes; applyTool fills in its cells.
			guiEditCmd = new MGuiEditCmd(toolCmd[currentTool], toolSubCmd[currentTool], -1, -1, -1, -1, -1, -1, null, null);
		}
		super.processMouseEvent(e);
	}

	/** Sends an event to the server, as a key or a click on the screen does */
	void accessServer(int cmd)
	{
		// The command number travels as the action command string.
		view.bufferAppxEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(cmd)));
	}

	/**
	 * Sends where the selected controls were dropped: a new size as
	 * TResizeItem, else a new cell as TMoveItem, and pixels off the cells
	 * (Shift) as TGuiEditCmd IE_CMD_MOVE with the offsets; then moves them.
	 */
	void applyChanges()
	{
		int cw = parent.charWidth(), ch = parent.charHeight();
		for (Enumeration e = selectState.items.keys(); e.hasMoreElements(); ) {
			AppxControl c = (AppxControl)e.nextElement();
			Rectangle r = (Rectangle)selectState.items.get(c), b = ((Component)c).getBounds();
			Rectangle cell = new Rectangle(c.getCellBounds()), off = c.getOffset();
			// Example: char width 8, outline dropped 21 pixels right: dc = round(2.625) = 3, and
			// the remaining -3 pixels go to the offset.
			int dc = Math.round((r.x - b.x) / (float)cw), dr = Math.round((r.y - b.y) / (float)ch);
			int dw = Math.round((r.width - b.width) / (float)cw), dh = Math.round((r.height - b.height) / (float)ch);
			Rectangle newOff = new Rectangle(off.x + r.x - b.x - dc * cw, off.y + r.y - b.y - dr * ch,
							 off.width + r.width - b.width - dw * cw, off.height + r.height - b.height - dh * ch);
			int col = cell.x + dc, row = cell.y + dr, cols = cell.width + dw, rows = cell.height + dh;
			// A size change sends only the resize, which carries the new row and column too;
			// otherwise a whole-cell move sends TMoveItem.
			if (dw != 0 || dh != 0)
				send(new TResizeItem(cell.y, cell.x, row, col, rows, cols), TResizeItem.type);
			else if (dc != 0 || dr != 0)
				send(new TMoveItem(cell.y, cell.x, row, col), TMoveItem.type);
			// The offset goes out only when the pixel remainders change it.
			if (!newOff.equals(off))
				send(new TGuiEditCmd(new MGuiEditCmd(MGuiEditCmd.IE_CMD_MOVE, 0, cell.y, cell.x, row, col, rows, cols,
								     newOff.y, newOff.x, newOff.height, newOff.width, null, null)), TGuiEditCmd.type);
			// The control's cells and offset are updated here without waiting for the server.
			c.setCellBounds(col, row, cols, rows);
			c.setOffset(newOff);
		}
		parent.refresh();
		// After refresh the outlines are reset to the controls' new bounds, so the next drag
		// starts from where they now are.
		for (Enumeration e = selectState.items.keys(); e.hasMoreElements(); ) {
			Component c = (Component)e.nextElement();
			selectState.items.put(c, c.getBounds());
		}
		repaint();
	}

	/**
	 * Sends the tool's command (TGuiEditCmd) for the cells of the rectangle
	 * drawn: its top left cell and its size.
	 */
	void applyTool(Rectangle lasso, MGuiEditCmd cmd)
	{
		Insets in = parent.getInsets();
		// The lasso is measured inside the display's insets; e.g. x 43, left inset 3, char width 8
		// give column round(40/8) = 5.
		cmd.posNewCol = Math.round((lasso.x - in.left) / (float)parent.charWidth());
		cmd.posNewRow = Math.round((lasso.y - in.top) / (float)parent.charHeight());
		cmd.sizeCols = Math.round(lasso.width / (float)parent.charWidth());
		cmd.sizeRows = Math.round(lasso.height / (float)parent.charHeight());
		send(new TGuiEditCmd(cmd), TGuiEditCmd.type);
		// Clearing the lasso hides its rectangle once the command is sent.
		selectState.lasso = null;
		repaint();
	}

	/**
	 * The cursor of the point: a resize cursor on the edge band of a
	 * selected control, the move cursor inside it, else the default.
	 */
	int getDragHandle(Point p)
	{
		for (Enumeration e = selectState.items.elements(); e.hasMoreElements(); ) {
			Rectangle r = (Rectangle)e.nextElement();
			// The first outline containing the point decides; where outlines overlap, the
			// Hashtable's order picks one.
			if (r.contains(p)) {
				// The bands are HANDLE pixels wide inside the outline; in an outline narrower than
				// 2*HANDLE they overlap and west wins.
				boolean w = p.x < r.x + HANDLE, east = p.x >= r.x + r.width - HANDLE;
				if (p.y < r.y + HANDLE)
					return w ? Cursor.NW_RESIZE_CURSOR : east ? Cursor.NE_RESIZE_CURSOR : Cursor.N_RESIZE_CURSOR;
				if (p.y >= r.y + r.height - HANDLE)
					return w ? Cursor.SW_RESIZE_CURSOR : east ? Cursor.SE_RESIZE_CURSOR : Cursor.S_RESIZE_CURSOR;
				return w ? Cursor.W_RESIZE_CURSOR : east ? Cursor.E_RESIZE_CURSOR : Cursor.MOVE_CURSOR;
			}
		}
		return Cursor.DEFAULT_CURSOR;
	}

	/**
	 * The popup at <p>: the actions on the selection, and a guide bar
	 * across or down the display at <p>.
	 */
	JPopupMenu makePopup(final Point p)
	{
		JPopupMenu popup = new JPopupMenu();
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String cmd = e.getActionCommand();
				// "h" and "v" add guide bars; any other command is an action code.
				if (cmd.equals("h") || cmd.equals("v")) {
					if (guideBarGroup == null)
						guideBarGroup = new GuideBarGroup();
					// A vertical bar sits at the click's x, a horizontal one at its y.
					guideBarGroup.bars.addElement(new GuideBar(cmd.equals("v"), cmd.equals("v") ? p.x : p.y));
					repaint();
				} else {
					performAction(Integer.parseInt(cmd), null);
				}
			}
		};
		for (int i = 0; i < actions.length; i++) {
			JMenuItem item = new JMenuItem(actionNames[i]);
			item.setActionCommand(String.valueOf(actions[i]));
			// Actions need at least one selected control; the guide bar items are always enabled.
			item.setEnabled(selectState.getItemCount() > 0);
			item.addActionListener(l);
			popup.add(item);
		}
		popup.addSeparator();
		String[][] bars = { { "Horizontal Guide Bar", "h" }, { "Vertical Guide Bar", "v" } };
		for (int i = 0; i < bars.length; i++) {
			JMenuItem item = new JMenuItem(bars[i][0]);
			item.setActionCommand(bars[i][1]);
			item.addActionListener(l);
			popup.add(item);
		}
		return popup;
	}

	/**
	 * Hands an action on the selected controls back to the server: a
	 * TDeferEdit for each, its cells and the action (the code less 20000).
	 */
	void performAction(int action, Object arg)
	{
		for (Enumeration e = selectState.items.keys(); e.hasMoreElements(); ) {
			Rectangle r = ((AppxControl)e.nextElement()).getCellBounds();
			// Cells go out as row, column, height, width; 20064 goes out as 64.
			send(new TDeferEdit(r.y, r.x, r.height, r.width, action - 20000), TDeferEdit.type);
		}
	}

	/** Sends a message to the server */
	private void send(Transaction t, byte type)
	{
		// Without an IO handler nothing is sent and no error is raised.
		if (view.doc.getIOHandler() != null)
			view.doc.getIOHandler().send(t, type);
	}

	/**
	 * The outlines of the selected controls with their handles, the lasso
	 * and the guide bars.
	 */
	protected void paintComponent(Graphics g)
	{
		g.setColor(Color.blue);
		for (Enumeration e = selectState.items.elements(); e.hasMoreElements(); ) {
			Rectangle r = (Rectangle)e.nextElement();
			// drawRect covers one pixel more than its size, so width - 1 keeps the outline inside
			// the rectangle.
			g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
			// Handles sit on a 3x3 grid of corners and edge midpoints; the centre, index 4, is
			// skipped. For width 40 they sit at x + 0, 18 and 36.
			for (int i = 0; i < 9; i++)
				if (i != 4)
					g.fillRect(r.x + (i % 3) * (r.width - HANDLE) / 2, r.y + (i / 3) * (r.height - HANDLE) / 2, HANDLE, HANDLE);
		}
		if (selectState.lasso != null) {
			// While dragged up or left the lasso has negative width or height; getLasso makes them
			// positive.
			Rectangle r = selectState.getLasso();
			new ImageEditorBorder().paintBorder(this, g, r.x, r.y, r.width + 1, r.height + 1);
		}
		g.setColor(Color.red);
		// There are no bars until the popup adds the first one.
		for (int i = 0; guideBarGroup != null && i < guideBarGroup.bars.size(); i++) {
			GuideBar bar = (GuideBar)guideBarGroup.bars.elementAt(i);
			if (bar.vertical)
				g.drawLine(bar.pos, 0, bar.pos, getHeight());
			else
				g.drawLine(0, bar.pos, getWidth(), bar.pos);
		}
	}

	/** The selected controls (each with the rectangle it is dragged to) and the lasso */
	class SelectState
	{
		/**
		 * Keys are the selected controls; values are their outlines in this pane's points, which
		 * move during a drag while the controls stay put.
		 */
		Hashtable items = new Hashtable();
		Rectangle lasso;
		Rectangle bounds;

		/** Selects a control; without <ctrl> it alone */
		void addRect(AppxControl control, boolean ctrl, Graphics g, int handle)
		{
			// Without ctrl the selection is replaced; with it the control is added, or its outline
			// reset if it is already selected.
			if (!ctrl)
				items.clear();
			items.put(control, ((Component)control).getBounds());
			repaint();
		}

		void clearAllSelections(Graphics g)
		{
			items.clear();
			repaint();
		}

		boolean contains(Point p)
		{
			for (Enumeration e = items.elements(); e.hasMoreElements(); )
				if (((Rectangle)e.nextElement()).contains(p))
					return true;
			return false;
		}

		int getItemCount() { return items.size(); }

		/** The lasso with its size made positive */
		Rectangle getLasso()
		{
			Rectangle r = new Rectangle(lasso);
			// Example: x 50 and width -20 become x 30 and width 20.
			if (r.width < 0) {
				r.x += r.width;
				r.width = -r.width;
			}
			if (r.height < 0) {
				r.y += r.height;
				r.height = -r.height;
			}
			return r;
		}

		boolean isLassoHidden() { return lasso == null; }

		/** Moves the selection by <delta>; a step that would leave the bounds is not made (delta 0) */
		void move(Point delta, Graphics g)
		{
			// bounds must be set before the first move. This pass only trims delta: any outline
			// that would cross the bounds zeroes that axis for every control, so the selection
			// moves as one. The caller's delta is changed in place.
			for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
				Rectangle r = (Rectangle)e.nextElement();
				if (r.x + delta.x < bounds.x && delta.x < 0 || r.x + r.width + delta.x > bounds.x + bounds.width && delta.x > 0)
					delta.x = 0;
				if (r.y + delta.y < bounds.y && delta.y < 0 || r.y + r.height + delta.y > bounds.y + bounds.height && delta.y > 0)
					delta.y = 0;
			}
			for (Enumeration e = items.elements(); e.hasMoreElements(); )
				((Rectangle)e.nextElement()).translate(delta.x, delta.y);
			repaint();
		}

		void removeItem(Point p, Graphics g)
		{
			for (Enumeration e = items.keys(); e.hasMoreElements(); ) {
				Object c = e.nextElement();
				if (((Rectangle)items.get(c)).contains(p))
					items.remove(c);
			}
			repaint();
		}

		/** Moves the edges of the handle (a resize cursor) by <delta>; no smaller than a cell */
		void resize(Point delta, int handle, Graphics g)
		{
			// A corner cursor sets two edges; NW moves the top and the left.
			boolean n = handle == Cursor.N_RESIZE_CURSOR || handle == Cursor.NW_RESIZE_CURSOR || handle == Cursor.NE_RESIZE_CURSOR;
			boolean s = handle == Cursor.S_RESIZE_CURSOR || handle == Cursor.SW_RESIZE_CURSOR || handle == Cursor.SE_RESIZE_CURSOR;
			boolean w = handle == Cursor.W_RESIZE_CURSOR || handle == Cursor.NW_RESIZE_CURSOR || handle == Cursor.SW_RESIZE_CURSOR;
			boolean east = handle == Cursor.E_RESIZE_CURSOR || handle == Cursor.NE_RESIZE_CURSOR || handle == Cursor.SE_RESIZE_CURSOR;
			for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
				Rectangle r = (Rectangle)e.nextElement(), old = new Rectangle(r);
				// North and west move the origin and shrink the size by the same amount, so the
				// opposite edge stays where it is.
				if (n)
					r.setBounds(r.x, r.y + delta.y, r.width, r.height - delta.y);
				if (s)
					r.height += delta.y;
				if (w)
					r.setBounds(r.x + delta.x, r.y, r.width - delta.x, r.height);
				if (east)
					r.width += delta.x;
				// A step that would leave an outline smaller than one cell either way is undone
				// for that control only.
				if (r.width < parent.charWidth() || r.height < parent.charHeight())
					r.setBounds(old);
			}
			repaint();
		}

		void resizeLasso(Point delta, Graphics g)
		{
			// The start corner stays fixed; width and height may go negative.
			lasso.width += delta.x;
			lasso.height += delta.y;
			repaint();
		}

		/** The drag is over: the outlines show where the controls go */
		void restoreItemStates(Graphics g)
		{
			repaint();
		}

		/** The controls stay where they are while their outlines are dragged: nothing to keep */
		void saveItemStates() {}

		/** Adds the controls inside the lasso to the selection; the lasso goes */
		void selectLasso(Graphics g)
		{
			Rectangle l = getLasso();
			Component[] c = parent.getComponents();
			for (int i = 0; i < c.length; i++)
				if (c[i] instanceof AppxControl && c[i].isVisible() && l.contains(c[i].getBounds()))
					items.put(c[i], c[i].getBounds());
			lasso = null;
			repaint();
		}

		/** The area the selection stays in: the pane's own, at its origin 0,0, as the outlines are */
		void setBounds(Rectangle r) { bounds = new Rectangle(r.getSize()); }

		/**
		 * A new lasso starts at the press point with zero size.
		 */
		void showLasso(int x, int y) { lasso = new Rectangle(x, y, 0, 0); }
	}

	/** The guide bars of the display */
	class GuideBarGroup
	{
		Vector bars = new Vector();

		/** Drops the bars dragged off the display */
		void dropOldBars(Graphics g)
		{
			// Walking backwards keeps removals from shifting bars not yet checked.
			for (int i = bars.size() - 1; i >= 0; i--) {
				GuideBar bar = (GuideBar)bars.elementAt(i);
				// A vertical bar must lie within 0 to the pane's width, a horizontal one within 0
				// to its height.
				if (bar.pos < 0 || bar.pos >= (bar.vertical ? getWidth() : getHeight()))
					bars.removeElementAt(i);
			}
			repaint();
		}

		/** The bar at <p> (within two pixels), or null */
		GuideBar getGuideBar(Point p)
		{
			for (int i = 0; i < bars.size(); i++) {
				GuideBar bar = (GuideBar)bars.elementAt(i);
				// Example: a horizontal bar at 100 is hit by any y from 98 to 102.
				if (Math.abs((bar.vertical ? p.x : p.y) - bar.pos) <= 2)
					return bar;
			}
			return null;
		}
	}

	/** A guide bar: a line down (vertical) or across the display at pixel <pos> */
	class GuideBar
	{
		boolean vertical;
		int pos;

		GuideBar(boolean vertical, int pos)
		{
			this.vertical = vertical;
			this.pos = pos;
		}

		void deltaPos(Point delta, Graphics g)
		{
			// A vertical bar moves only with x, a horizontal one only with y.
			pos += vertical ? delta.x : delta.y;
			repaint();
		}
	}
}
