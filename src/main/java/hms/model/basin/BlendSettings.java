/*
 * Holds the three parameters that control blending of observed flow into an element's flow, and
 * writes them back as basin-file records; each setter replaces one value.
 */
package hms.model.basin;

import hms.HmsParam;

import java.io.PrintWriter;

/** The parameters of blending observed flow into an element's flow. */
public class BlendSettings {
    private HmsParam taperDuration;
    private HmsParam maximumTimeSpan;
    private HmsParam percentMissingFlow;

    public void setTaperDuration(HmsParam value) {
        this.taperDuration = value;
    }

    public void setMaximumTimeSpan(HmsParam value) {
        this.maximumTimeSpan = value;
    }

    public void setPercentMissingFlow(HmsParam value) {
        this.percentMissingFlow = value;
    }

    /**
     * Package-private, so only this package writes these records; they always come out in the
     * order taper duration, maximum time span, percent missing flow.
     */
    void print(PrintWriter out) {
        BasinElement.put(out, "Blend Taper Duration", this.taperDuration);
        BasinElement.put(out, "Blend Maximum Time Span", this.maximumTimeSpan);
        BasinElement.put(out, "Blend Percent Missing Flow", this.percentMissingFlow);
    }
}
