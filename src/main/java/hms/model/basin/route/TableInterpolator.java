package hms.model.basin.route;

/**
 * Linear interpolation of xValues over cumulative length, where deltas[i] is the length from point
 * i-1 to point i. The last position is cached, so increasing lengths resume where the previous
 * call stopped, and a smaller length steps back.
 */
public class TableInterpolator {
	private double[] xValues;
	private double[] deltas;
	private int index; //-- the index of the last x value used
	private double cumulative; //-- cumulative length to the last delta used
	final RouteOwner owner;
	
	public TableInterpolator(RouteOwner owner, double[] xValues, double[] deltas) {
		this.owner = owner;
		this.xValues = xValues;
		this.deltas = deltas;
		index = 0;
		cumulative = 0.0;
	}
	
	/**
	 * A length past the end returns 0.0. For example, with xValues {0,10,20} and deltas {0,5,5}, a
	 * length of 7 lies 2 into the second span and gives 14.
	 */
	public double interpolateAt(double length) {
		double x = 0.0;
		while (length < cumulative) { //optimization, so we only have to scan ahead.
			if (index <= 0) {
				index = 0;
				cumulative = 0.0;
				break;
			}
			cumulative -= deltas[index]; //-- subtract off the prior delta
			--index;
		}

		boolean interpolated = false;
		double cum = cumulative;
		int idx = index;

		for (int i = idx + 1; i < deltas.length; ) { //-- walk thru list until the input values surround the length being sought 
			if (length >= cum && length <= (cum + deltas[i])) { //-- length falls between index and index-1
				x = ((length - cum) / deltas[i]) * (xValues[i] - xValues[i - 1]) + xValues[i - 1];
				interpolated = true;
				break;
			}
			cum += deltas[i];
			idx = i;
			++i;
		}
		if (! interpolated) {
			index = deltas.length - 2;
			cumulative = cum - deltas[deltas.length - 1];
		} else if (idx > 0) {
			index = idx - 1;
			cumulative = cum - deltas[idx];
		}
		return x;
	}

	/**
	 * Returns the largest x over the span from length to endLength. This covers the value at the
	 * start, every table point crossed, and the value at the end.
	 */
	public double interpolateRange (double length, double endLength) {
		double x = 0.0;
		while (length < cumulative) { //optimization, so we only have to scan ahead.
			if (index <= 0) {
				index = 0;
				cumulative = 0.0;
				break;
			}
			cumulative -= deltas[index]; //-- subtract off the prior delta
			--index;
		}
		double cum = cumulative;
		int idx = index;
		for (int i = idx + 1; i < deltas.length; ) { //-- find starting index in deltas array
			if (length >= cum && length <= (cum + deltas[i])) { //--length is bounded by cum and cum + delta 
				x = ((length - cum) / deltas[i]) * (xValues[i] - xValues[i - 1]) + xValues[i - 1];
				break;
			}
			cum += deltas[i];
			idx = i;
			++i;
		}
		boolean interpolated = false;
		for (int i = idx + 1; i < deltas.length; ) { //-- find ending index in deltas array.
			double prev = x;
			if (endLength >= cum && endLength <= (cum + deltas[i])) { //--end length is bounded by cum and cum + delta 
				x = Math.max(prev, ((endLength - cum) / deltas[i]) * (xValues[i] - xValues[i - 1]) + xValues[i - 1]);
				interpolated = true;
				break;
			}
			x = Math.max(x, xValues[i]);
			cum += deltas[i];
			idx = i;
			++i;
		}
		if (! interpolated) {
			index = deltas.length - 2;
			cumulative = cum - deltas[deltas.length - 1];
		} else if (idx > 0) {
			index = idx - 1;
			cumulative = cum - deltas[idx];
		}
		return x;
	}
}
