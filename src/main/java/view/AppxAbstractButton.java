package view;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;

/** Abstract button */

public abstract class AppxAbstractButton 
					extends	AbstractButton 
					implements 	AppxControl {

	/**
	 * Every AppxControl method in this class is a stub. The constructors ignore their arguments
	 * and the setters store nothing. getCellBounds and getOffset return a fresh empty Rectangle,
	 * and containsCell matches every cell. setContentAreaFilled overrides AbstractButton, so that
	 * setting never changes.
	 */
	public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/view/AppxAbstractButton.java,v 1.1.2.1 2003/02/21 18:43:52 devuser Exp $";


	/**
	 * no action
	 */
	public void addScanButton(boolean addShortcut) { }
	
	/**
	 * always return true;
	 */
	public boolean containsCell(int x, int y) { return true; }
	
	/**
	 * no implementation
	 */
	private void drawNumericShortcut(Graphics g) { }
	
	/**
	 * always return default rect
	 */
	public Rectangle getCellBounds() { return new Rectangle(); }
	
	/**
	 * always return default rect
	 */
	public Rectangle getOffset() { return new Rectangle(); }
	
	/**
	 * not implemented
	 */
	public int getWidgetType() { return 0; }
	
	/**
	 * always false
	 */
	public boolean isTouched() { return false; }
	
	/**
	 * no action
	 */
	public AppxAbstractButton(Display c, int col, int row, int width, int height) { }
	
	/**
	 * no action
	 */
	public AppxAbstractButton(Display c) { }
	
	/**
	 * no action
	 */
	public void setCellBounds(int col, int row, int width, int height) { }
	
	/**
	 * no implementation
	 */
	public void setContentAreaFilled(boolean b) { }
	
	/**
	 * no action
	 */
	public void setOffset(int x, int y, int width, int height) { }
	
	/**
	 * not implemented
	 */
	public void setOffset(Rectangle offset) { }
	
	/**
	 * no action
	 */
	public void setTouched(boolean touched) { }
	
	/**
	 * no action
	 */
	public void setWidgetType(int shape) { }
	
	/**
	 * no action
	 */
	public void updateOptions(MenuButton mb) { }
}
