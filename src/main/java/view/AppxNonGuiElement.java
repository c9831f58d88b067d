/*
 * A placeholder control that occupies a rectangle of character cells on a Display and converts
 * those cells into a pixel position and size using the parent's character width and height. It
 * shows no text and ignores focus, text, offset-setting and option-update calls. Its cell bounds
 * come from the five-argument constructor or setCellBounds. setCellLocation and setCellSize only
 * adjust bounds that already exist. The pixel results add an offset and use different padding in
 * web look or inside the parent's scroller.
 */
package view;

import doc.AppxToolkit;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class AppxNonGuiElement extends JComponent implements AppxControl {
    
    /**
     * Cell units (column, row, width, height); the one-argument constructor leaves it null, so
     * containsCell, getLocation and getPreferredSize need setCellBounds first.
     */
    private Rectangle bounds;
    /**
     * Pixel adjustment starting as a copy of nullOffset; only setOffsetLocation changes it, as
     * both setOffset overloads do nothing.
     */
    private Rectangle offset = new Rectangle(AppxControlUtils.nullOffset);
    private Display parent;
    
    public void addScanButton(boolean value) {
    }
    
    public boolean containsCell(int col, int row) {
        if (bounds.contains(new Point(col, row))) {
            return true;
        }
        return false;
    }
    
    public String getAppxText() {
        return null;
    }
    
    public Rectangle getCellBounds() {
        return bounds;
    }
    
    public Point getLocation() {
        // Example: bounds.x 10, charWidth 8, offset.x 0 gives x 78 in web look or the scroller,
        // and 80 otherwise.
        if (AppxToolkit.isWebLook() || parent.scrollerContains(bounds.x, bounds.y)) {
            return new Point(bounds.x * parent.charWidth() - 2 + offset.x, bounds.y * parent.charHeight() + 3 + offset.y);
        } else {
            return new Point(bounds.x * parent.charWidth() + offset.x, bounds.y * parent.charHeight() + offset.y);
        }
    }
    
    public Rectangle getOffset() {
        return offset;
    }
    
    public Dimension getPreferredSize() {
    // Same condition as getLocation: width gets +4 and height -2 here, versus width +5 and height
    // unchanged otherwise.
    if (AppxToolkit.isWebLook() || parent.scrollerContains(bounds.x, bounds.y)) {
	    return new Dimension(bounds.width * parent.charWidth() + 4 + offset.width, bounds.height * parent.charHeight() - 2 + offset.height);
    } else {
	    return new Dimension(bounds.width * parent.charWidth() + 5 + offset.width, bounds.height * parent.charHeight() + 0 + offset.height);
    }
    }
    
    public boolean isTouched() {
        return false;
    }
    
    public boolean isVisible() {
        return true;
    }

    
    public AppxNonGuiElement(Display parent, int col, int row, int width, int height) {
        setCellBounds(col, row, width, height);
        this.parent = parent;
    }
    
    public AppxNonGuiElement(Display parent) {
        this.parent = parent;
    }

    
    public void requestFocus() {
    }
    
    public void setAppxText(String text) {
    }
    
    public void setCellBounds(int col, int row, int width, int height) {
        bounds = new Rectangle(col, row, width, height);
    }
    
    /**
     * col and row are relative to the parent's cell origin, so a parent at column 5 with col 3
     * gives bounds.x 8.
     */
    public void setCellLocation(int col, int row) {
        if (bounds != null) {
            bounds.x = col + parent.getCellBounds().x;
            bounds.y = row + parent.getCellBounds().y;
        }
    }
    
    public void setCellSize(int width, int height) {
        if (bounds != null) {
            bounds.width = width;
            bounds.height = height;
        }
    }
    
    public void setOffset(int x, int y, int width, int height) {
    }
    
    public void setOffset(Rectangle offset) {
    }
    
    public void setTouched(boolean touched) {
    }

    
    public void updateOptions(AppxControl control) {
    }
    
    public void setMargin(Insets insets) {
        AppxControlUtils.setMargin(this, insets);
    }
    
    private boolean movable = false;
    
    public boolean isMovable() {
	    return movable;
    }
    
    public void setMovable(boolean movable) {
	    this.movable = movable;
    }
    
    public void setOffsetLocation(int x, int y) {
	    offset.x = x;
	    offset.y = y;
    }
}
