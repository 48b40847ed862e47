package hms.model.basin;

/** Where a source's flow comes from: none, a constant flow, or a gage's series. */
public enum SourceFlowMethod {
    ZERO_FLOW, CONSTANT_FLOW, GAGE_FLOW
}
