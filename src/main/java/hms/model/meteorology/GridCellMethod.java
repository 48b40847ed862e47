package hms.model.meteorology;

import hms.model.basin.Stepper;

import java.io.PrintWriter;

/** A model computed on each grid cell; its stepper does the steps. */
public interface GridCellMethod
{
	int initialize(CellBase cell);

	Stepper getStepper();

	int printState(PrintWriter pw);

	void dispose();
}
