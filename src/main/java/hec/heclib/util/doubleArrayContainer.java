package hec.heclib.util;

/** A double array and its count of used values, handed back through a method argument. */
public class doubleArrayContainer {
    public double[] array;
    public int length;

    public doubleArrayContainer() {
        array = new double[0];
    }

    public void set(double[] array) {
        this.array = array;
        this.length = array.length;
    }
}
