package hec.heclib.util;

/** An int handed back through a method argument. */
public class intContainer {
    public int value;

    public intContainer() {
    }

    public intContainer(int value) {
        this.value = value;
    }
}
