package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import rma.util.RMAFilenameFilter;

/**
 * Listens for File > Pick Output DSS File: a chooser for the panel's DSS file name, adding
 * ".dss" when the name has no such extension.
 */
final class PickDssFileListener implements ActionListener {
	final UsgsControlFrame frame;

	PickDssFileListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		String current = frame._usgsPanel.getFilename();
		JFileChooser fileChooser = new JFileChooser(new File(current).getAbsoluteFile().getParent());
		fileChooser.setFileFilter(new RMAFilenameFilter(new String[] { "dss" }, "*.dss"));
		if (fileChooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION)
			return;
		String path = fileChooser.getSelectedFile().getAbsolutePath();
		if (!path.toLowerCase().endsWith(".dss"))
			path += ".dss";
		frame._usgsPanel.setFileName(path);
	}
}
