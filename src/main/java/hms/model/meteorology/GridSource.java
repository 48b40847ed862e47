package hms.model.meteorology;

import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * The gridded input of a meteorologic model in a DSS file: the series of each cell under
 * "/A/B X Y/C//E/F/", B part followed by the cell's HRAP column and row; C part the
 * precipitation's (mm per interval) or TEMPERATURE (degrees C, for snow).
 */
public class GridSource
{
	public static final String TEMPERATURE = "TEMPERATURE";

	private final String fileName;
	private final String[] parts;
	private final Map<String, TimeSeriesContainer> read = new HashMap<>();

	/**
	 * @param pathname "/A/B/C/D/E/F/" of the precipitation grid (D and E are not used)
	 */
	public GridSource(String fileName, String pathname)
	{
		this.fileName = fileName;
		String[] p = (pathname + " ").split("/");
		this.parts = new String[7];
		for (int i = 0; i < 7; i++)
			parts[i] = i < p.length ? p[i].trim() : "";
	}

	public String getFileName() {return fileName;}
	public String getPartA() {return parts[1];}
	public String getPartB() {return parts[2];}
	public String getPartC() {return parts[3];}
	public String getPartF() {return parts[6];}

	/** Forgets the series read, so a new run reads the file again. */
	public void clear()
	{
		read.clear();
	}

	/**
	 * @param cPart the precipitation's C part or TEMPERATURE
	 * @return the cell's value at the end of the interval at time, NaN when there is none
	 */
	public double value(String cPart, CellBase cell, HecTime time, int interval)
	{
		String path = "/" + getPartA() + "/" + getPartB() + " " + (int) cell.getLocation().x + " "
			+ (int) cell.getLocation().y + "/" + cPart + "//" + HecTimeSeriesBase.getEPartFromInterval(interval)
			+ "/" + getPartF() + "/";
		TimeSeriesContainer tsc = read.get(path);
		if (tsc == null)
		{
			tsc = new TimeSeriesContainer();
			tsc.fileName = fileName;
			tsc.fullName = path;
			if (HecTimeSeriesBase.read(tsc) != 0)
				tsc.numberValues = 0;
			read.put(path, tsc);
		}
		for (int i = 0; i < tsc.numberValues; i++)
			if (tsc.times[i] == time.getMinutes() && tsc.values[i] != HecTimeSeriesBase.UNDEFINED)
				return tsc.values[i];
		return Double.NaN;
	}
}
