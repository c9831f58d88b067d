package view;

import javax.swing.JDialog;

/**
 * The login dialog.
 */
public class UserDialog extends JDialog
{
	private AppxMain main;

	public UserDialog(AppxMain main, String connectMode)
	{
		this.main = main;
	}

	public void updateStat(String s)
	{
	}
}
