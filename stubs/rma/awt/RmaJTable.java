/*
 * Stand-in for the outside rma widget library: a JTable on a plain row model with its own scroll
 * pane, check-box columns that take "true"/"false" strings or Booleans, read-only columns and a
 * modified flag set by every model change.
 */
package rma.awt;

import java.awt.Component;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class RmaJTable extends JTable
{
	private final Set<Integer> _disabledColumns = new HashSet<>();
	private JScrollPane _scrollPane;
	private boolean _modified;

	public RmaJTable(Component parent, String[] columnNames)
	{
		setModel(new DefaultTableModel(columnNames, 0)
		{
			@Override
			public boolean isCellEditable(int row, int col)
			{
				return !_disabledColumns.contains(col);
			}
		});
		getModel().addTableModelListener(e -> _modified = true);
	}

	/** Column col shows and edits its values as check boxes. */
	public void setCheckBoxCellEditor(int col)
	{
		JCheckBox box = new JCheckBox();
		box.setHorizontalAlignment(JCheckBox.CENTER);
		getColumnModel().getColumn(col).setCellEditor(new DefaultCellEditor(box));
		getColumnModel().getColumn(col).setCellRenderer(new CheckRenderer());
	}

	public void setColumnEnabled(boolean enabled, int col)
	{
		if (enabled)
			_disabledColumns.remove(col);
		else
			_disabledColumns.add(col);
	}

	public void setColumnWidths(int[] widths)
	{
		for (int i = 0; i < widths.length && i < getColumnCount(); ++i)
			getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
	}

	public JScrollPane getScrollPane()
	{
		if (_scrollPane == null)
			_scrollPane = new JScrollPane(this);
		return _scrollPane;
	}

	public void deleteCells()
	{
		((DefaultTableModel) getModel()).setRowCount(0);
	}

	public void appendRow(Vector row)
	{
		((DefaultTableModel) getModel()).addRow(row);
	}

	public boolean isModified()
	{
		return _modified;
	}

	public void setModified(boolean modified)
	{
		_modified = modified;
	}

	private static final class CheckRenderer extends JCheckBox implements TableCellRenderer
	{
		CheckRenderer()
		{
			setHorizontalAlignment(CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
			boolean selected, boolean focus, int row, int col)
		{
			setSelected(value != null && "true".equals(value.toString()));
			setBackground(selected ? table.getSelectionBackground() : table.getBackground());
			return this;
		}
	}
}
