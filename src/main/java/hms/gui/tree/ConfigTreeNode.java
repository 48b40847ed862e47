/*
 * Wraps a NodeData in a tree node and answers questions about its kind by matching its node type.
 */
package hms.gui.tree;

import javax.swing.tree.DefaultMutableTreeNode;

import hms.NodeData;
import hms.NodeType;

/** A node of the component tree; its user object is a NodeData. */
public class ConfigTreeNode extends DefaultMutableTreeNode {

	public ConfigTreeNode(Object userObject) {
		super(userObject);
	}

	/**
	 * True when the node's type matches any of the given types through NodeType.matches rather
	 * than equality; the user object must be a NodeData.
	 */
	private boolean is(NodeType... types) {
		NodeType type = ((NodeData)getUserObject()).getType();
		for (NodeType t : types) {
			if (type.matches(t)) {
				return true;
			}
		}
		return false;
	}

	public boolean isBasinModel() {
		return is(NodeType.BASIN_MODEL);
	}

	public boolean isMetModel() {
		return is(NodeType.MET_MODEL);
	}

	public boolean isControlSpec() {
		return is(NodeType.CONTROL_SPEC);
	}

	/**
	 * Covers seven element types: subbasin, reach, reservoir, junction, diversion, source and
	 * sink.
	 */
	public boolean isBasinElement() {
		return is(NodeType.SUBBASIN, NodeType.REACH, NodeType.RESERVOIR, NodeType.JUNCTION,
			NodeType.DIVERSION, NodeType.SOURCE, NodeType.SINK);
	}

	public boolean isTimeSeriesGage() {
		return is(NodeType.TIME_SERIES_GAGE);
	}

	public boolean isPairedData() {
		return is(NodeType.PAIRED_DATA);
	}

	public boolean isGridData() {
		return is(NodeType.GRID_DATA);
	}
}
