package hec.heclib.util;

/** A double handed back through a method argument. */
public class doubleContainer {
    public double value;

    public doubleContainer() {
    }

    public doubleContainer(double value) {
        this.value = value;
    }
}
