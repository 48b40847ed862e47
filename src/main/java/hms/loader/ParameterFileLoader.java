/*
 * Base for the parameter-file loaders: it holds the current block's records in lines, the record
 * cursor currentLine and a running errorCount, all shared with subclasses. A subclass opens its
 * file with openReader, lets the attribute loaders and its own handlers consume records by setting
 * their used flag, then calls reportUnknownKeys. That call warns once for each record left unused
 * and adds it to errorCount. Every loop here overwrites currentLine, so callers cannot rely on its
 * value after calling any of these methods.
 */
package hms.loader;

import hec.heclib.util.HecTime;

import hms.model.basin.BasinModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class ParameterFileLoader {
    protected int[] intBuffer = new int[6];
    protected List lines;
    protected ParamRecord currentLine;
    protected int errorCount = 0;

    public ParameterFileLoader() {
        // One list per loader, refilled block by block; 25 is only the initial capacity.
        this.lines = new ArrayList(25);
    }

    /**
     * Returns null after reporting an error when the file cannot be read or cannot be written, so
     * read-only files are refused as well. The message code depends on the concrete loader class,
     * tested in the order shown, with 12051 for any other loader; OutletLoader gets its own code
     * only in the write check. A FileNotFoundException when opening is printed to standard output
     * rather than reported.
     */
    protected BufferedReader openReader(String filepath) {
        File f = new File(filepath);

        if (!f.canRead()) {
            int eval = 12051;
            if ((this instanceof BasinFileLoader))
                eval = 11050;
            else if ((this instanceof ElementLoader)) {
                eval = 12150;
            }
            Object[] eString = { filepath };
            hms.ErrorProcessor.notifyError(eval, eString,
                    hms.ErrorLevel.ERROR,
                    hms.ErrorDestination.DISPLAYLIST);
            return null;
        }
        if (!f.canWrite()) {
            int eval = 12051;
            if ((this instanceof BasinFileLoader))
                eval = 11050;
            else if ((this instanceof ElementLoader))
                eval = 12150;
            else if ((this instanceof OutletLoader)) {
                eval = 12100;
            }
            Object[] eString = { filepath };
            hms.ErrorProcessor.notifyError(eval, eString,
                    hms.ErrorLevel.ERROR,
                    hms.ErrorDestination.DISPLAYLIST);
            return null;
        }

        FileReader frdr = null;
        try {
            frdr = new FileReader(filepath);
        } catch (FileNotFoundException e) {
            System.out.println("Cannot open parameter file: " + filepath);
            System.out.println(e.getMessage());
            e.printStackTrace();
            return null;
        }

        return new BufferedReader(frdr);
    }

    /**
     * Consumes the component-level keys shared by model files and marks "end" used. The
     * last-modified date and time come from separate records in any order and are combined in one
     * HecTime.
     */
    protected void loadBasinAttributes(hms.model.ModelComponent comp) {
        int size = this.lines.size();
        HecTime time = new HecTime(0);

        for (int i = 0; i < size; i++) {
            this.currentLine = (ParamRecord) this.lines.get(i);
            if (this.currentLine.used == true) {
                continue;
            }
            if (this.currentLine.name.compareToIgnoreCase("description") == 0) {
                comp.setDescription(this.currentLine.value);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("lastmodifieddate") == 0) {
                time.setDate(this.currentLine.value);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("lastmodifiedtime") == 0) {
                time.setTime(this.currentLine.value);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("version") == 0) {
                comp.setVersion(this.currentLine.value);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("defaultdssfilename") == 0) {
                comp.setDefaultDssFileName(this.currentLine.value);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("unitsystem") == 0) {
                comp.setUnitSystem(this.currentLine.value);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("end") == 0) {
                this.currentLine.used = true;
            }
        }

        // The timestamp is stored only when the HecTime counts as defined after all date and time
        // records have been applied.
        if (time.isDefined()) {
            comp.setLastModified(ParameterReader.formatTime(time));
        }
    }

    protected void loadElementAttributes(hms.model.ElementProperties comp) {
        // lines.size() is read on every pass rather than once before the loop.
        for (int i = 0; i < this.lines.size(); i++) {
            this.currentLine = ((ParamRecord) this.lines.get(i));

            if (this.currentLine.used == true) {
                continue;
            }
            if (this.currentLine.name.compareToIgnoreCase("description") == 0) {
                comp.setDescription(this.currentLine.value);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("latitude") == 0) {
                // The plain latitude and longitude keys take an integer via Long.parseLong, the
                // "degrees" keys a decimal; a malformed number throws NumberFormatException out of
                // this method.
                long degrees = Long.parseLong(this.currentLine.value);
                comp.getLatitude().setValue(degrees);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("latitudedegrees") == 0) {
                double degrees = Double.parseDouble(this.currentLine.value);
                comp.getLatitude().setValue(degrees);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("longitude") == 0) {
                long degrees = Long.parseLong(this.currentLine.value);
                comp.getLongitude().setValue(degrees);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("longitudedegrees") == 0) {
                double degrees = Double.parseDouble(this.currentLine.value);
                comp.getLongitude().setValue(degrees);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("canvasx") == 0) {
                // Canvas and label positions are passed on as the raw strings from the file.
                comp.getCanvas().setCanvasX(this.currentLine.value);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("canvasy") == 0) {
                comp.getCanvas().setCanvasY(this.currentLine.value);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("fromcanvasx") == 0) {
                comp.getCanvas().setFromCanvasX(this.currentLine.value);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("fromcanvasy") == 0) {
                comp.getCanvas().setFromCanvasY(this.currentLine.value);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("labelx") == 0) {
                comp.getCanvas().setLabelX(this.currentLine.value);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("labely") == 0) {
                comp.getCanvas().setLabelY(this.currentLine.value);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase("end") == 0)
                this.currentLine.used = true;
        }
    }

    // Warns about every record that no loader consumed
    protected void reportUnknownKeys(hms.model.ModelComponent comp) {
        // eString[0] stays null for components other than basin, meteorology or control models.
        // eString[2] is the value of the block's first record, normally the block's name. Each
        // leftover adds one to errorCount, which BasinFileLoader.load uses to decide whether its
        // post-load steps run.
        int size = this.lines.size();
        for (int i = 0; i < size; i++) {
            this.currentLine = ((ParamRecord) this.lines.get(i));
            if (this.currentLine.used) {
                continue;
            }
            Object[] eString = new Object[4];
            if ((comp instanceof BasinModel)) {
                eString[0] = hms.Messages.getString("Loader_Basin");
            } else if ((comp instanceof hms.model.meteorology.MetModel)) {
                eString[0] = hms.Messages.getString("Loader_Met");
            } else if ((comp instanceof hms.model.common.ControlSpecs)) {
                eString[0] = hms.Messages.getString("Loader_Control");
            }
            eString[1] = comp.getName();
            eString[2] = ((ParamRecord) this.lines.get(0)).value;
            eString[3] = this.currentLine.name + ": "
                    + this.currentLine.value;
            hms.ErrorProcessor.notifyError(12050, eString,
                    hms.ErrorLevel.WARNING,
                    hms.ErrorDestination.DISPLAYLIST);
            this.errorCount += 1;
        }
    }
}
