package hms.model.meteorology;

import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecDouble;
import hec.heclib.util.HecTime;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.loader.ActionRegistry;
import hms.model.data.Gage;
import hms.model.data.GageCollection;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Computes element precipitation depths by weighting the data of a 
 * collection of gages with the help of a WeightCalculator.  Each element is 
 * represented by a WeightedGage task.
 * @see WeightCalculator
 * @see Gage
 * @see WeightedGage
 */
public class WeightedGagePrecip extends PrecipMethod
{

   /** Specifies one of two available weighting schemes */
   protected boolean useHec1Weighting;

   /** Specifies one of two options for the handling of missing gage data */
   protected boolean missingToZero;

   /** Specifies use of the gage index multipliers */
   protected boolean useIndexing;

   /** Allows gage depths to be overridden */
   protected boolean allowDepthOverride;

   /** The collection of gages available to this method. */
   private GageCollection gages;

   /** Local weight calculator helper. */
   private WeightCalculator weightCalculator;

   /**
    * Full constructor.
    * 
    * @param parent the owning meteorology model
    * @param initGages list of gages
    */
   public WeightedGagePrecip(MetModel parent, GageCollection initGages)
   {
      super(parent);
      gages = initGages;
      // The calculator is bound to this method and to the gage collection given here.
      weightCalculator = new WeightCalculator(this, this, gages);
      useHec1Weighting = true;
      useIndexing = false;
      allowDepthOverride = false;
      missingToZero = true;
      // Gage.setMissingToZero is static, so constructing any instance overwrites the setting for
      // every Gage object.
      Gage.setMissingToZero(missingToZero);
   }
   
   /**
    * Copy constructor.
    * @param other the other object
    * @param initGages my gage collection
    * @param parent my parent meteorology model
    */
   public WeightedGagePrecip(WeightedGagePrecip other,
  		                     GageCollection initGages, 
  		                     MetModel parent)
   {
       super(other, parent);
	   
       gages = initGages;
       weightCalculator = new WeightCalculator(this, this, gages);
       useHec1Weighting = other.useHec1Weighting;
       useIndexing = other.useIndexing;
       allowDepthOverride = other.allowDepthOverride;
       missingToZero = other.missingToZero;
       // Same static update as the full constructor: the copy's setting becomes the one all gages
       // see.
       Gage.setMissingToZero(missingToZero);
   }

   /**
    * Clears internal memory. <br> <br>
    * Implementers' notes: This method does not clear out the Gage 
    * objects within the Gage Collection.
    */
   @Override
   public void clearResources()
   {
      super.clearResources();

      if (weightCalculator != null)
      {
         weightCalculator.dispose();
         // The calculator is disposed once and then dropped, so a repeated call skips dispose.
         // With gages null, methods that use the collection throw NullPointerException afterwards.
         weightCalculator = null;
      } // end if 
      gages = null;
   }

   /**
    * Enable or disable gage data.      <br>
    * @param onOff switch to enable or disable
    */
   @Override
   public void setGageProcessing(boolean onOff)
   {
      super.setGageProcessing(onOff);
      // The base flag and the gage collection always receive the same setting.
      gages.setProcessing(onOff);
   }

   /**
    * Enables or disables gage data validation.
    * @param onOff switch to enable or disable
    */
   @Override
   public void setGageValidation(boolean onOff)
   {
      super.setGageValidation(onOff);
      gages.setValidation(onOff);
   }

   /**
    * Configure the tasks and pass the setting on to the gage collection.
    * @param tasks list of tasks
    * @param mode the new setting
    */
   @Override
   public void configureGages(List tasks, boolean mode)
   {
      super.configureGages(tasks, mode);
      // The mode goes to gage validation, not to gage processing.
      gages.setValidation(mode);
   }

   /**
    * Defines one of two possible weighting schemes.
    * @param newScheme the new weighting scheme
    */
   public synchronized void setHec1Weighting(boolean newScheme)
   {
      // Unlike the other setters, this one notifies no listeners; a change makes the results stale.
      if (useHec1Weighting != newScheme)
         setModified();
      useHec1Weighting = newScheme;
   }

   /**
    * Defines the handling of missing gage data.
    * @param newOption selects one of two possible options
    */
   public synchronized void setMissingToZero(boolean newOption)
   {
      // nothing to do when the setting is unchanged
      if (missingToZero == newOption)
         return;

      // Update the setting so other elements can make processing choices
      missingToZero = newOption;

      // Update the gage setting
      Gage.setMissingToZero(missingToZero);

      // inform the listeners that a value has changed.
      notifyMissingToZero();
   }

   /**
    * Turns the use of the gage index multipliers on or off.  When turned 
    * off, the index multipliers of all gages are reset.
    * @param newOption selects one of two possible options
    */
   public synchronized void setIndexing(boolean newOption)
   {
      // nothing to do when the setting is unchanged
      if (useIndexing == newOption)
         return;

      // update the setting so other elements can make processing choices
      useIndexing = newOption;

      // Multipliers are reset only when indexing is turned off; turning it on leaves existing
      // values in place.
      if (!useIndexing)
      {
         // The gage collection and the task list are separate; both must be reset.
         List localGages = gages.getGages();
         HecDouble defaultIndexMultiplier = new HecDouble();

         for (int counter = 0; counter < localGages.size(); counter++)
         {
            Gage basinGage = (Gage) localGages.get(counter);
            basinGage.setIndexMultiplier(defaultIndexMultiplier);
         } // end for 

         // do the same for local gages (not the same list!)
         List basins = getTasks();

         for (int counter = 0, size = basins.size(); counter < size; counter++)
         {
            // Every task must be a WeightedGage, or this throws ClassCastException.
            WeightedGage localGage = ((WeightedGage) basins.get(counter));
            localGage.setIndexMultiplier(defaultIndexMultiplier);
         } // end for 
      } // end if 
      // Listeners are told only on an actual change, because an unchanged value returns early.
      notifyIndexing();
   }

   /**
    * Enables gage depth override.  When disabled, the depth overrides of 
    * all gages are reset.
    * @param newOption selects one of two possible options
    */
   public synchronized void setAllowDepthOverride(boolean newOption)
   {
      // nothing to do when the setting is unchanged
      if (allowDepthOverride == newOption)
         return;

      // update the setting so other elements can make processing choices
      allowDepthOverride = newOption;

      // Reset gage data
      if (!allowDepthOverride)
      {
         // Only the gage collection is reset here; tasks keep their values, unlike in setIndexing.
         List localGages = gages.getGages();
         HecDouble defaultDepthOverride = new HecDouble();

         for (int counter = 0; counter < localGages.size(); counter++)
         {
            ((Gage) localGages.get(counter)).setDepthOverride(defaultDepthOverride);
         } // end for 
      } // end if 
      notifyDepthOverride();
   }

   /**
    * Checks for critical errors in the base method and the Gage data.
    * 
    * @param checkChildren passed on to the base class check
    * @param fPart passed on to the base class check
    * @return true if a problem has been detected
    */
   @Override
   public boolean hasProblems(boolean checkChildren, String fPart)
   {
      // piggyback on the base return value
      if (super.hasProblems(checkChildren, fPart))
      {
         return true;
      }

      // Gage checks run only when the base class reports no problem.
      if (gages.hasProblems())
      {
         return true;
      }
      return false;
   }

   /**
    * Check the given tasks and the Gage data for problems.
    * @param tasks the list of tasks
    * @param fPart passed on to the base class check
    * @return true if a problem has been detected
    * @see #hasProblems(boolean, String)
    */
   public boolean checkGageProblems(List tasks, String fPart)
   {
      // add base class checks
      if (super.hasTaskProblems(true, tasks, fPart))
      {
         return true;
      }
      
      if (gages.hasProblems())
      {
         return true;
      }

      return false;
   }

   /**
    * Determines if this method or its gages have errors.
    * @return true if a problem has been detected
    */
   @Override
   public boolean hasErrors()
   {
      // call the base class implementation 
      if (super.hasErrors())
      {
         return true;
      }

      // look at the gages
      if (gages.hasErrors())
      {
         return true;
      }

      return false;
   }

   /**
    * Returns weighting scheme
    * @return true for HEC-1 weighting
    */
   public synchronized boolean isHec1Weighting()
   {
      return useHec1Weighting;
   }

   /**
    * Returns missing value handling scheme
    * @return true for missing set to zero
    */
   public synchronized boolean isMissingToZero()
   {
      return missingToZero;
   }

   /**
    * Returns the use of the gage index multipliers.
    * @return true if indexing is used
    */
   public synchronized boolean isIndexing()
   {
      return useIndexing;
   }

   /**
    * Returns the use of the gage depth override.
    * @return true is overriding
    */
   public synchronized boolean isAllowDepthOverride()
   {
      return allowDepthOverride;
   }

   /**
    * Identify this method as a "weighted gages" calculator.
    * @return the mode code of this method
    */
   @Override
   public DepthMode getMethodType()
   {
      return DepthMode.WEIGHTED_GAGES;
   }

   /**
    * Generates a task for this method.
    * @param initName the name of the new task
    * @return Returns a newly created weighted gage 
    * @see WeightedGage#WeightedGage(String, hms.model.data.HmsTimeSeries, WeightedGagePrecip, GageCollection)
    */
   @Override
   public synchronized PrecipTask createTask(String initName)
   {
      // The new task receives this method's cumulative series, the method itself and the shared
      // gage collection.
      PrecipTask task = new WeightedGage(initName,
  		                                   getCumulativeSeries(),
  		                                   this, 
  		                                   gages);
    
      if (task == null)
      {
         ErrorProcessor.notifyError(21301,
                          new Object[]{initName}, 
                          ErrorLevel.ERROR, 
                          ErrorDestination.DISPLAYLIST);
      }

      return task;
   }
   
   /**
    * Generates a task as a copy of another one.
    * @param initName the name of the new task
    * @param source the task to copy
    * @return Returns a newly created weighted gage 
    * @see WeightedGage#WeightedGage(WeightedGage, WeightedGagePrecip, GageCollection)
    */
   @Override
   public synchronized PrecipTask copyWith(String initName, 
                                            PrecipTask source)
   {
      // source must be a WeightedGage or this throws ClassCastException. The copy is renamed only
      // after construction.
      PrecipTask task = new WeightedGage((WeightedGage) source, 
                                         this, 
                                         gages);
   	  task.setName(initName);
    
      if (task == null)
      {
         ErrorProcessor.notifyError(21301,
                          new Object[]{initName}, 
                          ErrorLevel.ERROR, 
                          ErrorDestination.DISPLAYLIST);
      }

      return task;
   }

   /**
    * Looks through the gage data to determine which options should be 
    * enabled.  Indexing is turned on when a gage or task has an index 
    * multiplier, depth override when a gage has a depth override.
    */
   @Override
   public void updateFlags()
   {
      Gage gage;
      WeightedGage basinGage;
      
      // These loops can only turn flags on, never off. They write the fields directly, so no
      // listener is told and the method is not marked modified. Each loop stops at its first set
      // value.
      for (int counter = 0, 
           gageCount = gages.getGages().size(); 
           counter < gageCount; 
           counter++)
      {
         gage = gages.getGages().get(counter);
         if (gage.getIndexMultiplier().isDefined())
         {
            useIndexing = true;
            break;
         } // end if
      } // end for 

      for (int counter = 0, basinCount = metModel.getElements().size(); 
           counter < basinCount; 
           counter++)
      {
         // Every element of the meteorology model must be a WeightedGage here.
         basinGage = (WeightedGage) metModel.getElements().get(counter);
         if (basinGage.getIndexMultiplier().isDefined())
         {
            useIndexing = true;
            break;
         } // end if
      } // end for 
      
      for (int counter = 0, 
      		  gageCount = gages.getGages().size(); 
           counter < gageCount; 
           counter++)
      {
         gage = gages.getGages().get(counter);
         if (gage.getDepthOverride().isDefined())
         {
            allowDepthOverride = true;
            break;
         } // end if
      } // end for 
   }

   /**
    * Initializes the gage collection and the tasks.
    * @param tasks list of the tasks
    * @return 0 for OK
    */
   @Override
   public int initializeTasks(List tasks)
   {
      int flag = 0;

      // Gages are initialized before the tasks. Status codes are summed, so any nonzero total
      // means a failure.
      flag += gages.initialize();
      flag += super.initializeTasks(tasks);

      return flag;
   }
   
   /**
    * Loops through the list of tasks associated with this method and 
    * applies the current gage data to them.
    * @param tasks list of WeightedGage tasks
    * @param fPart the F pathname part passed to the checks
    * @return 0 for OK
    */
   @Override
   public int computeTasks(List tasks, String fPart)
   {
      if (!checkGageProblems(tasks, fPart))
      {
         return 0;
      }
      
      // Put the start and end times in the gage collection:
      HecTimeSeriesBase instant = new HecTimeSeriesBase();
      HecTime sync = new HecTime(instant.startTime());
      gages.setStartTime(sync);
      sync.set(instant.endTime());
      gages.setEndTime(sync);
      // Loads gage data only after the start and end times are in place.
      gages.loadData();

      // USE_MULTITHREADING
      boolean multithread = false;
      
      if (multithread)
      {
        // Use a latch to synchronize the threads at completion:
        CountDownLatch gageLatch = new CountDownLatch(tasks.size());
        
        // A report of canceling or some kind of error:
        AtomicBoolean gageAbort = new AtomicBoolean(false);

        boolean useZero = missingToZero;      
        for (Iterator iter = tasks.iterator(); iter.hasNext();)
        {
           WeightedGage basinGage = (WeightedGage) iter.next();
           if ((basinGage.hasMissingData(fPart)))
           {
              basinGage.prepareThreaded(gageLatch, gageAbort, depthFactor, useZero);
              ActionRegistry.submit(basinGage);
           } // end if
        } // end for
           
        // Wait here for all threads to complete
        try 
        {
           gageLatch.await();
        }
        catch (InterruptedException ie)
        {
           ErrorProcessor.notifyError(21302, 
                               null, 
                               ErrorLevel.ERROR, 
                               ErrorDestination.DISPLAYLIST);
        }
        finally
        {
           if (gageAbort.get())
              return -1;
        }
      } // end if multi-threading
      else
      {
         // Sequential processing: compute each task in turn.
         for (Iterator iter = tasks.iterator(); iter.hasNext();)
         {
        	 WeightedGage basinGage = (WeightedGage) iter.next();
        	 // Only tasks that report missing data are computed. The first nonzero status is
        	 // returned at once, leaving needsCompute and gage validation as they were.
        	 if ((basinGage.hasMissingData(fPart)))
             {
                int status = basinGage.compute(depthFactor, missingToZero);
                if (status != 0)
                {
                    return status; 
                }    
             }
        	 // Yields between tasks so other threads can run during a long loop.
        	 Thread.yield();
         }
      }
      
      needsCompute = false;      
      // These are reached only after every task succeeded; validation is then switched off for
      // later runs.
      gages.setValidation(false);
      
      return 0;
   }

   /**
    * Write a parameter text file.
    * @param paramFile the open file pointer
    * @return integer status code (0 is OK)
    */
   @Override
   public synchronized int writeParameters(PrintWriter paramFile)
   {
      // The block ends with "End:" and the base class lines follow it, so this order must be kept.
      paramFile.println();

      paramFile.println("Precip Method Parameters: Weighted Gages");

      // set the output line for HEC-1 weighting:
      if (useHec1Weighting)
         paramFile.println("     Use HEC1 Weighting Scheme: " + "Yes");
      else
         paramFile.println("     Use HEC1 Weighting Scheme: " + "No");

      // set the output line for zero out missing data:
      if (missingToZero)
         paramFile.println("     Set Missing Data to Zero: " + "Yes");
      else
         paramFile.println("     Set Missing Data to Zero: " + "No");

      // set the output line for indexing:
      if (useIndexing)
         paramFile.println("     Use Indexing: " + "Yes");
      else
         paramFile.println("     Use Indexing: " + "No");

      // set the line for allowing use of constant depth:
      if (allowDepthOverride)
         paramFile.println("     Allow Depth Override: " + "Yes");
      else
         paramFile.println("     Allow Depth Override: " + "No");

      // do not forget the sentinel value
      paramFile.println("End:");
      
      // Add in the base class stuff
      return super.writeParameters(paramFile); 
   }
   
   /**
    * Does nothing for this method.
    * @param tmpStr ignored
    */
   @Override
   protected void configure(String tmpStr)
   {
   }

   /**
    * Informs the GageListeners of the depth override setting.
    * @see hms.model.meteorology.GageListener#depthOverrideChanged(boolean)
    */
   private void notifyDepthOverride()
   {
      // Marks the method modified before notifying.
      setModified();

      // First, grab a list of the current listeners:
      List list;
      // The listener list is snapshotted under its lock and the callbacks run outside it.
      // Listeners that are not GageListener are skipped.
      synchronized(listeners)
      {
         list = new ArrayList(listeners);
      }
         
      Iterator localList = list.iterator();
      while (localList.hasNext())
      {
         try
         {
            // use a cast to check compatibility
            ((GageListener) localList.next()).depthOverrideChanged(
                         allowDepthOverride);
         }
         catch (ClassCastException cce)
         {
            // ignore type mismatch
         }
      } // end while
   }
   
   /**
    * Informs the GageListeners of the missing data setting.
    * @see hms.model.meteorology.GageListener#missingToZeroChanged(boolean)
    */
   private void notifyMissingToZero()
   {
      // Same pattern as notifyDepthOverride: mark modified, snapshot under the lock, and call only
      // GageListener entries.
      setModified();

      // First, grab a list of the current listeners:
      List list;
      synchronized(listeners)
      {
         list = new ArrayList(listeners);
      }
         
      Iterator localList = list.iterator();
      while (localList.hasNext())
      {
         try
         {
            // use a cast to check compatibility
            ((GageListener) localList.next()).missingToZeroChanged(missingToZero);
         }
         catch (ClassCastException cce)
         {
            // ignore type mismatch
         }
      } // end while
   }

   /**  
    * Informs the GageListeners of the indexing setting.
    * @see hms.model.meteorology.GageListener#indexingChanged(boolean)    
    */    
   private void notifyIndexing()
   {
      // Same pattern as notifyDepthOverride, passing the current indexing flag.
      setModified();

      // First, grab a list of the current listeners:
      List list;
      synchronized(listeners)
      {
         list = new ArrayList(listeners);
      }
         
      Iterator localList = list.iterator();
      while (localList.hasNext())
      {
         try
         {
            // use a cast to check compatibility
            ((GageListener) localList.next()).indexingChanged(
                         useIndexing);
         }
         catch (ClassCastException cce)
         {
            // ignore type mismatch
         }
      } // end while
   } 
}
