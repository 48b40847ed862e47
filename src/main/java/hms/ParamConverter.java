package hms;

import hec.heclib.util.HecDouble;

/** Converts the value of a SPECIAL parameter that HmsParam has no rule for. */
public interface ParamConverter {
    HecDouble toEnglish(HmsParam param);

    HecDouble toMetric(HmsParam param);
}
