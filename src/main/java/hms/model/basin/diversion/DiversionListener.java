package hms.model.basin.diversion;

/** Hears of a diversion's sediment method changing. */
public abstract class DiversionListener {
    public void dispose() {
    }

    public void methodChanged(DiversionMethod method) {
    }
}
