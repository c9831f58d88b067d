package view;

import comm.msg.MGuiEditCmd;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * The image editor: a transparent layer over a Display in design mode.
 */
public class ImgEditorPane extends JComponent
{
	Display parent;
	CharView view;
	ImgEditorPane self = this;
	SelectState selectState = new SelectState();
	GuideBarGroup guideBarGroup;
	int lastDragHandle;
	Point mouseDown;
	int dragMode;
	int currentTool;
	int lassoTool;
	MGuiEditCmd guiEditCmd;

	void accessServer(int cmd) {}
	void applyChanges() {}
	void applyTool(Rectangle lasso, MGuiEditCmd cmd) {}
	int getDragHandle(Point p) { return 0; }
	JPopupMenu makePopup(Point p) { return new JPopupMenu(); }
	void performAction(int action, Object arg) {}

	/** The selected controls and the lasso */
	class SelectState
	{
		void addRect(AppxControl control, boolean ctrl, Graphics g, int handle) {}
		void clearAllSelections(Graphics g) {}
		boolean contains(Point p) { return false; }
		int getItemCount() { return 0; }
		Rectangle getLasso() { return null; }
		boolean isLassoHidden() { return true; }
		void move(Point delta, Graphics g) {}
		void removeItem(Point p, Graphics g) {}
		void resize(Point delta, int handle, Graphics g) {}
		void resizeLasso(Point delta, Graphics g) {}
		void restoreItemStates(Graphics g) {}
		void saveItemStates() {}
		void selectLasso(Graphics g) {}
		void setBounds(Rectangle r) {}
		void showLasso(int x, int y) {}
	}

	/** The guide bars of the display */
	class GuideBarGroup
	{
		void dropOldBars(Graphics g) {}
		GuideBar getGuideBar(Point p) { return null; }
	}

	/** A guide bar */
	class GuideBar
	{
		void deltaPos(Point delta, Graphics g) {}
	}
}
