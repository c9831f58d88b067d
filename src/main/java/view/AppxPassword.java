package view;

import doc.AppxToolkit;
import doc.Globals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AppxPassword extends JPasswordField
								implements ComboBoxEditor,AppxControl,AppxControlCache,AppxControlItem,
  FocusListener,KeyListener,DocumentListener {
	Rectangle bounds;
	Display parent;

  private boolean touched = false;
  private boolean upperCase = false;
	private int maxLen;
	private boolean addScanButton = false;

	/**
	 * Pixel adjustments applied to getLocation and getPreferredSize; setOffset copies values into
	 * this same object.
	 */
	private Rectangle offset = new Rectangle(0,0,0,0);

  private AppxControlItemObj appxControlItemObj = new AppxControlItemObj();

	public void addScanButton(boolean add) {addScanButton = add;}
  /** Gives notice that an attribute or set of attributes changed.
   */
  public void changedUpdate(DocumentEvent evt) {setTouched(true);}

  /** Checks to see if coordinates in the cell.
   */
  public boolean containsCell(int x, int y)	{if (bounds.contains(new Point(x,y))) return true;
    																				 return false;}

  /** Handles a get focus event.
   */
  public void focusGained(FocusEvent evt) {
    AppxControlUtils.focusGained(parent);
		parent.getView().currentComponent = this;
		// Highlight border only when the field is inside the scroller and enabled.
		if (parent.scrollerContains(bounds.x,bounds.y) && isEnabled()) {
			setBorder(BorderFactory.createLineBorder(Color.black));
			repaint();
		}

    if(!parent.isScreenLocked())parent.getView().putCursor(getCellBounds().x, getCellBounds().y);
    
    // Without autoSelect the caret goes to the end of the text, with nothing selected.
    if (Globals.getOptionValueBoolean("autoSelect")) selectAll();
    else {
    	int len = getPassword().length;
    	setSelectionStart(len);
    	setSelectionEnd(len);
    }
  }

  /** Handles a lost focus event.
   */
  public void focusLost(FocusEvent evt) {
		parent.getView().currentComponent = null;
		if (parent.scrollerContains(bounds.x,bounds.y) && isEnabled()) {
			setBorder(BorderFactory.createLineBorder(Color.lightGray));
			repaint();
		}
  	
  	// Clears any selection so it does not remain visible after focus leaves.
  	setSelectionStart(0);
		setSelectionEnd(0);
  }

  /** Gets text from cell for this control.
   */
	public String getAppxText()						  		{ return new String(getPassword());}

  /** Gets coordinates of cell.
   */
  public Rectangle getCellBounds()                 {return bounds;}

  /** Override returns this object as the item to edit.
   */
	public Component getEditorComponent() 			{ return this;}

  /** Override returns the java object that the text field represents.
   */
	public Object getItem()  						  		{ return new String(getPassword());}

	
  /** Gets the cell/pixel location of this control.
   */
  public Point getLocation() 	{	// Explicitly get current character size.
  	
  	// Cells become pixels: bounds.x 10 with charWidth 8 gives 80, less 2 in web look or inside the
  	// scroller, plus offset.x.
  	if (AppxToolkit.isWebLook() || parent.scrollerContains(bounds.x,bounds.y))
  		return new Point((bounds.x * parent.charWidth()) -2 +offset.x, (bounds.y * parent.charHeight())+3+offset.y);
  	else
  		return new Point((bounds.x * parent.charWidth()) +offset.x, (bounds.y * parent.charHeight())+offset.y);
  }

	/** Gets the offset values.
	 */
	public Rectangle getOffset() {return offset;}

  //* Gets pixel size of control.
  public Dimension getPreferredSize() {
	  
  	// Width 10 cells at 8 pixels gives 83 in web look or inside the scroller, 85 otherwise, each
  	// plus offset.width.
  	if (AppxToolkit.isWebLook() || parent.scrollerContains(bounds.x,bounds.y))
    	return new Dimension(4+((bounds.width-0) * parent.charWidth())+offset.width-1,-2+((bounds.height) * (parent.charHeight()))+offset.height-1);
  	else
    	return new Dimension(5+((bounds.width-0) * parent.charWidth())+offset.width,0+((bounds.height) *(parent.charHeight()))+offset.height);
	  }
  
  /** Gets the access order the control gets focus (zero is the last control).
   */
  public int getTabable() 		{return appxControlItemObj.getTabable(parent);}

  /** Initializes the characteristic of this control.
   */
  public void initControl(Display disp, int x, int y, int w, int h, boolean ucs) {
  	// The listener is added after setDocument because it attaches to the document current at that
  	// moment.
  	setDocument(new FixedLengthPlainDocument(w, ucs, this, disp));
  	getDocument().addDocumentListener(this);

  	offset = new Rectangle(0,0,0,0);
  	upperCase = ucs;
		maxLen = w;
  	parent = disp;
  	setCellBounds(x, y, w, h);
  	setOpaque(true);
		setFont(parent.getStdFont());
		if (AppxToolkit.isWebLook())
			setBorder(BorderFactory.createLineBorder(Color.darkGray));
  }

  /** Handles an insert event on the document.
   */
  public void insertUpdate(DocumentEvent evt) {setTouched(true);}

  /** Test to see if this object can receive user focus.
   */
  public boolean isFocusTraversable() {
    return appxControlItemObj.isFocusTraversable(isEnabled() ? super.isFocusTraversable() : false);
  }

  /** Overrides focus management to pass to traverse
   */
	public boolean isManagingFocus()   { return false;}

  /** Test whether the text field has changed.
   */
  public boolean isTouched() {return touched;}


  public void keyPressed(KeyEvent evt) {
  	// Arrow keys leave the field only when not in GUI interface mode.
  	if (!Globals.getOptionValueBoolean("guiInterface") && evt.getKeyCode() == KeyEvent.VK_RIGHT) {
  		// At the last allowed position, the cursor moves to the cell just past the field.
  		if (getCaretPosition() == maxLen) {
  			parent.getView().putCursor(getCellBounds().x + getCaretPosition(),getCellBounds().y,true);
  			evt.consume();
  		}
  	}
  	else if (!Globals.getOptionValueBoolean("guiInterface") && evt.getKeyCode() == KeyEvent.VK_LEFT) {
      // At position 0, the cursor moves to the cell just before the field.
      if (getCaretPosition() == 0) {
    		parent.getView().putCursor(getCellBounds().x +getCaretPosition()-1,getCellBounds().y,true);evt.consume();
      }
		} 

		else if (evt.getKeyCode() ==  KeyEvent.VK_ENTER) {
			// Enter clicks the default button; without one it queues action "304".
			JButton jb = parent.getView().getDefaultButton();
			if (jb != null) jb.doClick();
			else {
  			parent.getView().bufferAppxEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "304"));
			}
    	evt.consume();
		}
  	else {
  		// Keeps the screen cursor on the cell under the caret.
  		if (!Globals.getOptionValueBoolean("guiInterface")) parent.getView().putCursor(getCellBounds().x+getCaretPosition(),getCellBounds().y);
  		if (AppxControlUtils.keyPressed(evt, parent) &&
  				evt.getKeyCode() == KeyEvent.VK_RIGHT && getCaretPosition() == getPassword().length) {
  			setSelectionStart(getPassword().length);
  			setSelectionEnd(getPassword().length);
  			evt.consume();
  		}
  	}
  }

  public void keyReleased(KeyEvent evt) {AppxControlUtils.keyReleased(evt, parent);}

  public void keyTyped(KeyEvent evt) 	 {AppxControlUtils.keyTyped(evt, parent);}

  /** Handles a remove text event.
   */
  public void removeUpdate(DocumentEvent evt) {setTouched(true); }

  /** Set the state of the text field.
   */
	public void setAppxText(String str) { setText(str);}

  /** Sets the cell/pixel bounds of object.
   */
  public void setCellBounds(int x, int y, int width, int height) {bounds = new Rectangle(x,y,width,height);}

  /** Sets the text from a java string.
   */
  public void setItem(Object anObject) {
    // Null becomes empty text.
    if(anObject != null) setText(anObject.toString());
    else 								 setText("");
  }

	public void setMaxLen(int len) {
		maxLen = len;
		((FixedLengthPlainDocument)getDocument()).setMaxLength(len);
	}

	/** Sets the (x,y,width,height) offset of the current control.
	 */
	public void setOffset(int x, int y, int width, int height) {offset.x=x;offset.y=y;offset.width=width;offset.height=height;}
	/**
	 * Null resets the offset to zeros.
	 */
	public void setOffset(Rectangle rect) {
		if (rect == null)
			setOffset(0,0,0,0);
		else
			setOffset(rect.x, rect.y, rect.width, rect.height );
	}

  /** Sets the order in which control gets focus.
   */
  public void setTabable(int tab) {appxControlItemObj.setTabable(tab);}
	public void setTabable(boolean tab) {appxControlItemObj.setTabable(tab);}

  public void setTouched(boolean newTouched) {
    // AppxControlUtils is notified only when the state actually changes.
    if (touched != newTouched) AppxControlUtils.setTouched(newTouched);
    touched = newTouched;
  }

  public void setUpperCaseOnly(boolean ucs) {
  	upperCase = ucs;
  	((FixedLengthPlainDocument)getDocument()).setUpperCaseOnly(ucs);
  }

  //* Updates the options stored in the cache variable.
  public void updateOptions(AppxControlCache options) {
    // options must be an AppxPassword; another type throws ClassCastException.
    AppxPassword op = (AppxPassword)options;
    setToolTipText(op.getToolTipText());
    setBackground(op.getBackground());
    setForeground(op.getForeground());
    setFont(op.getFont());
    setText(new String(op.getPassword()));
    setBorder(op.getBorder());
    setEnabled(op.isEnabled());
    setOpaque(op.isOpaque());
    setHorizontalAlignment(op.getHorizontalAlignment());
    setMargin(op.getMargin());
    setOffset(op.getOffset());
    setTouched(op.isTouched());
		setMovable(op.isMovable());
  }

  public AppxPassword() {
  	addFocusListener(this);
		addKeyListener(this);
    addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	      CharView.view.mousePressed(e);
	    }
    });
    addMouseMotionListener(CharView.view);
	}
  /** Paints only while the screen is not locked.
   */
  @Override
  public void paintImmediately(int x,int y,int w, int h) {
		// Painting is skipped while the screen is locked.
		if(!parent.isScreenLocked()) super.paintImmediately(x, y, w, h);
  }
  
  private boolean movable = false;
	public boolean isMovable(){return movable;}
	public void setMovable(boolean b){movable = b;}
	
	public void setOffsetLocation(int x,int y){
		offset.x = x;
		offset.y = y;
	}	
	
}
