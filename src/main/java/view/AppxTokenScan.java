package view;

import debug.AppxDebug;

import doc.AppxExtension;
import doc.Document;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Pops up a list of choices below the current scan field and reports the
 * chosen entry back to the controlling document.
 */
public class AppxTokenScan implements AppxExtension, FocusListener, KeyListener   {

   public static final String what_str = "@(#)Appx $" + "Header: " + "/src/cvs/joe/view/AppxTokenScan.java,v 1.1.2.7 2005/05/12 19:36:17 devuser Exp $";

   protected AppxTokenScan tscan = null;

   int myHandle;
   private int selectedIndex = -1;
   private DefaultListModel model;
   private Display parent;
   Document document;
   JList list;
   private JScrollPane pane;
   private Rectangle appxBounds;
   private Rectangle field;
   private String originalValue;
   private Vector items;


   /**
    * Creates an empty token scan list.
    */
   public AppxTokenScan() {
     // The anonymous scroll pane has no other reference to this object, so it reaches it through
     // tscan.
     tscan = this;
     model = new DefaultListModel();
     AppxDebug.log(AppxDebug.TYPE_TOKEN_SCAN_LIST, "AppxTokenScan.constructor()");
     items = new Vector();
   }

   /**
    * Adds an item to the list model.  If the data item and the current
    * text of the field match, then note that for display later.
    */
   public void addListItem(String item) {
     items.addElement(item);

     model.addElement(item);

     // Requires setDocument to have run first, because originalValue is only set there. When
     // several items match, the last one added wins.
     if (originalValue.equals(item.trim()))
       selectedIndex = model.getSize() - 1;
   }

   /**
    * Removes the list from its parent display and gives the focus back
    * to the document.
    */
   public void cleanup() {
     // The list is null if it was never shown. Even then, the focus flag is still cleared.
     if (list != null) {
       list.removeFocusListener(this);
       pane.setVisible(false);
       parent.remove(pane);
     }

     document.setUserObjectHasFocus(false);
   }

   /**
    * Prepare for garbage collection.
    */
   public void finalize() {
   }


   /**
    * Method to handle focus events.
    * Only used if have registered as FocusListener.
    */
   public void focusGained(FocusEvent evt) {
   }

   /**
    * Reports the current selection when the list loses the focus.
    */
   public void focusLost(FocusEvent evt) {
     // Losing the focus also reports the selection, one-based. With nothing selected,
     // getSelectedIndex gives -1, so 0 is sent.
     document.fireObjectEvent(myHandle, list.getSelectedIndex() + 1);
   }

   /**
    * Returns the bounds of the list in character coordinates.
    */
   public Rectangle getCellBounds() {
     return appxBounds;
   }

   /**
    * Gets the handle for this object in the controlling Document.
    */
   public int getHandle() {
     return myHandle;
   }

   /**
    * Returns the location of the cell in terms of physical
    * pixels.  This is the NW corner.
    */
   public Point getLocation() {
     AppxDebug.log(AppxDebug.TYPE_TOKEN_SCAN_LIST, "AppxTokenScan.getLocation() Bounds=" + appxBounds);
     // Converts character cells to pixels. For example, x=10 with charWidth 7 gives 68, then
     // shifts 2 pixels left.
     Point lc = new Point((appxBounds.x * parent.charWidth()) - 2, (appxBounds.y * parent.charHeight()) + 2);
     AppxDebug.log(AppxDebug.TYPE_TOKEN_SCAN_LIST, "AppxTokenScan.getLocation() Bounds2=" + lc);

     return lc;
   }

   /**
    * Gets the preferred size of the list.
    */
   public Dimension getPreferredSize() {
     Dimension dim = (list == null) ? (new Dimension(0, 0)) : list.getPreferredSize();

     // now resize it to accomodate the underlying field

     if (appxBounds.width * parent.charWidth() + 2 > dim.width) {
       // The list is at least as wide as the field plus 2 pixels. A 20-column field at charWidth 7
       // gives 142.
       dim.width = appxBounds.width * parent.charWidth() + 2;
     }
     dim.height = parent.charHeight() * appxBounds.height;
     return dim;
   }

   /**
    * Method to query the current list selection.
    */
   public int getSelectedIndex() {
     // The result is one-based, so 0 means no item matched the field text.
     return selectedIndex + 1;
   }

   /**
    * Lets the caller know whether we need notification of focus events
    * or not.
    */
   public boolean isManagingFocus() {
     return true;
   }

   /**
    * Method to handle item events.
    * Only used if have registered as ItemListener.
    */
   public void itemStateChanged(ItemEvent evt) {
   }

   /**
    * Consumes <RETURN> key presses.
    */
   public void keyPressed(KeyEvent evt) {
     if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
       // Enter is consumed on press, and the selection is reported when the key is released.
       evt.consume();
     }
   }

   /**
    * Reports the current selection when <RETURN>, <ESCAPE> or <F8>
    * is released.
    */
   public void keyReleased(KeyEvent evt) {
     if (evt.getKeyCode() == KeyEvent.VK_ENTER
         || evt.getKeyCode() == KeyEvent.VK_ESCAPE
         || evt.getKeyCode() == KeyEvent.VK_F8) {
        // Any of the three keys reports the selection one-based, and 0 when nothing is selected.
        document.fireObjectEvent(myHandle, list.getSelectedIndex() + 1);
     }
   }

   /**
    * Required for interface implementation;  queries that are not
    * needed by this application are ignored.
    */
   public void keyTyped(KeyEvent evt) {
   }


   /**
    * Sets the bounds of the list to the given character bounds.
    *
    * @param x the x coordinate
    * @param y the y coordinate
    * @param width the width of the cell
    * @param height the height of the cell
    */
   public void setCellBounds(int x, int y, int width, int height) {
     appxBounds = new Rectangle(x, y, width, height);
     AppxDebug.log(AppxDebug.TYPE_TOKEN_SCAN_LIST, "AppxTokenScan.setCellBounds() Bounds=" + appxBounds);
   }

   /**
    * Attaches this object to the controlling document.
    *
    * @param doc document this object should communicate with for
    *            business logic.
    */
   public void setDocument(Document doc) {
     document = doc;

     // locate our physical location - this determines parent

     Point cursor = document.lookupScanCursor();
     parent = document.lookupDisplay(cursor);

     field = document.lookupScanField();
     if (field != null) {
       // The list starts on the row below the field. Its height of 8 is replaced in showTheList.
       setCellBounds(field.x, field.y + 1, field.width, 8);
     }

     // Reads width-2 characters, offset one row and one column from the field origin.
     originalValue = field == null ? "" : document.lookupScreenText(field.y + 1, field.x + 1, field.width - 2).trim();

     AppxDebug.log(AppxDebug.TYPE_TOKEN_SCAN_LIST, "AppxTokenScan.setDocument() Cursor=" + cursor + ", Field=" + field);
   }

   /**
    * Sets the handle given to it by the Document for this object.
    */
   public void setHandle(int handle) {
     myHandle = handle;
   }

   /**
    * Shows the list.  This becomes visible.
    */
   public void showTheList() {
     document.setUserObjectHasFocus(this, true);

     list = new JList(model) {

            public Font getFont() {
              return CharView.view.footerFont;
            }
          };

     list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

     if (selectedIndex != -1)
       list.setSelectedIndex(selectedIndex);

     pane = new JScrollPane(list) {

       // The pane always places itself from the character bounds, not from its stored location.
       public Point getLocation() {
         return tscan.getLocation();
       }
     };

     pane.setBorder(BorderFactory.createLineBorder(Color.black));
     // Index 0 puts the pane in front of the display's other children.
     parent.add(pane, 0);

     // The list has one row per item, with at least 3 rows.
     appxBounds.height = items.size();
     if (appxBounds.height < 3)
       appxBounds.height = 3;

     Rectangle parBounds = parent.getCellBounds();

     // Clips the list at the parent's last row. For y=20, a parent height of 24 and 10 items, this
     // gives 5 rows.
     if (appxBounds.y + appxBounds.height > parBounds.height)
       appxBounds.height = parBounds.height - appxBounds.y + 1;

     // Must run after the height is final, since getPreferredSize uses appxBounds.height.
     list.setFixedCellWidth(getPreferredSize().width);
     list.setVisibleRowCount(appxBounds.height);

     final MouseListener mouseListener = new MouseAdapter() {

          public void mouseClicked(MouseEvent e) {
            int index = list.locationToIndex(e.getPoint());
            // On an empty list, locationToIndex gives -1, so a click reports 0.
            document.fireObjectEvent(myHandle, index + 1);
          }
        };
     list.addMouseListener(mouseListener);
     list.addKeyListener(this);

     pane.addKeyListener(this);
     pane.addFocusListener(this);

     list.addFocusListener(this);

     document.setStatusText("");

     parent.getView().getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
     parent.refresh();
     pane.validate();

     // Once the list has the focus, losing it fires the selection event.
     list.requestFocus();
   }

}
