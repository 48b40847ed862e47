package hms.model.basin;

import hms.model.common.ElementKind;

import java.io.PrintWriter;
import java.util.List;

/** A diversion: part of its inflow leaves to the element it diverts to. */
public class Diversion extends BasinElement {
    private BasinElement divertTo;

    Diversion(String name) {
        super(name, ElementKind.DIVERSION);
    }

    public BasinElement getDivertTo() {
        return this.divertTo;
    }

    void setDivertTo(BasinElement target) {
        this.divertTo = target;
    }

    /** No diversion method is written yet, so the block's own records are left to the warning. */
    public void load(List lines) {
    }

    @Override
    protected void printOwn(PrintWriter out) {
        put(out, "Divert To", this.divertTo == null ? null : this.divertTo.getName());
    }
}
