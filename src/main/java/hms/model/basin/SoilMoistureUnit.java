package hms.model.basin;

import hms.loader.ParameterReader;

import java.util.List;

/** A soil-moisture unit kept by the data store; its block in a basin file is matched by name. */
public class SoilMoistureUnit {
    private final String name;

    public SoilMoistureUnit(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /** No unit parameters are known yet: only the block's frame is consumed. */
    public void load(List lines) {
        ParameterReader.markFrame(lines);
    }
}
