package hms.gui;

import hms.ErrorLevel;
import hms.ErrorProcessor;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * The main window's list of messages for the display list. Each message is drawn in its level's
 * colour and, when the settings ask for it, announced with a beep.
 */
public class MessageList extends JList<MessageList.Entry> {

	/** One message: its level and text. */
	public record Entry(ErrorLevel level, String text) {
		@Override
		public String toString() {
			return text;
		}
	}

	private final DefaultListModel<Entry> entries = new DefaultListModel<>();

	public MessageList() {
		setModel(entries);
		setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value,
					int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (!isSelected && ErrorProcessor.getColor(((Entry) value).level()) != null)
					setForeground(ErrorProcessor.getColor(((Entry) value).level()));
				return this;
			}
		});
		ErrorProcessor.addDisplay(this::add);
	}

	/** Adds a message (from any thread) and shows it. */
	public void add(ErrorLevel level, String text) {
		SwingUtilities.invokeLater(() -> {
			entries.addElement(new Entry(level, text));
			ensureIndexIsVisible(entries.size() - 1);
			if (ErrorProcessor.isSound(level))
				Toolkit.getDefaultToolkit().beep();
		});
	}
}
