/*
 * Abstract base for a diversion element's sediment method. It holds the owning element and a
 * listener list, and gives subclasses the element's grade scale, its sediment inflow, outflow and
 * storage tables, and its inflow and diversion series. Subclasses supply time-step, validate,
 * compute, copy and record-reading logic. Changes reach listeners through notifyListeners, which
 * marks the element changed first. After dispose the element reference is null, so the accessors
 * that go through getBasin can no longer be used.
 */
package hms.model.basin.diversion;

import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;

import hms.model.basin.DiversionElement;
import hms.model.basin.sediment.GradeScale;
import hms.model.basin.sediment.SedimentTable;
import hms.model.data.HmsTimeSeries;
import hms.model.data.DataEvent;
import hms.model.data.PairedDataType;
import hms.model.data.DataContainer;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DiversionMethod
{

    /**
     * Raw list of listeners, guarded by synchronizing on the list itself; entries are cast to
     * DiversionListener when used.
     */
    protected List listeners;

    public DiversionMethod(DiversionElement basin)
    {
        this.basin = basin;
        listeners = new ArrayList();
    }

    /**
     * Binds to the new element and starts with an empty listener list; nothing is taken from other
     * here, since subclasses copy their own state.
     */
    public DiversionMethod(DiversionMethod other, DiversionElement basin)
    {
        this.basin = basin;
        listeners = new ArrayList();
    }

    public void removeListener(DiversionListener L)
    {
        synchronized(listeners)
        {
            listeners.remove(L);
        }
    }

    public void dispose()
    {
        if(listeners != null && listeners.size() > 0)
        {
            synchronized(listeners)
            {
                // Disposes from a snapshot because the lock is reentrant: a listener that calls
                // removeListener while being disposed would otherwise change the list during
                // iteration.
                List LL = new ArrayList(listeners);
                for(Iterator e = LL.iterator(); e.hasNext(); ((DiversionListener)e.next()).dispose());
                listeners.clear();
                LL = null;
            }
        }
        basin = null;
    }

    DiversionElement getBasin()
    {
        return basin;
    }

    /**
     * Default for methods without sediment handling; subclasses override this, and print uses it
     * for its header line.
     */
    public DiversionSedimentMethod getSedimentMethod()
    {
        return DiversionSedimentMethod.UNSPECIFIED;
    }

    public abstract void setTimeStep(int i);

    public abstract int validate();

    public abstract int compute();

    public abstract void copyFrom(DiversionMethod diversionmethod);

    public GradeScale getSedimentData()
    {
        return getBasin().getGradeScale();
    }

    protected SedimentTable getSedimentInflow()
    {
        return getBasin().getSedimentInflow();
    }

    protected SedimentTable getSedimentOutflow()
    {
        return getBasin().getSedimentOutflow();
    }

    protected SedimentTable getSedimentStorage()
    {
        return getBasin().getSedimentStorage();
    }

    /**
     * Reads the whole inflow series into a container and returns the container's array.
     */
    protected double[] getInflowData()
    {
        HmsTimeSeries inflow = getBasin().getInflow();
        doubleArrayContainer inflow_data = new doubleArrayContainer();
        inflow.read(inflow_data);
        return inflow_data.array;
    }

    protected double[] getDiversionData()
    {
        HmsTimeSeries diversion = getBasin().getDiversion();
        doubleArrayContainer diversion_data = new doubleArrayContainer();
        diversion.read(diversion_data);
        return diversion_data.array;
    }

    public abstract void readRecords(List list);

    public synchronized void print(PrintWriter w)
    {
        w.println();
        w.println((new StringBuilder()).append("     Sediment Method: ").append(getSedimentMethod()).toString());
    }

    public void setData(DataEvent event)
    {
    }

    /**
     * Default stubs: no time is accepted as valid, and every validateData overload reports zero.
     */
    public boolean isValidTime(HecTime time, String timeString)
    {
        return false;
    }

    public int validateData(String str, String str1, DataContainer datacontainer)
    {
        return 0;
    }

    public int validateData(String str, DataContainer datacontainer)
    {
        return 0;
    }

    public int validateData(String str, String str1, PairedDataType paireddatatype)
    {
        return 0;
    }

    public int validateData(String str, PairedDataType paireddatatype)
    {
        return 0;
    }

    protected void notifyListeners()
    {
        // Marks the element changed before any callback runs. Listeners are called from a snapshot
        // taken under the lock, so callbacks run without holding it. Entries that are not
        // DiversionListener, and any ClassCastException raised inside methodChanged, are skipped
        // silently.
        getBasin().setChanged();
        List ll;
        synchronized(listeners)
        {
            ll = new ArrayList(listeners);
        }
        for(Iterator iter = ll.iterator(); iter.hasNext();)
            try
            {
                ((DiversionListener)iter.next()).methodChanged(this);
            }
            catch(ClassCastException e) { }

    }

    /**
     * Package-private; set by both constructors and cleared by dispose.
     */
    DiversionElement basin;
}
