package hms.gui;

import hms.gui.controls.ChoiceBox;
import hms.model.data.PairedDataType;

import java.awt.Frame;
import java.util.TreeMap;

/** The chooser for paired-data tables; the names given are all tables of the type. */
public class PairedDataChooserDialog extends DataChooserDialog {
	public PairedDataChooserDialog(Frame owner, int mode, ChoiceBox target, TreeMap names, PairedDataType type) {
		super(owner, mode, target, names);
	}
}
