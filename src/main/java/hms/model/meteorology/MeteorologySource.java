package hms.model.meteorology;

/**
 * Where a meteorology method takes its input from (a method only holds it; the kind in the build,
 * NoTemperatureMethod, takes none).
 */
public interface MeteorologySource
{
}
