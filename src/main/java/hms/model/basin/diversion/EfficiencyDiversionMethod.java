/*
 * Splits the sediment load entering a diversion by a percentage efficiency per grain type. For
 * each interval, every grain class's inflow load is divided into a diverted share, written to the
 * storage table, and the rest, written to the outflow table. validate checks each grain type
 * present in the grade scale once. readRecords parses efficiency values up to the end-of-method
 * record and hands them to updateEfficiencies, which applies and announces them only when they
 * differ. notifyChanged fires the general methodChanged callback and then efficienciesChanged for
 * efficiency listeners.
 */
package hms.model.basin.diversion;

import hec.heclib.util.HecDoubleArray;

import hms.Defaults;
import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.HmsParam;
import hms.loader.ParamRecord;
import hms.model.basin.DiversionElement;
import hms.model.basin.sediment.GradeSlice;
import hms.model.basin.sediment.GrainSizeClass;
import hms.model.basin.sediment.GrainType;
import hms.model.basin.sediment.SedimentTable;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class EfficiencyDiversionMethod
    extends DiversionMethod
{

    public EfficiencyDiversionMethod(DiversionElement basin)
    {
        super(basin);
        int tmin = basin.getTimeStepMinutes();
        // One parameter per grain type, indexed by GrainType ordinal; the last GrainType value
        // gets no slot. Each one starts at the default efficiency for the element's time step in
        // minutes.
        efficiencies = new HmsParam[GrainType.values().length - 1];
        for(int i = 0; i < efficiencies.length; i++)
            efficiencies[i] = new HmsParam(Defaults.DIVERSION_EFFICIENCY, tmin);
    }

    public EfficiencyDiversionMethod(EfficiencyDiversionMethod other, DiversionElement basin)
    {
        super(other, basin);
        // Builds new HmsParam objects from other's, so the two methods do not share the array.
        int n = other.efficiencies.length;
        efficiencies = new HmsParam[n];
        for(int j = 0; j < n; j++)
            efficiencies[j] = new HmsParam(other.efficiencies[j]);

    }

    @Override
    public DiversionSedimentMethod getSedimentMethod()
    {
        return DiversionSedimentMethod.EFFICIENCY;
    }

    @Override
    public void setTimeStep(int tmin)
    {
        for(int j = 0; j < efficiencies.length; j++)
            efficiencies[j].setTimeStep(tmin);

    }

    @Override
    public int validate()
    {
        int errorCount = 0;
        GrainSizeClass grainSize[] = getSedimentData().getGrainSizeClasses();
        Object args[] = new Object[2];
        args[1] = getBasin().getElementName();
        // Tracks grain types already checked, so several size classes of one type give at most one
        // error; for example, three sand classes yield at most one sand message.
        boolean grain_type_processed[] = new boolean[efficiencies.length];
        Arrays.fill(grain_type_processed, false);
        for(int i = 0; i < grainSize.length; i++)
        {
            GrainType grainType = grainSize[i].getGrainType();
            int grain_type_ordinal = grainType.ordinal();
            if(!grain_type_processed[grain_type_ordinal])
            {
                args[0] = grainType.displayString();
                // An undefined efficiency gives error 44480. A defined one with nonzero
                // rangeStatus gives 44481. The return value counts these errors.
                if(!efficiencies[grain_type_ordinal].isDefined())
                {
                    ErrorProcessor.notifyError(44480, args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                    errorCount++;
                } else
                if(efficiencies[grain_type_ordinal].rangeStatus() != 0)
                {
                    ErrorProcessor.notifyError(44481, args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                    errorCount++;
                }
                grain_type_processed[grain_type_ordinal] = true;
            }
        }

        return errorCount;
    }

    @Override
    public int compute()
    {
        SedimentTable sedimentInflow = getSedimentInflow();
        SedimentTable sedimentOutflow = getSedimentOutflow();
        SedimentTable sedimentStorage = getSedimentStorage();
        sedimentInflow.prepareForRead(2);
        sedimentOutflow.prepareForWrite(2);
        sedimentStorage.prepareForWrite(2);
        // The loop reads index k+1, so both series need at least ntime+1 points.
        double inflow[] = getInflowData();
        double diversion[] = getDiversionData();
        int ntime = sedimentInflow.getTimeCount();
        int ngrain = sedimentInflow.getGrainCount();
        GrainSizeClass grainSize[] = getSedimentData().getGrainSizeClasses();
        double eff[] = new double[ngrain];
        // Converts percent to a fraction per grain class, so 25 becomes 0.25. An undefined
        // efficiency gives 0, meaning nothing of that class is diverted.
        for(int i = 0; i < ngrain; i++)
        {
            int grain_index = grainSize[i].getGrainType().ordinal();
            if(efficiencies[grain_index].isDefined())
                eff[i] = 0.01D * efficiencies[grain_index].getValue();
            else
                eff[i] = 0.0D;
        }

        // Two slices are reused in every interval; each element is overwritten before setSlice is
        // called.
        GradeSlice gdiv = new GradeSlice(getSedimentData());
        GradeSlice goin = new GradeSlice(getSedimentData());
        for(int k = 0; k < ntime; k++)
        {
            // average flows over the interval
            double qinf = 0.5D * (inflow[k] + inflow[k + 1]);
            double qdiv = 0.5D * (diversion[k] + diversion[k + 1]);
            GradeSlice gin = sedimentInflow.getSlice(k);
            for(int i = 0; i < ngrain; i++)
            {
                double g = gin.get(i);
                // Load per unit of inflow; zero inflow gives zero instead of dividing by zero.
                // Example: inflow load 4, average inflow 10, efficiency 0.5 and average diversion
                // 2 give fract 0.4, diverted 0.4*0.5*2 = 0.4 and outflow 3.6.
                double fract = qinf > 0.0D ? g / qinf : 0.0D;
                // diverted load is the concentration times the efficiency times the diverted flow
                double gd = fract * eff[i] * qdiv;
                gdiv.set(i, gd);
                // Outflow plus diverted load always equals the inflow load for the class.
                goin.set(i, g - gd);
            }

            sedimentOutflow.setSlice(k, goin);
            sedimentStorage.setSlice(k, gdiv);
        }

        return 0;
    }

    @Override
    public void copyFrom(DiversionMethod other)
    {
        if(other instanceof EfficiencyDiversionMethod)
        {
            EfficiencyDiversionMethod effOther = (EfficiencyDiversionMethod)other;
            // Copies only the overlapping count of efficiencies; any method that is not an
            // efficiency method is ignored.
            int ntrans = Math.min(efficiencies.length, effOther.efficiencies.length);
            for(int i = 0; i < ntrans; i++)
                efficiencies[i].copyFrom(effOther.efficiencies[i]);

        }
    }

    @Override
    public void readRecords(List records)
    {
        int nrecords = records.size();
        // One reusable parameter parses every record value at precision 3.
        HmsParam paramEfficiency = new HmsParam();
        paramEfficiency.setPrecision(3);
        HecDoubleArray efficiencyArray = new HecDoubleArray(efficiencies.length);
        int nfound = 0;
        for(int i = 0; i < nrecords; i++)
        {
            ParamRecord record = (ParamRecord)records.get(i);
            // Skips records already consumed by other readers.
            if(record.used)
                continue;
            if(record.name.equalsIgnoreCase("SedimentDiversionEfficiency"))
            {
                record.used = true;
                paramEfficiency.parseString(record.value);
                // Values fill slots in the order they appear, so the nth efficiency record sets
                // the nth grain type's slot.
                efficiencyArray.set(nfound++, paramEfficiency.getHecValue());
                continue;
            }
            // The end marker stops the scan and leaves any later records for other readers.
            if(record.name.equalsIgnoreCase("EndSedimentMethod"))
            {
                record.used = true;
                break;
            }
        }

        updateEfficiencies(efficiencyArray);
    }

    @Override
    public synchronized void print(PrintWriter w)
    {
        super.print(w);
        for(int i = 0; i < efficiencies.length; i++)
            w.println((new StringBuilder()).append("     Sediment Diversion Efficiency: ").append(efficiencies[i].formatValue(3)).toString());

        w.println("     End Sediment Method:");
    }

    public synchronized int updateEfficiencies(HecDoubleArray values)
    {
        // Compares and sets only the first min(slots, supplied values) entries.
        int nvalue = Math.min(efficiencies.length, values.numberElements());
        boolean same_values = true;
        for(int j = 0; j < nvalue; j++)
            if(!efficiencies[j].getHecValue().equals(values.element(j)))
            {
                same_values = false;
                break;
            }

        // Unchanged values return 0 and fire no notification.
        if(same_values)
            return 0;
        int stat = 0;
        for(int i = 0; i < nvalue; i++)
        {
            // Every slot is set even if one fails; the result is the last nonzero status.
            int tmpstat = efficiencies[i].setHecValue(values.element(i));
            if(tmpstat !=0)
                stat = tmpstat;
        }

        // Listeners are notified even when some values failed to set.
        notifyChanged();
        return stat;
    }

    private void notifyChanged()
    {
        // First marks the element changed and sends methodChanged, then sends efficienciesChanged
        // to efficiency listeners.
        notifyListeners();
        List ll;
        synchronized(listeners)
        {
            ll = new ArrayList(listeners);
        }
        // Listeners get a new array, so they cannot replace entries in efficiencies, but the
        // HmsParam objects in it are shared.
        HmsParam copy[] = new HmsParam[efficiencies.length];
        System.arraycopy(efficiencies, 0, copy, 0, copy.length);
        for(Iterator iterator = ll.iterator(); iterator.hasNext();)
            try
            {
                ((EfficiencyListener)iterator.next()).efficienciesChanged(copy);
            }
            catch(ClassCastException e) { }

    }

    /**
     * Indexed by GrainType ordinal, both in validate and through each grain class's type in
     * compute.
     */
    private HmsParam efficiencies[];
}
