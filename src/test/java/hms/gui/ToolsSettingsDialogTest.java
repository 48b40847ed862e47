/*
 * Opens the tools settings dialog and edits its fields on the event thread. OK must save the
 * settings to preferences and also apply them to shared static state, namely the HmsParam decimal
 * separator and the ErrorProcessor colors and sounds. Cancel must save nothing. @After removes the
 * preferences node and resets the separator, since both outlive a single test.
 */
package hms.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hms.Defaults;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.HmsParam;
import hms.model.SettingsModel;

import java.awt.Color;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class ToolsSettingsDialogTest {

    @After
    public void clearSettings() throws Exception {
        SettingsModel.node().removeNode();
        HmsParam.setDecimalSeparator('.');
    }

    private static ToolsSettingsDialog open() throws Exception {
        ToolsSettingsDialog dialog = new ToolsSettingsDialog(null);
        dialog.display();
        // The empty task runs after everything display() queued, so the fields are filled before
        // the test reads them.
        SwingUtilities.invokeAndWait(() -> { });
        return dialog;
    }

    @Test
    public void okSavesAndAppliesTheSettings() throws Exception {
        ToolsSettingsDialog dialog = open();
        SwingUtilities.invokeAndWait(() -> {
            dialog.decimalSeparatorCombo.setSelectedItem("Comma");
            dialog.noteColorCombo.setSelectedItem("Green");
            dialog.errorsCheck.setSelected(true);
            dialog.projectDirectoryField.setText("/tmp/projects");
            dialog.flowDigitsSpinner.setValue(4);
            dialog.okButton.doClick();
        });
        // OK disposes the dialog.
        assertFalse(dialog.isDisplayable());
        // A new model reads back the stored settings.
        SettingsModel saved = new SettingsModel(null);
        // "Comma" is stored as 1.
        assertEquals(1, saved.getDecimalSeparator());
        assertEquals(Color.GREEN, saved.getNoteColor());
        assertTrue(saved.isErrorSound());
        assertEquals("/tmp/projects", saved.getProjectDirectory());
        assertEquals(4, saved.getFlowDigits());
        HmsParam area = new HmsParam(Defaults.AREA, 2);
        area.setValue(2.5, 2);
        // The saved separator is already in effect for HmsParam display.
        assertEquals("2,50", area.toString());
        assertEquals(Color.GREEN, ErrorProcessor.getColor(ErrorLevel.NOTE));
        assertTrue(ErrorProcessor.isSound(ErrorLevel.ERROR));
        // a new dialog shows what was saved
        ToolsSettingsDialog again = open();
        assertEquals("Comma", again.decimalSeparatorCombo.getSelectedItem());
        // The combo shows the chosen color as its text color.
        assertEquals(Color.GREEN, again.noteColorCombo.getForeground());
        SwingUtilities.invokeAndWait(again::cancel);
    }

    @Test
    public void cancelDropsTheEdits() throws Exception {
        ToolsSettingsDialog dialog = open();
        boolean before = dialog.warnDeleteCheck.isSelected();
        SwingUtilities.invokeAndWait(() -> {
            dialog.warnDeleteCheck.setSelected(!before);
            dialog.cancelButton.doClick();
        });
        // The stored flag still holds the value from before the edit.
        assertEquals(before, new SettingsModel(null).isWarnDelete());
    }
}
