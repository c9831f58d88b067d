/*
 * Turns keyboard input on the image editor pane into selection edits. Enter or newline sends a
 * server request. Escape or F8 clears all selections. Alt with an arrow, equals or backslash, and
 * F10 or Delete on their own, each dispatch a numbered pane action. Plain arrows nudge the
 * selection by one character cell, or by one pixel with Shift held. A key release applies the
 * pane's pending changes. Apart from Enter, no key does anything while nothing is selected, and
 * such events pass on unconsumed.
 */
package view;

import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ImgEditorPaneKeyListener
    extends KeyAdapter
{
    ImgEditorPaneKeyListener(ImgEditorPane pane)
    {
        this.pane = pane;
    }

    public void keyPressed(KeyEvent event)
    {
        // Enter is checked before the selection count, so it reaches the server even when nothing
        // is selected.
        if ((event.getKeyChar() == '\r') || (event.getKeyChar() == '\n'))
        {
            pane.accessServer(304);
            event.consume();
            return;
        }

        // With no selected items the event is left unconsumed, so other listeners still receive
        // it.
        if (pane.selectState.getItemCount() == 0)
            return;

        if ((event.getKeyCode() == KeyEvent.VK_ESCAPE) ||
            (event.getKeyCode() == KeyEvent.VK_F8))
        {
            pane.selectState.clearAllSelections(pane.getGraphics());
            event.consume();
            return;
        }

        Point delta = new Point(0,0);

        // The selection state gets the pane's current bounds before any move, as the mouse-drag
        // move path also does.
        pane.selectState.setBounds(pane.getBounds());

        // With Alt held only these six keys act; any other Alt combination returns without being
        // consumed and never moves the selection.
        if (event.isAltDown())
        {
            switch (event.getKeyCode())
            {
                case KeyEvent.VK_UP:
                    pane.performAction(20064, null);
                    event.consume();
                    break;
                case KeyEvent.VK_DOWN:
                    pane.performAction(20065, null);
                    event.consume();
                    break;
                case KeyEvent.VK_LEFT:
                    pane.performAction(20066, null);
                    event.consume();
                    break;
                case KeyEvent.VK_RIGHT:
                    pane.performAction(20067, null);
                    event.consume();
                    break;
                case KeyEvent.VK_EQUALS:
                    pane.performAction(20068, null);
                    event.consume();
                    break;
                case KeyEvent.VK_BACK_SLASH:
                    pane.performAction(20069, null);
                    event.consume();
                    break;
            }
            return;
        }

        switch (event.getKeyCode())
        {
            case KeyEvent.VK_F10:
                pane.performAction(20015, null);
                event.consume();
                return;
            case KeyEvent.VK_DELETE:
                pane.performAction(20015, null);
                event.consume();
                return;
            case KeyEvent.VK_LEFT:
                delta.x = -1;
                event.consume();
                break;
            case KeyEvent.VK_RIGHT:
                delta.x = 1;
                event.consume();
                break;
            case KeyEvent.VK_UP:
                delta.y = -1;
                event.consume();
                break;
            case KeyEvent.VK_DOWN:
                delta.y = 1;
                event.consume();
                break;
        }

        // Without Shift a unit step becomes one character cell, e.g. Right with charWidth 8 gives
        // delta (8,0); with Shift it stays a one-pixel nudge.
        if (!event.isShiftDown())
        {
            delta.x *= pane.parent.charWidth();
            delta.y *= pane.parent.charHeight() ;
        }

        // Keys other than the arrows leave delta at (0,0) and skip the move.
        if ((delta.x != 0) || (delta.y != 0))
        {
            pane.selectState.move(delta, pane.getGraphics());
            event.consume();
        }

        // Every key that gets this far is consumed, even one that did nothing, whenever items are
        // selected.
        event.consume();
    }
	
    public void keyReleased(KeyEvent event)
    {
        if (pane.selectState.getItemCount() == 0)
            return;
        // Whatever the press changed, such as a move, is applied on release; any key release
        // triggers this while a selection exists.
        pane.applyChanges();
        event.consume();
    }

    public void keyTyped(KeyEvent event)
    {
        if (pane.selectState.getItemCount() == 0)
            return;

        // Typed characters are swallowed while a selection exists, so they go no further.
        event.consume();
    }
	
    private ImgEditorPane pane;
}
