package hms.model.meteorology;

/**
 * The parameters a copy of a meteorology method is made with (a method only holds them; the kind
 * in the build, NoTemperatureMethod, has none).
 */
public interface ParameterSet
{
}
