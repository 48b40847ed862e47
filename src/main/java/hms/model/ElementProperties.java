package hms.model;

/**
 * What every element of a model has apart from its hydrology: a description, a location and
 * its place on the schematic canvas.
 */
public class ElementProperties {
    private static volatile boolean stopRequested;

    protected String description = "";
    protected final Coordinate latitude = new Coordinate();
    protected final Coordinate longitude = new Coordinate();
    protected final Canvas canvas = new Canvas();

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Coordinate getLatitude() {
        return this.latitude;
    }

    public Coordinate getLongitude() {
        return this.longitude;
    }

    public Canvas getCanvas() {
        return this.canvas;
    }

    /** The global "stop compute" flag a run checks between steps. */
    public static boolean isStopRequested() {
        return stopRequested;
    }

    public static void setStopRequested(boolean stop) {
        stopRequested = stop;
    }

    /** Degrees of latitude or longitude; NaN until set. */
    public static class Coordinate {
        private double value = Double.NaN;

        public double getValue() {
            return this.value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public boolean isSet() {
            return !Double.isNaN(this.value);
        }
    }

    /** Canvas positions of the element, its "from" end and its label, as written in the file. */
    public static class Canvas {
        public String canvasX;
        public String canvasY;
        public String fromCanvasX;
        public String fromCanvasY;
        public String labelX;
        public String labelY;

        public void setCanvasX(String v) {
            this.canvasX = v;
        }

        public void setCanvasY(String v) {
            this.canvasY = v;
        }

        public void setFromCanvasX(String v) {
            this.fromCanvasX = v;
        }

        public void setFromCanvasY(String v) {
            this.fromCanvasY = v;
        }

        public void setLabelX(String v) {
            this.labelX = v;
        }

        public void setLabelY(String v) {
            this.labelY = v;
        }
    }
}
