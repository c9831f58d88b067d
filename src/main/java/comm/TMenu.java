/*
 * Wraps one MMenu read from the input stream and exposes its fields and items through getters.
 * start reads a menu only when none is set, so a copy made by duplicate keeps its copied menu.
 * duplicate duplicates the MMenu but shares the tmenuMnu reference. Most getters read menu without
 * a null check, so start or duplicate must have run first.
 */
package comm;

import comm.msg.MMenu;
import comm.msg.MMnu;

public class TMenu extends Transaction
  {
  public static final byte type   = 0x51;
  public static final String what_str = "@(#)Appx $Header: /src/cvs/joe/comm/TMenu.java,v 1.1.2.1 2003/09/25 21:03:03 pete Exp $";

  public MMenu menu;
  public MMnu  tmenuMnu;
  
  public TMenu()
    {
    debug.AppxDebug.log( debug.AppxDebug.TYPE_T_CLASS_CREATION, "TMenu Created" );
    }
  
  public TMenu duplicate()
    {
    TMenu tm = new TMenu();
    tm.menu = this.menu.duplicate();
    tm.tmenuMnu = this.tmenuMnu;
    return tm;
    }

  public String getLabel()
    {
    String lbl = null;

    // With no label, menuNo 0, 1 or 2 picks a fixed name and any other number returns null. A set
    // label is returned trimmed, e.g. " File " gives "File".
    if (menu.menuLabel == null) {
      switch (menu.menuNo) {
        case 0: lbl = "Process"; break;
        case 1: lbl = "Application"; break;
        case 2: lbl = "System"; break;
        }
      }
    else
      lbl = menu.menuLabel.trim();

    return lbl;
    }

  public String getMenuCommand()
    {
    return menu.getMenuCommand();
    }
    
  public java.util.Enumeration getMenuItems()
    {
    if (menu == null) return null;
    if (menu.mnuBlock == null) return null;
    return menu.mnuBlock.elements();
    }

  public int getMenuNo()
    {
    return menu.menuNo;
    }

  public int getMenuType()
    {
    return menu.menuType;
    }

  public boolean getMenuUse()
    {
    return menu.menuUse;
    }

  public char getShortcut()
    {
    return menu.menuShortcut;
    }

  public void setMenuCommand(String menuCommand)
    {
    menu.setMenuCommand(menuCommand);
    }
    
  public void start() throws java.io.IOException
    {
    if (menu == null) {
      menu = new MMenu();
      menu.read(in);
      }
    }

  public String toString()
    {
    if (menu == null)
      return super.toString();
    else
      return menu.toString();
    }
  }
