package hec.heclib.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A double value with the number of decimals it was given with. The value
 * -3.4028234663852886E38 (-Float.MAX_VALUE) marks "undefined".
 * Precision: 0..n decimals; -1 "as many as needed"; -2 exponent notation;
 * -3 flags a value that was never given a precision.
 */
public class HecDouble {
    public static final double UNDEFINED = -3.4028234663852886E38;

    private double value = UNDEFINED;
    private int precision = -1;

    public HecDouble() {
    }

    public HecDouble(double value) {
        this.value = value;
    }

    public HecDouble(double value, int precision) {
        this.value = value;
        this.precision = precision;
    }

    public HecDouble(HecDouble other) {
        set(other);
    }

    public void set(double value) {
        this.value = value;
    }

    public void set(double value, int precision) {
        this.value = value;
        this.precision = precision;
    }

    public void set(HecDouble other) {
        this.value = other.value;
        this.precision = other.precision;
    }

    /** Parses US-style text; text that is not a number leaves the value undefined. */
    public void set(String text) {
        try {
            value = Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            value = UNDEFINED;
        }
    }

    public double value() {
        return value;
    }

    public int precision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public boolean isDefined() {
        return value != UNDEFINED;
    }

    public void multiply(double factor) {
        if (isDefined())
            value *= factor;
    }

    public void divide(double divisor) {
        if (isDefined())
            value /= divisor;
    }

    /** A DecimalFormat pattern for the precision: "0.00" for 2, "0.###…" for a negative flag. */
    public static String formatPattern(int precision) {
        if (precision == -2)
            return "0.######E0";
        if (precision < 0)
            return "0.##########";
        if (precision == 0)
            return "0";
        return "0." + "0".repeat(precision);
    }

    /** The value as text with its precision; grouping separators when the flag is set. */
    public String string(boolean grouping, DecimalFormatSymbols symbols) {
        if (!isDefined())
            return "";
        DecimalFormat format = new DecimalFormat(formatPattern(precision), symbols);
        if (grouping) {
            format.setGroupingSize(3);
            format.setGroupingUsed(true);
        }
        return format.format(value);
    }

    @Override
    public String toString() {
        return string(false, new DecimalFormatSymbols(Locale.US));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HecDouble))
            return false;
        HecDouble other = (HecDouble) obj;
        return Double.compare(value, other.value) == 0 && precision == other.precision;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value) * 31 + precision;
    }
}
