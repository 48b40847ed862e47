package hms.gui.tree;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import hms.Messages;

/** The three project trees, one tab each; the tab shown sets the panel's mode. */
class TreeViews extends JTabbedPane {
	final ConfigTreePanel panel;

	TreeViews(ConfigTreePanel panel) {
		this.panel = panel;
		addTab(Messages.getString("PE_ComponentsTab"), new JScrollPane(panel.configTree));
		addTab(Messages.getString("PE_ComputeTab"), new JScrollPane(panel.runTree));
		addTab(Messages.getString("PE_ResultsTab"), new JScrollPane(panel.analysisTree));
		addChangeListener(e -> {
			panel.mode = getSelectedIndex();
			panel.refreshView();
		});
	}
}
