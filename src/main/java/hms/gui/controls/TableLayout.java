/*
 * Computes sizes in two steps shared by the size queries and layoutContainer: measure puts column
 * widths and row heights into one array, and total adds gaps, margins and the container's insets.
 * layoutContainer then hands any surplus to weighted columns and rows, and place sets each
 * component's bounds in its cell. A component's cell comes only from its index in the container:
 * index i sits in row i / cols, column i % cols. Add constraints are ignored, so reordering add
 * calls moves components.
 */
package hms.gui.controls;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays components out in a table of rows and columns, one cell each, in the order they were
 * added, row by row. A hidden component keeps its cell but takes no space. Columns take their
 * widest preferred width; the room left over goes to the columns by their weights (rows likewise
 * by theirs). A cell's alignment (else its column's) places the component: FILL and STRETCH fill
 * the cell's width, LEFT, RIGHT and CENTER keep the preferred width; every component keeps its
 * preferred height, centred in the row.
 */
public class TableLayout implements LayoutManager2 {
	/**
	 * Sizing and alignment codes share one range; the constructor's colSizing value becomes both
	 * the sizing and the default alignment of every column.
	 */
	public static final int FILL = 0;
	public static final int PREFERRED = 1;
	public static final int MINIMUM = 2;
	public static final int MAXIMUM = 3;
	public static final int STRETCH = 4;
	public static final int LEFT = 5;
	public static final int RIGHT = 6;
	public static final int CENTER = 7;

	private final int rows;
	private final int cols;
	private final double[] colWeight;
	private final int[] colAlign;
	private final int[] colSizing;
	private double[] rowWeight;
	private int[] rowSizing;
	/**
	 * Keyed row * cols + col, distinct for columns 0..cols-1; a cell with no entry uses its
	 * column's alignment.
	 */
	private final Map<Integer, Integer> cellAlign = new HashMap<>();
	private Insets margins = new Insets(0, 0, 0, 0);
	private int hgap;
	private int vgap;

	public TableLayout(int rows, int cols, int colSizing, int rowSizing, int hgap, int vgap) {
		this.rows = rows;
		this.cols = cols;
		this.colWeight = new double[cols];
		this.colAlign = new int[cols];
		this.colSizing = new int[cols];
		Arrays.fill(this.colAlign, colSizing);
		Arrays.fill(this.colSizing, colSizing);
		// Row and column weights start at 0, so no extra space goes anywhere until a weight is
		// set.
		this.rowWeight = new double[rows];
		this.rowSizing = new int[rows];
		Arrays.fill(this.rowSizing, rowSizing);
		this.hgap = hgap;
		this.vgap = vgap;
	}

	public void setColumnWeight(int col, double weight) {
		colWeight[col] = weight;
	}

	public void setColumnFraction(int col, double fraction) {
		setColumnWeight(col, fraction);
	}

	public void setColumnSizing(int col, int sizing) {
		colSizing[col] = sizing;
	}

	public void setRowSizing(int row, int sizing) {
		rowSizing[row] = sizing;
	}

	public void setRowFill(int row, int sizing) {
		setRowSizing(row, sizing);
	}

	public void setRowWeight(int row, double weight) {
		rowWeight[row] = weight;
	}

	public void setColumnAlignment(int col, int align) {
		colAlign[col] = align;
	}

	public void setColumnAlignment(int col, int unused, int align) {
		setColumnAlignment(col, align);
	}

	public void setCellAlignment(int row, int col, int align) {
		cellAlign.put(row * cols + col, align);
	}

	public void setCellAlign(int row, int col, int align) {
		setCellAlignment(row, col, align);
	}

	public void setRowAlignment(int row, int col, int align) {
		setCellAlignment(row, col, align);
	}

	public void setCellFill(int row, int col, int align) {
		setCellAlignment(row, col, align);
	}

	public void setCellAnchor(int row, int col, int align) {
		setCellAlignment(row, col, align);
	}

	public void setMargins(int top, int left, int bottom, int right) {
		margins = new Insets(top, left, bottom, right);
	}

	public void setPadding(int top, int left, int bottom, int right) {
		setMargins(top, left, bottom, right);
	}

	public void setHorizontalGap(int gap) {
		hgap = gap;
	}

	public void setHGap(int gap) {
		setHorizontalGap(gap);
	}

	public void setVerticalGap(int gap) {
		vgap = gap;
	}

	public void setVGap(int gap) {
		setVerticalGap(gap);
	}

	private int rowCount(Container parent) {
		// Ceiling division, never below the constructed row count: 7 components in 3 columns give
		// (7 + 2) / 3 = 3 rows.
		return Math.max(rows, (parent.getComponentCount() + cols - 1) / cols);
	}

	/** Column widths (index 0..cols-1) and row heights (cols..) for the components' sizes. */
	private int[] measure(Container parent, boolean minimum) {
		int n = rowCount(parent);
		int[] size = new int[cols + n];
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			// A column or row holding only hidden components measures 0, yet total still counts
			// its gaps.
			if (!c.isVisible()) {
				continue;
			}
			int col = i % cols;
			// Widths use minimum sizes for the minimum query or a MINIMUM column; heights always
			// use preferred heights.
			Dimension d = minimum || colSizing[col] == MINIMUM ? c.getMinimumSize() : c.getPreferredSize();
			size[col] = Math.max(size[col], d.width);
			size[cols + i / cols] = Math.max(size[cols + i / cols], c.getPreferredSize().height);
		}
		return size;
	}

	private Dimension total(Container parent, int[] size) {
		int n = rowCount(parent);
		int w = 0;
		int h = 0;
		for (int c = 0; c < cols; c++) {
			w += size[c];
		}
		for (int r = 0; r < n; r++) {
			h += size[cols + r];
		}
		Insets in = parent.getInsets();
		// Gaps sit only between cells: widths 50 and 80 with hgap 5 and no margins or insets give
		// 135.
		return new Dimension(w + (cols - 1) * hgap + margins.left + margins.right + in.left + in.right,
				h + (n - 1) * vgap + margins.top + margins.bottom + in.top + in.bottom);
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return total(parent, measure(parent, false));
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return total(parent, measure(parent, true));
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/** Spreads the room left over (if any) over the sizes by their weights. */
	private static void spread(int[] size, int from, int count, double[] weights, int extra) {
		double sum = 0;
		// Rows beyond the weights array, when more components than rows were added, get no share.
		for (int i = 0; i < count && i < weights.length; i++) {
			sum += weights[i];
		}
		// A container smaller than the measured size is not shrunk; cells keep their measured
		// sizes and run past its edge.
		if (extra <= 0 || sum <= 0) {
			return;
		}
		for (int i = 0; i < count && i < weights.length; i++) {
			// Shares are truncated: 10 extra pixels over three weights of 1 give 3 each and leave
			// 1 pixel unused.
			size[from + i] += (int)(extra * weights[i] / sum);
		}
	}

	@Override
	public void layoutContainer(Container parent) {
		int[] size = measure(parent, false);
		Dimension want = total(parent, size);
		int n = rowCount(parent);
		spread(size, 0, cols, colWeight, parent.getWidth() - want.width);
		spread(size, cols, n, rowWeight, parent.getHeight() - want.height);
		Insets in = parent.getInsets();
		int y = in.top + margins.top;
		int index = 0;
		for (int r = 0; r < n; r++) {
			int x = in.left + margins.left;
			// index advances once per cell in the same row-major order measure used, so each
			// component lands in the cell measured for it.
			for (int c = 0; c < cols; c++, index++) {
				if (index < parent.getComponentCount()) {
					place(parent.getComponent(index), r, c, x, y, size[c], size[cols + r]);
				}
				x += size[c] + hgap;
			}
			y += size[cols + r] + vgap;
		}
	}

	private void place(Component comp, int r, int c, int x, int y, int w, int h) {
		Dimension d = comp.getPreferredSize();
		int align = cellAlign.getOrDefault(r * cols + c, colAlign[c]);
		// The width starts as the preferred width capped at the cell width; any alignment other
		// than FILL, STRETCH, RIGHT or CENTER leaves it at the left edge.
		int cw = Math.min(d.width, w);
		int cx = x;
		if (align == FILL || align == STRETCH) {
			cw = w;
		} else if (align == RIGHT) {
			cx = x + w - cw;
		} else if (align == CENTER) {
			// A 40-pixel component in a 100-pixel CENTER cell starts at x + 30.
			cx = x + (w - cw) / 2;
		}
		int ch = Math.min(d.height, h);
		comp.setBounds(cx, y + (h - ch) / 2, cw, ch);
	}

	/**
	 * Nothing is recorded on add or remove; every layout reads the container's component list
	 * afresh.
	 */
	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0f;
	}

	/**
	 * No sizes are cached between calls, so there is nothing to clear.
	 */
	@Override
	public void invalidateLayout(Container target) {
	}
}
