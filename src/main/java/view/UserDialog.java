package view;

import doc.Globals;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The login dialog. As the connect mode says ("remote", "local" or "both")
 * it asks for the host, port, user and password of a remote login and/or
 * the engine path of a local one, a tab each, prefilled from the last login.
 * Connect logs in through AppxMain; the dialog stays open with the message
 * when that fails and closes when it works. Cancel ends the program.
 */
public class UserDialog extends JDialog implements ActionListener
{
	private AppxMain main;

	private JTabbedPane tabs = new JTabbedPane();
	private JPanel remotePanel, localPanel;
	private JTextField hostField, portField, userField, pathField;
	private JPasswordField passField = new JPasswordField(20);
	private JLabel statLabel = new JLabel(" ");
	private JButton connectButton = new JButton("Connect");
	private JButton cancelButton = new JButton("Cancel");
	private JButton optionsButton = new JButton("Edit Options...");

	public UserDialog(AppxMain main, String connectMode)
	{
		super((java.awt.Frame) null, "APPX Login", false);
		this.main = main;

		// Prefill with the given options, else with the last login
		hostField = new JTextField(given(AppxMain.host, "lastHost"), 20);
		portField = new JTextField(AppxMain.port != 0 ? "" + AppxMain.port : given(null, "lastPort"), 20);
		userField = new JTextField(given(AppxMain.user, "lastUser"), 20);
		pathField = new JTextField(given(AppxMain.path, "lastPath"), 20);

		if (!"local".equals(connectMode)) {
			remotePanel = new JPanel(new GridLayout(0, 2, 4, 4));
			remotePanel.add(new JLabel("Host"));
			remotePanel.add(hostField);
			remotePanel.add(new JLabel("Port"));
			remotePanel.add(portField);
			remotePanel.add(new JLabel("User"));
			remotePanel.add(userField);
			remotePanel.add(new JLabel("Password"));
			remotePanel.add(passField);
			tabs.addTab("Remote", box(remotePanel));
		}
		if (!"remote".equals(connectMode)) {
			localPanel = new JPanel(new GridLayout(0, 2, 4, 4));
			localPanel.add(new JLabel("Engine path"));
			localPanel.add(pathField);
			tabs.addTab("Local", box(localPanel));
		}
		if (Globals.getOptionValueBoolean("showOptionsTab")) {
			JPanel optionsPanel = new JPanel(new FlowLayout());
			optionsPanel.add(optionsButton);
			tabs.addTab("Options", box(optionsPanel));
		}
		String lastTab = Globals.getOptionValueString("lastTab");
		if (lastTab != null && tabs.indexOfTab(lastTab) >= 0)
			tabs.setSelectedIndex(tabs.indexOfTab(lastTab));

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(connectButton);
		buttons.add(cancelButton);
		JPanel south = new JPanel(new BorderLayout());
		statLabel.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
		south.add(statLabel, BorderLayout.NORTH);
		south.add(buttons, BorderLayout.SOUTH);

		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(connectButton);
		connectButton.addActionListener(this);
		cancelButton.addActionListener(this);
		optionsButton.addActionListener(this);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});

		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/** The value given, else the option's */
	private static String given(String value, String tag)
	{
		if (value == null)
			value = Globals.getOptionValueString(tag);
		return value != null ? value : "";
	}

	/** The panel with a margin around it */
	private static JPanel box(JPanel p)
	{
		JPanel outer = new JPanel(new BorderLayout());
		outer.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		outer.add(p, BorderLayout.NORTH);
		return outer;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == cancelButton)
			cancel();
		else if (e.getSource() == optionsButton)
			Globals.launchEditorNoSave();
		else
			connect();
	}

	/**
	 * Hands the login to AppxMain and logs in on a thread of its own, since
	 * that blocks until the server answers.
	 */
	private void connect()
	{
		boolean local = remotePanel == null || localPanel != null && tabs.getSelectedComponent() == localPanel.getParent();
		String host = hostField.getText().trim();
		String user = userField.getText().trim();
		String path = pathField.getText().trim();
		int port;

		if (local ? path.length() == 0 : host.length() == 0 || user.length() == 0) {
			updateStat(local ? "Please enter the engine path" : "Please enter the host and the user");
			return;
		}
		try {
			port = local ? 8060 : Integer.parseInt("0" + portField.getText().trim());
		} catch (NumberFormatException ex) {
			updateStat("Please enter a port number");
			return;
		}
		if (port == 0)
			port = 8060;

		AppxMain.mode = local ? "local" : "remote";
		AppxMain.path = path;
		AppxMain.host = local ? "invoke" : host;
		AppxMain.user = local ? path : user;
		AppxMain.pass = local ? "any" : new String(passField.getPassword());
		AppxMain.port = port;

		// The last login, saved when it works; the session's options as given
		Globals.setOptionValue("lastTab", local ? "Local" : "Remote");
		if (local)
			Globals.setOptionValue("lastPath", path);
		else {
			Globals.setOptionValue("lastHost", host);
			Globals.setOptionValue("lastPort", port);
			Globals.setOptionValue("lastUser", user);
			Globals.setOptionValue("remoteHost", host);
			Globals.setOptionValue("remotePort", port);
			Globals.setOptionValue("remoteUser", user);
		}

		connectButton.setEnabled(false);
		updateStat("Connecting...");
		new Thread("Login") {
			public void run() {
				final boolean ok = main.connect(UserDialog.this);
				if (ok)
					Globals.save(null);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (ok)
							dispose();
						else
							connectButton.setEnabled(true);
					}
				});
			}
		}.start();
	}

	/**
	 * Closes the dialog; the application ends with it.
	 */
	private void cancel()
	{
		dispose();
		if (AppxMain.applet == null)
			System.exit(0);
	}

	/**
	 * Shows the login's progress or failure. Called from any thread.
	 */
	public void updateStat(final String s)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				statLabel.setText(s);
			}
		});
	}
}
