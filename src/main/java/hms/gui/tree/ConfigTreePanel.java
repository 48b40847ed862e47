/*
 * Keeps three JTrees (components, compute, results) and an editor tab pane for the open project.
 * openProject rebuilds the trees from the project and hooks a ProjectEvents listener, which
 * answers each added, removed, renamed or changed component by posting tasks through invokeLater,
 * so the trees change on the event thread in the order the events came. Selecting a node calls
 * showSelection, which finds the nearest component on the path and replaces the tab slot of that
 * tree (mainTab, openTab or firstTab) with an editor, disposing the slot's old listener. The
 * updating flag holds selection handling off while trees are rebuilt or tabs swapped.
 * computeSelectedRun fills the results tree and resultSeries, which later selections read to show
 * a series table.
 */
package hms.gui.tree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import hec.data.Parameter;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.Messages;
import hms.NodeData;
import hms.NodeType;
import hms.model.SettingsModel;
import hms.model.analysis.AreaKind;
import hms.model.base.ModelEvent;
import hms.model.base.ModelListener;
import hms.model.base.Project;
import hms.model.base.ProjectComponent;
import hms.model.common.NodeLabel;
import hms.model.data.DataStore;
import hms.model.data.DataUtilities;
import hms.model.data.HmsTimeSeries;
import hms.model.data.StringComparators;
import hms.model.meteorology.DepthMode;
import hms.model.meteorology.EtMode;
import hms.model.meteorology.MetModel;
import hms.model.meteorology.RunModel;
import hms.model.meteorology.TempMode;

/**
 * The project trees and the editor tabs of the main window. The component tree (mode 0) holds the
 * basin models, meteorologic models and control specifications, the compute tree (mode 1) the
 * runs, optimization trials and depth-area analyses, the results tree (mode 2) their results.
 * The panel follows the open project: each change of the project is posted to the event thread
 * as one of the tasks of this package.
 */
public class ConfigTreePanel extends JPanel {
	/** Top folders of each tree and of the analyses folders, in the order they are shown. */
	private static final String[] CONFIG_FOLDERS = {"PE1_Basin", "PE1_Met", "PE1_Control"};
	/**
	 * Order of the compute tree's top folders; orderIndex uses it to place a folder created later.
	 */
	private static final String[] RUN_FOLDERS = {"PE2_Runs", "PE2_OptTrial", "PE2_Analyses"};
	/**
	 * Order of the results tree's top folders, used by topInsertIndex the same way.
	 */
	private static final String[] RESULT_FOLDERS = {"PE3_Runs", "PE3_OptTrial", "PE3_Analyses"};
	/** The menu keys of the component kinds the menu adds (Project.KINDS, in that order). */
	private static final String[] KIND_KEYS = {"PE_NewBasin", "PE_NewMet", "PE_NewControl",
		"PE_NewRun", "PE_NewTrial", "PE_NewDepthArea"};

	/**
	 * Only this tree gets the TreeNodeEditor, so only its labels are renamed in place.
	 */
	final JTree configTree;
	final JTree runTree;
	final JTree analysisTree;
	/** The editor tabs. */
	final JTabbedPane tabs = new JTabbedPane();
	/**
	 * Shown on the left of the split pane, with the editor tabs on the right.
	 */
	final TreeViews views;
	/** The tree shown: 0 components, 1 compute, 2 results. */
	int mode;
	/**
	 * While true, selection events of all three trees are ignored instead of opening editors.
	 */
	private boolean updating;

	/** Editor tabs of the selected component, compute item and result, and their listeners. */
	Component mainTab, openTab, firstTab, secondTab;
	/**
	 * Each listener pairs with the tab slot at the same position; closeTab disposes the one whose
	 * slot holds the closed tab.
	 */
	ConfigNodeListener mainModel, openModel, firstModel, secondModel;

	/** The open project, under the names the tasks use for it. */
	Project project, analysis, session;
	/**
	 * Listener on the open project; it is disposed before another project opens, so the old
	 * project stops posting tasks.
	 */
	private ModelListener projectEvents;

	public ConfigTreePanel() {
		super(new BorderLayout());
		// One renderer is shared by all three trees.
		TreeRenderer renderer = new TreeRenderer();
		configTree = tree(new ConfigTreeModel(new ConfigTreeNode(root())), renderer);
		runTree = tree(new RunTreeModel(new RunTreeNode(root())), renderer);
		analysisTree = tree(new ResultTreeModel(new ResultTreeNode(root())), renderer);
		configTree.setEditable(true);
		configTree.setCellEditor(new TreeNodeEditor(configTree, renderer));
		// The compute tree is editable but keeps JTree's default cell editor.
		runTree.setEditable(true);
		views = new TreeViews(this);
		views.setPreferredSize(new Dimension(300, 400));
		// Mouse handling is added to the compute tree only.
		runTree.addMouseListener(new RunTreeListener(views));
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, views, tabs), BorderLayout.CENTER);
	}

	/**
	 * The hidden root of each tree: a CATEGORY node with an empty name.
	 */
	private static NodeData root() {
		return data(NodeType.CATEGORY, "");
	}

	private static NodeData data(NodeType type, String name) {
		NodeLabel label = new NodeLabel();
		label.setName(name);
		return new NodeData(type, label);
	}

	private JTree tree(DefaultTreeModel model, TreeRenderer renderer) {
		JTree tree = new JTree(model);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(renderer);
		tree.addTreeSelectionListener(e -> {
			// Skipped while updating, so reloads and tab swaps do not reopen editors.
			if (!updating) {
				showSelection(tree);
			}
		});
		return tree;
	}

	// --- the project

	/** Opens the project in the folder, fills the three trees and closes the editor tabs. */
	public void openProject(File dir) throws IOException {
		// If the open throws, nothing below runs: the last-project setting, the listener and the
		// trees stay as they were.
		Project p = Project.open(dir);
		SettingsModel.node().put("lastProject", dir.getAbsolutePath());
		// Unhook the previous project before the fields point at the new one.
		if (projectEvents != null) {
			projectEvents.dispose();
		}
		// All three names refer to the same project.
		project = analysis = session = p;
		projectEvents = new ProjectEvents(p);
		// Tab closes and tree reloads below must not trigger showSelection.
		setUpdating(true);
		// Tabs are closed while the slot fields still hold them, so closeTab can find and dispose
		// each slot's listener; the slots are cleared only afterwards.
		for (Component tab : tabs.getComponents()) {
			closeTab(tab);
		}
		mainTab = openTab = firstTab = secondTab = null;
		mainModel = openModel = firstModel = secondModel = null;
		fill(configTree, CONFIG_FOLDERS, new NodeType[] {NodeType.BASIN_FOLDER, NodeType.MET_FOLDER,
			NodeType.CONTROL_FOLDER}, NodeType.BASIN_MODEL, NodeType.MET_MODEL, NodeType.CONTROL_SPEC);
		// Reads the gages and paired data stored beside the project file into the data store once
		// the component tree is built.
		hms.gui.elementsource.ElementNodes.openData(p);
		// Runs and trials get RUN_FOLDER folders and the analyses folder a CATEGORY one; the
		// results tree uses CATEGORY for all three.
		fill(runTree, RUN_FOLDERS, new NodeType[] {NodeType.RUN_FOLDER, NodeType.RUN_FOLDER, NodeType.CATEGORY},
			NodeType.RUN, NodeType.OPTIMIZATION_TRIAL, NodeType.DEPTH_AREA_ANALYSIS);
		fill(analysisTree, RESULT_FOLDERS, new NodeType[] {NodeType.CATEGORY, NodeType.CATEGORY,
			NodeType.CATEGORY}, NodeType.RUN, NodeType.OPTIMIZATION_TRIAL, NodeType.DEPTH_AREA_ANALYSIS);
		setUpdating(false);
	}

	/** Builds a tree anew: one folder per kind that has components, each holding them sorted. */
	private void fill(JTree tree, String[] folders, NodeType[] folderTypes, NodeType... kinds) {
		DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
		// The tree is rebuilt from scratch, so nodes from a previous project are dropped.
		root.removeAllChildren();
		for (int i = 0; i < kinds.length; i++) {
			List<ProjectComponent> list = project.getComponents(kinds[i]);
			// Components are sorted by the shared name comparator, the same order addBasinNode
			// keeps when inserting later.
			list.sort((a, b) -> StringComparators.nameComparator().compare(a.getName(), b.getName()));
			// A kind with no components gets no folder at all, which is why later tasks create
			// folders with orderIndex.
			if (list.isEmpty()) {
				continue;
			}
			DefaultMutableTreeNode folder = node(root, folderTypes[i], Messages.getString(folders[i]));
			// Depth-area analyses sit one level deeper, under a group node whose label depends on
			// the tree.
			if (kinds[i] == NodeType.DEPTH_AREA_ANALYSIS) {
				folder = node(folder, NodeType.DEPTH_AREA_GROUP, Messages.getString(tree == runTree ? "PE2_DepthArea" : "PE3_DepthArea"));
			}
			for (ProjectComponent c : list) {
				DefaultMutableTreeNode n = node(folder, kinds[i], c.getName());
				if (tree == configTree && kinds[i] == NodeType.MET_MODEL) {
					// Method children are added without expanding, since the model is reloaded
					// below.
					populateChildren((ConfigTreeNode)n, c.getMetModel(), false);
				} else if (tree == configTree && kinds[i] == NodeType.BASIN_MODEL) {
					addElementNodes(n, c);
				} else if (tree == runTree && kinds[i] == NodeType.RUN) {
					// Each run gets three fixed children: ratio, start and save.
					node(n, NodeType.RUN_RATIO, Messages.getString("PE2_Ratio"));
					node(n, NodeType.RUN_START, Messages.getString("PE2_Start"));
					node(n, NodeType.RUN_SAVE, Messages.getString("PE2_Save"));
				} else if (tree == runTree && kinds[i] == NodeType.OPTIMIZATION_TRIAL) {
					node(n, NodeType.OBJECTIVE_FUNCTION, Messages.getString("PE2_ObjFun"));
					// One TRIAL_PARAMETER node per parameter, numbered from 1; a trial with three
					// parameters gets Param 1, Param 2 and Param 3 (in the message's wording).
					for (int p = 1; p <= c.getParamSet(false).getParameters().size(); p++) {
						node(n, NodeType.TRIAL_PARAMETER, Messages.getString("PE2_Param") + " " + p);
					}
				}
			}
		}
		// Nodes were added with add rather than insertNodeInto, so the whole model is reloaded at
		// once.
		model.reload();
		for (int row = 0; row < tree.getRowCount(); row++) {
			TreePath p = tree.getPathForRow(row);
			// A path count of 2 is a top folder (root plus folder); only those are expanded, and
			// the rows they reveal have count 3 and stay closed.
			if (p.getPathCount() == 2) {
				tree.expandPath(p);
			}
		}
	}

	/** Appends the basin model's elements in file order, each under its kind's node type. */
	private void addElementNodes(DefaultMutableTreeNode n, ProjectComponent c) {
		// A basin component without a loaded basin model gets a node with no element children.
		if (c != null && c.getBasinModel() != null) {
			for (hms.model.basin.BasinElement e : c.getBasinModel().getElements(hms.model.common.ElementKind.ANY)) {
				// Each element kind's enum name must also name a NodeType constant, or valueOf
				// throws IllegalArgumentException.
				node(n, NodeType.valueOf(e.getKind().name()), e.getName());
			}
		}
	}

	/** Appends a node of the tree's node class to the parent. */
	private DefaultMutableTreeNode node(DefaultMutableTreeNode parent, NodeType type, String name) {
		NodeData d = data(type, name);
		// The new node takes the class of its parent, so each tree keeps its own node class; any
		// parent that is neither config nor run gets a ResultTreeNode.
		DefaultMutableTreeNode n = parent instanceof ConfigTreeNode ? new ConfigTreeNode(d)
			: parent instanceof RunTreeNode ? new RunTreeNode(d) : new ResultTreeNode(d);
		parent.add(n);
		return n;
	}

	/** Adds the depth, ET and temperature method children of a meteorologic model node. */
	void populateChildren(ConfigTreeNode node, MetModel metModel, boolean expand) {
		ConfigTreeModel model = (ConfigTreeModel)configTree.getModel();
		// The modes come from the project's component found by the model's name, not from the
		// MetModel object itself.
		ProjectComponent met = project.get(NodeType.MET_MODEL, metModel.getName());
		// Only INVERSE and GAGES give a depth child; any other depth mode adds none.
		String depth = met.getDepthMode() == DepthMode.INVERSE ? "Inverse_Name"
			: met.getDepthMode() == DepthMode.GAGES ? "Gages_Name" : null;
		if (depth != null) {
			model.insertNodeInto(new ConfigTreeNode(data(NodeType.DEPTH_METHOD, Messages.getString(depth))),
				node, node.getChildCount());
		}
		// ALTERNATE gives an ET child without a name, as ReplaceSectionNodes builds it.
		if (met.getEtMode() == EtMode.MONTHLY || met.getEtMode() == EtMode.ALTERNATE) {
			model.insertNodeInto(new ConfigTreeNode(data(NodeType.ET_METHOD, met.getEtMode() == EtMode.MONTHLY
				? Messages.getString("MonthlyET_Name") : null)), node, node.getChildCount());
		}
		// Children are appended in the order depth, ET, temperature, each only when its mode calls
		// for it.
		if (met.getTempMode() == TempMode.TEMP_INDEX) {
			model.insertNodeInto(new ConfigTreeNode(data(NodeType.TEMP_METHOD, Messages.getString("TempIndex_Name"))),
				node, node.getChildCount());
		}
		// Expansion is left to the caller; fill passes false because it reloads and expands
		// folders itself.
		if (expand) {
			configTree.expandPath(new TreePath(node.getPath()));
		}
	}

	/** Posts the tree tasks for each change of the project. */
	private final class ProjectEvents extends ModelListener {
		ProjectEvents(Project p) {
			super(p);
		}

		/**
		 * The name and kind are read here, on the event's thread, and captured by the posted
		 * tasks.
		 */
		public void childAdded(ModelEvent e) {
			String name = e.getName();
			NodeType kind = e.getKind();
			if (kind.matches(NodeType.BASIN_MODEL)) {
				// A basin model is added through addBasinNode so it lands in sorted place with its
				// elements.
				post(() -> addBasinNode(name));
			} else if (kind.matches(NodeType.MET_MODEL)) {
				post(new AddMetSection(ConfigTreePanel.this, name));
				// The section is posted before its method children, and invokeLater runs them in
				// that order.
				post(new RefreshChildrenTask(ConfigTreePanel.this, e.getChild().getMetModel()));
			} else if (kind.matches(NodeType.CONTROL_SPEC)) {
				post(new AddControlSection(ConfigTreePanel.this, name));
			} else if (kind.matches(NodeType.RUN)) {
				post(new AddRunsSection(ConfigTreePanel.this, name));
				// Each compute-tree change posts its tree task before the follow-up task, in the
				// same order each time.
				post(new InsertRunNodeAndExpandTask(ConfigTreePanel.this, name));
			} else if (kind.matches(NodeType.OPT_TRIAL)) {
				post(new AddOptTrialSection(ConfigTreePanel.this, name));
				post(new InsertOptTrialNodeTask(ConfigTreePanel.this, name));
			} else if (kind.matches(NodeType.DEPTH_AREA)) {
				post(new InsertDepthAreaNodeTask(ConfigTreePanel.this, AreaKind.DEPTH_AREA, name));
				post(new InsertAnalysisNodeTask(ConfigTreePanel.this, name));
			}
		}

		public void childRemoved(ModelEvent e) {
			String name = e.getName();
			NodeType kind = e.getKind();
			if (kind.matches(NodeType.BASIN_MODEL)) {
				post(new RemoveNodeByName(ConfigTreePanel.this, Messages.getString("PE1_Basin"), name));
			} else if (kind.matches(NodeType.MET_MODEL)) {
				post(new RemoveMetItem(ConfigTreePanel.this, name));
			} else if (kind.matches(NodeType.CONTROL_SPEC)) {
				post(new RemoveControlItem(ConfigTreePanel.this, name));
			} else if (kind.matches(NodeType.RUN)) {
				post(new RemoveRunsItem(ConfigTreePanel.this, name));
				post(new RemoveRunNodeTask(ConfigTreePanel.this, name));
			} else if (kind.matches(NodeType.OPT_TRIAL)) {
				post(new RemoveOptTrialItem(ConfigTreePanel.this, name));
				post(new RemoveOptTrialNodeTask(ConfigTreePanel.this, name));
			} else if (kind.matches(NodeType.DEPTH_AREA)) {
				post(new RemoveDepthAreaItem(ConfigTreePanel.this, AreaKind.DEPTH_AREA, name));
				post(new RemoveDepthAreaNodeTask(ConfigTreePanel.this, name));
			}
			// Removing a basin, meteorologic or control component closes its model tab and marks
			// stale the runs that name it; any other kind closes its tabs by name instead.
			if (kind.matches(NodeType.BASIN_MODEL) || kind.matches(NodeType.MET_MODEL)
					|| kind.matches(NodeType.CONTROL_SPEC)) {
				post(new CloseModelTabTask(ConfigTreePanel.this, name));
				markStale(e);
			} else {
				post(new CloseTabTask(ConfigTreePanel.this, name));
				post(new CloseAllTabsTask(ConfigTreePanel.this, name));
			}
		}

		public void childRenamed(ModelEvent e) {
			String from = e.getOldName();
			String to = e.getName();
			NodeType kind = e.getKind();
			if (kind.matches(NodeType.BASIN_MODEL)) {
				// A basin model is renamed by removing its node and adding a fresh one, so its
				// elements are rebuilt under the new name in sorted place.
				post(new RemoveNodeByName(ConfigTreePanel.this, Messages.getString("PE1_Basin"), from));
				post(() -> addBasinNode(to));
			} else if (kind.matches(NodeType.MET_MODEL)) {
				ProjectComponent met = e.getChild();
				// The modes are read now and handed to the task, so the rebuilt children follow
				// the modes at rename time.
				post(new ReplaceSectionNodes(ConfigTreePanel.this, met.getMetModel(), from, to, met.getDepthMode(),
					met.getEtMode(), met.getTempMode()));
			} else if (kind.matches(NodeType.CONTROL_SPEC)) {
				post(new RenameControlItems(ConfigTreePanel.this, from, to));
			} else if (kind.matches(NodeType.RUN)) {
				post(new InsertRunNodeTask(ConfigTreePanel.this, from, to));
				post(new ReplaceRunNodes(ConfigTreePanel.this, from, to));
			} else if (kind.matches(NodeType.OPT_TRIAL)) {
				post(new InsertOptimizationTask(ConfigTreePanel.this, from, to));
				post(new InsertTrialTask(ConfigTreePanel.this, from, to));
			} else if (kind.matches(NodeType.DEPTH_AREA)) {
				post(new InsertAreaTask(ConfigTreePanel.this, AreaKind.DEPTH_AREA, from, to));
				post(new ReplaceDepthAreaNodesTask(ConfigTreePanel.this, from, to));
			}
			// Tab titles are refreshed after every rename of any kind.
			post(() -> retitleTabs());
		}

		/**
		 * A meteorologic model's method children follow its modes, a basin model's element
		 * children its elements' names. A change of a run, or a change or removal of the basin,
		 * meteorologic or control component it names, makes its results stale.
		 */
		public void childChanged(ModelEvent e) {
			// Meteorologic models rebuild their method children; basin models relabel their
			// element nodes; the stale marking below runs for every kind.
			if (e.getKind().matches(NodeType.MET_MODEL)) {
				post(new RefreshChildrenTask(ConfigTreePanel.this, e.getChild().getMetModel()));
			} else if (e.getKind().matches(NodeType.BASIN_MODEL)) {
				post(() -> relabelElements(e.getChild()));
			}
			markStale(e);
		}

		/** Marks stale the results of the runs that are, or name, the component of the event. */
		private void markStale(ModelEvent e) {
			// A run is stale when it is the changed component itself, or when one of its inputs
			// names the component; for example a change to met model M1 marks every run whose
			// meteorologic input is M1.
			for (ProjectComponent run : project.getComponents(NodeType.RUN)) {
				boolean uses = run == e.getChild();
				for (int i = 0; i < Project.RUN_INPUTS.length; i++) {
					// RUN_INPUTS and the first KINDS entries must be aligned by index, so input i
					// is only compared when the event's kind matches KINDS[i].
					uses |= e.getKind().matches(Project.KINDS[i])
						&& StringComparators.nameComparator().equals(run.getValue(Project.RUN_INPUTS[i]), e.getName());
				}
				if (uses) {
					// false marks the run's results stale under the results tree's runs folder.
					post(new RunStateTask(ConfigTreePanel.this, false, Messages.getString("PE3_Runs"), run.getName()));
				}
			}
		}
	}

	private static void post(Runnable task) {
		// Tasks run later on the event thread, one after another in the order they were posted.
		SwingUtilities.invokeLater(task);
	}

	/** Inserts a basin model node with its elements in sorted place, creating the folder when needed. */
	void addBasinNode(String name) {
		ConfigTreeModel model = (ConfigTreeModel)configTree.getModel();
		String folderName = Messages.getString("PE1_Basin");
		// The basin folder is absent when the project had no basin models; it is then created in
		// its place among the top folders.
		ConfigTreeNode folder = findTopNode(folderName);
		if (folder == null) {
			folder = new ConfigTreeNode(data(NodeType.BASIN_FOLDER, folderName));
			model.insertNodeInto(folder, (ConfigTreeNode)model.getRoot(), childIndexOf(folderName));
		}
		// Insertion point is the first child not sorting before the name: children A and C with
		// name B give index 1.
		int index = 0;
		while (index < folder.getChildCount()
				&& StringComparators.nameComparator().compare(label(folder.getChildAt(index)), name) < 0) {
			index++;
		}
		ConfigTreeNode n = new ConfigTreeNode(data(NodeType.BASIN_MODEL, name));
		// Elements are attached before the insert, so the tree shows the node with its children in
		// one event.
		addElementNodes(n, project.get(NodeType.BASIN_MODEL, name));
		model.insertNodeInto(n, folder, index);
		// Scrolls to the node just inserted at that index.
		configTree.scrollPathToVisible(new TreePath(model.getPathToRoot(folder.getChildAt(index))));
	}

	/** The element nodes of the basin model's node take its elements' names, in file order. */
	void relabelElements(ProjectComponent c) {
		// No basin node means nothing to relabel.
		ConfigTreeNode basin = (ConfigTreeNode)child(findTopNode(Messages.getString("PE1_Basin")), c.getName());
		// Child i takes the name of element i, so the node's children must match the model's
		// elements one for one in file order; more children than elements would index past the
		// element list.
		for (int i = 0; basin != null && i < basin.getChildCount(); i++) {
			((NodeData)((ConfigTreeNode)basin.getChildAt(i)).getUserObject()).getLabel()
				.setName(c.getBasinModel().getElements(hms.model.common.ElementKind.ANY).get(i).getName());
			((ConfigTreeModel)configTree.getModel()).nodeChanged(basin.getChildAt(i));
		}
	}

	// --- finding nodes

	private static String label(TreeNode n) {
		// The label text of the node's NodeData; every node in these trees carries one.
		return ((NodeData)((DefaultMutableTreeNode)n).getUserObject()).getLabel().getText();
	}

	private static boolean named(TreeNode n, String name) {
		String s = label(n);
		// A missing label or name never matches; otherwise names compare with the shared name
		// comparator.
		return s != null && name != null && StringComparators.nameComparator().equals(s, name);
	}

	/** The first node of the tree, breadth first, with the name; folders are found before items. */
	private static DefaultMutableTreeNode find(JTree tree, String name) {
		// Breadth-first order finds shallower nodes first, so a folder wins over an item with the
		// same label.
		Enumeration<TreeNode> e = ((DefaultMutableTreeNode)tree.getModel().getRoot()).breadthFirstEnumeration();
		// Skips the hidden root, whose empty label would otherwise be compared.
		e.nextElement();
		while (e.hasMoreElements()) {
			TreeNode n = e.nextElement();
			if (named(n, name)) {
				return (DefaultMutableTreeNode)n;
			}
		}
		return null;
	}

	/** The child of the node with the name, or null. */
	private static DefaultMutableTreeNode child(TreeNode parent, String name) {
		// A null parent yields null, so chained lookups through an absent folder return null
		// instead of throwing.
		for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
			if (named(parent.getChildAt(i), name)) {
				return (DefaultMutableTreeNode)parent.getChildAt(i);
			}
		}
		return null;
	}

	private static TreeNode root(JTree tree) {
		return (TreeNode)tree.getModel().getRoot();
	}

	/**
	 * Looks only at the root's children, that is the top folders of the component tree.
	 */
	ConfigTreeNode findTopNode(String name) {
		return (ConfigTreeNode)child(root(configTree), name);
	}

	ConfigTreeNode findParentNode(String name) {
		return (ConfigTreeNode)find(configTree, name);
	}

	ConfigTreeNode findControlItem(String name) {
		return (ConfigTreeNode)child(findTopNode(Messages.getString("PE1_Control")), name);
	}

	ConfigTreeNode findChildrenNode(String name) {
		return (ConfigTreeNode)child(findTopNode(Messages.getString("PE1_Met")), name);
	}

	/** The node holding the meteorologic model nodes. */
	ConfigTreeNode findSectionNode(String name) {
		ConfigTreeNode n = findChildrenNode(name);
		// Falls back to the meteorologic folder itself, which is null when that folder does not
		// exist.
		return n != null ? (ConfigTreeNode)n.getParent() : findTopNode(Messages.getString("PE1_Met"));
	}

	RunTreeNode findRunNode(String name) {
		return (RunTreeNode)find(runTree, name);
	}

	RunTreeNode findRunCategoryNode(String name) {
		return (RunTreeNode)child(root(runTree), name);
	}

	/**
	 * Labels and categories are the same top-level nodes of the compute tree.
	 */
	RunTreeNode findRunLabelNode(String name) {
		return findRunCategoryNode(name);
	}

	RunTreeNode findRunGroupNode(String name) {
		// Looks among the children of the compute tree's analyses folder.
		return (RunTreeNode)child(findRunCategoryNode(Messages.getString("PE2_Analyses")), name);
	}

	RunTreeNode findRunAreaLabelNode(String name) {
		return findRunGroupNode(name);
	}

	RunTreeNode findDepthAreaNode(String name) {
		return findRunGroupNode(name);
	}

	RunTreeNode findOptTrialNode(String name) {
		return (RunTreeNode)child(findRunLabelNode(Messages.getString("PE2_OptTrial")), name);
	}

	RunTreeNode findAreaNode(String name, AreaKind kind) {
		// Looks under the depth-area group of the analyses folder, whatever kind is passed.
		return (RunTreeNode)child(findRunGroupNode(Messages.getString("PE2_DepthArea")), name);
	}

	ResultTreeNode findAnalysisNode(String name) {
		return (ResultTreeNode)find(analysisTree, name);
	}

	ResultTreeNode findCategoryNode(String name) {
		return (ResultTreeNode)child(root(analysisTree), name);
	}

	ResultTreeNode findLabelNode(String name) {
		return findCategoryNode(name);
	}

	ResultTreeNode findAnalysisChild(String name) {
		return (ResultTreeNode)child(findCategoryNode(Messages.getString("PE3_Runs")), name);
	}

	ResultTreeNode findAnalysisGroupNode(String name) {
		return (ResultTreeNode)child(findCategoryNode(Messages.getString("PE3_Analyses")), name);
	}

	ResultTreeNode findGroupNode(String key) {
		// Group, item and flag lookups all search the results tree breadth first by name.
		return findAnalysisNode(key);
	}

	ResultTreeNode findItemNode(String key) {
		return findAnalysisNode(key);
	}

	ResultTreeNode findFlagNode(String key) {
		return findAnalysisNode(key);
	}

	ResultTreeNode findNode(String parent, String name) {
		// Finds the first node named parent anywhere in the results tree, then its direct child
		// named name.
		return (ResultTreeNode)child(find(analysisTree, parent), name);
	}

	ResultTreeNode findNamedNode(String parent, String name) {
		return findNode(parent, name);
	}

	// --- where folders go

	/** The index for a folder among the parent's children, keeping the order of the keys. */
	private static int orderIndex(TreeNode parent, String name, String... keys) {
		// The folder goes before the first child ranked at or after it; with Basin (rank 0) and
		// Control (rank 2) present, Met (rank 1) gets index 1.
		int rank = rank(name, keys);
		int i = 0;
		while (i < parent.getChildCount() && rank(label(parent.getChildAt(i)), keys) < rank) {
			i++;
		}
		return i;
	}

	private static int rank(String name, String[] keys) {
		for (int i = 0; i < keys.length; i++) {
			// Ranks by the exact message text; a label not among the keys ranks keys.length and
			// sorts after all known folders.
			if (Messages.getString(keys[i]).equals(name)) {
				return i;
			}
		}
		return keys.length;
	}

	int childIndexOf(String name) {
		return orderIndex(root(configTree), name, CONFIG_FOLDERS);
	}

	int runChildIndexOf(String name) {
		return orderIndex(root(runTree), name, RUN_FOLDERS);
	}

	int rootInsertIndex(String name) {
		return runChildIndexOf(name);
	}

	int topInsertIndex(String name) {
		return orderIndex(root(analysisTree), name, RESULT_FOLDERS);
	}

	int analysisChildIndex(String name) {
		// Places the depth-area group inside the compute tree's analyses folder.
		return orderIndex(findRunCategoryNode(Messages.getString("PE2_Analyses")), name, "PE2_DepthArea");
	}

	int analysesChildIndex(String name) {
		// Places the depth-area group inside the results tree's analyses folder.
		return orderIndex(findCategoryNode(Messages.getString("PE3_Analyses")), name, "PE3_DepthArea");
	}

	// --- callbacks of the tasks

	void setUpdating(boolean updating) {
		this.updating = updating;
	}

	void setIgnoreEvents(boolean ignore) {
		setUpdating(ignore);
	}

	void onRunAdded(String name) {
		selectNew(child(findRunLabelNode(Messages.getString("PE2_Runs")), name));
	}

	void afterOptTrialAdded(String name) {
		selectNew(findOptTrialNode(name));
	}

	void onDepthAreaAdded(String name) {
		selectNew(findAreaNode(name, AreaKind.DEPTH_AREA));
	}

	/** Selects a node just added to the compute tree when that tree is shown. */
	private void selectNew(DefaultMutableTreeNode n) {
		// The node is selected only when the compute tree is the one shown; otherwise it is left
		// unselected.
		if (n != null && mode == 1) {
			TreePath p = new TreePath(n.getPath());
			runTree.setSelectionPath(p);
			runTree.scrollPathToVisible(p);
		}
	}

	/** Shows the editor of the selection in the tree in view. */
	void refreshView() {
		// Mode 0 is the component tree, 1 the compute tree, anything else the results tree.
		showSelection(mode == 0 ? configTree : mode == 1 ? runTree : analysisTree);
	}

	void refreshRuns() {
		refreshView();
	}

	void refreshConfig(String key, boolean all) {
		configTree.repaint();
	}

	/** A value of the model in an editor tab changed. */
	void updateValues(String modelName, String key, String value, boolean dim) {
		// A value change repaints the component and results trees; the key, value and dim are not
		// read here.
		updateKey(modelName);
	}

	void updateKey(String key) {
		configTree.repaint();
		analysisTree.repaint();
	}

	void refreshGroup(String key) {
		updateKey(key);
	}

	void refreshItem(String key) {
		updateKey(key);
	}

	void updateNames(String key, String name) {
		updateKey(name);
	}

	void updateRunNodes(String key, String name) {
		updateKey(name);
	}

	void updateTabs(String key) {
		retitleTabs();
	}

	// --- editor tabs

	/** Shows the editor of the component selected in the tree, in the tab of that tree. */
	void showSelection(JTree tree) {
		TreePath path = tree.getSelectionPath();
		// A source or reach opens its own dialog, and the tab slots stay as they are.
		if (tree == configTree && hms.gui.elementsource.ElementNodes.show(path, project)) {
			return;
		}
		ProjectComponent c = null;
		// Walks up from the selected node, skipping the root, until a node's type and label name a
		// component; selecting a run's Start child thus stops at the run if Start itself names
		// none.
		for (int i = path == null ? 0 : path.getPathCount() - 1; project != null && i > 0 && c == null; i--) {
			NodeData d = (NodeData)((DefaultMutableTreeNode)path.getPathComponent(i)).getUserObject();
			c = project.get(d.getType(), d.getLabel().getText());
		}
		// Selection events are held off while the tab is swapped.
		setUpdating(true);
		if (tree == configTree) {
			// Each tree has one slot: components use mainTab, compute openTab, results firstTab;
			// secondTab is never filled here.
			closeTab(mainTab);
			mainModel = c == null ? null : new ConfigNodeListener(c, this);
			mainTab = c == null ? null : openEditor(new ComponentEditor(c, false), c);
			if (project != null) {
				// The current model is set on every selection, null when nothing on the path names
				// a component.
				project.setCurrentModel(c);
			}
		} else if (tree == runTree) {
			closeTab(openTab);
			openModel = c == null ? null : new ConfigNodeListener(c, this);
			openTab = c == null ? null : openEditor(new ComponentEditor(c, false), c);
		} else {
			closeTab(firstTab);
			firstModel = c == null ? null : new ConfigNodeListener(c, this);
			// A node filled by computeSelectedRun shows its series as a table; any other results
			// node shows a read-only editor.
			HmsTimeSeries series = path == null ? null : resultSeries.get(path.getLastPathComponent());
			firstTab = c == null ? null : openEditor(series != null ? seriesTable(series) : new ComponentEditor(c, true), c);
		}
		setUpdating(false);
	}

	private Component openEditor(JComponent editor, ProjectComponent c) {
		// The component is stored on the tab so retitleTabs, closeOtherTabs and deleteSelected can
		// find it.
		editor.putClientProperty(ProjectComponent.class, c);
		tabs.addTab(c.getName(), editor);
		tabs.setSelectedComponent(editor);
		return editor;
	}

	/** Removes the tab and unhooks its listener. */
	private void closeTab(Component tab) {
		// A null tab or one no longer in the pane is ignored.
		int index = tab == null ? -1 : tabs.indexOfComponent(tab);
		if (index < 0) {
			return;
		}
		tabs.removeTabAt(index);
		ConfigNodeListener[] models = {mainModel, openModel, firstModel, secondModel};
		Component[] slots = {mainTab, openTab, firstTab, secondTab};
		for (int i = 0; i < slots.length; i++) {
			// Listeners are matched by which slot holds the tab; the slot fields themselves are
			// left for the caller to reset.
			if (slots[i] == tab && models[i] != null) {
				models[i].dispose();
			}
		}
	}

	private void retitleTabs() {
		for (int i = 0; i < tabs.getTabCount(); i++) {
			// Every tab must carry a ProjectComponent property, which each tab opened through
			// openEditor does.
			Object c = ((JComponent)tabs.getComponentAt(i)).getClientProperty(ProjectComponent.class);
			tabs.setTitleAt(i, ((ProjectComponent)c).getName());
		}
	}

	/** Closes every editor tab other than the four the panel keeps whose component has the name. */
	private void closeOtherTabs(String key) {
		// Tabs held in the four slots are kept; only other tabs whose component has the name are
		// closed.
		for (Component tab : tabs.getComponents()) {
			ProjectComponent c = (ProjectComponent)((JComponent)tab).getClientProperty(ProjectComponent.class);
			if (tab != mainTab && tab != openTab && tab != firstTab && tab != secondTab
					&& StringComparators.nameComparator().equals(c.getName(), key)) {
				closeTab(tab);
			}
		}
	}

	/**
	 * All these close variants share one behaviour: closing non-slot tabs whose component has the
	 * name.
	 */
	void closeTrials(String key) { closeOtherTabs(key); }
	void closeAreas(String key) { closeOtherTabs(key); }
	void closeOptimizations(String key) { closeOtherTabs(key); }
	void closeRunTabs(String key) { closeOtherTabs(key); }
	void closeParams(String key) { closeOtherTabs(key); }
	void closeSummaries(String key) { closeOtherTabs(key); }
	void closeResults(String key) { closeOtherTabs(key); }
	void closeCompare(String key) { closeOtherTabs(key); }
	void closeAnalysisModels(String key) { closeOtherTabs(key); }
	void closeOptimizationModels(String key) { closeOtherTabs(key); }
	void closeAreaModels(String key) { closeOtherTabs(key); }
	void closeRunModels(String key) { closeOtherTabs(key); }
	void closeParamModels(String key) { closeOtherTabs(key); }

	// --- menus

	/** File > Open Project: picks a project folder and opens it. */
	public JMenuItem createOpenItem() {
		JMenuItem item = new JMenuItem(Messages.getString("PE_OpenProject"));
		item.addActionListener(e -> {
			// The chooser starts in the settings' project directory and accepts folders only.
			JFileChooser chooser = new JFileChooser(new SettingsModel(DataStore.getInstance()).getProjectDirectory());
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				try {
					openProject(chooser.getSelectedFile());
				} catch (IOException ex) {
					// A failed open shows only the exception's message.
					JOptionPane.showMessageDialog(this, ex.getMessage());
				}
			}
		});
		return item;
	}

	/** The Components menu: one item per kind that asks the new component's name, and Delete. */
	public JMenu createComponentMenu() {
		JMenu menu = new JMenu(Messages.getString("PE_Components"));
		// KIND_KEYS must hold as many entries as Project.KINDS, in the same order, since they
		// share the index.
		for (int i = 0; i < Project.KINDS.length; i++) {
			NodeType kind = Project.KINDS[i];
			JMenuItem item = menu.add(Messages.getString(KIND_KEYS[i]));
			item.addActionListener(e -> {
				// The name is asked only when a project is open; cancelling yields null and
				// nothing is added.
				String name = project == null ? null : JOptionPane.showInputDialog(this, Messages.getString("PE_AskName"));
				if (name != null) {
					// add returns null when the name is refused, which run turns into the
					// name-taken message.
					run(() -> project.add(kind, name) != null);
				}
			});
		}
		menu.addSeparator();
		menu.add(Messages.getString("PE_Delete")).addActionListener(e -> deleteSelected());
		return menu;
	}

	/** Deletes the component selected in the tree in view, once confirmed while Warn before deleting is on. */
	void deleteSelected() {
		// The component comes from the tab slot of the tree in view, not from the tree's
		// selection.
		JComponent tab = (JComponent)(mode == 0 ? mainTab : mode == 1 ? openTab : firstTab);
		ProjectComponent c = tab == null ? null : (ProjectComponent)tab.getClientProperty(ProjectComponent.class);
		// With the warn setting off the component is removed at once; with it on, only a Yes
		// answer removes it.
		if (c != null && (!new SettingsModel(DataStore.getInstance()).isWarnDelete() || JOptionPane.showConfirmDialog(this,
				Messages.getString("PE_ConfirmDelete"), c.getName(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)) {
			run(() -> {
				project.remove(c);
				return true;
			});
		}
	}

	private interface Step {
		/**
		 * false means the project refused the name; an IOException means a write failed.
		 */
		boolean run() throws IOException;
	}

	/** Runs a project change; a refused name or a failed write is shown. */
	private void run(Step step) {
		try {
			if (!step.run()) {
				// A refused step always shows the name-taken message, whichever step it was.
				JOptionPane.showMessageDialog(this, Messages.getString("PE_NameTaken"));
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
		}
	}

	// --- compute

	/** The result series of the results-tree nodes that show one. */
	private final Map<Object, HmsTimeSeries> resultSeries = new HashMap<>();

	/** The Compute menu: computes the run selected in the compute tree. */
	public JMenu createComputeMenu() {
		JMenu menu = new JMenu(Messages.getString("PE_ComputeMenu"));
		menu.add(Messages.getString("PE_ComputeRun")).addActionListener(e -> computeSelectedRun());
		return menu;
	}

	/** The name of the run selected in the compute tree (or holding the selection), else null. */
	String selectedRun() {
		TreePath path = runTree.getSelectionPath();
		// Walks up from the selection, skipping the root, to the nearest RUN node; selecting a
		// run's Ratio child gives that run's name.
		for (int i = path == null ? 0 : path.getPathCount() - 1; i > 0; i--) {
			NodeData d = (NodeData)((DefaultMutableTreeNode)path.getPathComponent(i)).getUserObject();
			if (d.getType() == NodeType.RUN) {
				return d.getLabel().getText();
			}
		}
		return null;
	}

	/**
	 * Computes the selected run; its results replace the run's children in the results tree (a
	 * node per element, its series below) and are no longer stale. Messages go to the message list.
	 */
	void computeSelectedRun() {
		String name = selectedRun();
		if (project == null || name == null) {
			// Without an open project or a selected run a warning goes to the message list and
			// nothing runs.
			ErrorProcessor.notifyError(Messages.getString("PE_SelectRun"), ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
			return;
		}
		RunModel run = RunModel.open(project, name);
		// A run that cannot be opened, or whose compute returns non-zero, leaves the results tree
		// untouched.
		if (run == null || run.compute() != 0) {
			return;
		}
		// The run must already have a node under the results tree's runs folder; without one the
		// results are not shown.
		ResultTreeNode node = findAnalysisChild(name);
		if (node == null) {
			return;
		}
		// The enumeration includes the run node itself and all descendants, so no entry keeps a
		// node about to be detached.
		for (Enumeration<TreeNode> e = node.breadthFirstEnumeration(); e.hasMoreElements();) {
			resultSeries.remove(e.nextElement());
		}
		node.removeAllChildren();
		for (Object o : run.getResults()) {
			HmsTimeSeries s = (HmsTimeSeries)o;
			// The element name is the second part of the slash-delimited pathname; split index 2
			// because the leading slash yields an empty first piece.
			String element = s.pathname().split("/")[2];
			// Series of the same element share one element node, created on first use.
			DefaultMutableTreeNode parent = child(node, element);
			if (parent == null) {
				parent = node(node, NodeType.CATEGORY, element);
			}
			// Each series node is keyed in resultSeries so selecting it later shows a table.
			resultSeries.put(node(parent, NodeType.CATEGORY, s.getDescriptor().toString()), s);
		}
		((DefaultTreeModel)analysisTree.getModel()).nodeStructureChanged(node);
		// Children were added with add, so the structure change is announced before expanding.
		analysisTree.expandPath(new TreePath(node.getPath()));
		// Run directly rather than posted, since the menu action is already on the event thread;
		// true clears the stale mark.
		new RunStateTask(this, true, Messages.getString("PE3_Runs"), name).run();
	}

	/** A table of a result series: time and value per row, with the decimals the settings give its kind. */
	private static JComponent seriesTable(HmsTimeSeries series) {
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		series.read(tsc, false);
		SettingsModel s = new SettingsModel(DataStore.getInstance());
		// Decimals follow the settings for the series' parameter kind; depth, precipitation and
		// evaporation share the depth setting, and any other kind uses 3.
		int digits = switch (series.getDescriptor().getParamId()) {
			case Parameter.PARAMID_FLOW -> s.getFlowDigits();
			case Parameter.PARAMID_STOR -> s.getVolumeDigits();
			case Parameter.PARAMID_ELEV -> s.getElevationDigits();
			case Parameter.PARAMID_AREARESERVOIR -> s.getAreaDigits();
			case Parameter.PARAMID_DEPTH, Parameter.PARAMID_PRECIP, Parameter.PARAMID_EVAP -> s.getDepthDigits();
			case Parameter.PARAMID_TEMP -> s.getTempDigits();
			case Parameter.PARAMID_CONC -> s.getConcDigits();
			case Parameter.PARAMID_SED_LOAD -> s.getLoadDigits();
			default -> 3;
		};
		// A negative value count gives an empty table instead of throwing.
		Object[][] rows = new Object[Math.max(tsc.numberValues, 0)][];
		for (int i = 0; i < rows.length; i++) {
			// With 2 digits the format is %.2f, so 3.14159 shows as 3.14.
			rows[i] = new Object[] {DataUtilities.formatTime(new HecTime(tsc.times[i], 1), false),
				String.format("%." + digits + "f", tsc.values[i])};
		}
		// The value column is headed by the descriptor followed by the units in parentheses.
		return new JScrollPane(new JTable(rows, new Object[] {Messages.getString("PE_ResultTime"),
			series.getDescriptor() + " (" + tsc.units + ")"}));
	}
}
