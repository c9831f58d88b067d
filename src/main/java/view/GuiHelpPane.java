/*
 * Turns a Display into a help picker as a transparent overlay. showPane lays the pane over the
 * Display and asks the user to click an item. Releasing the mouse sends a help action to the
 * CharView and removes the pane: for a menu button with a numeric command from 1 to 256 the action
 * carries that number, and for any other item the text cursor is first moved to the clicked cell.
 * disp is set only between showPane and hidePane, and the mouse handlers read it.
 */
package view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

public class GuiHelpPane extends JPanel {

  CharView view;
  Display disp;
  Rectangle bounds;
  boolean handCursor = false;
  boolean clicked = false;
  Cursor helpCursor = null;
  Cursor noHelpCursor = null;

  public Point getLocation() {
  	// Shifts the pane up and left by the view's box insets.
  	return new Point(-1 * disp.getView().boxInsets.left, -1 * this.disp.getView().boxInsets.top);
  }

  /**
   * Takes the Display's size so the overlay covers all of it.
   */
  public Dimension getPreferredSize() {
  	return disp.getPreferredSize();
  }

  public void hidePane()
  {
  	// Detaches from the Display and clears disp, so showPane must run again before the pane is
  	// used.
  	disp.remove(this);
  	disp.repaint();
  	this.disp = null;
  	this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public GuiHelpPane(CharView charView)
  {
  	if (Toolkit.getDefaultToolkit().getBestCursorSize(32,32).height == 32) // custom cursor only when 32x32 is supported
  		helpCursor = Toolkit.getDefaultToolkit().createCustomCursor(charView.loadImage(new StringBuffer(String.valueOf(charView.theme)).append("helpCursor.png").toString(), true), new Point(6,7), "helpCursor");
  	else
  		helpCursor = new Cursor(Cursor.DEFAULT_CURSOR);
  	// Shown from showPane until the first mouse move, which switches to helpCursor.
  	noHelpCursor = new Cursor(Cursor.HAND_CURSOR);
  	view = charView;
  	this.setOpaque(false);

  	this.addMouseMotionListener(new MouseMotionAdapter() {
  		public void mouseMoved(MouseEvent e)
  		{
				Component c = (Component) disp.getSelectableObject(new Point(e.getX(), e.getY()));
				int cmd;
				if (c instanceof MenuButton)
				{
					MenuButton m = (MenuButton)c;
					cmd = 0;
					try {
					    cmd = Integer.parseInt(m.getActionCommand());
					} catch (Exception ex) {}
					if (cmd > 0 && cmd < 100) {
						setCursor(helpCursor);
						return;
					}
				}
				else if (c instanceof AppxControlItem)
				{
					setCursor(helpCursor);
					return;
				}
				setCursor(helpCursor);
  		}
  	});


  	this.addMouseListener(new MouseAdapter(){
  		public void mouseClicked(MouseEvent e) {
  			if (clicked && disp != null) { // if the mouse was released before and the pane still shows
  				hidePane(); // hide
  			}
  			e.consume();
  		}

  		public void mouseReleased(MouseEvent e) {
				// For a menu button, a command that fails to parse leaves cmd 0, and commands
				// outside 1 to 256 send nothing; "12" sends "280,12".
				Component c = (Component) disp.getSelectableObject(new Point(e.getX(), e.getY()));
				int cmd = 0;
				if (c instanceof MenuButton) {
  	  		MenuButton m = (MenuButton)c;
  	  		try {
  	  		    cmd = Integer.parseInt(m.getActionCommand());
  	  		} catch (NumberFormatException ex) {}
  	  		if (cmd > 0 && cmd <= 256) {
  	     		ActionEvent helpAction = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "280," + cmd);
  	     		view.actionPerformed(helpAction);
  	     	}
  	  	}
				else {
       	// Converts pixels to a character cell: with y 50, top inset 2 and charHeight 16, the row
       	// is (50 - 2) / 16 = 3.
       	int cellR = (e.getY()-disp.getInsets().top) / CharView.charHeight;
       	int cellC = (e.getX()-disp.getInsets().left) / CharView.charWidth;
					disp.getView().putCursor(cellC, cellR);
   				ActionEvent helpAction = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "276");
  	    	view.actionPerformed(helpAction);
        }
  			clicked = true; // if this is the first, set it for the next, then skip
  			hidePane();

  		}
  	});

  }


  /**
   * Index 0 puts the pane above the Display's other children so it receives the mouse events.
   * clicked is reset for this showing.
   */
  public void showPane(Display d) {
  	disp = d;
  	disp.add(this, 0);
  	disp.doLayout();
    view.pack();
  	disp.repaint();
  	this.setCursor(noHelpCursor);
  	clicked = false;
  	d.getView().setStatusText("Click the item you would like help on", Color.black, Color.green);
  }

}
