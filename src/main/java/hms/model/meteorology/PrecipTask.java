package hms.model.meteorology;

import hec.heclib.dss.HecDataConversion;
import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hec.io.TimeSeriesContainer;

import hms.Defaults;
import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.HmsParam;
import hms.model.data.DataDescriptor;
import hms.model.data.DataEvent;
import hms.model.data.DataStore;
import hms.model.data.HmsTimeSeries;
import hms.model.data.PrecipGrid;
import hms.model.data.StringComparators;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An abstract base class that is responsible for computing precipitation 
 * depths.  Each PrecipTask object produces a set of Time Series that describe 
 * the periodic and cumulative precipitation depths for an element.  
 * Different implementations of PrecipTask compute depths in different 
 * ways.  <br>
 * <br>
 * A PrecipTask is a Callable, so the Precip Method that manages a list of 
 * tasks can execute each one in its own thread.
 * @see PrecipMethod
 * @see PrecipKind
 */
public abstract class PrecipTask extends TaskBase implements Callable
{
   
   /**
    * modelState is built from Defaults.PRECIP in the element's unit system. setModelState swaps it
    * for a caller's object.
    */
   protected HmsParam modelState;
   protected PrecipGrid precipData;
   /**
    * Holds valueCount periodic depths. initialize allocates it, and writeSeries and clearData set
    * it back to null, so it is null outside a compute.
    */
   protected double[] depths;
   protected int valueCount;
   
   /** Calculated (periodic) depth time series data */
   protected HmsTimeSeries cumulativeSeries = new HmsTimeSeries();

   /** Calculated cumulative depth time series data */
   protected HmsTimeSeries instantSeries = new HmsTimeSeries();

   /**
    * Task status.  <code>call()</code> only processes the task while this 
    * value is 0.
    */
   protected int status;
   
   /** Provides synchronization upon completion.
    * @see #call()
    */
   protected CountDownLatch doneLatch;
   
   /** Accumulates the status codes of the completed tasks 
    * @see #call()
    */
   protected AtomicInteger completionCounter;

   /**
    * Full constructor.
    * 
    * @param initName element name
    * @param initIndex unique index 
    */
   public PrecipTask(String initName, int initIndex)
   {
      super(initName, initIndex); 
      // This reads unitSystem, so it must stay after the super call.
      modelState = new HmsParam(Defaults.PRECIP, unitSystem);
      precipData = null;
      valueCount = 0;
      depths = null;
   }
   
   /**
    * Copy constructor.
    * @param other the other object
    */
   public PrecipTask(PrecipTask other) 
   {
	   super(other);
	   
	   // precipData is shared by reference with the source task, while modelState goes through the
	   // HmsParam copy constructor.
	   precipData = other.precipData;
	   modelState = new HmsParam(other.modelState);
	   valueCount = other.valueCount;
	   if (other.depths != null)
	   {
		   // Only valueCount entries are copied, so other.depths must hold at least valueCount
		   // values or this throws ArrayIndexOutOfBoundsException.
		   depths = new double[valueCount];
		   for (int i = 0; i < valueCount; i++)
			   depths[i] = other.depths[i];
	   }
	   else
	   {
		   depths = null;
	   }
   }
   
   /**
    * Clean up any internal resources.  
    */
   @Override
   public void clearData() {
      // Only the compute buffers are dropped; both time series and their settings stay in place.
      depths = null;
      precipData = null;
   }

   /**
    * Initialize the internal Time Series objects.  
    * @param dssName the name of the DSS file
    * @param bPart the B pathname part 
    * @param fPart the F pathname part 
    */
   public void initSeries(String dssName, String bPart, String fPart)
   {
      // Despite its name, cumulativeSeries holds the periodic depths: it gets the periodic C part
      // and the PER-CUM type.
      cumulativeSeries.setDSSFileName(dssName);
      cumulativeSeries.setBPart(bPart);
      cumulativeSeries.setCPart(StringComparators.getIncrementalPrecipPath());
      cumulativeSeries.setFPart(fPart);
      cumulativeSeries.setType("PER-CUM");

      // instantSeries holds the running totals: it gets the cumulative C part and the INST-CUM
      // type.
      instantSeries.setDSSFileName(dssName);
      instantSeries.setBPart(bPart);
      instantSeries.setCPart(StringComparators.getCumulativePrecipPath());
      instantSeries.setFPart(fPart);
      instantSeries.setType("INST-CUM");  
   }

   /**
    * Set the Time Series window for periodic and cumulative Time Series.  
    * 
    * @param initStart the time series start time
    * @param endTime the ending time
    * @param interval length of a time window in minutes
    */
   public void setTimeWindow(HecTime initStart, 
                             HecTime endTime,
                             int interval)
   {
      // Periodic Time Series begin one interval after the start time:
      HecTime startTime = new HecTime(initStart);
      // Example: with a start of 00:00 and a 60 minute interval, periodic values begin at 01:00
      // while cumulative values begin at 00:00. The cumulative series therefore has one more
      // value, which writeSeries relies on.
      startTime.addMinutes(interval);
      cumulativeSeries.setStartTime(startTime);
      cumulativeSeries.setEndTime(endTime);
      cumulativeSeries.setInterval(interval);
      cumulativeSeries.resetArrayTime();

      // Cumulative Time Series begin at the start time:
      instantSeries.setStartTime(initStart);
      instantSeries.setEndTime(endTime);
      instantSeries.setInterval(interval);
      instantSeries.resetArrayTime();
   }

   /**
    * Set the parameters object.
    * 
    * @param newState the new parameters object
    */
   public void setModelState(HmsParam newState)
   {
      modelState = newState; 
   }

   /**
    * Get the kind of this task.
    * @return the precip task kind
    */
   @Override
   public PrecipKind getKind()
   {
      return PrecipKind.PRECIP_TASK; 
   }

   /**
    * Does the data set contain missing values?
    * 
    * @param fPart the F pathname part to check, or empty for the own series
    * @return true when missing values are found or the stored depths 
    * cannot be read.
    */
   @Override
   public boolean hasMissingData(String fPart)
   {
	  boolean foundMissing = false;
	  
	  // A missing value found by the base class decides the result; DSS is read only when the base
	  // finds none. Without DSS the result is false.
	  if (super.hasMissingData(fPart))
	  {
		  foundMissing = true;
	  }
	  else
	  {
		  if (DataStore.getInstance().usesDss())
		  {
		      doubleArrayContainer depthContainer = new doubleArrayContainer();
		      int timeSeriesStatus;
		      
		      // A null or empty F part checks this task's own periodic series.
		      if (fPart == null || fPart.length() <= 0)
		      {
		        timeSeriesStatus = cumulativeSeries.read(depthContainer);
		      }
		      else
		      {
		      	// The F part is matched ignoring case. On a mismatch, a temporary series with the
		      	// same file, pathname and times is read instead.
		      	if (cumulativeSeries.fPart().compareToIgnoreCase(fPart) == 0)
		            timeSeriesStatus = cumulativeSeries.read(depthContainer);
		         else
		         {
 			         HmsTimeSeries localSeries = new HmsTimeSeries();
			         
			         localSeries.setDSSFileName(cumulativeSeries.DSSFileName());
			         localSeries.setPathname(cumulativeSeries.pathname());
			         // replace the f-part
			         localSeries.setFPart(fPart);
			         // setFPart must stay after setPathname so the full pathname does not
			         // overwrite the replaced F part.
			         localSeries.setStartTime(cumulativeSeries.startTime());
			         localSeries.setEndTime(cumulativeSeries.endTime());
			         localSeries.reset();
				
			         timeSeriesStatus = localSeries.read(depthContainer);
		         }
		      } // end else
		      
		      // A read status of -2 or lower counts as missing; -1 and above do not.
		      if (timeSeriesStatus <= -2)
		         foundMissing = true;
		  } // if using DSS	
	   } // else
		  
      return foundMissing;
   }

   /**
    * Get the parameters object.
    * 
    * @return the parameters object
    */
   public HmsParam getModelState()
   {
      return modelState;
   }

   /**
    * Consumes an incoming data event.
    * @param event the event
    */
   public void onDataEvent(DataEvent event)
   {
      // By default, a PrecipTask ignores all incoming events.
   }

   /**
    * Get the periodic depth Time Series for this task.  
    * @return the element's "calculated" Time Series object
    */
   public HmsTimeSeries getCumulativeSeries()
   {
      return cumulativeSeries;
   } 
   
   /**
    * Get copies of the Time Series of this task as an HmsTimeSeries list.
    * @param fPart the F pathname part given to the copies
    * @return the List that contains the periodic and cumulative series
    */
   public List getSeriesList(String fPart)
   {
      ArrayList childList = new ArrayList();

      //
      // Show the calculated data first.
      //
      HmsTimeSeries clone = new HmsTimeSeries(cumulativeSeries);
      // The copies take the caller's F part and their own descriptors. The task's own series
      // objects keep their settings.
      clone.setDescriptor(DataDescriptor.fromIndex(9));
      clone.setFPart(fPart);
      childList.add(clone);
   
      //
      // Append the cumulative time series for this task.
      //
      HmsTimeSeries privateCopy = new HmsTimeSeries(instantSeries);
      privateCopy.setDescriptor(DataDescriptor.fromIndex(6));
      privateCopy.setFPart(fPart);
      childList.add(privateCopy);

      return childList;
   }

   /**
    * Read the periodic depths into an external data container.
    * 
    * @param dataContainer the data container
    * @param startTime times are relative to this start
    * @param endTime defines the end time 
    */
   public void readSeries(TimeSeriesContainer dataContainer, 
                          HecTime startTime, 
                          HecTime endTime)
   {
      int interval = cumulativeSeries.interval();
      HecTime localStartTime = new HecTime(startTime);
      // This applies the same one-interval shift as setTimeWindow. It changes the window of
      // cumulativeSeries itself, not a copy.
      localStartTime.addMinutes(interval);
      cumulativeSeries.setStartTime(localStartTime);
      cumulativeSeries.setEndTime(endTime);
      cumulativeSeries.reset();
      cumulativeSeries.read(dataContainer, false);
   }

   /**
    * Set the element's running index.
    * 
    * @param index The zero-based index value of a particular Element's 
    * PrecipTask.
    */
   @Override
   public synchronized void setIndex(int index)
   {
      super.setIndex(index); 
   }

   /**
    * Process the task.
    * @return integer status code (0 is OK)
    */
  public int process() 
  {
     // The default does no work and reports success; subclasses supply the real computation.
     return 0; 
  }

   /**
    * Apply the Precip Method depth to this element's contribution.  Derived 
    * classes must implement.
    * @param depth the new depth in mm or in 
    * @return integer status code (0 is OK)
    */
   public abstract int applyDepth(double depth);

   /**
    * Write a parameter text file.
    * @param paramFile the open file pointer
    * @return integer status code (0 is OK)
    */
   @Override
   public synchronized int writeParameters(PrintWriter paramFile)
   {
      // Only the parameters-changed flag is cleared; nothing is written to paramFile.
      setParametersChanged(false);
      return 0;
   }

   /**
    * Prepares a compute. Returns 0 with depths sized to the periodic time window, or reports error
    * 20900 and returns -1 when the window holds no values. On failure depths keeps its previous
    * value.
    */
   protected int initialize()
   {
	  resetUnits();
      // The unit system is set before reset so the reset series uses it.
      cumulativeSeries.setLocalUnitSystem(unitSystem);
      cumulativeSeries.reset();
      instantSeries.setLocalUnitSystem(unitSystem);
      instantSeries.reset();

      valueCount = cumulativeSeries.timeWindowNumber();
	  if (valueCount > 0)
	  {
	     depths = new double[valueCount];
	     return 0;
	  }

	 ErrorProcessor.notifyError(20900, null, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
     return -1;
   }
   
   /**
    * Requires a successful initialize and a filled depths array. Depths are converted in place,
    * then the buffer is dropped, so this can run only once per initialize.
    */
   protected int writeSeries()
   {
      int status = 0;
      
      cumulativeSeries.setLocalUnitSystem(unitSystem);

      // unit system 2 keeps the depths in millimetres
      if (unitSystem != 2)
      {
         // Convert mm to 'in':
         HecDataConversion.convertDoubleUnits(depths, valueCount, 101, 201);
         cumulativeSeries.setUnits("IN");
      }
      else
      {
          cumulativeSeries.setUnits("MM");
      }

      // always store doubles in time series container
      cumulativeSeries.setStoreDoubles(true);
      // The periodic series is written before the totals are built from the same, already
      // converted, depths.
      cumulativeSeries.write(depths, valueCount, true);
      
      //
      // Write the cumulative depths next
      //
      double[] instantaneousTotal = new double[valueCount + 1];
      
      // begin summing.
      instantaneousTotal[0] = 0.0;
      
      // Example: depths {1, missing, 2} give totals {0, 1, 1, 3}. That is valueCount + 1 values,
      // starting with 0 at the start time.
      for (int nn = 1; nn < valueCount + 1; nn++)
      {
         // missing values do not add to the total
         if (depths[nn - 1] != HecTimeSeriesBase.UNDEFINED)
         {
            instantaneousTotal[nn] = instantaneousTotal[nn - 1] + depths[nn - 1];
         }
         else
         {
            instantaneousTotal[nn] = instantaneousTotal[nn - 1];
         }
      }
      
      instantSeries.setLocalUnitSystem(unitSystem);
      if (unitSystem != 2)
      {
         instantSeries.setUnits("IN");
      }
      else
      {
          instantSeries.setUnits("MM");
      }
      // always store doubles in time series container
      instantSeries.setStoreDoubles(true);
      // The returned status comes from this write, unless the error state is set below.
      status = instantSeries.write(instantaneousTotal, valueCount + 1, true);
      
      depths = null;
      instantaneousTotal = null;
      setResultsWritten(true);
      // A failing compute (error state) forces -1 whatever the write returned.
      if (getErrorState() != 0)
         status = -1;

      return status;
   }    

   /**
    * Stops at the first missing marker. An empty array gives false, and a null array throws
    * NullPointerException.
    */
   protected boolean containsMissing(double[] data)
   {
	   boolean foundMissing = false;
	   
	   for (int i = 0; i < data.length; ++i)
		   if (data[i] == HecTimeSeriesBase.UNDEFINED)
			   { foundMissing = true; break; }
	   
	   return foundMissing;
   }

   /**
    * Sets the thread synchronization members prior to sending this task on 
    * its way.
    * @param doneLatch signals completion
    * @param counter internal status is returned here
    * @see #call()
    */
   public void setLatch(CountDownLatch doneLatch, AtomicInteger counter)
   {
	   // Resetting status to 0 lets the next call() process the task.
	   status = 0;
	   this.doneLatch = doneLatch;
	   completionCounter = counter;
   }
	   
   /**
    * Call the "process" method and count down the latch upon completion.
    * @return the result of <tt>process</tt>, or -1 when the status is not 0
    * @see #process()
    */
   @Override
   public Integer call() 
   {
	   // The latch and counter are touched only on this path, so a task whose status is not 0
	   // returns -1 without counting down.
	   if (status == 0)
	   {
		   int result = process();
		   if (completionCounter != null)
		   {
			   // Results are summed, so a total of 0 means every task succeeded only when no code
			   // is negative; a -1 and a 1 would cancel.
			   completionCounter.addAndGet(result);
		   }
		   if (doneLatch != null)
		   {
			   doneLatch.countDown();
			   // Dropping the latch reference makes a second call() unable to count it down twice.
			   doneLatch = null;
		   }
		   return result;
	   }
	   
	   return -1;
     }

   /**
    * Calls <tt>process</tt> for each ProcessStep in the list.
    * @see ProcessStep#process()
    */
    protected void computeAll()
    {
    	// Both flags are set before any child runs.
    	setParametersChanged(true);
    	setResultsChanged(true);
        	
    	List tasks;
    	// The snapshot is taken under the children lock. process() then runs without holding it,
    	// and later list changes cannot disturb the loop.
    	synchronized(children)
        {
    		tasks = new ArrayList(children);
        }
    	Iterator iterator = tasks.iterator();
    	while (iterator.hasNext())
    	{
    		try
    		{
    			// use a cast to check compatibility
    		   ((ProcessStep) iterator.next()).process();
       		}
       		catch (ClassCastException cce)
       		{
       			// ignore type mismatch
       		}
    	}
    }
    
    /**
     * Calls <tt>finish</tt> for each ProcessStep in the list.
     * @see #computeAll()
     */
    protected void finishAll()
    {
    	// Mirrors computeAll: snapshot under the lock, then finish() on each ProcessStep child;
    	// other children are skipped.
    	setResultsChanged(true);
    	
    	List tasks;
    	synchronized(children)
    	{
    		tasks = new ArrayList(children);
    	}
    	Iterator iterator = tasks.iterator();
    	while (iterator.hasNext())
    	{
    		try
    		{
    			// use a cast to check compatibility
    		   ((ProcessStep) iterator.next()).finish();
    		}
    		catch (ClassCastException cce)
    		{
    			// ignore type mismatch
    		}
    	}
    }

}
