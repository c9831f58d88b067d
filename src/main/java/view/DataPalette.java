/*
 * Shows a side window holding a lazily loaded tree of data objects and a grid of tool toggle
 * buttons, and gets all of its data through the CharView. The constructor builds the tree and
 * tools and then asks the view for the application list, which loadAppList turns into nodes.
 * Expanding an application or file node for the first time asks the view for its files or fields;
 * loadFileList and loadFieldList then add them under lastNode, so each reply must come before
 * another expansion moves lastNode. Dragging a node to a spot the view accepts and releasing it
 * there builds a prefixed object string from the node and its ancestors and hands it to the view's
 * stringDrop. getTool and setTool read and set the chosen tool.
 */
package view;

import comm.msg.MApp;
import comm.msg.MField;
import comm.msg.MFile;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;

public class DataPalette extends JFrame implements TreeExpansionListener, TreeSelectionListener {
    /**
     * Holds this palette so ExpansionListener can pass it along with its list requests to the
     * view.
     */
    protected DataPalette dp;
    protected JTree jt;
    private int nodeType;
    protected CharView view;
    private DefaultMutableTreeNode rootNode;
    /**
     * Set on every expansion, not only the first; loadFileList and loadFieldList add their
     * children under whatever node it holds when they run.
     */
    protected DefaultMutableTreeNode lastNode;
    /**
     * Indexed by the TOOL_ constants and filled in the constructor by make_tool.
     */
    private JToggleButton[] tools;
    private JToggleButton selectButton;
    private JToggleButton paintButton;
    private JToggleButton textButton;
    private JToggleButton imageButton;
    private JToggleButton boxButton;
    /**
     * Reflects only the last drag event: true if view.dropOk accepted that spot. mouseReleased
     * drops only when it is true.
     */
    protected boolean dragInProgress = false;
    private javax.swing.JPanel toolPanel;
    private ButtonGroup toolGroup;
    private JToolBar toolBar;


		private class toolActionListener implements ActionListener
		{
	    toolActionListener()
	    {
	
	    }
		    
	    public void actionPerformed(ActionEvent evt)
	    {
	      JToggleButton b = (JToggleButton) evt.getSource();
	        String s = evt.getActionCommand();
    }
  }

  /**
   * User object of every tree node. text is the shown label and is also joined into the names sent
   * to the view; type picks the expansion and drop behaviour, and dataType picks the icon.
   */
  class AppxNode
  {
      private String text;
      private String desc;
	  private int type;		// what Node type we are (root, app, field, etc)
	  private int dataType;	// if this is a field, what data (alpha, num, date, etc.)
	  /**
	   * Marks a branch whose children have already been requested, so they are asked for only
	   * once.
	   */
	  private boolean alreadyFilled = false;

	  public AppxNode(String txt, String dsc, int nodeType, int dType)
	  {
	      text = txt;
		  desc = dsc;
		  type = nodeType;
		  dataType = dType;
	  }
	  public AppxNode(String txt, int nodeType, int dType)
	  {
	     this(txt, null, nodeType, dType);
	  }
	  /**
	   * Leaves desc null and dataType 0, which the renderer shows as an unknown file if the node
	   * is a file.
	   */
	  public AppxNode(String txt, int nodeType)
	  {
	      this(txt, null, nodeType, 0);
	  }
	  public String toString() {
	      return text;
	  }
	  public int getDataType() {
	      return dataType;
	  }
	  public int getType() {
	      return type;
	  }
	  public String getDesc() {
	      return desc;
	  }
	  public boolean isAlreadyFilled() {
	      return alreadyFilled;
	  }
	  public void setAlreadyFilled(boolean state) {
	      alreadyFilled = state;
	  }
  }

  /**
   * Requests a branch's children the first time it is expanded. Root and field nodes request
   * nothing.
   */
  private class ExpansionListener implements TreeExpansionListener
  {
    ExpansionListener ()
    {
    }

    public void treeExpanded(TreeExpansionEvent evt)
    {
			lastNode = (DefaultMutableTreeNode)evt.getPath().getLastPathComponent();
			AppxNode node = (AppxNode)lastNode.getUserObject();
		    if (!node.isAlreadyFilled())		// true if this branch is loaded with objects
		    {
			  // Set before the request, so expanding again while the reply is pending does not
			  // send a second request.
			  node.setAlreadyFilled(true);
			  switch (node.getType())
				{
				  case NODE_APPLICATION:
			  	  	view.getFileList(dp, node.toString());
				  break;
			  	  case NODE_FILE:
					  // A file node's parent is its application node, so the request carries the
					  // application name and the file name.
					  AppxNode parent = (AppxNode)((DefaultMutableTreeNode)(lastNode.getParent())).getUserObject();
  	  			      view.getFieldList(dp, parent.toString(), node.toString());
				  break;
			  	  case NODE_WORK:
					  parent = (AppxNode)((DefaultMutableTreeNode)(lastNode.getParent())).getUserObject();
  	  			      // Work Fields hangs directly under its application, so eight spaces are sent
  	  			      // in place of a file name.
  	  			      view.getFieldList(dp, parent.toString(), "        ");
				  break;
			  	}
			}
    }

    public void treeCollapsed(TreeExpansionEvent evt)
    {
    }
  }

  /**
   * Returns the index of the first selected toggle, or TOOL_INVALID (-1) when none is selected.
   */
  public int getTool()

	{

		for (int tool = 0; tool < TOOL_COUNT; tool++)
		{
			if (tools[tool].isSelected())
				return tool;
		}

    return TOOL_INVALID;

	}

	/**
	 * Tool indexes double as positions in the tools array and in the constructor's names array, so
	 * their order must match that array.
	 */
	public static final int TOOL_INVALID = -1;
	public static final int TOOL_SELECT = 0;
	public static final int TOOL_ULINE = 1;
	public static final int TOOL_BOLD = 2;
	public static final int TOOL_INVERSE = 3;
	public static final int TOOL_COLOR = 4;
	public static final int TOOL_CHR = 5;
	public static final int TOOL_BUTTON = 6;
	public static final int TOOL_TEXT = 7;
	public static final int TOOL_IMAGE = 8;
	public static final int TOOL_BOX = 9;
	/**
	 * Sizes the tools array and gives the grid two rows of TOOL_COUNT / 2 = 5 buttons.
	 */
	public static final int TOOL_COUNT = 10;
	/**
	 * Node types kept in AppxNode.type.
	 */
	public static final int NODE_ROOT = 0;
	public static final int NODE_APPLICATION = 1;
	public static final int NODE_FILE = 2;
	public static final int NODE_WORK = 3;
	public static final int NODE_FIELD = 4;
	public static final int NODE_VERSION = 5;

  /**
   * Each application gets a node whose only child is Work Fields, which holds a "loading..." child
   * so it shows an expand handle before its fields are loaded.
   */
  public void loadAppList(Vector appList)
  {
      for (int i = 0; i < appList.size(); i++)
      {
		  MApp app = (MApp)appList.elementAt(i);
	      DefaultMutableTreeNode tn = new DefaultMutableTreeNode(new AppxNode(app.getAp(), NODE_APPLICATION));
		  DefaultMutableTreeNode tnw = new DefaultMutableTreeNode(new AppxNode("Work Fields", NODE_WORK));
		  tnw.add(new DefaultMutableTreeNode(new AppxNode("loading...", NODE_FILE)));
		  tn.add(tnw);
		  rootNode.add(tn);		  
      }
	  // Opens the root row so the application nodes are visible at once.
	  jt.expandRow(0);
  }

  /**
   * Replaces the "loading..." child of lastNode with one node per field, in list order. With an
   * empty list the branch ends up with no children.
   */
  public void loadFieldList(Vector fieldList)
  {
	  DefaultTreeModel model = (DefaultTreeModel)jt.getModel();

	  int[] list = new int[fieldList.size()];

	  // drop the "loading..." placeholder child before adding the fields
	  lastNode.remove(0);
	  for (int i = 0; i < fieldList.size(); i++)
	  {
	      list[i] = i;
	      MField field = (MField)fieldList.elementAt(i);
	      DefaultMutableTreeNode tn = new DefaultMutableTreeNode(new AppxNode(field.getFieldname(), field.getDesc(), NODE_FIELD, field.getType()));
	  	  lastNode.insert(tn, lastNode.getChildCount());
		 }
	  // reload refreshes the whole subtree because the branch both lost and gained children.
	  model.reload(lastNode);
 }

  /**
   * Appends one node per file under lastNode, each with its own "loading..." child so it can be
   * expanded later. An application node has no placeholder, so nothing is removed first.
   */
  public void loadFileList(Vector fileList)
  {
      DefaultTreeModel model = (DefaultTreeModel)jt.getModel();
	  
	  int[] list = new int[fileList.size()];

	  for (int i = 0; i < fileList.size(); i++)
	  {
		  // The indexes assume lastNode holds only Work Fields at index 0; with three files the
		  // new nodes land at 1, 2 and 3.
		  list[i] = i + 1; // start with offset 1 to be after label
	      MFile file = (MFile)fileList.elementAt(i);
	      DefaultMutableTreeNode tn = new DefaultMutableTreeNode(new AppxNode(file.getFilename(), NODE_FILE, file.getType()));
		  tn.add(new DefaultMutableTreeNode(new AppxNode("loading...", NODE_FILE)));
	  	  lastNode.insert(tn, lastNode.getChildCount());
		 }
	  // Tells the model which child indexes are new so the tree shows the added rows.
	  model.nodesWereInserted(lastNode, list);
  }

  /**
   * Builds the tree, its renderer, the drag listeners and the tool grid, places the window, and
   * only then asks the view for the application list.
   */
  public DataPalette(CharView charView, String title) {
     super(title);
     dp = this;
	 view = charView;
	 JPanel cp = (JPanel)getContentPane();
  	 cp.setLayout(new BorderLayout());

     rootNode = new DefaultMutableTreeNode(new AppxNode("APPX Data Objects", NODE_ROOT));

     JScrollPane scrollPane = new JScrollPane();
     jt = new JTree(rootNode);
     jt.addTreeExpansionListener(new ExpansionListener());

    // Keeps the default renderer and wraps it so labels and layout stay standard and only the icon
    // is swapped.
    final TreeCellRenderer oldRenderer = jt.getCellRenderer();
    TreeCellRenderer renderer = new TreeCellRenderer() {

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
            Component c = oldRenderer.getTreeCellRendererComponent(tree, value, selected, expanded,
                    leaf, row, hasFocus);
            // Results that are not labels, or nodes without an AppxNode, are passed through
            // unchanged.
            if (! (c instanceof JLabel)) {return c;}
						JLabel l = (JLabel)c;
            Object o = ((DefaultMutableTreeNode)value).getUserObject();
            if (!(o instanceof AppxNode)) {return c;}
            AppxNode an = (AppxNode)o;
						switch (an.getType()) {

              case NODE_FIELD:
              case NODE_FILE:
                  // The icon is picked by node type and then by data type; for example a file node
                  // with data type 1 gets fileDiskIcon. Unlisted codes, and icons that are null,
                  // keep the default icon.
                  switch (an.getType()) {
                      case NODE_FILE:
                          switch (an.getDataType()) {
                              case 0:	// unknowns
                                  if (view.fileNoneIcon != null)
                                      l.setIcon(view.fileNoneIcon);
                              break;
                              case 1:	// disk files
                                  if (view.fileDiskIcon != null)
                                      l.setIcon(view.fileDiskIcon);
                              break;
                              case 2:	// memory files
                                  if (view.fileMemIcon != null)
                                      l.setIcon(view.fileMemIcon);
                              break;
                            }
                      break;
                      case NODE_FIELD:
                          switch (an.getDataType()) {
                              case 9:	// alpha fields
                                  if (view.alphaIcon != null)
                                      l.setIcon(view.alphaIcon);
                              break;
                              case 10:	// packed numeric
                                  if (view.numericIcon != null)
                                      l.setIcon(view.numericIcon);
                              break;
                              case 11: // date fields;
                                  if (view.dateIcon != null)
                                      l.setIcon(view.dateIcon);
                              break;
                          }

                      break;
                  }
							break;
						}
            return c;
        }

    };
    jt.setCellRenderer(renderer);

    MouseMotionListener mml = new MouseMotionAdapter() {
        public void mouseDragged(MouseEvent e) {
            // Adds the tree's screen position to the event position, so dropOk receives screen
            // coordinates.
            Point p = jt.getLocationOnScreen();
            if (view.dropOk(p.x + e.getX(), p.y + e.getY()))
            {
                dragInProgress = true;
                jt.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            }
            else
            {
              jt.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
              dragInProgress = false;
            }
        }
    };

   // Reset cursors to the default on double-click and on release, after a drag set crosshair or
   // wait.
   MouseListener ml = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2 && jt.getSelectionPath() != null)
            {
                DefaultMutableTreeNode treeNode =  (DefaultMutableTreeNode) jt.getSelectionPath().getLastPathComponent();
                AppxNode node = (AppxNode)treeNode.getUserObject();
                jt.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                if (node.getType() == NODE_FIELD)
                {
                    String s = null;
		                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) treeNode.getParent();
		                DefaultMutableTreeNode grandParentNode = (DefaultMutableTreeNode) parentNode.getParent();
		                AppxNode parent = (AppxNode)parentNode.getUserObject();
		                AppxNode grandParent = (AppxNode)grandParentNode.getUserObject();
		                if (parent.getType() == NODE_WORK)
		                  s = new String(new StringBuffer("#4").append(grandParent.toString()).append("        ").append(node.toString()).toString());
                    else
		                  s = new String(new StringBuffer("#4").append(grandParent.toString()).append(parent.toString()).append(node.toString()).toString());

                    String desc = node.getDesc();
                }
            }
        }
        // Drops the node only when the last drag position was accepted. The selected node is taken
        // as the dragged one.
        public void mouseReleased(MouseEvent e) {
            int selRow = jt.getRowForLocation(e.getX(), e.getY());
            Point p = jt.getLocationOnScreen();
            String s = null;
            String desc = null;
            jt.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            if (dragInProgress)
            {
                DefaultMutableTreeNode treeNode =  (DefaultMutableTreeNode) jt.getSelectionPath().getLastPathComponent();
                AppxNode node = (AppxNode)treeNode.getUserObject();
                dragInProgress = false;
                switch (node.getType())
                {
                    case NODE_APPLICATION:
                        // Application drop string: "#2" followed by the application name.
                        s = new String(new StringBuffer("#2").append(node.toString()).toString());
                    break;
                    case NODE_FILE:
                        {
                          DefaultMutableTreeNode parentNode =  (DefaultMutableTreeNode) treeNode.getParent();
                          AppxNode parent = (AppxNode)parentNode.getUserObject();
                          // File names are joined with no separator: application "AB" and file
                          // "CD" give "#3ABCD".
                          s = new String(new StringBuffer("#3").append(parent.toString()).append(node.toString()).toString());
                        }
                    break;
                    case NODE_FIELD:
                    {
		                  // A field's parent is a file node or Work Fields, and its grandparent is
		                  // the application.
		                  DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) treeNode.getParent();
		                  DefaultMutableTreeNode grandParentNode = (DefaultMutableTreeNode) parentNode.getParent();
		                  AppxNode parent = (AppxNode)parentNode.getUserObject();
		                  AppxNode grandParent = (AppxNode)grandParentNode.getUserObject();
		                  // Under Work Fields, eight spaces take the file name's place: "#4" +
		                  // application + eight spaces + field.
		                  if (parent.getType() == NODE_WORK)
		                    s = new String(new StringBuffer("#4").append(grandParent.toString()).append("        ").append(node.toString()).toString());
                      else
		                    s = new String(new StringBuffer("#4").append(grandParent.toString()).append(parent.toString()).append(node.toString()).toString());
                      desc = node.getDesc();
                    }
                    break;
                }
                // Root and Work Fields nodes leave s null, so dropping them does nothing.
                if (s != null) // there is an object string to paste
                {
                    // With Meta held and a field description present, the description is pasted at
                    // the same screen point before the object string is dropped.
                    if (((e.getModifiers() & InputEvent.META_MASK) == InputEvent.META_MASK) && desc != null)
                        view.pasteString(p.x + e.getX(), p.y + e.getY(), desc, true); // do this one first

                    view.stringDrop(p.x + e.getX(), p.y + e.getY(), s);
                }
            }
        }
    };
    jt.addMouseListener(ml);
    jt.addMouseMotionListener(mml);
    scrollPane.getViewport().add(jt);
    cp.add(scrollPane, BorderLayout.CENTER);

    // One toggle per tool, in a ButtonGroup so choosing one deselects the rest.
    tools = new JToggleButton[TOOL_COUNT];
    toolGroup = new ButtonGroup();
    toolPanel = new JPanel(new GridLayout(2, TOOL_COUNT / 2));
    String[] names = { "Select", "Underline", "Bold", "Inverse", "Color", "Chr", "Button", "Text", "Image", "Box" };
    toolActionListener listener = new toolActionListener();
    for (int tool = 0; tool < TOOL_COUNT; tool++) {
        // The icon file base is "tool" plus the name, and the name also serves as command and
        // tooltip. Only Select starts selected.
        make_tool(tool, "tool" + names[tool], names[tool], names[tool], tool == TOOL_SELECT, listener);
        // Falls back to a text label when the view loaded no icon.
        if (tools[tool].getIcon() == null)
            tools[tool].setText(names[tool]);
        toolGroup.add(tools[tool]);
        toolPanel.add(tools[tool]);
    }
    cp.add(toolPanel, BorderLayout.NORTH);

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    pack();

    // Set after pack, so this replaces the packed size: 250 px wide at the right edge, 90% of
    // screen height. On a 1920x1080 screen this gives x 1670 and height 972.
    setBounds(screenSize.width-250,0,250,(int)(screenSize.height*0.9));

    view.getAppList(this);
  }

  public DataPalette(CharView charView)
  {
      this(charView, "APPX Data Palette");
   }

	/**
	 * Loads three icons named from the view's theme, the file base and a suffix: for "toolBold",
	 * theme + "toolBold.gif" is normal, "toolBold2.gif" is rollover and "toolBold3.gif" is
	 * selected.
	 */
	private void make_tool(int tool, String file, String cmd, String tip, boolean selected, toolActionListener listener)
	{

		tools[tool] = new JToggleButton();
		tools[tool].setIcon(view.loadIcon(new StringBuffer(String.valueOf(view.theme)).append(file).append(".gif").toString()));
		tools[tool].setRolloverIcon(view.loadIcon(new StringBuffer(String.valueOf(view.theme)).append(file).append("2.gif").toString()));
		tools[tool].setSelectedIcon(view.loadIcon(new StringBuffer(String.valueOf(view.theme)).append(file).append("3.gif").toString()));
	  tools[tool].setActionCommand(cmd);
		tools[tool].setBorderPainted(false);
		tools[tool].setRolloverEnabled(true);
		tools[tool].setFocusPainted(false);
		tools[tool].setSelected(selected);
		tools[tool].setToolTipText(tip);
		tools[tool].addActionListener(listener);
		tools[tool].setAlignmentY(0.5f);
    tools[tool].setMargin(new Insets(0,0,0,0));
	}

	/**
	 * tool must be a TOOL_ index from 0 to 9; through the button group, selecting it deselects the
	 * others.
	 */
	public void setTool(int tool)
  {
		tools[tool].setSelected(true);

	}

  public void treeCollapsed(TreeExpansionEvent event)
  {
  }

  public void treeExpanded(TreeExpansionEvent event)
  {
  }


  public void valueChanged(TreeSelectionEvent e)
  {
  }

}
