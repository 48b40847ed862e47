package hms.gui.tree;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.Messages;
import hms.NodeData;
import hms.NodeType;
import hms.gui.ComponentEditor;
import hms.model.base.ComponentKind;
import hms.model.base.ComponentSet;
import hms.model.base.ModelListener;
import hms.model.base.NodeLabel;
import hms.model.base.Project;
import hms.model.base.ProjectComponent;
import hms.model.data.StringComparators;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * The project's three trees (components, compute, results) beside the editor tabs. The panel
 * follows the open project: each change of a component set posts the task that brings the trees
 * in step, and a change that makes results stale marks the runs' result nodes.
 */
public class ConfigTreePanel extends JPanel {

	JTree configTree;
	JTree runTree;
	JTree analysisTree;
	/** The editor tabs. */
	JTabbedPane tabs;
	/** The tree shown: 0 components, 1 compute, 2 results. */
	int mode;

	/** The open project under the three names the tasks use. */
	Project project;
	Project analysis;
	Project session;

	/** The editor tabs of a control specification or met model (main), a run (open), a trial (first) and an analysis (second). */
	Component openTab, mainTab, firstTab, secondTab;
	ConfigNodeListener openModel, mainModel, firstModel, secondModel;

	private final JTabbedPane views = new JTabbedPane();
	private final List<ModelListener> projectListeners = new ArrayList<>();
	private boolean updating;

	public ConfigTreePanel() {
		super(new BorderLayout());
		configTree = newTree(new ConfigTreeModel(new ConfigTreeNode(root())));
		runTree = newTree(new RunTreeModel(new RunTreeNode(root())));
		analysisTree = newTree(new TreeModelThree(new TreeNodeThree(root())));
		runTree.addMouseListener(new RunTreeListener(this));
		analysisTree.setCellRenderer(new DefaultTreeCellRenderer() {
			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
					boolean expanded, boolean leaf, int row, boolean hasFocus) {
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				if (((TreeNodeThree) value).isMarked())
					setForeground(Color.GRAY);
				return this;
			}
		});
		views.addTab(Messages.getString("Tree_Components"), new JScrollPane(configTree));
		views.addTab(Messages.getString("Tree_Compute"), new JScrollPane(runTree));
		views.addTab(Messages.getString("Tree_Results"), new JScrollPane(analysisTree));
		views.addChangeListener(e -> {
			mode = views.getSelectedIndex();
			refreshView();
		});
		tabs = new JTabbedPane();
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, views, tabs);
		split.setDividerLocation(280);
		add(split, BorderLayout.CENTER);
	}

	private static NodeData root() {
		NodeLabel label = new NodeLabel();
		label.setText("");
		return new NodeData(NodeType.CATEGORY, label);
	}

	private JTree newTree(ComponentTreeModel model) {
		JTree tree = new JTree(model);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setEditable(true);
		// the hidden root is kept expanded so that the folders added to it show
		model.addTreeModelListener(new TreeModelListener() {
			public void treeNodesInserted(TreeModelEvent e) {
				if (e.getTreePath().getPathCount() == 1)
					tree.expandPath(e.getTreePath());
			}
			public void treeNodesChanged(TreeModelEvent e) { }
			public void treeNodesRemoved(TreeModelEvent e) { }
			public void treeStructureChanged(TreeModelEvent e) { }
		});
		tree.addTreeSelectionListener(e -> {
			if (!updating && e.getNewLeadSelectionPath() != null)
				openEditor((DefaultMutableTreeNode) e.getNewLeadSelectionPath().getLastPathComponent());
		});
		return tree;
	}

	/** The tree shown. */
	public JTree getSelectedTree() {
		return mode == 0 ? configTree : mode == 1 ? runTree : analysisTree;
	}

	public Project getProject() {
		return project;
	}

	//------------------------------------------------------------------
	// Opening a project and following it
	//------------------------------------------------------------------

	/** Opens the project folder: the trees are emptied and filled with its components. */
	public void open(File folder) {
		closeProject();
		Project p = new Project(folder);
		project = analysis = session = p;
		Project.setCurrent(p);
		for (ComponentKind kind : ComponentKind.values())
			projectListeners.add(new SetListener(this, p.getSet(kind)));
		projectListeners.add(new StaleListener(this, p));
		try {
			p.read();
		} catch (IOException e) {
			ErrorProcessor.notifyError("Cannot read project " + folder + ": " + e.getMessage(),
					ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
		}
	}

	private void closeProject() {
		for (ModelListener l : projectListeners)
			l.dispose();
		projectListeners.clear();
		setUpdating(true);
		for (ConfigNodeListener l : new ConfigNodeListener[] { openModel, mainModel, firstModel, secondModel })
			if (l != null)
				l.dispose();
		openModel = mainModel = firstModel = secondModel = null;
		openTab = mainTab = firstTab = secondTab = null;
		tabs.removeAll();
		((ComponentTreeModel) configTree.getModel()).setRoot(new ConfigTreeNode(root()));
		((ComponentTreeModel) runTree.getModel()).setRoot(new RunTreeNode(root()));
		((ComponentTreeModel) analysisTree.getModel()).setRoot(new TreeNodeThree(root()));
		setUpdating(false);
	}

	/** Runs a tree task now on the event thread, or posts it there. */
	void post(Runnable task) {
		if (SwingUtilities.isEventDispatchThread())
			task.run();
		else
			SwingUtilities.invokeLater(task);
	}

	/** Brings the trees in step with a component set's change. */
	void componentAdded(ComponentKind kind, String name) {
		switch (kind) {
		case CONTROL: post(new AddControlSection(this, name)); break;
		case MET: post(new AddMetSection(this, name)); break;
		case RUN:
			post(new AddRunsSection(this, name));
			post(new InsertRunNodeAndExpandTask(this, name));
			break;
		case TRIAL:
			post(new AddOptTrialSection(this, name));
			post(new InsertOptTrialNodeTask(this, name));
			break;
		case ANALYSIS:
			post(new InsertDepthAreaNodeTask(this, hms.model.analysis.AreaKind.DEPTH_AREA, name));
			post(new InsertAnalysisNodeTask(this, name));
			break;
		}
	}

	void componentRemoved(ComponentKind kind, String name) {
		switch (kind) {
		case CONTROL:
			post(new RemoveControlItem(this, name));
			post(new CloseModelTabTask(this, name));
			break;
		case MET:
			post(new RemoveMetItem(this, name));
			post(new CloseModelTabTask(this, name));
			break;
		case RUN:
			post(new RemoveRunsItem(this, name));
			post(new RemoveRunNodeTask(this, name));
			post(new CloseTabTask(this, name));
			break;
		case TRIAL:
			post(new RemoveOptTrialItem(this, name));
			post(new RemoveOptTrialNodeTask(this, name));
			post(new CloseAllTabsTask(this, name));
			break;
		case ANALYSIS:
			post(new RemoveDepthAreaItem(this, hms.model.analysis.AreaKind.DEPTH_AREA, name));
			post(new RemoveDepthAreaNodeTask(this, name));
			post(new CloseAllTabsTask(this, name));
			break;
		}
	}

	void componentRenamed(ComponentKind kind, String oldName, String newName) {
		switch (kind) {
		case CONTROL: post(new RenameControlItems(this, oldName, newName)); break;
		case MET:
			post(new RemoveMetItem(this, oldName));
			post(new AddMetSection(this, newName));
			break;
		case RUN:
			post(new InsertRunNodeTask(this, oldName, newName));
			post(new ReplaceRunNodes(this, oldName, newName));
			break;
		case TRIAL:
			post(new InsertOptimizationTask(this, oldName, newName));
			post(new InsertTrialTask(this, oldName, newName));
			break;
		case ANALYSIS:
			post(new InsertAreaTask(this, hms.model.analysis.AreaKind.DEPTH_AREA, oldName, newName));
			post(new ReplaceDepthAreaNodesTask(this, oldName, newName));
			break;
		}
		post(() -> updateTabs(newName));
	}

	//------------------------------------------------------------------
	// Editor tabs
	//------------------------------------------------------------------

	/** Shows the editor of the component whose node was selected, in the tab of its kind. */
	private void openEditor(DefaultMutableTreeNode node) {
		NodeData data = (NodeData) node.getUserObject();
		ComponentKind kind = ComponentKind.of(data.getType());
		if (project == null || kind == null)
			return;
		ProjectComponent c = project.getSet(kind).get(data.getLabel().getText());
		if (c == null)
			return;
		if (kind == ComponentKind.MET || kind == ComponentKind.CONTROL)
			project.setCurrentModel(c);
		ConfigNodeListener listener = new ConfigNodeListener(c, this);
		ComponentEditor editor = new ComponentEditor(c);
		setUpdating(true);
		switch (kind) {
		case RUN:
			closeSlot(openTab, openModel);
			openTab = editor;
			openModel = listener;
			break;
		case TRIAL:
			closeSlot(firstTab, firstModel);
			firstTab = editor;
			firstModel = listener;
			break;
		case ANALYSIS:
			closeSlot(secondTab, secondModel);
			secondTab = editor;
			secondModel = listener;
			break;
		default:
			closeSlot(mainTab, mainModel);
			mainTab = editor;
			mainModel = listener;
		}
		tabs.addTab(c.getName(), editor);
		tabs.setSelectedComponent(editor);
		setUpdating(false);
	}

	private void closeSlot(Component tab, ConfigNodeListener listener) {
		if (tab != null)
			tabs.remove(tab);
		if (listener != null)
			listener.dispose();
	}

	/** Closes the other tabs (results, summaries, comparisons) shown for the key. */
	private void closeListed(String key) {
		for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
			Component c = tabs.getComponentAt(i);
			if (c != openTab && c != mainTab && c != firstTab && c != secondTab
					&& StringComparators.nameComparator().equals(tabs.getTitleAt(i), key))
				tabs.removeTabAt(i);
		}
	}

	void closeTrials(String key) { closeListed(key); }
	void closeAreas(String key) { closeListed(key); }
	void closeOptimizations(String key) { closeListed(key); }
	void closeRunTabs(String key) { closeListed(key); }
	void closeParams(String key) { closeListed(key); }
	void closeSummaries(String key) { closeListed(key); }
	void closeResults(String key) { closeListed(key); }
	void closeCompare(String key) { closeListed(key); }
	void closeAnalysisModels(String key) { closeListed(key); }
	void closeOptimizationModels(String key) { closeListed(key); }
	void closeAreaModels(String key) { closeListed(key); }
	void closeRunModels(String key) { closeListed(key); }
	void closeParamModels(String key) { closeListed(key); }

	/** Gives the editor tabs of the model named key their title again (after a rename). */
	void updateTabs(String key) {
		for (int i = 0; i < tabs.getTabCount(); i++) {
			Component c = tabs.getComponentAt(i);
			ConfigNodeListener l = c == openTab ? openModel : c == mainTab ? mainModel
					: c == firstTab ? firstModel : c == secondTab ? secondModel : null;
			if (l != null && StringComparators.nameComparator().equals(l.getName(), key))
				tabs.setTitleAt(i, key);
		}
	}

	//------------------------------------------------------------------
	// Updates
	//------------------------------------------------------------------

	/** While set, the trees' selection events open no editor. */
	void setUpdating(boolean on) {
		updating = on;
	}

	void setIgnoreEvents(boolean on) {
		setUpdating(on);
	}

	void refreshView() {
		getSelectedTree().repaint();
	}

	void refreshRuns() {
		refreshView();
	}

	/** A model's value changed; when dim is set the results of the runs that use it are stale. */
	void updateValues(String modelName, String key, String value, boolean dim) {
		if (!dim || project == null)
			return;
		for (ComponentKind kind : ComponentKind.values())
			for (String run : project.runsUsing(kind, modelName))
				post(new RunStateTask(this, false, Messages.getString("PE3_Runs"), run));
	}

	/** The results of the key became current again (they are redrawn when computed). */
	void updateKey(String key) {
		analysisTree.repaint();
	}

	void refreshGroup(String key) { updateKey(key); }
	void refreshItem(String key) { updateKey(key); }
	void updateNames(String key, String name) { updateKey(key); }
	void updateRunNodes(String key, String name) { updateKey(key); }
	void refreshConfig(String key, boolean all) { configTree.repaint(); }

	/** Shows a compute-tree node that was just added. */
	private void showRunNode(String name) {
		RunTreeNode n = findRunNode(name);
		if (n != null)
			runTree.scrollPathToVisible(new TreePath(n.getPath()));
	}

	void onRunAdded(String name) { showRunNode(name); }
	void afterOptTrialAdded(String name) { showRunNode(name); }
	void onDepthAreaAdded(String name) { showRunNode(name); }

	//------------------------------------------------------------------
	// Finders: the first node with the label, searched breadth first,
	// or among the children of one node
	//------------------------------------------------------------------

	private static String text(DefaultMutableTreeNode n) {
		return ((NodeData) n.getUserObject()).getLabel().getText();
	}

	@SuppressWarnings("unchecked")
	private static <T extends DefaultMutableTreeNode> T search(DefaultMutableTreeNode from, String name) {
		if (from == null || name == null)
			return null;
		Enumeration<?> e = from.breadthFirstEnumeration();
		e.nextElement();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (StringComparators.nameComparator().equals(text(n), name))
				return (T) n;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T extends DefaultMutableTreeNode> T child(DefaultMutableTreeNode parent, String name) {
		if (parent == null || name == null)
			return null;
		for (int i = 0; i < parent.getChildCount(); i++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) parent.getChildAt(i);
			if (StringComparators.nameComparator().equals(text(n), name))
				return (T) n;
		}
		return null;
	}

	private static DefaultMutableTreeNode rootOf(JTree tree) {
		return (DefaultMutableTreeNode) tree.getModel().getRoot();
	}

	// component tree
	ConfigTreeNode findTopNode(String name) { return child(rootOf(configTree), name); }
	ConfigTreeNode findParentNode(String name) { return search(rootOf(configTree), name); }
	ConfigTreeNode findControlItem(String name) {
		return child(findTopNode(Messages.getString("PE1_Control")), name);
	}
	ConfigTreeNode findChildrenNode(String name) {
		return child(findTopNode(Messages.getString("PE1_Met")), name);
	}
	/** The node that holds the met model nodes: the named node's parent, else the met folder. */
	ConfigTreeNode findSectionNode(String name) {
		ConfigTreeNode n = findParentNode(name);
		return n != null ? (ConfigTreeNode) n.getParent() : findTopNode(Messages.getString("PE1_Met"));
	}

	// compute tree
	RunTreeNode findRunNode(String name) { return search(rootOf(runTree), name); }
	RunTreeNode findRunCategoryNode(String name) { return child(rootOf(runTree), name); }
	RunTreeNode findRunLabelNode(String name) { return findRunCategoryNode(name); }
	RunTreeNode findOptTrialNode(String name) {
		return child(findRunCategoryNode(Messages.getString("PE2_OptTrial")), name);
	}
	RunTreeNode findRunGroupNode(String name) {
		return child(findRunCategoryNode(Messages.getString("PE2_Analyses")), name);
	}
	RunTreeNode findRunAreaLabelNode(String name) { return findRunGroupNode(name); }
	RunTreeNode findDepthAreaNode(String name) { return search(rootOf(runTree), name); }
	RunTreeNode findAreaNode(String name, hms.model.analysis.AreaKind kind) {
		return child(findRunGroupNode(Messages.getString("PE2_DepthArea")), name);
	}

	// results tree
	TreeNodeThree findAnalysisNode(String name) { return search(rootOf(analysisTree), name); }
	TreeNodeThree findCategoryNode(String name) { return child(rootOf(analysisTree), name); }
	TreeNodeThree findLabelNode(String name) { return findCategoryNode(name); }
	TreeNodeThree findAnalysisChild(String name) {
		return child(findCategoryNode(Messages.getString("PE3_Runs")), name);
	}
	TreeNodeThree findAnalysisGroupNode(String name) {
		return child(findCategoryNode(Messages.getString("PE3_Analyses")), name);
	}
	TreeNodeThree findGroupNode(String key) { return findAnalysisNode(key); }
	TreeNodeThree findItemNode(String key) { return findAnalysisNode(key); }
	TreeNodeThree findFlagNode(String key) { return findAnalysisNode(key); }
	TreeNodeThree findNode(String parent, String name) { return child(findAnalysisNode(parent), name); }
	TreeNodeThree findNamedNode(String parent, String name) { return findNode(parent, name); }

	//------------------------------------------------------------------
	// Where a folder goes: folders keep a fixed order
	//------------------------------------------------------------------

	/** The index for a folder labelled label among parent's folders, which follow the keys' order. */
	private static int orderedIndex(DefaultMutableTreeNode parent, String label, String... keys) {
		int rank = rank(label, keys);
		int index = 0;
		for (int i = 0; i < parent.getChildCount(); i++)
			if (rank(text((DefaultMutableTreeNode) parent.getChildAt(i)), keys) < rank)
				index = i + 1;
		return index;
	}

	private static int rank(String label, String... keys) {
		for (int i = 0; i < keys.length; i++)
			if (Messages.getString(keys[i]).equals(label))
				return i;
		return keys.length;
	}

	int childIndexOf(String label) {
		return orderedIndex(rootOf(configTree), label, "PE1_Met", "PE1_Control");
	}

	int runChildIndexOf(String label) {
		return orderedIndex(rootOf(runTree), label, "PE2_Runs", "PE2_OptTrial", "PE2_Analyses");
	}

	int rootInsertIndex(String label) {
		return runChildIndexOf(label);
	}

	int topInsertIndex(String label) {
		return orderedIndex(rootOf(analysisTree), label, "PE3_Runs", "PE3_OptTrial", "PE3_Analyses");
	}

	int analysisChildIndex(String label) {
		return orderedIndex(findRunCategoryNode(Messages.getString("PE2_Analyses")), label, "PE2_DepthArea");
	}

	int analysesChildIndex(String label) {
		return orderedIndex(findCategoryNode(Messages.getString("PE3_Analyses")), label, "PE3_DepthArea");
	}

	//------------------------------------------------------------------
	// Listeners of the project
	//------------------------------------------------------------------

	/** Follows one component set. */
	private static final class SetListener extends ModelListener {
		private final ConfigTreePanel panel;

		SetListener(ConfigTreePanel panel, ComponentSet set) {
			super(set);
			this.panel = panel;
		}

		private ComponentKind kind() {
			return ((ComponentSet) model).getKind();
		}

		@Override
		public void childAdded(hms.model.base.ModelEvent e) {
			panel.componentAdded(kind(), e.getName());
		}

		@Override
		public void childRemoved(hms.model.base.ModelEvent e) {
			panel.componentRemoved(kind(), e.getName());
		}

		@Override
		public void childRenamed(hms.model.base.ModelEvent e) {
			panel.componentRenamed(kind(), e.getOldName(), e.getName());
		}
	}

	/** Marks the results of runs stale when a component they use changes. */
	private static final class StaleListener extends ModelListener {
		private final ConfigTreePanel panel;

		StaleListener(ConfigTreePanel panel, Project project) {
			super(project);
			this.panel = panel;
		}

		@Override
		public void updateValues(String kind, String name, boolean dim) {
			panel.updateValues(name, kind, name, dim);
		}
	}
}
