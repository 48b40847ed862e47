/*
 * Drives a real Swing window that holds a plot panel with one line glyph. Each test runs its steps
 * on the event thread through invokeAndWait, and @After disposes every window so nothing is left
 * over for the next test. pixels() repaints the viewport offscreen and counts one color, which
 * shows whether the line, turned red through its properties dialog, is being drawn. menu() opens
 * the line's popup over one of its data points and clicks an item by its text. The mouse-tool test
 * installs tools by class name or by object and checks init, abort and the registered mouse
 * listeners.
 */
package hec.gfx2d;

import static org.junit.Assert.*;

import hec.geometry.LocalPt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A line in a plot window: its right-click menu, and the plot's painting and mouse tools. */
public class G2dPlotTest {
	JFrame frame;
	G2dPanel panel;
	G2dLine line;

	@Before
	public void showPlot() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			line = new G2dLine();
			line.setName("Flow");
			// Data point (1, 2) is the one menu() aims its popup at.
			line.setLineData(new double[] {0, 1, 2, 3}, new double[] {0, 2, 1, 3}, 4);
			panel = new G2dPanel();
			panel.addGlyph(new G2dGlyph(line));
			frame = new JFrame();
			frame.add(panel);
			frame.setSize(400, 300);
			frame.setVisible(true);
		});
	}

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Disposes every window, including dialogs opened from the line's menu.
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/** Pixels of color c in the viewport as painted now over a white ground. */
	int pixels(Color c) {
		G2dViewport v = panel.getViewport();
		BufferedImage img = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Fills the image in the graphics' starting color, the white ground, so the only red
		// pixels counted are the ones the viewport paints.
		img.getGraphics().fillRect(0, 0, img.getWidth(), img.getHeight());
		v.paint(img.getGraphics());
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				n += img.getRGB(x, y) == c.getRGB() ? 1 : 0;
			}
		}
		return n;
	}

	void menu(String item) {
		G2dViewport v = panel.getViewport();
		// The popup is placed at the screen position of data point (1, 2), so the line is under
		// it.
		line.showPopup(v, v.e2x(1), v.n2y(2));
		for (Component c : line.popupMenu.getComponents()) {
			if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item)) {
				((JMenuItem) c).doClick();
				// The popup is closed so each call leaves none showing.
				line.popupMenu.setVisible(false);
				return;
			}
		}
		fail("no menu item " + item);
	}

	@Test
	public void lineMenu() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			G2dViewport v = panel.getViewport();
			// Nothing is red before the edit, so any red counted later comes from the color chosen
			// here.
			assertEquals(0, pixels(Color.red));
			menu("Edit Properties");
			G2dPropertiesDlg dlg = null;
			for (Window w : Window.getWindows()) {
				if (w instanceof G2dPropertiesDlg && w.isShowing()) {
					dlg = (G2dPropertiesDlg) w;
				}
			}
			// The dialog's content pane has a BorderLayout with the tabs in the center, and the
			// line's properties are on the first tab.
			JTabbedPane tabs = (JTabbedPane) ((BorderLayout) dlg.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
			assertEquals(2, tabs.getTabCount());
			G2dLinePropertiesPanel p = (G2dLinePropertiesPanel) tabs.getComponentAt(0);
			G2dLinePropertiesTab.selectColor(p.lineColorCombo, Color.red);
			// 25 % transparency typed into the fill's alpha field
			for (char ch : "25".toCharArray()) {
				for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_TYPED, KeyEvent.KEY_RELEASED}) {
					// Each key is dispatched as pressed, typed and released, so the field's
					// listeners see a full keystroke.
					p.fillPanel.alphaField.dispatchEvent(new KeyEvent(p.fillPanel.alphaField, id, 0, 0,
							id == KeyEvent.KEY_TYPED ? KeyEvent.VK_UNDEFINED : KeyEvent.getExtendedKeyCodeForChar(ch), ch));
				}
			}
			dlg.ok();
			assertFalse(dlg.isShowing());
			assertTrue(pixels(Color.red) > 0);
			// 25 % transparency leaves 75 % of 255, that is 191.25, stored as 191.
			assertEquals(191, line.getProperties().getFillColor().getAlpha());

			// The property is set only around this click and cleared right after, so other tests
			// never see it. While it is set, the callout is expected to carry the text "+++".
			System.setProperty("DEBUG_CALLOUT", "true");
			menu("Add Callout");
			System.clearProperty("DEBUG_CALLOUT");
			assertEquals(1, line.callouts.size());
			assertEquals("+++", line.callouts.values().iterator().next());
			// the data cleared while the callout stays: the plot still paints
			line.clearLineData();
			assertEquals(0, pixels(Color.red));
			// The data is put back so the following menu() calls still find the line at (1, 2).
			line.setLineData(new double[] {0, 1, 2, 3}, new double[] {0, 2, 1, 3}, 4);
			menu("Hide Callouts");
			assertFalse(line.isCalloutsVisible());
			menu("Show Callouts");
			menu("Clear Callouts");
			assertTrue(line.callouts.isEmpty());

			menu("Hide");
			assertEquals(0, pixels(Color.red));
			menu("Show");
			menu("Remove");
			assertTrue(panel.getGlyphs().isEmpty());
			assertEquals(0, pixels(Color.red));
			// With the glyph removed nothing lies under that point, so no object popup is offered.
			assertFalse(v.objectPopupMenu(new LocalPt(v.e2x(1), v.n2y(2)), 0));
		});
	}

	/** A tool whose first constructor does not take the component. */
	public static class Tool extends G2dMouseAdapter {
		/**
		 * Count how often the viewport calls init and abort on this tool.
		 */
		int inits, aborts;

		public Tool(String a, String b) {
			super(null);
		}

		/**
		 * This is the constructor a tool given by class name has to be built with, since the one
		 * listed first takes two strings.
		 */
		public Tool(G2dComponent c, Object listener) {
			super(c);
		}

		public void init() {
			inits++;
		}

		public void abort() {
			aborts++;
		}
	}

	@Test
	public void mouseToolByNameOrObject() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			G2dViewport v = panel.getViewport();
			assertTrue(v.getMouseAdapter() instanceof G2dSelectTool);
			v.setMouseAdapter(Tool.class.getName());
			Tool tool = (Tool) v.getMouseAdapter();
			// Installing by name builds the tool and calls init once.
			assertEquals(1, tool.inits);
			v.setMouseAdapter("no.such.Tool");
			// An unknown class name leaves the current tool in place.
			assertSame(tool, v.getMouseAdapter());

			Tool other = new Tool(v, v);
			// Setting a tool object returns the tool it replaces and aborts that tool. Only the
			// new tool stays registered as a mouse listener.
			assertSame(tool, v.setMouseAdapter(other));
			assertEquals(1, tool.aborts);
			assertEquals(1, v.getMouseListeners().length);
			// A null name removes the tool and its mouse listener.
			v.setMouseAdapter((String) null);
			assertNull(v.getMouseAdapter());
			assertEquals(0, v.getMouseListeners().length);
		});
	}
}
