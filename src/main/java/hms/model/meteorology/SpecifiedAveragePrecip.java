package hms.model.meteorology;

import hec.heclib.util.HecDouble;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.loader.ActionRegistry;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Precip Method that computes element depths from a specified average 
 * precipitation.  Each element is represented by a PrecipGage task.
 * @see PrecipGage
 */
public class SpecifiedAveragePrecip extends PrecipMethod
{

   /**
    * Flag enabling or disabling the depth override.
    */
   protected boolean allowDepthOverride;

   /**
    * Flag selecting the handling of missing data.
    */
   protected boolean missingToZero;

   /**
    * Full constructor.
    * 
    * @param parent the owning model  
    */
   public SpecifiedAveragePrecip(MetModel parent)
   {
      super(parent);
      allowDepthOverride = false;
      // Unlike WeightedGagePrecip, this class never touches the static Gage setting.
      missingToZero = true;
   }
   
   /**
    * Copy constructor.
    * @param other the other object
    * @param parent my parent meteorology model
    */
   public SpecifiedAveragePrecip(SpecifiedAveragePrecip other, MetModel parent)
   {
       super(other, parent);
	   allowDepthOverride = other.allowDepthOverride;
       missingToZero = other.missingToZero;
   }
  
   /**
    * Clears internal memory.
    */
   @Override
   public void clearResources()
   {
      // No state of its own to release beyond the base class.
      super.clearResources();
   }
   
   /**
    * Returns the mode code of this object.
    * @return the DepthMode of this method
    */
   @Override
   public DepthMode getMethodType()
   {
      return DepthMode.SPECIFIED_AVERAGE;
   }
      
   /**
    * Returns the use of the depth override.
    * @return true if the depth override is allowed
    */
   public synchronized boolean isAllowDepthOverride()
   {
      return allowDepthOverride;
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
    * Enables or disables the depth override.  When disabled, the values of 
    * all tasks are reset.
    * @param newOption the new setting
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
    	  // The reset goes to the tasks through setPrecipValue, not to a gage collection. Every
    	  // task must be a PrecipGage or this throws ClassCastException.
    	  List localGages = getTasks();
    	  PrecipGage gage;
    	  HecDouble defaultDepthOverride = new HecDouble();
         
    	  for (int counter = 0; counter < localGages.size(); counter++)
    	  {
    		  gage = (PrecipGage) localGages.get(counter);
    		  gage.setPrecipValue(defaultDepthOverride);
    	  } // end for 
      } // end if 
      
      // Listeners are told only on an actual change, because an unchanged value returns early.
      notifyAllowDepth();
   }
   
   /**
    * Defines the handling of missing data.
    * @param newOption selects one of two possible options
    */
   public synchronized void setMissingToZero(boolean newOption)
   {
      // nothing to do when the setting is unchanged
      if (missingToZero == newOption)
         return;

      // Update the setting so other elements can make processing choices
      missingToZero = newOption;

      // inform the listeners that a value has changed.
      notifyMissingToZero();
   }

   /**
    * Generates a local gage  
    * @param initName gage name 
    * @return the new task
    */
   @Override
   public synchronized PrecipTask createTask(String initName)
   {
      PrecipTask task = 
    	  new PrecipGage(initName, elementIndex);
    
      if (task == null)
      {
         ErrorProcessor.notifyError(20601,
                          new Object[]{initName}, 
                          ErrorLevel.ERROR, 
                          ErrorDestination.DISPLAYLIST);
      }
      else
      {
         // Each created task takes the method's current elementIndex.
         task.setIndex(elementIndex);
      }

      return task;
   }
   
   /**
    * Generates a local gage as a copy of another one.
    * @param initName gage name 
    * @param other the task to copy
    * @return the new task
    */
   @Override
   public synchronized PrecipTask copyWith(String initName, PrecipTask other)
   {
      // other must be a PrecipGage or this throws ClassCastException. The copy is renamed only
      // after construction.
      PrecipTask task = new PrecipGage((PrecipGage) other);
   	  task.setName(initName);
    
      if (task == null)
      {
         ErrorProcessor.notifyError(20601,
                          new Object[]{initName}, 
                          ErrorLevel.ERROR, 
                          ErrorDestination.DISPLAYLIST);
      }
      else
      {
         // As in createTask, the copy takes this method's elementIndex, not the source's index.
         task.setIndex(elementIndex);
      }

      return task;
   }

   /**
    * Does nothing for this method.
    * @param tmpFile ignored
    */
   @Override
   protected void configure(String tmpFile)
   {
   }

   /**
    * Loops through the list of PrecipGage tasks associated with this 
    * method and applies the current precipitation value.
    * @param gages list of PrecipGage tasks
    * @param fPart the F pathname part passed to the checks
    * @return 0 for OK
    */
   @Override
   public int computeTasks(List gages, String fPart)
   {
      if (!hasTaskProblems(true, gages, fPart))
      {
         return 0;
      }

      // USE_MULTITHREADING
      boolean multithread = false;
      
      if (multithread)
      {
         // Use a latch to synchronize the threads at completion:
         CountDownLatch specifiedLatch = new CountDownLatch(gages.size());
         
         // A report of canceling or some kind of error:
         AtomicBoolean specifiedAbort = new AtomicBoolean(false);
        
         boolean useZero = missingToZero;      
         for (Iterator iter = gages.iterator(); iter.hasNext();)
         {
            PrecipGage specifiedGage = (PrecipGage) iter.next();
            if ((specifiedGage.hasMissingData(fPart)))
            {
                specifiedGage.prepareThreaded(specifiedLatch, specifiedAbort, depthFactor, useZero);
                ActionRegistry.submit(specifiedGage);
            } // end if
         } // end for
         
         // Wait here for all threads to complete
         try 
         {
            specifiedLatch.await();
         }
         catch (InterruptedException ie)
         {
            ErrorProcessor.notifyError(
            		20602, 
                    null, 
                    ErrorLevel.ERROR, 
                    ErrorDestination.DISPLAYLIST);
            }
         finally
         {
            if (specifiedAbort.get())
               return -1;
         }
      }
      else 
      {
         // Sequential processing: compute each task in turn.
         for (Iterator iter = gages.iterator(); iter.hasNext();)
         {
        	 PrecipGage basinGage = (PrecipGage) iter.next();
        		        	 
        	 // Only tasks that report missing data are computed. The first nonzero status returns
        	 // at once with needsCompute left set.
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
      
      // Reached only after every computed task returned 0.
      needsCompute = false;      
      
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
      // The block ends with "End:" and the base class lines follow it.
      paramFile.println();

      paramFile.println("Precip Method Parameters: Specified Average");

      // set the output line for allowing use of constant depth:
      if (allowDepthOverride)
         paramFile.println("     Allow Depth Override: " + "Yes");
      else
         paramFile.println("     Allow Depth Override: " + "No");

      // set the output line for zero out missing data:
      if (missingToZero)
         paramFile.println("     Set Missing Data to Zero: " + "Yes");
      else
         paramFile.println("     Set Missing Data to Zero: " + "No");

      // do not forget the sentinel value
      paramFile.println("End:");

      // Add in the base class stuff
      return super.writeParameters(paramFile);
   }

   /**
    * Informs the SpecifiedAverageListeners of the depth override setting.
    * @see hms.model.meteorology.SpecifiedAverageListener#depthOverrideChanged(boolean)    
    */
   private void notifyAllowDepth()
   {
      // Marks the method modified, then calls listeners from a snapshot taken under the listener
      // lock. Entries that are not SpecifiedAverageListener are skipped.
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
            ((SpecifiedAverageListener) localList.next()).depthOverrideChanged(
                         allowDepthOverride);
         }
         catch (ClassCastException cce)
         {
            // ignore type mismatch
         }
      } // end while
   } // end notifyAllowDepth   
   
   /**
    * Informs the SpecifiedAverageListeners of the missing data setting.
    * @see hms.model.meteorology.SpecifiedAverageListener#missingToZeroChanged(boolean)
    */
   private void notifyMissingToZero()
   {
      // Same pattern as notifyAllowDepth, passing the current missing data setting.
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
            ((SpecifiedAverageListener) localList.next()).missingToZeroChanged(
         		   missingToZero);
         }
         catch (ClassCastException cce)
         {
            // ignore type mismatch
         }
      } // end while
   }    
}
