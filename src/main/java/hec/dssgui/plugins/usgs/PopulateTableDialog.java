package hec.dssgui.plugins.usgs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * File > Get Station ID's by State: asks for a state and adds the stream gages of that state
 * that have the panel's data type to the station table. The dialog shows itself.
 */
public class PopulateTableDialog extends JDialog {
	static final String[] STATES = { "AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID",
			"IL", "IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ",
			"NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "PR", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA",
			"WV", "WI", "WY" };

	final UsgsControlFrame _frame;
	final UsgsControlPanel _panel;
	final int _dataType;
	final JComboBox<String> _stateBox = new JComboBox<>(STATES);
	final JCheckBox _replaceBox = new JCheckBox("Replace the stations in the table", true);

	public PopulateTableDialog(UsgsControlFrame frame, UsgsControlPanel panel, int dataType) {
		super(frame, "Get Station ID's by State", true);
		_frame = frame;
		_panel = panel;
		_dataType = dataType;
		JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fields.add(new JLabel("State:"));
		fields.add(_stateBox);
		fields.add(_replaceBox);
		getContentPane().add(fields, BorderLayout.CENTER);
		OptionsDialog.addButtons(this, "Get Stations", this::populate);
		pack();
		setLocationRelativeTo(frame);
		setVisible(true);
	}

	/** Queries the chosen state; false (the dialog stays open) when that gives no stations. */
	boolean populate() {
		String state = (String) _stateBox.getSelectedItem();
		List<String[]> stations;
		try {
			stations = new UsgsDataRetrieval(_panel._parent, _panel).getStations(state, _dataType);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "No stations for " + state + ": " + e.getMessage(),
					UsgsControlPanel._optionTitle, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (_replaceBox.isSelected())
			_panel.clearTable();
		for (String[] station : stations)
			_panel.addStation(station[0], station[1]);
		return true;
	}
}
