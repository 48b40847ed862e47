package hec.dssgui.plugins.usgs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.function.BooleanSupplier;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rma.awt.RMAInsets;

/**
 * Edit > Options: the HTTP proxy and the address of the USGS water-data service, saved in the
 * plug-in's settings and applied at once.
 */
public class OptionsDialog extends JDialog {
	final UsgsControlFrame _frame;
	final JCheckBox _proxyBox = new JCheckBox("Use a proxy server");
	final JTextField _hostField = new JTextField(25);
	final JTextField _portField = new JTextField(6);
	final JTextField _serviceField = new JTextField(35);

	public OptionsDialog(UsgsControlFrame frame) {
		super(frame, "Options", true);
		_frame = frame;
		Preferences prefs = Preferences.userNodeForPackage(UsgsControlPlugin.class);
		_proxyBox.setSelected(prefs.getBoolean("proxySet", false));
		_hostField.setText(prefs.get("proxyHost", ""));
		int port = prefs.getInt("proxyPort", 0);
		_portField.setText(port > 0 ? String.valueOf(port) : "");
		_serviceField.setText(prefs.get("serviceUrl", UsgsDataRetrieval.DEFAULT_SERVICE_URL));

		JPanel fields = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = RMAInsets.insets(5, 5, 0, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 2;
		gbc.gridy = 0;
		fields.add(_proxyBox, gbc);
		gbc.gridwidth = 1;
		String[] labels = { "Proxy host:", "Proxy port:", "Service address:" };
		JTextField[] texts = { _hostField, _portField, _serviceField };
		for (int i = 0; i < labels.length; ++i) {
			gbc.gridy = i + 1;
			fields.add(new JLabel(labels[i]), gbc);
			fields.add(texts[i], gbc);
		}
		getContentPane().add(fields, BorderLayout.CENTER);

		addButtons(this, "OK", this::save);
		pack();
		setLocationRelativeTo(frame);
	}

	/**
	 * Adds an OK button that closes the dialog when its action succeeds, and a Cancel button.
	 */
	static void addButtons(JDialog dialog, String okText, BooleanSupplier action) {
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton(okText);
		ok.addActionListener(e -> {
			if (action.getAsBoolean())
				dialog.dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dialog.dispose());
		buttons.add(ok);
		buttons.add(cancel);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.getRootPane().setDefaultButton(ok);
	}

	/**
	 * Saves the fields under the keys loadProxySettings reads and applies them; a proxy switched
	 * off is also taken out of the system properties, which loadProxySettings never clears.
	 *
	 * @return false when the port is not a number (the dialog stays open)
	 */
	boolean save() {
		int port = 0;
		if (_proxyBox.isSelected()) {
			try {
				port = Integer.parseInt(_portField.getText().trim());
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(this, "The proxy port must be a number.", getTitle(),
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		Preferences prefs = Preferences.userNodeForPackage(UsgsControlPlugin.class);
		prefs.putBoolean("proxySet", _proxyBox.isSelected());
		prefs.put("proxyHost", _hostField.getText().trim());
		prefs.putInt("proxyPort", port);
		String service = _serviceField.getText().trim();
		prefs.put("serviceUrl", service.isEmpty() ? UsgsDataRetrieval.DEFAULT_SERVICE_URL : service);
		try {
			prefs.flush();
		} catch (BackingStoreException ex) {
			System.out.println("BackingStoreException " + ex);
		}
		if (!_proxyBox.isSelected()) {
			System.clearProperty("proxySet");
			System.clearProperty("proxyHost");
			System.clearProperty("proxyPort");
		}
		_frame.loadProxySettings();
		return true;
	}
}
