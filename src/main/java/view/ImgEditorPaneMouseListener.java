package view;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Clicks and presses on the image editor. The press point kept here is what the motion listener
 * measures drags from.
 */
final class ImgEditorPaneMouseListener
    extends MouseAdapter
{
    ImgEditorPaneMouseListener(ImgEditorPane pane)
    {
        this.pane = pane;
    }
	
    public void mouseClicked(MouseEvent event)
    {
        // A double click over a selectable object puts the cursor at its cell and calls the
        // server. A double click over nothing is left unconsumed.
        if (event.getClickCount() == 2)
        {
            AppxControl control = pane.parent.getSelectableObject(event.getPoint());
            if (control != null)
            {
                Rectangle bounds = control.getCellBounds();
                if (bounds != null)
                {
                    pane.view.putCursor(bounds.x, bounds.y);
                    pane.accessServer(268);			
                }
                event.consume();
            }
        }
        else if (pane.selectState.getItemCount() == 0)
        {
        // If there were no selected objects, pass this event to the surface-layer.
            pane.view.mouseClicked(event);   // Pass e to the surface by reposting
        }
    }

    public void mousePressed(MouseEvent event)
    {
    // The QUEST here is to identify whether the region under the mouse is
    // an already selected object (don't change selection), or a new select-able
    // object or no select-able object (clear all selections of that type).

        if (pane.selectState.contains(event.getPoint()))
        {
        // The mouse was pressed within a selected region.
        // If ctrl is down on the mouse-press, then we must deselect.

            if (event.isControlDown())
                pane.selectState.removeItem(event.getPoint(), pane.getGraphics());
        }
        else {
        // The mouse was pressed somewhere that is not in the selection.
        // If there is a Select-able object under the mouse then select it!

            AppxControl control = pane.parent.getSelectableObject(event.getPoint());

            // A press on a guide bar leaves the selection as it is, so the bar can then be
            // dragged.
            if ((pane.guideBarGroup == null) ||
                (pane.guideBarGroup.getGuideBar(event.getPoint()) == null))
            {
                if (control != null)
                {
                // Good, we've got a new object.
                    pane.selectState.addRect(control, event.isControlDown(),
                        pane.getGraphics(), -1);
                    // A newly selected object gets the move cursor, so a drag straight after the
                    // press moves it rather than resizing it.
                    pane.lastDragHandle = Cursor.MOVE_CURSOR;
                    pane.setCursor(new Cursor(pane.lastDragHandle));
                }
                else if (!event.isControlDown())
                // The default is to clear if there is no new selection.
                // and no ctrl key.
                    pane.selectState.clearAllSelections(pane.getGraphics());
            }
        }

        // Recorded on every press. mouseDragged takes its deltas from here.
        pane.mouseDown = event.getPoint();
    }

    public void mouseReleased(MouseEvent event)
    {
        // The right button opens the popup even where the platform does not report a popup trigger
        // on release.
        if (event.isPopupTrigger() || ((event.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK))
        {
            JPopupMenu popup = pane.makePopup(event.getPoint());
            pane.add(popup);
            popup.show(pane.self, event.getX(), event.getY());
        }
        else if (pane.dragMode == 1)
        {
            // dragMode is set by the motion listener: 1 moves or resizes the selection, 2 drags a
            // guide bar, 3 draws a lasso.
            pane.selectState.restoreItemStates(pane.getGraphics());
            pane.applyChanges();
        }
        else if (pane.dragMode == 2)
        {
            pane.guideBarGroup.dropOldBars(pane.getGraphics());
        }
        else if (pane.dragMode == 3)
        {
            if (pane.currentTool == pane.lassoTool)
                pane.selectState.selectLasso(pane.getGraphics());
            else
                pane.applyTool(pane.selectState.getLasso(), pane.guiEditCmd);
        }

        // Every release ends the drag, so the next drag chooses its mode afresh.
        pane.dragMode = 0;
    }
	
    private ImgEditorPane pane;
}
