/*
 * Accumulates downtime hours for one subsystem, split both by failure type and by failure mode,
 * together with an overall total. The constructor seeds every FailureType with zero, so getMcHours
 * can read any type without a missing entry. accumulate adds each amount to its type, to its mode
 * when one is given, and to the total. The share fields per and perAccum are only stored here and
 * are filled by callers. Entries sort by subsystem name, and the display name returned by toString
 * can be re-wrapped into several lines by divide.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesChartCategoryPoint;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesChartUtils;

import java.util.HashMap;
import java.util.Map;

public class ParetoFmDataRf implements Comparable<ParetoFmDataRf>, RmesChartCategoryPoint
{
    private Subsystem subsystem;
    private double totalHours;
    private Map<FailureType, Double> ftToHours;
    private Map<FailureModeRf, Double> fmToHours;
    private String name;
    private double per;
    private double perAccum;

    public ParetoFmDataRf(Subsystem subsystem)
    {
        this.subsystem = subsystem;
        totalHours = 0;
        ftToHours = new HashMap<>();
        fmToHours = new HashMap<>();
        name = subsystem.getName();
        FailureType[] values = FailureType.values();
        for (FailureType ft : values)
        {
            ftToHours.put(ft, (double) 0);
        }
    }

    public Subsystem getSubsystem()
    {
        return subsystem;
    }

    public double getTotalHours()
    {
        return totalHours;
    }

    /**
     * Hours with a null failure mode still count. For example, accumulate(ft, null, 2.5) adds 2.5
     * to the type and to totalHours, but creates no mode entry.
     */
    public void accumulate(FailureType ft, FailureModeRf fm, double hours)
    {
        if (!ftToHours.containsKey(ft))
        {
            ftToHours.put(ft, (double) 0);
        }
        if (fm != null && !fmToHours.containsKey(fm))
        {
            fmToHours.put(fm, (double) 0);
        }

        ftToHours.put(ft, ftToHours.get(ft) + hours);
        if (fm != null)
        {
            fmToHours.put(fm, fmToHours.get(fm) + hours);
        }
        totalHours += hours;
    }

    /**
     * Returns the internal map itself, so changes made by a caller alter this object's per-type
     * hours.
     */
    public Map<FailureType, Double> getFtToHours()
    {
        return ftToHours;
    }

    public double getPer()
    {
        return per;
    }

    public void setPer(double per)
    {
        this.per = per;
    }

    public double getPerAccum()
    {
        return perAccum;
    }

    public void setPerAccum(double perAccum)
    {
        this.perAccum = perAccum;
    }

    @Override
    public int compareTo(ParetoFmDataRf o)
    {
        return subsystem.getName().compareTo(o.subsystem.getName());
    }

    @Override
    public String toString()
    {
        return name;
    }

    /**
     * Sums the hours of every failure type whose isMc() is true. Each lookup is non-null because
     * the constructor seeded all types.
     */
    public double getMcHours()
    {
        double mc = 0;
        FailureType[] values = FailureType.values();
        for (FailureType ft : values)
        {
            if (ft.isMc())
            {
                mc += ftToHours.get(ft);
            }
        }
        return mc;
    }

    public Map<FailureModeRf, Double> getFmToHours()
    {
        return fmToHours;
    }

    @Override
    public void divide(int lines)
    {
        // Re-wraps from the subsystem name rather than the current name, so repeated calls with
        // different line counts do not compound.
        name = RmesChartUtils.divide(subsystem.getName(), lines);
    }
}
