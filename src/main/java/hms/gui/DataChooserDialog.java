/*
 * Builds a modal dialog whose table lists a name-to-description map in the map's key order, with
 * the row equal to the target choice box's current item preselected. OK passes the selected row's
 * name back to the choice box through choose, and Cancel only closes; both dispose the dialog. The
 * constructor only builds the dialog, so showDialog must then be called, and since the dialog is
 * modal that call blocks until it closes.
 */
package hms.gui;

import hms.UiStrings;
import hms.gui.controls.ChoiceBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * A modal list of the project's data of one kind (gages or paired-data tables): name and
 * description. OK selects the chosen name in the choice list the dialog was opened for.
 */
public class DataChooserDialog extends JDialog {
	public static final int GAGE_MODE = 0;
	public static final int PAIRED_DATA_MODE = 1;

	private final ChoiceBox target;
	protected final JTable table;

	public DataChooserDialog(Frame owner, int mode, ChoiceBox target, TreeMap names) {
		// Any mode other than GAGE_MODE gets the paired-data title, not only PAIRED_DATA_MODE; the
		// final true makes the dialog modal.
		super(owner, UiStrings.getString(mode == GAGE_MODE ? "DIALOG_GageChooser" : "DIALOG_PairedDataChooser"), true);
		this.target = target;
		DefaultTableModel model = new DefaultTableModel(new Object[] {UiStrings.getString("DIALOG_Name"),
			UiStrings.getString("DIALOG_Description")}, 0) {
			// Cells are read-only, so the table serves only to pick a row.
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		for (Object o : names.entrySet()) {
			Map.Entry e = (Map.Entry)o;
			model.addRow(new Object[] {e.getKey(), e.getValue()});
		}
		table = new JTable(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Matches by equals against the choice box's current item; if nothing matches, no row
		// starts selected.
		for (int row = 0; row < model.getRowCount(); row++) {
			if (model.getValueAt(row, 0).equals(target.getSelectedItem())) {
				table.setRowSelectionInterval(row, row);
			}
		}
		JButton ok = new JButton(UiStrings.getString("DIALOG_OK"));
		ok.addActionListener(e -> choose());
		JButton cancel = new JButton(UiStrings.getString("DIALOG_Cancel"));
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter in the dialog presses OK.
		getRootPane().setDefaultButton(ok);
		setSize(420, 300);
		setLocationRelativeTo(owner);
	}

	private void choose() {
		int row = table.getSelectedRow();
		// With no row selected (-1), OK leaves the choice box unchanged and just closes the
		// dialog.
		if (row >= 0) {
			target.setSelectedItem(table.getValueAt(row, 0));
		}
		dispose();
	}

	public void showDialog() {
		setVisible(true);
	}
}
