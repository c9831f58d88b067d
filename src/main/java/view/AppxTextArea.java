/*
 * Places a multi-line text control on the display's character grid: a JTextArea inside a scroll
 * pane, with a LimitedPlainDocument capping input at rows × cols characters. Font, colour,
 * tooltip, focus, enablement and opacity calls are redirected to the inner text area, which
 * getTextWidget creates lazily, so each such entry point calls it first. Any document insert,
 * remove or change marks the control touched; setText clears the flag. Unless the view reports
 * feature 2097152, line breaks become pilcrows in getText and pilcrows become line breaks in
 * setText. A plain Enter clicks the default button or buffers action "304" instead of reaching the
 * text area.
 */
package view;

import doc.AppxToolkit;
import doc.Globals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class AppxTextArea extends JScrollPane implements AppxControl, AppxControlItem, FocusListener, KeyListener, DocumentListener
{
	private AppxControlItemObj appxControlItemObj = new AppxControlItemObj();

	// **** Control specific variables ***********************************
	private Color backgroundSave = null;

	// ****** Required ****************************************************
	Rectangle bounds;							// Cell bounds of component
	/**
	 * The character cap given to the LimitedPlainDocument.
	 */
	int maxSize;
	private Rectangle offset = new Rectangle(0,0,0,0);
	Display parent;								// Parent of this control
	private boolean resizable = true;
	JTextArea text;
	private boolean touched = false;
	private boolean upperCase = false;

public AppxTextArea(Display disp, int x, int y, int width, int height, boolean ucs) {
		// Height is passed as rows and width as columns.
		this(disp, height, width, ucs);
		setCellBounds(x, y, width, height);
	}

public AppxTextArea(final Display disp, int rows, int cols, boolean ucs)
	{

		upperCase = ucs;
		// At this point maxSize may still be 0; setMaxLen below sets the real cap on the document.
		getTextWidget();
		text.setRows(rows);
		text.setColumns(cols);
		setViewportView(text);

		// The scroll pane and viewport refuse focus, so keyboard focus lands on the inner text
		// area.
		setFocusable(false);
		getViewport().setFocusable(false);

		setViewportBorder(null);
		setBorder(UIManager.getBorder("TextField.border"));
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		parent = disp;
		// For example, 3 rows × 40 columns give a 120-character cap.
		setMaxLen(rows * cols);
		text.setFont(parent.getStdFont());
		text.addFocusListener(this);
		text.addKeyListener(this);

		text.getDocument().addDocumentListener(this);

		// Mouse presses on the pane also go to the shared CharView.view.
		addMouseListener(
				new MouseAdapter() {
					public void mousePressed(MouseEvent e)	{
						CharView.view.mousePressed(e);
					}
				}
		);
		addMouseMotionListener(CharView.view);
	}

	// ************** Interface Methods ************************************************------------------------------------------------

	public void actionPerformed(ActionEvent evt) {
	}

	public void addScanButton(boolean add)
	{}


	public void changedUpdate(DocumentEvent evt) {
		setTouched(true);
	}


	public boolean containsCell(int x, int y) {
		// Return whether the point <x> and <y> is contained by this control
		if (bounds.contains(new Point(x, y)))
			return true;
		return false;
	}

	public void focusGained(FocusEvent evt) {
		// An enabled control inside the scroller gets a black line border while focused and a
		// light gray one after focus is lost.
		if(parent.scrollerContains(bounds.x, bounds.y) && isEnabled())
		{
			setBorder(BorderFactory.createLineBorder(Color.black));
			repaint();
		}
        else if(parent.scrollerContains(bounds.x, bounds.y) && isFocusTraversable())
        {
            setBorder(new ImageEditorBorder());
            repaint();
        }

		// Ignore focus while the window is inactive
		if(!parent.getView().isWindowActive())
			return;
		// Only while the window is active does focus notify AppxControlUtils and move the cursor
		// to the control's cell. The text is also selected in full when the "autoSelect" option is
		// set.
		AppxControlUtils.focusGained(parent);
		parent.getView().putCursor(bounds.x, bounds.y);
		getTextWidget();
		if (Globals.getOptionValueBoolean("autoSelect"))
			text.selectAll();
	}

	public void focusLost(FocusEvent evt) {
		if (parent.scrollerContains(bounds.x, bounds.y) && isEnabled())
		{
			setBorder(BorderFactory.createLineBorder(Color.lightGray));
			repaint();
		}
  	    else if(parent.scrollerContains(bounds.x, bounds.y) && isFocusTraversable())
  	    {
  	        setBorder(BorderFactory.createLineBorder(Color.white));
            repaint();
        }
	}


	public String getAppxText() {
		return getText();
	}

	public Rectangle getCellBounds() {
		return bounds;
	}

	public Font getFont()
	{
		getTextWidget();
		return text.getFont();
	}

	public Point getLocation() {
		if (AppxToolkit.isWebLook() || parent.scrollerContains(bounds.x, bounds.y))
			return new Point(bounds.x * parent.charWidth() -2 + offset.x, bounds.y * parent.charHeight() + 3+ offset.y);
		else
			return new Point(bounds.x * parent.charWidth() + offset.x, bounds.y * parent.charHeight() + offset.y);
	}

	public Rectangle getOffset() {
		return offset;
	}

	public Dimension getPreferredSize() {
		if (( AppxToolkit.isWebLook()) || parent.scrollerContains(bounds.x, bounds.y))
		{
			// Inside the scroller or with the web look, the control is 3 px wider and 3 px shorter
			// than its cells, plus the offset. For example, 20×3 cells with 8×16 characters give
			// 163×45 here and 165×48 otherwise.
			return new Dimension(bounds.width * parent.charWidth() + 4 + offset.width - 1, bounds.height * parent.charHeight()-2 + offset.height - 1);
		}
		else
		{
			return new Dimension(bounds.width * parent.charWidth() + 5 + offset.width, bounds.height * parent.charHeight() + offset.height);
		}
	}

	protected String getPropertyPrefix() {
		return "TextArea";
	}

	public int getTabable() {
		return appxControlItemObj.getTabable(parent);
	}

	public String getText()
	{
		getTextWidget();
		// With view feature 2097152 the raw text is returned unchanged.
		if(parent.getView().checkForFeature(2097152))
			return text.getText();
		else
			return text.getText().replace('\n','\u00b6');	// Line breaks are passed on as pilcrows
	}

	public JTextArea getTextWidget()
	{
		if (text == null)
		{
			// Created only once, with a document capped at the maxSize current at that moment. The
			// pane and viewport are made opaque in the text area's background so no gap shows
			// around it.
			text = new JTextArea(new LimitedPlainDocument(this.maxSize)) {
				public boolean isManagingFocus() {return false;}
			};
			super.setOpaque(true);
			super.setBackground(text.getBackground());
			getViewport().setOpaque(true);
			getViewport().setBackground(text.getBackground());
		}
		return text;
	}

	public void insertUpdate(DocumentEvent evt) {
		setTouched(true);
	}

	public boolean isFocusTraversable(){
		return false;
	}

	public boolean isResizable() {
		return resizable;
	}

	public boolean isTouched() {
		return touched;
	}


	// ************ Keystroke handling ******************************************************

	public void keyPressed(KeyEvent evt) {
		// Page Up and Page Down are not processed here.
		if (evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN || evt.getKeyCode() == KeyEvent.VK_PAGE_UP)
			return;

		// Apply to upperCase flag
		if(this.upperCase && evt.getKeyChar() >= 'a' && evt.getKeyChar() <= 'z')
			evt.setKeyChar( Character.toUpperCase(evt.getKeyChar()) );

		// Ctrl+Enter and Shift+Enter have their modifier bit cleared and the event continues to
		// the text area. A plain Enter is consumed after clicking the default button, or, when
		// there is none, after buffering action "304".
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			if (evt.isControlDown())
				evt.setModifiers(evt.getModifiers() & ~InputEvent.CTRL_MASK);
			else if (evt.isShiftDown())
				evt.setModifiers(evt.getModifiers() & ~InputEvent.SHIFT_MASK);
			else {
				if (parent.defaultButton != null)
					parent.defaultButton.doClick();
                else
                    parent.getView().bufferAppxEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "304"));

				evt.consume();
			}
		}
		else
			AppxControlUtils.keyPressed(evt, parent);
	}

	public void keyReleased(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN || evt.getKeyCode() == KeyEvent.VK_PAGE_UP)
			return;
		if(upperCase && Character.isLowerCase(evt.getKeyChar()))
			evt.setKeyChar(Character.toUpperCase(evt.getKeyChar()));
		AppxControlUtils.keyReleased(evt, parent);
	}

	public void keyTyped(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN || evt.getKeyCode() == KeyEvent.VK_PAGE_UP)
			return;

		if(upperCase && evt.getKeyChar() >= 'a' && evt.getKeyChar() <= 'z') {
			evt.setKeyChar(Character.toUpperCase(evt.getKeyChar()));
		}
	    // Newline characters are adjusted only when AppxControlUtils.keyTyped returns true:
	    // modifiers are stripped as in keyPressed, and a plain newline is consumed so the text
	    // area does not insert it.
	    if (AppxControlUtils.keyTyped(evt, parent))
	    {
	    	if (evt.getKeyChar() == '\n' && evt.isControlDown())
	    		evt.setModifiers(evt.getModifiers() & ~InputEvent.CTRL_MASK);
	    	else if (evt.getKeyChar() == '\n' && evt.isShiftDown())
	    		evt.setModifiers(evt.getModifiers() & ~InputEvent.SHIFT_MASK);
	    	else if (evt.getKeyChar() == '\n')
	    		evt.consume();
	    }
	}

	public void removeUpdate(DocumentEvent evt) {
		setTouched(true);
	}

	// ********* General API routines **********************************************************

	public void requestFocus() {
		getTextWidget();
		text.requestFocus();
	}

	public void setAppxText(String str) {
		setText(str);
	}

	public void setBackground(Color color) {
		getTextWidget();
		text.setBackground(color);
		super.setBackground(color);

		// The viewport takes the text area's background, so the pane, viewport and text share one
		// colour.
		getViewport().setBackground(text.getBackground());
	}

	public void setCellBounds(int x, int y, int width, int height) {
		// Set the cell bounds of this control to <x> <y> <width> <height>
		bounds = new Rectangle(x, y, width, height);
	}

	public void setCellLocation(int x, int y)
	{
		if(bounds != null)
		{
			bounds.x = x + parent.getCellBounds().x;
			bounds.y = y + parent.getCellBounds().y;
		}
	}

	public void setCellSize(int width, int height)
	{
		if(bounds != null)
		{
			bounds.width = width;
			bounds.height = height;
		}
	}

	public void setEnabled(boolean b)
	{
		// The background is saved and swapped only on a real state change, so a repeated
		// setEnabled(false) keeps the original saved colour. The text area's enabled flag is set
		// every time.
		if (b != isEnabled())
		{
			super.setEnabled(b);
			if(!b)
			{
				backgroundSave = getBackground();
				// Disabled controls take the look-and-feel's "ComboBox.disabledBackground" colour.
				setBackground((Color)UIManager.get("ComboBox.disabledBackground"));
			}
			else
			{
				setBackground(backgroundSave);
				backgroundSave = null;
			}
		}
		getTextWidget();
		text.setEnabled(b);
	}

	public void setFont(Font f)
	{
		getTextWidget();
		text.setFont(f);
	}

	public void setFontSize(int s){}

	public void setForeground(Color color)
	{
		getTextWidget();
		text.setForeground(color);
	}

	public void setMaxLen(int max) {
		maxSize = max;
		Document doc = getTextWidget().getDocument();
		// The cap is updated only when the document is a LimitedPlainDocument.
		if (doc instanceof LimitedPlainDocument)
			((LimitedPlainDocument)doc).setMaxCharacters(max);
	}

	public void setOffset(Rectangle r) {
		offset = r;
	}


	public void setOpaque(boolean b) {
		getTextWidget();
		text.setOpaque(b);
		super.setOpaque(b);
		getViewport().setOpaque(b);
	}

	public void setResizable(boolean b) {
		resizable = b;
	}


	public void setTabable(boolean tab)
	{
		appxControlItemObj.setTabable(tab);
	}

	public void setTabable(int tab)
	{
		appxControlItemObj.setTabable(tab);
	}

	public void setText(String txt)
	{
		getTextWidget();
		// Null text leaves the content unchanged but still clears the touched flag.
		if (txt != null) {
			if(parent.getView().checkForFeature(2097152))
				text.setText(txt);
			else
				text.setText(txt.replace('\u00b6','\n'));	// Pilcrows stand for line breaks
		}
		// text.setText fires document events that set touched to true, so clearing it must come
		// after them.
		setTouched(false);
	}

	public void setToolTipText(String s)
	{
		getTextWidget();
		text.setToolTipText(s);
	}

	public void setTouched(boolean newTouched) {
		if (touched != newTouched)
			AppxControlUtils.setTouched(newTouched);
		touched = newTouched;
	}

	public void updateOptions(AppxControl options)
	{
		// Any control that is not an AppxTextArea throws ClassCastException. The text is copied
		// before the enabled state, and setText clears touched.
		AppxTextArea op = (AppxTextArea) options;
		setToolTipText(op.getToolTipText());
		setBackground(op.getBackground());
		setForeground(op.getForeground());
		setFont(op.getFont());
		setText(op.getText());
		setBorder(op.getBorder());
		setEnabled(op.isEnabled());
		setTabable(op.getTabable());
	}

	public void updateUI() {
		// JScrollPane's constructor calls updateUI before this class's constructor body runs, so
		// getTextWidget can create the text area here first.
		super.updateUI();
		getTextWidget().updateUI();
	}

	public void setMargin(Insets insets){
		AppxControlUtils.setMargin(this, insets);
	}

	public void paintImmediately(int x, int y, int w, int h) {
		// Painting is skipped while the screen is locked.
		if (!parent.isScreenLocked())
			super.paintImmediately(x, y, w, h);
	}

    private boolean movable = false;

    public boolean isMovable() {
        return this.movable;
    }

    public void setMovable(boolean b) {
        this.movable = b;
    }

    @Override
    public void setOffsetLocation(int x, int y) {
        // Only x and y of the shared offset change; its width and height stay.
        this.offset.x = x;
        this.offset.y = y;
    }
}
