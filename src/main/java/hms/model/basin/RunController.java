/*
 * Builds and runs the gridded subbasin elements for a met model over a time window. checkElements
 * decides from the basin element list whether to rebuild; buildElements then loads specs for a
 * group, matches each gridded subbasin to a spec by name and records the HRAP bounding box of all
 * matches. runSimulation initializes and prepares the elements and steps from one interval after
 * the start up to the end. Each step runs the met model for the group's elements, then each group
 * element, with listener calls before and after. Listeners are copied under the list's lock and
 * then called outside it.
 */
package hms.model.basin;

import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.grid.HRAP;
import hec.heclib.util.HecTime;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.model.ElementProperties;
import hms.model.data.DataStore;
import hms.model.data.StringComparators;
import hms.model.common.ElementKind;
import hms.model.meteorology.ControlRun;
import hms.model.meteorology.DepthMode;
import hms.model.meteorology.MetModel;
import hms.model.meteorology.RunModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RunController
{
	/**
	 * True after either constructor until buildElements finishes; while true, isActiveFor accepts
	 * any group and checkElements always rebuilds.
	 */
	private boolean unbuilt;
	private HecTime startTime = new HecTime();
	private HecTime endTime = new HecTime();
	/**
	 * Set to 0 at the start of each runSimulation.
	 */
	protected int stepCount;
	/**
	 * Holds only GridElements of gridded subbasins that matched a spec in the last build.
	 */
	protected List elements = new ArrayList();
	protected RunModel runModel;
	protected MetModel run;
	/**
	 * These hold the bounds from the last build that found any gridded element; a build that finds
	 * none leaves them as they were.
	 */
	protected HRAP lowerLeft = new HRAP();
	protected HRAP upperRight = new HRAP();
	protected List listeners = new ArrayList();

	public RunController()
	{
		this.unbuilt = true;
		this.runModel = null;
	}
	/**
	 * Copies the runModel reference, the bounds and the defined window times, but not elements,
	 * run or listeners; run stays null until setRun, and unbuilt forces a rebuild on the first
	 * checkElements.
	 */
	public RunController(RunController other)
	{
		this.unbuilt = true;
		this.runModel = other.runModel;

		this.lowerLeft = new HRAP();
		this.lowerLeft.x = other.lowerLeft.x;
		this.lowerLeft.y = other.lowerLeft.y;

		this.upperRight = new HRAP();
		this.upperRight.x = other.upperRight.x;
		this.upperRight.y = other.upperRight.y;

		// A null time here occurs only when the other controller has been disposed.
		if (other.startTime != null)
			this.startTime = new HecTime(other.startTime);
		if (other.endTime != null)
			this.endTime = new HecTime(other.endTime);
	}
	/**
	 * Listeners are disposed before elements, and every field is then set to null, so the
	 * controller cannot be used again.
	 */
	public void dispose()
	{
		if ((this.listeners != null) && (this.listeners.size() > 0))
		{
			synchronized (this.listeners)
			{
				// Disposing from a copy lets a listener call removeListener while the loop goes
				// on; the lock is reentrant for the same thread.
				List local_list = new ArrayList(this.listeners);
				for (Iterator iter = local_list.iterator(); iter.hasNext(); )
				{
					RunListener listener = (RunListener)iter.next();
					listener.dispose();
				}
				this.listeners.clear();
				local_list = null;
			}
		}

		for (GridElement element :  (List<GridElement>) this.elements)
		{
			element.dispose();
		}
		this.elements.clear();
		this.elements = null;
		this.startTime = null;
		this.endTime = null;
		this.runModel = null;
		this.run = null;
		this.lowerLeft = null;
		this.upperRight = null;
	}
	/**
	 * Returns false for a built controller with no elements or with none in the group.
	 */
	public boolean isActiveFor(String groupID)
	{
		if (this.unbuilt)
		{
			return true;
		}
		for (Iterator iterator = this.elements.iterator(); iterator.hasNext(); )
		{
			GridElement element = (GridElement)iterator.next();

			if (!element.isInGroup(groupID))
				continue;
			return true;
		}

		return false;
	}
	/**
	 * runModel is kept only in gridded depth mode; otherwise it is null and buildElements skips
	 * grid configuration.
	 */
	public void setRun(MetModel run)
	{
		this.run = run;
		if ((run != null) && (run.getDepthMode().equals(DepthMode.GRIDDED)))
			this.runModel = run.getRunModel();
		else
			this.runModel = null;
	}

	/**
	 * After a rebuild, a build count of zero or more becomes 0 and a negative one is passed
	 * through. Without a rebuild, the error counts of the gridded subbasins in the list are
	 * summed; for example counts 0 and 2 give -1.
	 */
	public int checkElements(List list, String group)
	{
		int result = 0;
		boolean rebuild = false;

		// rebuild when a gridded element is missing or not yet computed
		if (!this.unbuilt)
		{
			for (Iterator iter = list.iterator(); iter.hasNext(); )
			{
				BasinElement element = (BasinElement)iter.next();
				// Elements other than subbasins never cause a rebuild.
				if (!element.getKind().equals(ElementKind.SUBBASIN))
					continue;
				BasinMethodProvider basin_elem = (BasinMethodProvider)element;
				// A subbasin keeps the current build only if it is the basin of a held element and
				// its grid element is computed; the first one that fails ends the scan.
				if ((containsElement(basin_elem)) && (isComputed(basin_elem)))
					continue;
				rebuild = true;
				break;
			}
		}
		else
		{
			rebuild = true;
		}
		int count;
		if (rebuild)
		{
			count = buildElements(list, group);
			if (count > 0)
				count = 0;
			result = count;
		}
		else
		{
			count = list.size();

			int errors = 0;
			for (int i = 0; i < count; i++)
			{
				BasinElement element = (BasinElement)list.get(i);
				if ((element.getKind() != ElementKind.SUBBASIN) || (!((BasinMethodProvider)element).isGridded()))
					continue;
				errors += ((BasinMethodProvider)element).getGridElement().getErrorCount();
			}

			if (errors > 0)
				result = -1;
		}

		return result;
	}
	private boolean containsElement(BasinMethodProvider basin_elem)
	{
		boolean found = false;
		for (GridElement elem :  (List<GridElement>) this.elements)
		{
			// Matching uses equals against each GridElement's basin field, not the GridElement
			// itself.
			if (basin_elem.equals(elem.basin))
			{
				found = true;
				break;
			}
		}

		return found;
	}
	private boolean isComputed(BasinMethodProvider basin_elem)
	{
		boolean computed = false;
		GridElement element = basin_elem.getGridElement();
		// A subbasin without a grid element counts as not computed.
		if ((element != null) && (element.isComputed()))
		{
			computed = true;
		}
		return computed;
	}
	/**
	 * Clears elements first, so a failed build leaves only the elements added before the failure
	 * and unbuilt unchanged. It returns -1 when specs cannot be loaded or a gridded subbasin gets
	 * no usable spec, and otherwise the number of elements.
	 */
	private int buildElements(List list, String group)
	{
		this.elements.clear();

		// The extremes start inverted so the first element's corners replace them; corners
		// (10,20)-(15,25) and (12,18)-(20,22) give the box (10,18)-(20,25).
		float xmin = Float.MAX_VALUE;
		float ymin = Float.MAX_VALUE;
		float xmax = -Float.MAX_VALUE;
		float ymax = -Float.MAX_VALUE;

		List specs = new ElementSource().load(group);

		if (specs == null)
		{
			return -1;
		}

		int spec_count = specs.size();

		int count = list.size();
		for (int i = 0; i < count; i++)
		{
			BasinElement element = (BasinElement)list.get(i);

			if ((element.getKind() == ElementKind.SUBBASIN) && (((BasinMethodProvider)element).isGridded()))
			{
				GridElement basinElement = ((BasinMethodProvider)element).getGridElement();

				int result = -1;

				for (int s = 0; s < spec_count; s++)
				{
					ElementSpec spec = (ElementSpec)specs.get(s);

					if (StringComparators.nameComparator().compare(basinElement.getName(), spec.getName()) != 0)
						continue;
					// Only the first spec with an equal name is tried, and a negative setSpec
					// result is treated the same as no match.
					result = basinElement.setSpec(spec);
					break;
				}

				if (result < 0)
				{
					Object[] args = new Object[1];
					args[0] = basinElement.getName();
					ErrorProcessor.notifyError(40441, args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
					return result;
				}

				this.elements.add(basinElement);

				HRAP min_cell = basinElement.getLowerLeft();
				HRAP max_cell = basinElement.getUpperRight();

				float low_x = min_cell.x;
				float low_y = min_cell.y;
				if (low_x < xmin)
				{
					xmin = low_x;
				}
				if (low_y < ymin)
				{
					ymin = low_y;
				}

				float high_x = max_cell.x;
				float high_y = max_cell.y;
				if (high_x > xmax)
				{
					xmax = high_x;
				}
				if (high_y > ymax)
				{
					ymax = high_y;
				}
			}
			else if ((element.getKind() == ElementKind.SUBBASIN) && ((this.run.getPrimaryOption().isEnabled()) || (this.run.getSecondaryOption().isEnabled())))
			{
				BasinMethodProvider basin = (BasinMethodProvider)element;

				for (int s = 0; s < spec_count; s++)
				{
					ElementSpec spec = (ElementSpec)specs.get(s);

					if (StringComparators.nameComparator().compare(basin.getName(), spec.getName()) != 0)
						continue;
					basin.setSpec(spec);
					break;
				}
			}

		}

		// With no gridded elements, the bounds and the grid configuration are left unchanged.
		if (this.elements.size() > 0)
		{
			this.lowerLeft.x = xmin;
			this.lowerLeft.y = ymin;

			this.upperRight.x = xmax;
			this.upperRight.y = ymax;

			if (this.runModel != null)
			{
				ComputeContext.configure(this.runModel.getGridSettings());
			}
		}

		// Cleared even when no element was found, so the next checkElements checks the list
		// instead of rebuilding.
		this.unbuilt = false;
		return this.elements.size();
	}
	public int elementCount()
	{
		return this.elements.size();
	}
	protected void setUnbuilt(boolean set)
	{
		this.unbuilt = set;
	}
	/**
	 * Writes into the existing time objects, which are null after dispose.
	 */
	public void setWindow(HecTime start, HecTime end)
	{
		this.startTime.set(start);
		this.endTime.set(end);
	}
	public void setInterval(int interval)
	{
		int size = this.elements.size();
		for (int i = 0; i < size; i++)
		{
			((GridElement)this.elements.get(i)).setInterval(interval);
		}
	}
	/**
	 * Returns 0 unless both ends are defined; the quotient is truncated, so a difference value of
	 * 1450 with an interval of 60 gives 24.
	 */
	public int stepsInWindow()
	{
		int count = 0;
		if ((this.startTime.isDefined()) && (this.endTime.isDefined()))
		{
			HecTimeSeriesBase tsb = new HecTimeSeriesBase();
			int interval = tsb.interval();

			HecTime test = new HecTime(this.endTime);
			test.subtract(this.startTime);

			count = test.value() / interval;
		}
		return count;
	}
	/**
	 * Bounds and the unbuilt flag are not touched, so the box can still cover the removed element.
	 */
	public void removeElement(BasinMethodProvider element)
	{
		this.elements.remove(element.getGridElement());
	}
	/**
	 * Returns 0 when not forced and no element is in the group; -2 for an undefined window or when
	 * no grid was computed; -1 for a failed or stopped step; and any nonzero prepare result. It
	 * returns 0 otherwise.
	 */
	public int runSimulation(boolean force, String groupID)
	{
		int result = 0;

		if ((!force) && (!isActiveFor(groupID)))
		{
			return result;
		}

		if ((!this.startTime.isDefined()) || (!this.endTime.isDefined()))
		{
			ErrorProcessor.notifyError(40442, (Object[]) null, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);

			return -2;
		}

		int count = this.elements.size();

		for (int i = 0; i < count; i++)
		{
			GridElement element = (GridElement)this.elements.get(i);

			// With force every element is initialized and prepared, but stepping and finish still
			// use only the group's elements.
			if ((!force) && (!element.isInGroup(groupID)))
				continue;
			element.initialize();

			int runResult = element.prepare(this.startTime, this.endTime);
			if (runResult != 0)
			{
				return runResult;
			}

		}

		if (this.run.getPrimaryOption().isEnabled())
		{
			ControlRun control_run = this.run.getControl();
			control_run.prepare();
		}

		DataStore.getInstance().reset();

		int steps = 0;
		int interval = new HecTimeSeriesBase().interval();

		this.stepCount = 0;
		RunModel model = this.run.getRunModel();
		model.reset();

		this.run.initialize(this.startTime, this.endTime, interval);

		// The first step is at start plus one interval and the last at or before end; 00:00 to
		// 03:00 with 60 minutes steps at 01:00, 02:00 and 03:00.
		HecTime run_time = new HecTime(this.startTime);
		run_time.addMinutes(interval);

		while (run_time.compareTimes(this.endTime) <= 0)
		{
			// From the second step on, the shared accumulated value is set back to 0 unless it
			// holds -1.0, which is kept.
			if ((steps > 0) && (ComputeContext.accumulated != -1.0D))
			{
				ComputeContext.accumulated = 0.0D;
			}
			steps++;
			// Any negative step result becomes -1 and skips finish and the needsCompute reset.
			if (runStep(run_time, interval, groupID) < 0)
				return -1;
			run_time.addMinutes(interval);

			Thread.yield();
		}

		// The error names the grid source file and its parts; finish is not called and
		// needsCompute stays set.
		if (model.getComputedCount() == 0)
		{
			Object[] args = new Object[5];
			args[0] = model.getGridSource().getFileName();
			args[1] = model.getGridSource().getPartA();
			args[2] = model.getGridSource().getPartB();
			args[3] = model.getGridSource().getPartC();
			args[4] = model.getGridSource().getPartF();
			ErrorProcessor.notifyError(40443, args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			return -2;
		}

		for (int i = 0; i < count; i++)
		{
			GridElement element = (GridElement)this.elements.get(i);
			if (element.isInGroup(groupID))
				element.finish();
		}
		this.run.setNeedsCompute(false);

		return result;
	}
	/**
	 * Any nonzero element status ends the step before afterStep, but runSimulation stops only on
	 * negative results, so a positive status skips the remaining elements and stepping goes on.
	 */
	private int runStep(HecTime runTime, int interval, String groupID)
	{
		int result = 0;

		notifyBefore(runTime);

		// A negative met model result returns before any element computes and before afterStep.
		result = this.run.computeStep(elementsFor(groupID), runTime, interval);
		if (result < 0)
			return result;

		int count = this.elements.size();
		for (int i = 0; i < count; i++)
		{
			GridElement element = (GridElement)this.elements.get(i);
			if (!element.isInGroup(groupID))
				continue;
			int status = element.computeStep(runTime, interval);

			if (status != 0)
			{
				return status;
			}
		}
		notifyAfter(runTime);

		if (checkStopRequested() != 0)
		{
			return -1;
		}

		return 0;
	}
	/**
	 * Builds a new list on each call, in element order.
	 */
	private List elementsFor(String group)
	{
		List set = new ArrayList();
		for (Iterator it = this.elements.iterator(); it.hasNext(); )
		{
			GridElement element = (GridElement)it.next();
			if (element.isInGroup(group))
				set.add(element);
		}
		return set;
	}
	public void addListener(RunListener listener)
	{
		synchronized (this.listeners)
		{
			this.listeners.add(listener);
		}
	}
	public void removeListener(RunListener listener)
	{
		synchronized (this.listeners)
		{
			this.listeners.remove(listener);
		}
	}
	private void notifyBefore(HecTime time)
	{
		List local;
		synchronized (this.listeners)
		{
			// Calls run outside the lock, so a listener added during a call is first notified on
			// the next step.
			local = new ArrayList(this.listeners);
		}
		for (Iterator it = local.iterator(); it.hasNext(); )
		{
			RunListener listener = (RunListener)it.next();
			listener.beforeStep(time);
		}
	}
	private void notifyAfter(HecTime time)
	{
		List local;
		synchronized (this.listeners)
		{
			local = new ArrayList(this.listeners);
		}
		for (Iterator it = local.iterator(); it.hasNext(); )
		{
			RunListener listener = (RunListener)it.next();
			listener.afterStep(time);
		}
	}
	/**
	 * A stop request is reported as a note and ends the run through runStep's -1.
	 */
	private int checkStopRequested()
	{
		if (ElementProperties.isStopRequested())
		{
			ErrorProcessor.notifyError(40446, (Object[]) null, ErrorLevel.NOTE, ErrorDestination.DISPLAYLIST);

			return -1;
		}
		return 0;
	}
}
