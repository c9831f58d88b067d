/*
 * Shows one image in a component placed on a character-cell grid. bounds holds column, row, width
 * and height in cells, and the parent Display's charWidth and charHeight turn these into pixels.
 * setURL loads the image through the stored applet, relative to its code base, or through the
 * toolkit as a URL or file path, and skips reloading when the location matches the last one.
 * imageUpdate reports loading progress by setting allbits and the status message, and paint draws
 * that message until all bits have arrived. Bounds of 1x1 cells mean natural size: the component
 * takes the image's own size instead of scaling it to the cells.
 */
package view;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;

//////////////////////////////////////////////////////////////////////
//  A simple class to display an image using a component.
// The image is retrieved using the applet getImage(), which
// provides the necessary caching access/service.
// The applet is specified in the constructor and the same
// instance should be passed on all calls to setURL().
//////////////////////////////////////////////////////////////////////
public
class ImgPanel extends JComponent 
{
    public ImgPanel(Applet applet, String location, int col, int row, int width, int height,
        boolean border)
    {
        // The panel starts hidden with zero size; setURL shows it only for a non-null location.
        setVisible(false);
        // A non-null placeholder, so the first setURL call loads unless the location equals this
        // same text.
        lastURL = "last";
        this.border = border;
        bounds = new Rectangle(col, row, width, height);
        this.applet = applet;

        msg = "";
        allbits=true;
        setSize(0,0);
        size = new Dimension(0,0);
        setURL(applet, location, border);
    }
	
    /**
     * Always returns true, which under the ImageObserver contract asks for further updates, even
     * after an error or completion.
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h)
    {
        if ((infoflags & ERROR) != 0) 
        {
            msg = "Load Error!";
            repaint();
            return true;
        }
	
        if ((infoflags & ABORT) != 0) 
        {
            msg = "Abort Error!";
            repaint();
            return true;
        }
        if ((infoflags & ALLBITS) != 0) 
        {
            allbits = true;
            showTheImage();
            return true;
        }
        // Partial data clears allbits, so paint keeps showing the message instead of the image.
        allbits = false;
        return true;
    }

    private void showTheImage() 
    {
        // Only natural-size panels are resized to the image; a border adds 2 pixels per side, e.g.
        // a 100x50 image gives 104x54.
        if (bounds.width == 1 && bounds.height == 1 && image != null)
        {
            if (border)
                size = new Dimension(image.getWidth(null) + 4, image.getHeight(null) + 4);
            else
                size = new Dimension(image.getWidth(null), image.getHeight(null));

            setSize(size);
        }

        allbits = true;
        invalidate();
        repaint();
    }

    public void setURL(Applet applet, String location, boolean border)
    {
        if (location == null)
            setVisible(false);
        else
        {
            setVisible(true);
            // When the location repeats, nothing is reloaded and the current image is simply
            // re-shown.
            if (lastURL != null && lastURL.compareTo(location) == 0)
                showTheImage();
            else
            {
                if (applet == null)
                {
                // We don't have a simple loader, so we use this kludge        
                // to determine if we have a URL or a FILE
                                
                    if (location.indexOf("://") > 0)
                    {
                        try 
                        {
                            // Reached only when "://" appears after the first character; a
                            // malformed URL is logged and leaves image null, so msg reads as a
                            // load error.
                            image = getToolkit().getImage(new URL(location));
                        }
                        catch (MalformedURLException e)
                        {
                            System.err.println(new StringBuffer("loadImage() malformed URL=").append(location).toString());
                            image = null;
                        }
                    }
                    else
                        image = getToolkit().getImage(location);
                }
                else
                {
                    // The location is resolved relative to the applet's code base.
                    URL url = this.applet.getCodeBase();
                    image = this.applet.getImage(url, location);
                }                        
                lastURL = location;
                msg = image != null ? "Loading" : "Load Error!";
                counter = 0;
                allbits = false;
                // If loading is not yet complete, imageUpdate calls showTheImage later, when
                // ALLBITS arrives.
                if (prepareImage(image, this))  // start loading; true if already complete
                {
                // image already done
                    showTheImage();
                }
            }
        }
    }

    public Dimension getPreferredSize()
    {
        // Natural size returns the image-derived size, which is 0x0 until loading completes.
        // Otherwise it is cells times character size, e.g. 10x2 cells with 8x16 characters gives
        // 80x32. The parent must be a Display.
        if (bounds.width == 1 && bounds.height == 1)
            return size;
        else {
            Display parent = (Display)getParent();
            return new Dimension(bounds.width*parent.charWidth(),
                bounds.height*parent.charHeight());
        }
    }

    public Point getLocation()
    {
        Display parent = (Display)getParent();
        // Cells become pixels with a one-pixel downward offset, e.g. row 3 with charHeight 16
        // gives y=49.
        return new Point(bounds.x * parent.charWidth(),
            bounds.y *parent.charHeight() + 1);
    }

    public void setCellBounds(int col, int row, int width, int height)
    {
        // Only the bounds are replaced; layout and repainting are left to the caller.
        bounds = new Rectangle(col, row, width, height);
    }

    public Rectangle getCellBounds()    
    {
        return bounds;
    }

    /**
     * Draws a two-pixel sunken frame around the preferred size: a white bottom and right with a
     * gray top and left outside, and light gray and black one pixel further in. This is what the
     * 2-pixel image inset allows for.
     */
    private void drawField(Graphics g)
    {
        Dimension d = getPreferredSize();
        int x1 = 0, y1 = 0, x2 = d.width - 1, y2 = d.height - 1;
        g.setColor(Color.white);
        g.drawLine(x1, y2, x2, y2);
        g.drawLine(x2, y1, x2, y2);
        x2--; y2--;
        g.setColor(Color.gray);
        g.drawLine(x1, y1, x1, y2);
        g.drawLine(x1, y1, x2, y1);
        x1++; y1++;
        g.setColor(Color.lightGray);
        g.drawLine(x1, y2, x2, y2);
        g.drawLine(x2, y1, x2, y2);
        x2--; y2--;
        g.setColor(Color.black);
        g.drawLine(x1, y1, x1, y2);
        g.drawLine(x1, y1, x2, y1);
    }

    public void paint(Graphics g)
    {
    // Draw a 2D part over the 3D part and then fill it with the image
        if (!((bounds.width == 1) && (bounds.height == 1)) && border)
            drawField(g);

        // Until all bits arrive, or with no image, the status message is drawn near the top-left
        // corner.
        if (!allbits || image == null)
        {
            FontMetrics fm = g.getFontMetrics();
            g.drawString(msg, 4, 4 + fm.getAscent());
        }
        else if (bounds.width == 1 && bounds.height == 1 && border) 
        {
            if (border)
                g.drawImage(image, 2,2, this);
            else
                g.drawImage(image, 0,0, this);
            drawField(g);
        }
        else
        {
            // Cell-sized panels scale the image to fill the preferred size, inset 2 pixels inside
            // a border.
            Dimension d = getPreferredSize();
            if (border)
                g.drawImage(image, 2,2, d.width -4, d.height -4, this);
            else
                g.drawImage(image, 0,0, d.width, d.height, this);
        }
    }

    Applet applet;
    Image image;
    Dimension size;
    Rectangle bounds;
    boolean border;
    boolean allbits;
    String lastURL;
    String msg;
    int counter;
    static public final String         what_str =
    "@(#)Appx $Header: /src/cvs/joe/view/ImgPanel.java,v 1.1 2002/01/25 15:51:33 builder Exp $";
}
