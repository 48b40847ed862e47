/*
 * Writes a small project to disk: a project file, a basin with a source and a reach, gages and
 * paired data. It opens the project in a ConfigTreePanel, selects an element in the tree, and
 * takes the ElementDialog that the selection shows. The tests edit panel fields on the event
 * thread, call apply(), then check the element model, the basin file on disk and the error
 * messages caught by a display registered once for the whole class. Modal questions are answered
 * by answer(), a background thread that polls for the dialog and clicks a button through the event
 * queue.
 */
package hms.gui.elementsource;

import static org.junit.Assert.*;

import hms.ErrorProcessor;
import hms.gui.tree.ConfigTreePanel;
import hms.model.basin.Source;
import hms.model.basin.ElementDialog;
import hms.model.basin.SourceFlowMethod;
import hms.model.basin.sediment.SedimentModel;
import hms.model.data.DataContainer;
import hms.model.data.DataRecord;
import hms.model.data.DataStore;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The element editors as the program opens them: from the component tree, on a project made here. */
public class ElementEditorsTest {
	/**
	 * Shared by every test and never cleared, so it also holds messages from earlier tests. Checks
	 * therefore use containsAll.
	 */
	private static final List<String> messages = new ArrayList<>();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File basinFile;
	private ElementDialog editor;

	@BeforeClass
	public static void listen() {
		ErrorProcessor.addDisplay((level, text) -> messages.add(text));
	}

	@After
	public void close() throws Exception {
		// Every test opens an editor through open(), which is disposed here on the event thread.
		SwingUtilities.invokeAndWait(() -> editor.dispose());
	}

	/** Opens the project in a tree panel and selects the element of the basin model. */
	private ElementDialog open(String element) throws Exception {
		File dir = tmp.newFolder("proj");
		// The project file points to the basin file written next.
		write(new File(dir, "proj.hms"), "Basin: Upper", "Filename: upper.basin", "End:");
		basinFile = new File(dir, "upper.basin");
		// An English-unit basin with source Spring (area 12.5, constant flow 3) and reach Channel.
		write(basinFile, "Basin: Upper", "Version: 4.0", "Unit System: English", "End:",
			"Source: Spring", "Area: 12.5", "Flow Method: Constant Flow", "Constant Flow: 3", "End:",
			"Reach: Channel", "End:");
		// The two temperature gages feed the gage choice on the sediment tab.
		write(new File(dir, "proj.gage"), "Gage: TEMPERATURE_GAGE Ridge", "Description: ridge station", "End:",
			"Gage: TEMPERATURE_GAGE Airport", "End:", "Gage: PRECIP_GAGE Rain", "End:");
		// The grade curve "Fine Bed" is the one the sediment test picks.
		write(new File(dir, "proj.pdata"), "Paired Data: GRADE_CURVE Fine Bed", "End:");
		SwingUtilities.invokeAndWait(() -> {
			try {
				ConfigTreePanel panel = new ConfigTreePanel();
				panel.openProject(dir);
				JTree tree = find(panel, JTree.class);
				// Below the root, the first child's first child is the basin model, and its
				// children are the elements.
				DefaultMutableTreeNode basin = (DefaultMutableTreeNode)((DefaultMutableTreeNode)tree.getModel().getRoot())
					.getFirstChild().getChildAt(0);
				for (int i = 0; i < basin.getChildCount(); i++) {
					if (basin.getChildAt(i).toString().equals(element)) {
						// Selecting the node is what shows the element's editor.
						tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)basin.getChildAt(i)).getPath()));
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			for (Window w : Window.getWindows()) {
				// The visible ElementDialog is the editor. If none shows up, editor stays null and
				// the assertion below fails.
				if (w instanceof ElementDialog && w.isVisible()) {
					editor = (ElementDialog)w;
				}
			}
		});
		assertNotNull(editor);
		return editor;
	}

	private static void write(File f, String... lines) throws Exception {
		Files.write(f.toPath(), String.join("\n", lines).getBytes());
	}

	/**
	 * Depth-first search that returns the first component of the type, or null.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			T inner = child instanceof Container ? find((Container)child, type) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	private boolean apply() throws Exception {
		boolean[] ok = new boolean[1];
		// The result is passed out through an array because a lambda cannot assign a local
		// variable.
		SwingUtilities.invokeAndWait(() -> ok[0] = editor.apply());
		// A second pass lets the events queued by apply run before the checks.
		SwingUtilities.invokeAndWait(() -> {});
		return ok[0];
	}

	/** Presses the button of the modal dialog that shows up (waiting for it) and, with a table, picks its row first. */
	private static Thread answer(String button, int row) {
		Thread t = new Thread(() -> {
			// 200 tries at 50 ms each give the dialog about ten seconds to show up. If it does
			// not, the thread ends without clicking.
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						JTable table = find((Container)w, JTable.class);
						for (AbstractButton b : buttons((Container)w)) {
							if (b.getText().equals(button)) {
								// The row selection and the click run on the event thread, the row
								// first so the button acts on it.
								SwingUtilities.invokeLater(() -> {
									if (table != null) {
										table.setRowSelectionInterval(row, row);
									}
									b.doClick();
								});
								return;
							}
						}
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.start();
		return t;
	}

	private static List<AbstractButton> buttons(Container c) {
		List<AbstractButton> list = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton) {
				list.add((AbstractButton)child);
			} else if (child instanceof Container) {
				// Buttons are collected from nested containers too, but the search does not go
				// inside a button.
				list.addAll(buttons((Container)child));
			}
		}
		return list;
	}

	@Test
	public void sourceEditorAppliesAreaDescriptionAndMethodAndTheBasinFileHoldsThem() throws Exception {
		SourceElementPanel p = find(open("Spring"), SourceElementPanel.class);
		SwingUtilities.invokeAndWait(() -> {
			p.areaField.setText("20.25");
			p.descriptionField.setText("spring below the ridge");
			p.flowMethodBox.setSelectedItem("Gage Flow");
		});
		// Apply succeeds, and the basin file is rewritten with the new area, description and
		// method.
		assertTrue(apply());
		String file = new String(Files.readAllBytes(basinFile.toPath()));
		assertTrue(file, file.contains("Area: 20.25") && file.contains("Description: spring below the ridge")
			&& file.contains("Flow Method: Gage Flow"));
	}

	@Test
	public void sourceAreaOutOfRangeOrNotANumberIsRefusedWithTheProgramsMessage() throws Exception {
		SourceElementPanel p = find(open("Spring"), SourceElementPanel.class);
		long before = basinFile.lastModified();
		// A negative area, one that is too large and one that is not a number are each refused.
		for (String typed : new String[] {"-5", "200000000", "twelve"}) {
			SwingUtilities.invokeAndWait(() -> p.areaField.setText(typed));
			assertFalse(apply());
		}
		// Refused applies leave the model's area at 12.5.
		assertEquals(12.5, ((Source)p.element).getArea().getValue(), 0);
		assertTrue(messages.toString(), messages.containsAll(List.of("ERROR 40851: Spring -5", "ERROR 40851: Spring 200000000",
			"ERROR 40850: Spring twelve", "ERROR 40861: Spring")));
		// The basin file was not rewritten.
		assertEquals(before, basinFile.lastModified());
		// empty text clears the area
		SwingUtilities.invokeAndWait(() -> p.areaField.setText(""));
		// Empty text is accepted and clears the area.
		assertTrue(apply());
		assertFalse(((Source)p.element).getArea().isDefined());
	}

	@Test
	public void withUnsavedDataChangingTheFlowMethodAsksFirst() throws Exception {
		SourceElementPanel p = find(open("Spring"), SourceElementPanel.class);
		Source source = (Source)p.element;
		// The added record leaves unsaved data in the store, which is what makes a method change
		// ask first.
		DataStore.getInstance().addRecord(new DataRecord("New", DataContainer.PRECIP_GAGE));
		// The answering thread starts before the change because the question is modal and holds up
		// the invokeAndWait below.
		Thread no = answer("No", 0);
		SwingUtilities.invokeAndWait(() -> p.flowMethodBox.setSelectedItem("Zero Flow"));
		no.join();
		// Two more passes let the combo switch back before it is checked.
		SwingUtilities.invokeAndWait(() -> {});
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(SourceFlowMethod.CONSTANT_FLOW, source.getFlowMethod());
		assertEquals("Constant Flow", p.flowMethodBox.getSelectedItem());
		Thread yes = answer("Yes", 0);
		SwingUtilities.invokeAndWait(() -> p.flowMethodBox.setSelectedItem("Zero Flow"));
		yes.join();
		assertEquals(SourceFlowMethod.ZERO_FLOW, source.getFlowMethod());
	}

	@Test
	public void sedimentTabRowsFollowTheChoicesAndApplyWritesTheReach() throws Exception {
		SedimentParametersPanel p = find(open("Channel"), SedimentParametersPanel.class);
		assertEquals(51 + 9, p.getComponentCount());
		SwingUtilities.invokeAndWait(() -> p.depositionLimitCombo.setSelectedItem("Effective Depth"));
		// Choosing Effective Depth adds 6 components, and the rows after it move to new indexes.
		assertEquals(51 + 15, p.getComponentCount());
		// Index 55 holds the temperature field, and after choosing Gage, index 56 holds the gage
		// button.
		assertSame(p.tempAvgField, p.getComponent(55));
		SwingUtilities.invokeAndWait(() -> p.tempMethodCombo.setSelectedItem("Gage"));
		assertSame(p.tempGageButton, p.getComponent(56));
		// Row 1 of the chooser's table is expected to be Ridge.
		Thread chosen = answer("OK", 1);
		SwingUtilities.invokeAndWait(() -> p.tempGageButton.doClick());
		chosen.join();
		assertEquals("Ridge", p.tempGageCombo.getSelectedItem());
		// The gage combo holds three entries.
		assertEquals(3, p.tempGageCombo.getModel().getSize());
		SwingUtilities.invokeAndWait(() -> {
			p.gradeCurveCombo.setSelectedItem("Fine Bed");
			p.sandTravelField.setText("60");
			p.bedWidthField.setText("40");
			p.activeFactorField.setText("2.5");
		});
		assertTrue(apply());
		String file = new String(Files.readAllBytes(basinFile.toPath()));
		for (String record : new String[] {"Sand Travel: 60", "Initial Grade Curve: Fine Bed",
			"Deposition Limit: FALL_VELOCITY", "Temperature Method: Gage", "Temperature Gage: Ridge",
			"Bed Width: 40", "Active Factor: 2.5"}) {
			assertTrue(file, file.contains(record));
		}
	}

	@Test
	public void sedimentValueOutOfRangeIsRefusedWhileTheOthersAreTaken() throws Exception {
		SedimentParametersPanel p = find(open("Channel"), SedimentParametersPanel.class);
		SwingUtilities.invokeAndWait(() -> {
			p.activeFactorField.setText("50");
			p.bedDepthField.setText("3.5");
			p.clayDispersionField.setText("abc");
		});
		// The out-of-range active factor and the non-number dispersion make apply fail, yet the
		// valid bed depth of 3.5 is still taken.
		assertFalse(apply());
		SedimentModel model = p.reach.getSedimentModel();
		assertFalse(model.getActiveFactor().isDefined());
		assertFalse(model.getLayers().getDispersion(0).isDefined());
		assertEquals(3.5, model.getBedDepth().getValue(), 0);
		// Setting the factor directly gives 2 for 50 and 1 for 0.01, the same above- and
		// below-range codes as HmsParam.
		assertEquals(2, model.setActiveFactor("50"));
		assertEquals(1, model.setActiveFactor("0.01"));
	}
}
