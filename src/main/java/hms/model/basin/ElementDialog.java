package hms.model.basin;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.Messages;
import hms.gui.elementsource.BaseElementPanel;
import hms.gui.elementsource.BasePanel;
import hms.gui.elementsource.SedimentParametersPanel;
import hms.gui.elementsource.SourceElementPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The editor window of a basin element: a source's properties tab, a reach's sediment tab.
 * Apply hands the tabs' values to the element; when every value was taken, the basin model is
 * written to its file. The chooser dialogs of the sediment tab find this window as the frame
 * three levels above the panel (the content pane) that is four levels above the tab.
 */
public class ElementDialog extends JFrame {
	/** The program's messages: the basin file was saved, or a value was refused and nothing saved. */
	public static final int SAVED = 40860;
	public static final int NOT_SAVED = 40861;

	private final BasinModel basin;
	private final BasinElement element;
	private final String file;
	private BaseElementPanel propertiesPanel;
	private BasePanel sedimentPanel;

	public ElementDialog(BasinModel basin, BasinElement element, String file) {
		super(element.getName());
		this.basin = basin;
		this.element = element;
		this.file = file;
		JTabbedPane tabs = new JTabbedPane();
		if (element instanceof Source) {
			propertiesPanel = new SourceElementPanel(element, this);
			tabs.addTab(Messages.getString("ElementDialog_Source"), propertiesPanel);
		} else if (element instanceof Reach) {
			sedimentPanel = new SedimentParametersPanel((Reach)element, basin);
			tabs.addTab(Messages.getString("ElementDialog_Sediment"), sedimentPanel);
			// The tab's rows follow its choices: the window takes the tab's new size.
			sedimentPanel.addContainerListener(new ContainerAdapter() {
				@Override
				public void componentAdded(ContainerEvent e) {
					SwingUtilities.invokeLater(ElementDialog.this::pack);
				}
			});
		}
		JPanel body = new JPanel(new BorderLayout());
		body.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		body.add(tabs, BorderLayout.CENTER);
		JButton apply = new JButton(Messages.getString("ElementDialog_Apply"));
		apply.addActionListener(e -> apply());
		JButton close = new JButton(Messages.getString("ElementDialog_Close"));
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(apply);
		buttons.add(close);
		JPanel form = new JPanel(new BorderLayout());
		form.add(body, BorderLayout.CENTER);
		form.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(form, BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				disposePanels();
			}
		});
		pack();
	}

	public BasinModel getBasin() {
		return basin;
	}

	/** The element's methods may be set: its basin model may be written. */
	public boolean isFlowMethodSet() {
		return basin.isWritable();
	}

	/**
	 * Hands the tabs' values to the element; when all were taken, writes the basin file.
	 *
	 * @return true when the basin file was written
	 */
	public boolean apply() {
		boolean ok = propertiesPanel == null || propertiesPanel.validateFields();
		ok &= sedimentPanel == null || sedimentPanel.applyChanges();
		if (!ok) {
			ErrorProcessor.notifyError(NOT_SAVED, new Object[] {element.getName()}, ErrorLevel.ERROR,
					ErrorDestination.DISPLAYLIST);
			return false;
		}
		// the form the loader reads back and shows (ParameterReader.formatTime), e.g. "17DEC2026, 0520"
		basin.setLastModified(new SimpleDateFormat("ddMMMyyyy, HHmm", Locale.US).format(new Date()).toUpperCase(Locale.US));
		if (!basin.saveToFile(file)) {
			ErrorProcessor.notifyError(NOT_SAVED, new Object[] {element.getName(), file}, ErrorLevel.ERROR,
					ErrorDestination.DISPLAYLIST);
			return false;
		}
		ErrorProcessor.notifyError(SAVED, new Object[] {element.getName(), file}, ErrorLevel.NOTE,
				ErrorDestination.DISPLAYLIST);
		return true;
	}

	private void disposePanels() {
		if (propertiesPanel != null) {
			propertiesPanel.dispose();
		}
		if (sedimentPanel != null) {
			sedimentPanel.dispose();
		}
	}
}
