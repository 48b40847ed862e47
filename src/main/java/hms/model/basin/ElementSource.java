package hms.model.basin;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.loader.ParamRecord;
import hms.loader.ParameterReader;
import hms.model.meteorology.GridCell;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a grid cell file: per subbasin a block "Subbasin: NAME", records
 * "Grid Cell: X Y AREA" (HRAP column and row, area in km2), then "End:".
 */
public class ElementSource
{
	/**
	 * @param group the grid cell file
	 * @return the subbasins' cells, or null (with a message) when the file cannot be read
	 */
	public List load(String group)
	{
		List<ElementSpec> specs = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(new FileReader(group)))
		{
			List lines = new ArrayList();
			while (ParameterReader.readRecords(in, lines, false, false) > 0)
			{
				ParamRecord head = (ParamRecord) lines.get(0);
				if (!head.name.equalsIgnoreCase("Subbasin"))
					continue;
				ElementSpec spec = new ElementSpec(head.value, group);
				specs.add(spec);
				for (Object o : lines)
				{
					ParamRecord r = (ParamRecord) o;
					String[] v = r.value.split("\\s+");
					if (r.name.equalsIgnoreCase("GridCell"))
						spec.getCells().add(new GridCell(Float.parseFloat(v[0]), Float.parseFloat(v[1]), Double.parseDouble(v[2])));
				}
			}
			return specs;
		}
		catch (IOException | RuntimeException e)
		{
			ErrorProcessor.notifyError("The grid cell file \"" + group + "\" cannot be read.", ErrorLevel.ERROR,
				ErrorDestination.DISPLAYLIST);
			return null;
		}
	}
}
