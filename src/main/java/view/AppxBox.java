package view;

import doc.AppxToolkit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Custom widget, to be used to place a box on the screen.
 * 
 * The box is drawn with a TitledBorder, whose title holds the
 * text of the box.
 */
public final class AppxBox extends JComponent implements AppxControl, AppxControlCache {

	/**
	 * The bounds (rect relative to Display).
	 */
	private Rectangle bounds;
	
	/** The parent of the box is the Display */
	private Display parent;
	
	/** The offset for fine-tuning the preceise x and y coords */
	private Rectangle offset = new Rectangle(0,0,0,0);
	
	/** The save anti-aliasing hint, so we can restore state after calling
	super's paint method */
	private Object saveAntiAliasing;
	
	/**	same for RENDERING hint */
	private Object saveRendering;
	
	/** Whether we want anti-aliasing or not. More work. More beautiful.
	* The decision as to whether this component will have this done.
	* Default is false. Components can be created with anti-aliasing
	* and then changed if aliasing isn't good enough. */
	private boolean antiAlias = false;
	
	/**
	 * Get the current state of the anti aliasing boolean. This is
	 * <code>true</code> if the AppxBox thinks we are doing anti aliasing
	 * and <code>false</code> otherwise.
	 *
	 * @return 	boolean	The current anti aliasing setting.
	 */
	public boolean isAntiAlias() {
		return antiAlias;
	}

	/**
	 * Set the flag which determines whether we try to anti-aliase the
	 * Text displayed in a AppxBox.
	 *
	 * @param 	yesOrNo	Indication as to whether we want to use anti-aliasing
	 * 					for this widget.
	 */
	public void setAntiAlias(boolean yesOrNo) {
		antiAlias = yesOrNo;	
	}

	/**
	 * Adjust the graphics in the parameter to do anti-aliasing
	 * 
	 * @param	g2	The graphics to adjust.
	 */
	private void adjustGraphics(Graphics2D g2) {
		if (antiAlias) {
			// The previous hints are kept in fields so restoreGraphics can put them back.
			// antiAlias must not change between the two calls, or the hints stay changed.
			this.saveAntiAliasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			this.saveRendering = g2.getRenderingHint(RenderingHints.KEY_RENDERING);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING,
						RenderingHints.VALUE_RENDER_QUALITY);
		}
	}

	/** restore the settings of the graphics. Set the saved hints to
	null, so we know everything's been restored */
	private void restoreGraphics(Graphics2D g2) {
	
		if (antiAlias) {
			// Puts the saved hints back so they do not carry over to anything painted later with
			// the same Graphics.
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,saveAntiAliasing);
			this.saveAntiAliasing = null;
			g2.setRenderingHint(RenderingHints.KEY_RENDERING,
				saveRendering);
			this.saveRendering = null;
		}
	}

	/**
	 * no action
	 */
	public void addScanButton(boolean addShortcut) { }
	
	/**
	 * True if the cell lies within the box.
	 */
	public boolean containsCell(int x, int y) {
		// bounds is in cell units and must be set first. Rectangle.contains excludes the right and
		// bottom edges, so bounds (2,3,4,1) covers columns 2 to 5 of row 3.
		if (bounds.contains(new Point(x,y))) {
			return true;
		}
		return false;
	}
	
	/**
	 * getText
	 */
	public String getAppxText() { return getText(); }

	/**
	 * Return the bounds.
	 *
	 * @return Filled-in rectangle (showing dimensions in cell units).
	 */
	public Rectangle getCellBounds()
	{
		return bounds;
	}

	/**
	 * Return the font
	 */
	public Font getFont() {
		// The cast holds because every border set on the box is wrapped in a TitledBorder.
		TitledBorder b = (TitledBorder)this.getBorder();
		if (b != null) {
			return b.getTitleFont();
		} else if (parent != null) {
			return parent.getView().footerFont;
		} else return null;
	}


	/**
	 * Get the component absolute pixel location. This is invoked
	 * prior to the displaying.
	 *
	 * @return	The top left corner of the box in pixels
	 */
	public Point getLocation() {
	
		// Cells are converted to pixels and the offset is added. With charWidth 8 and column 10, x
		// is 80. Under the web look or inside a scroller, x is 78 and y is moved 3 down.
		if (!doc.AppxToolkit.isWebLook() &&
			!parent.scrollerContains(bounds.x,bounds.y)) {
			return new Point(
			     bounds.x*parent.charWidth() +	offset.x,
			     bounds.y*parent.charHeight() +	offset.y);
		} else {
			return new Point (
				bounds.x*parent.charWidth() - 2 + offset.x,
				bounds.y*parent.charHeight() + 3 + offset.y);
		}
	}

	/**
	 * Return the offset
	 */
	public Rectangle getOffset() { return offset; }

	/**
	 * Returns the preferred size: the bounds times the char width
	 * and height, plus the offset.
	 */
	public Dimension getPreferredSize() {

		// Must use the same condition as getLocation. Twenty columns at charWidth 8 give 160
		// pixels, or 164 in the adjusted case. Two rows at charHeight 16 give 32, or 30.
		if (!doc.AppxToolkit.isWebLook() && 
			!parent.scrollerContains(bounds.x,bounds.y)) {
			return new Dimension(
					(bounds.width*parent.charWidth()) +	offset.width,
					(bounds.height*parent.charHeight() + offset.height)
					);
		} else {
			// Adjusted size for the web look or a box inside a scroller
			return new Dimension(
					bounds.width*parent.charWidth()  + 4 + offset.width,
					(bounds.height*parent.charHeight() - 2 + offset.height)
					);
		}
	}

	/**
	 * Get the text of the box, which is the title of its
	 * TitledBorder.
	 *
	 * @return	The content for Box, or null if there is no border
	 */
	public String getText() {
		TitledBorder brdr = (TitledBorder)this.getBorder();
		if (brdr == null) {
			return null;
		} else {
			return brdr.getTitle();
		}
	}
    
	/**
	 * initialize Control
	 */
	public void initControl(Display disp, int col, int row, int width, int height, boolean ucs) {
	
		parent = disp;
		setOpaque(false);
		setCellBounds(col, row, width, height);
		
		// Do we anti-alias the Box?
		setAntiAlias(false);
	}

	/**
	 * isTouched
	 */
	public boolean isTouched() { return false; }
	
	/**
	 * create an AppxBox statically
	 */
	public AppxBox(Display disp, int col, int row, int width, int height) {
           this(disp);
           setCellBounds(col,row,width,height);
	}
	
	/**
	 * create a Box
	 */
	public AppxBox(Display disp) {
		this();
		parent = disp;
	}

	/**
	 * set the String content for AppxBox
	 */
	public void setAppxText(String appxText) { setText(appxText); }

	/**
	 * Sets the background of the component.
	 * In addition to doing the usual thing, it also
	 * makes the widget opaque. If it's transparent,
	 * set the background to null.
	 */
	public void setBackground(Color c) {
		super.setBackground(c);
		// A null colour makes the box transparent and any other colour makes it opaque. The
		// constructor relies on this.
		setOpaque((c!=null));
	}

	/**
	 * paint, after turning on the anti-aliasing hints (if appropriate),
	 * and restore the hints afterwards.
	 */
	public void paint(Graphics g) {
	
		adjustGraphics((Graphics2D)g);
		super.paint(g);
		restoreGraphics((Graphics2D)g);
	}

	/**
	 * Fills in the background when the box is opaque.
	 */
	public void paintComponent(Graphics g) {

		if (isOpaque()) {

			// x2 and y2 are passed as width and height, not as corner coordinates.
			int x1 = 0, y1 = 0, x2 = 0, y2 = 0;				
			Border b = getBorder();
			if ((b instanceof TitledBorder) && 
				(((TitledBorder)b).getTitle()!=null) &&
				(((TitledBorder)b).getTitle().length()>0)) {

				// These are kinda fudges, we're trying to be reasonable
				// but Titled border isn't very accurate.
				x1 = b.getBorderInsets(this).left/2;			
				// With a title, the fill is pulled in by about half the border insets so it stays
				// inside the border line. A top inset of 20 gives y1 = 9.
				y1 = ((int)(b.getBorderInsets(this).top/2.2));			
				x2 = getPreferredSize().width - (b.getBorderInsets(this).right/2) - x1;
				y2 = getPreferredSize().height - (b.getBorderInsets(this).bottom/2) - y1;

				if ((((TitledBorder)b).getBorder()) instanceof AppxBorder) {
					// An AppxBorder draws its own background, so the area grows by one pixel on
					// every side.
					x1--;
					y1--;
					x2 = x2+2;
					y2 = y2+2;
				}

			} else {
				// With no title, the whole preferred size is filled.
				x2 = getPreferredSize().width;
				y2 = getPreferredSize().height;
			}

			// Well fill in the background manually if need would be
			if ((b instanceof TitledBorder) && 
			    (((TitledBorder)b).getBorder() instanceof AppxBorder)) {
				AppxBorder ab = (AppxBorder)((TitledBorder)b).getBorder();
				ab.fillBackground(g, x1, y1, x2, y2, this.getBackground());
			} else {
				g.setColor(getBackground());
				g.fillRect(x1,y1,x2,y2);
			}
		}
	}
    
	/**
	 * Set the border. The given border is always wrapped in a
	 * TitledBorder, so the box can show a title.
	 */
	public void setBorder(Border b) {
		// Every border, even null, is wrapped in a TitledBorder, so the casts in getText, getFont
		// and the setters hold once this has run. Passing a TitledBorder wraps it twice, which is
		// why updateOptions uses super.setBorder.
		super.setBorder(new TitledBorder(b));
	}

	/**
	 * set bounds
	 */
	public void setCellBounds(int col, int row, int width, int height) {
		// getCellBounds returns this same object, and setCellLocation and setCellSize change it in
		// place.
		bounds = new Rectangle(col, row, width, height);
	}
	
	/**
	 * Set the cell location, relative to the parent display
	 */
	public void setCellLocation(int col, int row) {
		if (bounds != null) {
			// col and row are relative to the parent display. With the parent at column 5, col 3
			// stores 8. Nothing happens before setCellBounds.
			bounds.x = col + parent.getCellBounds().x;
			bounds.y = row + parent.getCellBounds().y;
		}
	}
	
	/**
	 * Set the size in cells
	 */
	public void setCellSize(int width, int height) {
		if(bounds != null) {
			bounds.width = width;
			bounds.height = height;
		}
	}

	/**
	 * The TitledBorder doesn't support disabled behaviour, so
	 * this is ignored on purpose by the AppxBox object. We
	 * don't return an UnsupportedOperationException, so we
	 * are compatible with other JComponent-type objects.
	 */
	public void setDisabledForeground(Color disabledForeground) {
	}

	/**
	 * Set the font. Because we're using TitledBorders, this just
	 * sets the title font. If there is no border yet, nothing
	 * is set.
	 */
	public void setFont(Font f) 
	{
		TitledBorder b = (TitledBorder)this.getBorder();
		if (b != null) 
		{
			b.setTitleFont(f);
		}
	}

	/**
	 * Override the font size to the given size. Because we're using
	 * TitledBorders, this just sets the title font, like the setFont version.
	 */
	public void setFontSize(int newSize)
	{
		// Needs a font from the border or the parent view. A size of 14 gives 12, as 14 × 0.86 =
		// 12.04 is truncated.
		Font f = this.getFont();

        // Scale the title font down to 86% of the requested size
		this.setFont(new Font(f.getName(), f.getStyle(), (int)((float)newSize * 0.86)));
	}


	/**
	 * Set the foreground. Sets the colour of the title font. If there
	 * is no border yet, nothing is set.
	 */
	public void setForeground(Color c) {
		TitledBorder b = (TitledBorder)this.getBorder();
		if (b != null) {
			b.setTitleColor(c);
		}
	}
	
	/**
	 * Set the horizontal alignment for the FIELD. This does
	 * not involve the text alignment, just the field! The 
	 * boxes (and titled border) have their own ideas about
	 * how these things should be emitted.
	 *
	 * @param align  SwingConstants alignment; other values use the default justification
	 */
	public void setHorizontalAlignment(int align) 
	{
		TitledBorder b = (TitledBorder)this.getBorder();

		if (b != null) 
		{
			// Recode the align variable
			int	justification = TitledBorder.DEFAULT_JUSTIFICATION;
			
			switch (align)
			{
				case (SwingConstants.LEFT):
					justification = TitledBorder.LEFT;
					break;
				case (SwingConstants.CENTER):
					justification = TitledBorder.CENTER;
					break;
				case (SwingConstants.RIGHT):
					justification = TitledBorder.RIGHT;
			}
			b.setTitleJustification(justification);
		}
	}

    	/**
    	 * Store the new pixel offset
    	 * @param offset   The new offset, as a Rectangle 
     	 */
	public void setOffset(Rectangle offset) 
	{
		// The rectangle is kept, not copied. setOffsetLocation writes into the caller's rectangle,
		// and the caller's own changes move the box.
		this.offset = offset;
	}
	
	/**
	 * Simply fill in bean method.
	 */
	public void setOpaque(boolean b) {
		super.setOpaque(b);
	}
	
	/**
	 * Set the title for Box. If there is no border yet, an etched
	 * one is created first.
	 */
	
	public void setText(String title) 
	{
		TitledBorder brdr;

		brdr = (TitledBorder)getBorder();

		if (brdr == null)
		{
			// setBorder wraps the etched border in a TitledBorder, so the cast below holds.
			setBorder(BorderFactory.createEtchedBorder());
			brdr = (TitledBorder)this.getBorder();
		}
		brdr.setTitle(title);
	}
    
	public void setTouched(boolean newTouched) {}

	/**
	 * Set the vertical alignment for the FIELD. This does
	 * not involve the text alignment, just the field! The 
	 * boxes (and titled border) have their own ideas about
	 * how these things should be emitted.
	 *
	 * @param align  See toolhandler.
	 */
	public void setVerticalAlignment(int align) 
	{
		TitledBorder b = (TitledBorder)this.getBorder();

		if (b != null) 
		{
			// Any other value resets to the default position. This overwrites what
			// setVerticalTextPosition chose, so call this method first.
			int position = TitledBorder.DEFAULT_POSITION;

			switch (align)
			{
				case (SwingConstants.TOP):
					position = TitledBorder.TOP;
					break;
				case (SwingConstants.BOTTOM):
					position = TitledBorder.BOTTOM;

			}
			b.setTitlePosition(position);
		}
	}

	/**
	 * Set the vertical text position. The titled borders need to
	 * reposition the text, because text positioned over a border
	 * won't appear to be centralized.
	 *
	 * @param textPos  See ToolHandler.
	 */
	public void setVerticalTextPosition(int textPos) {
		TitledBorder b = (TitledBorder)this.getBorder();

		if (b != null) 
		{
			// Move the title above or below the line it is on
			int position = b.getTitlePosition();

			// Only a BOTTOM title stays on the bottom line; any other position, including the
			// default, moves to the top line. Calling this twice moves a bottom title to the top,
			// since ABOVE_BOTTOM is not BOTTOM. Other values leave the position as it is.
			switch (textPos)
			{
				case (SwingConstants.TOP):
					if (position == TitledBorder.BOTTOM) 
						position = TitledBorder.ABOVE_BOTTOM;
					else {
						position = TitledBorder.ABOVE_TOP;
					}
					break;
				case (SwingConstants.BOTTOM):
					if (position == TitledBorder.BOTTOM) 
						position = TitledBorder.BELOW_BOTTOM;
					else {
						position = TitledBorder.BELOW_TOP;
					}
			}
			b.setTitlePosition(position);
		}
	}

  /**
	 * No action.
	 */
	public void setWallpaperBackground(Color c) { }

	/**
	 * updateOptions
	 */
	public void updateOptions(AppxControlCache options) {
		// options must be an AppxBox; any other AppxControlCache fails the cast.
		AppxBox op = (AppxBox)options;
		this.setToolTipText(op.getToolTipText());
		this.setBackground(op.getBackground());
		this.setForeground(op.getForeground());
		// setFont and setForeground act on this box's old border. The copied border below replaces
		// them with the source's title font and colour.
		this.setFont(op.getFont());
		TitledBorder b = (TitledBorder)op.getBorder();	// already titled: copied, not wrapped again
		super.setBorder(b == null ? null : new TitledBorder(b.getBorder(), b.getTitle(), b.getTitleJustification(), b.getTitlePosition(), b.getTitleFont(), b.getTitleColor()));
		// A copy, so setOffsetLocation on one box does not move the other.
		this.setOffset(new Rectangle(op.getOffset()));
		// Runs after setBackground, which derives opacity from the colour, so the source's own
		// opacity wins.
		this.setOpaque(op.isOpaque());
		this.setMovable(op.isMovable());
	}

	/**
	 * boring old constructor.
	 * The box is given a null background, so it is transparent.
	 */
	public AppxBox() {
		super();
		setBackground(null);
		setOpaque(false);

                addMouseListener(new AppxBoxMouseListener(this));
		addMouseMotionListener(CharView.view);
	}

	/**
	 * Set the margin.
	 */
	public void setMargin(Insets m) {
		AppxControlUtils.setMargin(this, m);
	}

  /**
   * AppxBoxes are never focusable.
   */
	public boolean isFocusTraversable() {
		return false;
	}

	/**
	 * If the screen is locked, trap this call, we don't want to
	 * paint an AppxBox when the screen is locked.
	 */
	public void paintImmediately(int x, int y, int w, int h) {

		// Only paintImmediately is trapped here; ordinary repaint requests still go through.
		if (!this.parent.isScreenLocked()) {
			super.paintImmediately(x,y,w,h);
		}
	}

  /**
   * Whether the box can be moved; false by default.
   */
	private boolean movable = false;
    
       /**
        * Whether the box can be moved.
      	*/
       public boolean isMovable() {
           return movable;
       }
    
      /**
       * Set whether the box can be moved.
       *
       * @param	b	true if the box can be moved
       */
       public void setMovable(boolean b) {
           	this.movable = b;
       }

	/**
	 * Set the pixel offset by the given x and y amounts from
	 * the calculated top-left corner.
	 */
       public void setOffsetLocation(int x, int y) {
	   // Changes the offset rectangle in place and keeps its width and height.
	   offset.x = x;
	   offset.y = y;
       }
}
