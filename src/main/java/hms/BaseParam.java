package hms;

import hec.heclib.util.HecDouble;

/**
 * A parameter value with its unit system (1 = English, 2 = metric, 0 = not set) and the kind
 * of units conversion it follows. The range table's bounds are metric, so range checks use
 * getRangeValue.
 */
public abstract class BaseParam {
    protected HecDouble hecValue = new HecDouble();
    protected int units;
    protected UnitSystem system = UnitSystem.NONE;
    private int timeStep;
    private int index;

    public BaseParam() {
    }

    public BaseParam(BaseParam other) {
        hecValue = new HecDouble(other.hecValue);
        units = other.units;
        system = other.system;
        timeStep = other.timeStep;
        index = other.index;
    }

    public void setSystem(UnitSystem system) {
        this.system = system;
    }

    /**
     * The value expressed in newUnits. The same units, a units code other than 1 or 2, and the
     * systems NONE, DEFAULT and SPECIAL give the live value; an undefined value stays undefined.
     */
    public HecDouble convertUnits(int newUnits) {
        if (units == newUnits || (newUnits != 1 && newUnits != 2) || (units != 1 && units != 2)
                || !hecValue.isDefined())
            return hecValue;
        double d = hecValue.value();
        // factor and offset take a metric value to English: english = metric * factor + offset
        double factor;
        double offset = 0;
        switch (system) {
        case AREA: factor = 0.386102; break;
        case DEPTH: factor = 1 / 25.4; break;
        case TEMPERATURE: factor = 1.8; offset = 32; break;
        case FLOW: factor = 35.3147; break;
        case FLOW_PER_AREA: factor = 91.4646; break;
        case LENGTH: factor = 1 / 0.3048; break;
        case SQUARE_LENGTH: factor = 10.7639; break;
        case DISTANCE: factor = 0.621371; break;
        case VOLUME: factor = 0.810713; break;
        case SURFACE_AREA: factor = 0.247105; break;
        default: return hecValue;
        }
        double converted = newUnits == 1 ? d * factor + offset : (d - offset) / factor;
        return new HecDouble(converted, hecValue.precision());
    }

    /** The value in metric units, the units of the range table. */
    public HecDouble getRangeValue() {
        return units == 1 ? convertUnits(2) : hecValue;
    }

    /** The live value object: changing it changes this parameter. */
    public HecDouble getHecValue() {
        return hecValue;
    }

    /** Stores v, given in fromUnits, converted into this parameter's units; keeps the precision. */
    public void setValueInUnits(double v, int fromUnits) {
        int own = units;
        int precision = hecValue.precision();
        units = fromUnits;
        hecValue.set(v);
        HecDouble converted = convertUnits(own);
        units = own;
        if (converted != null)
            hecValue.set(converted.value());
        hecValue.setPrecision(precision);
    }

    public void copyFrom(BaseParam other) {
        hecValue.set(other.hecValue);
        units = other.units;
        system = other.system;
    }

    public boolean isDefined() {
        return hecValue.isDefined();
    }

    public void setPrecision(int precision) {
        hecValue.setPrecision(precision);
    }

    public void setTimeStep(int minutes) {
        timeStep = minutes;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public abstract int rangeStatus();

    public abstract String formatValue(int formatMode);

    public abstract int setHecValue(HecDouble value);

    public abstract String getLabel();

    public abstract double getValue();

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BaseParam))
            return false;
        BaseParam other = (BaseParam) obj;
        return units == other.units && hecValue.equals(other.hecValue);
    }

    @Override
    public int hashCode() {
        return hecValue.hashCode() * 31 + units;
    }
}
