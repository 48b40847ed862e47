package hms.model.meteorology;

import hms.HmsParam;

import java.util.ArrayList;
import java.util.List;

/**
 * A subbasin's model in a run: its elements (one, the subbasin itself) and the parameters they
 * are set up with. No user flow or stage boundary is given, so those parameters stay unset.
 */
public class SimulationModel
{
	private final List<ModelElement> elements = new ArrayList<ModelElement>();
	private final HmsParam params = new HmsParam();
	private final HmsParam flow = new HmsParam();
	private final HmsParam stage = new HmsParam();
	private boolean needsCompute = true;

	public SimulationModel(ModelElement element)
	{
		elements.add(element);
	}

	public HmsParam getParams()
	{
		return params;
	}

	public List getElements()
	{
		return elements;
	}

	public HmsParam getFlowParameter()
	{
		return flow;
	}

	public HmsParam getStageParameter()
	{
		return stage;
	}

	public boolean needsCompute()
	{
		return needsCompute;
	}

	public void setNeedsCompute(boolean needsCompute)
	{
		this.needsCompute = needsCompute;
	}
}
