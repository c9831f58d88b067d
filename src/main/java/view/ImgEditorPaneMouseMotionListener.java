/*
 * Tracks pointer motion over the image editor pane. A move writes the pointer's character column
 * and row to the status bar, adding either a hovered control's tooltip or the print densities. It
 * also switches the cursor to match the drag handle under the pointer. On the first event of a
 * drag, ignoring right-button drags, a mode is chosen from where the press landed in
 * pane.mouseDown: 1 moves or resizes the selection, 2 drags a guide bar, and 3 sizes a lasso. Each
 * step measures its delta from mouseDown and then advances mouseDown by the applied delta. The
 * mouse listener resets dragMode to 0 on release.
 */
package view;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;

final class ImgEditorPaneMouseMotionListener
    extends MouseMotionAdapter
{
    ImgEditorPaneMouseMotionListener(ImgEditorPane pane)
    {
        this.pane = pane;
    }

    public void mouseMoved(MouseEvent event)
    {
        String msg = null;

        AppxControl object = pane.parent.getSelectableObject(event.getPoint());
        if (object != null && ((JComponent)object).getToolTipText() != null)
        {
            // Column and row come from integer pixel division, e.g. x=50 with charWidth 8 shows
            // x=6.
            msg = new StringBuffer("x=").append(event.getX() / pane.parent.charWidth()).append(", y=").append(event.getY() / pane.parent.charHeight()).append(", ").append(((JComponent)object).getToolTipText()).toString();
        }
        else
        {
            msg = new StringBuffer("x=").append(event.getX() / pane.parent.charWidth()).append(", y=").append(event.getY() / pane.parent.charHeight()).toString();

            if (pane.parent.isPrinterAspect())
            {
                msg = new StringBuffer(String.valueOf(msg)).append(", [Lpi=").append(pane.parent.getPrintRows()).append(" Cpi=").append(pane.parent.getPrintCols()).toString();

                // Both form values being zero means the densities shown come from preferences
                // rather than a server form.
                if ((pane.parent.getFormPrintRows() == 0) && (pane.parent.getFormPrintCols() == 0))
                    msg = new StringBuffer(String.valueOf(msg)).append(" from Preferences]").toString();
                else
                    msg = new StringBuffer(String.valueOf(msg)).append(" from Server Form]").toString();
            }
        }

        pane.parent.getView().setStatusText(msg);

        // The cursor is replaced only when the handle changes; lastDragHandle is also what
        // mouseDragged uses to choose between moving and resizing.
        int handle = pane.getDragHandle(event.getPoint());
        if (handle != pane.lastDragHandle)
        {
            pane.lastDragHandle = handle;
            pane.setCursor(new Cursor(pane.lastDragHandle));
        }
    }

    public void mouseDragged(MouseEvent event)
    {
        if (!(event.isPopupTrigger() || ((event.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)))
        {
            pane.parent.getView().setStatusText(new StringBuffer("x=").append(event.getX() / pane.parent.charWidth()).append(", y=").append(event.getY() / pane.parent.charHeight()).toString());

            Point delta = new Point();
            Point p = event.getPoint();

            // The mode is fixed on the first drag event after a press. If the editor is not
            // editable, dragMode stays 0, so every later drag event re-tests and no move or
            // guide-bar drag happens.
            if (pane.dragMode == 0)
            {
                if (pane.selectState.contains(pane.mouseDown))
                {
                    if (pane.view.isImageEditorEditable())
                    {
                        pane.dragMode = 1;
                        pane.selectState.saveItemStates();
                    }
                }
                else if ((pane.guideBarGroup != null) && (pane.guideBarGroup.getGuideBar(pane.mouseDown) != null))
                {
                    if (pane.view.isImageEditorEditable())
                        pane.dragMode = 2;
                }
                else
                {
                    pane.dragMode = 3;
                }
            }

            delta.x = p.x - pane.mouseDown.x;
            delta.y = p.y - pane.mouseDown.y;

            // Snapping cuts the delta toward zero to whole cells, e.g. 19 pixels with charWidth 8
            // becomes 16 and -19 becomes -16. Only a lasso drawn with the lasso tool stays
            // unsnapped, and Shift turns snapping off entirely.
            if (!event.isShiftDown()) 
            {
                if (pane.dragMode != 3 ||
                    pane.currentTool != pane.lassoTool)
                {
                    delta.x -= delta.x % pane.parent.charWidth();
                    delta.y -= delta.y % pane.parent.charHeight();
                }
            }

            if (pane.dragMode == 3)
            {
                if (pane.selectState.isLassoHidden())
                {
                    if (pane.currentTool == pane.lassoTool)
                        pane.selectState.showLasso(pane.mouseDown.x, pane.mouseDown.y);
                    else
                    {
                        // For other tools the rectangle starts at the corner of the cell holding
                        // the press, e.g. mouseDown.x 21 with charWidth 8 starts at 16.
                        int x = pane.mouseDown.x - (pane.mouseDown.x % pane.parent.charWidth());
                        int y = pane.mouseDown.y - (pane.mouseDown.y % pane.parent.charHeight());
                        pane.selectState.showLasso(x, y);
                    }
                }
                pane.selectState.resizeLasso(delta, pane.getGraphics());
            }
            else if (pane.dragMode == 2)
            {
                // The bar is looked up again at the advanced mouseDown on each event.
                ImgEditorPane.GuideBar bar = pane.guideBarGroup.getGuideBar(pane.mouseDown);
                if (bar != null) bar.deltaPos( delta, pane.getGraphics());
            }
            else if (pane.dragMode == 1)
            {
                // MOVE_CURSOR, set by mousePressed on a new selection or by mouseMoved, means
                // move; any other handle resizes the selected part.
                if (pane.lastDragHandle == Cursor.MOVE_CURSOR)
                {
                // Must move the selection.
                    pane.selectState.setBounds(pane.getBounds());
                    pane.selectState.move(delta, pane.getGraphics());
                }
                else
                // Must reshape the *selected* part of the selection.
                    pane.selectState.resize(delta, pane.lastDragHandle, pane.getGraphics());
            }

            // Only the applied, snapped delta is added, so leftover pixels (3 in the 19-pixel
            // example) carry into the next event instead of being lost.
            pane.mouseDown.x += delta.x;
            pane.mouseDown.y += delta.y;
        }
    }

    private ImgEditorPane pane;
}
