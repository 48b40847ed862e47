package hec.heclib.util;

/** A growable list of HecDouble values addressed by index. */
public class HecDoubleArray {
    private HecDouble[] elements;
    private int count;

    public HecDoubleArray(int capacity) {
        elements = new HecDouble[Math.max(capacity, 1)];
    }

    /** Stores a copy of the value at index; the array grows to hold it. */
    public void set(int index, HecDouble value) {
        if (index >= elements.length)
            elements = java.util.Arrays.copyOf(elements, Math.max(index + 1, elements.length * 2));
        elements[index] = new HecDouble(value);
        count = Math.max(count, index + 1);
    }

    public HecDouble element(int index) {
        HecDouble d = elements[index];
        return d == null ? new HecDouble() : d;
    }

    public int numberElements() {
        return count;
    }
}
