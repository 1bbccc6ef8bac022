/*
 * Tallies a list of tuples by type, counting each one and summing its duration, then exposes the
 * totals through getters and as a label-to-count map. The constructor calls processTuples. That
 * method zeroes every counter first, so calling it again replaces the earlier results instead of
 * adding to them. The date range comes from the first tuple's start and the last tuple's end, so
 * it only spans the data when the list is already in time order. getMetricMap turns each non-empty
 * category into a key that embeds its total hours to two decimals, mapped to that category's
 * count.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RawMetricWithDuration
{
    private int numbreOfMP;
    private int numbreOfMCE;
    private int numbreOfMCM;
    private int numbreOfMCI;
    private int numbreOfDO;
    private int numbreOfDONP;
    private int numbreOfPPP;
    private int numbreOfDCE;
    private int numbreOfDDL;
    /**
     * Counts every tuple in the list, including tuples that match none of the type tests, so it
     * can exceed the sum of the per-type counts.
     */
    private int numbreOfTuples;
    /**
     * Both dates stay null when the list passed in is null or empty.
     */
    private Date initDate;
    private Date endDate;
    /**
     * Each duration field sums tuple.getDuration() for one category; getMetricMap passes these
     * sums to DurationUtil.getMillsToHours before display.
     */
    private long durationOfMP;
    private long durationOfMCE;
    private long durationOfMCM;
    private long durationOfMCI;
    private long durationOfDO;
    private long durationOfDONP;
    private long durationOfOD;
    private long durationOfODNP;
    private long durationOfPPP;
    private long durationOfDCE;
    private long durationOfDDL;

    public RawMetricWithDuration(List<Tuple> tuples)
    {
        // The list must not be null because the loop in processTuples iterates it; an empty list
        // leaves all counts and durations at zero and both dates null.
        processTuples(tuples);
    }

    /**
     * Only the counters are cleared here; processTuples overwrites initDate and endDate right
     * after.
     */
    private void resetValues()
    {
        numbreOfDO = 0;
        numbreOfDONP = 0;
        numbreOfMCE = 0;
        numbreOfMCI = 0;
        numbreOfMCM = 0;
        numbreOfMP = 0;
        numbreOfPPP = 0;
        numbreOfDCE = 0;
        numbreOfDDL = 0;
        numbreOfTuples = 0;
        durationOfDO = 0;
        durationOfDONP = 0;
        durationOfMCE = 0;
        durationOfMCI = 0;
        durationOfMCM = 0;
        durationOfMP = 0;
        durationOfOD = 0;
        durationOfODNP = 0;
        durationOfPPP = 0;
        durationOfDCE = 0;
        durationOfDDL = 0;
    }

    public final void processTuples(List<Tuple> tuples)
    {
        // The reset must run first, or a second call on the same object would add the new tuples
        // on top of the old totals.
        resetValues();
        initDate = getInitDateForData(tuples);
        endDate = getEndDateForData(tuples);

        // The first matching test wins, so a type for which several predicates are true lands in
        // the earliest branch. Example: an MCE tuple with duration 3600000 plus one tuple matching
        // no test gives numbreOfTuples 2, numbreOfMCE 1 and durationOfMCE 3600000.
        for (Tuple tuple : tuples)
        {
            numbreOfTuples++;
            if (tuple.getTupleType().isMce())
            {
                numbreOfMCE++;
                durationOfMCE += tuple.getDuration();
            }
            else if (tuple.getTupleType().isMci())
            {
                numbreOfMCI++;
                durationOfMCI += tuple.getDuration();

            }
            else if (tuple.getTupleType().isMcm())
            {
                numbreOfMCM++;
                durationOfMCM += tuple.getDuration();

            }
            else if (tuple.getTupleType().isMp())
            {
                numbreOfMP++;
                durationOfMP += tuple.getDuration();

            }
            else if (tuple.getTupleType().isDo())
            {
                numbreOfDO++;
                durationOfDO += tuple.getDuration();

            }
            else if (tuple.getTupleType().isDonp())
            {
                numbreOfDONP++;
                durationOfDONP += tuple.getDuration();
            }
            else if ( tuple.getTupleType().isPPP()) {
                numbreOfPPP++;
                durationOfPPP += tuple.getDuration();
            }
            else if ( tuple.getTupleType().isDCE()) {
                numbreOfDCE++;
                durationOfDCE += tuple.getDuration();
            }
            else if ( tuple.getTupleType().isDDL()) {
                numbreOfDDL++;
                durationOfDDL += tuple.getDuration();
            }
        }
    }

    public Map<String, Integer> getMetricMap()
    {
        // A HashMap is used, so iterating the result does not follow the order in which categories
        // are added below.
        Map<String, Integer> map = new HashMap<String, Integer>();
        double durationInHours;

        // Only categories with at least one tuple get an entry. The key is the category label,
        // then the hours formatted by RmesNumberFormat with 2 decimals, wrapped as " (… [horas])".
        // The value is the count.
        if (numbreOfDO > 0)
        {
            durationInHours = DurationUtil.getMillsToHours(durationOfDO);
            String duration =  RmesNumberFormat.format(2, durationInHours);
            map.put(getName(TupleType.DO) + " (" + duration + " [horas])", numbreOfDO);
        }

        if (numbreOfDONP > 0)
        {
            durationInHours = DurationUtil.getMillsToHours(durationOfDONP);
            String duration = RmesNumberFormat.format(2, durationInHours);
            map.put(getName(TupleType.DONP)+ " (" + duration + " [horas])", numbreOfDONP);
        }

        if (numbreOfMCE > 0)
        {
            durationInHours = DurationUtil.getMillsToHours(durationOfMCE);
            String duration = RmesNumberFormat.format(2, durationInHours);
            map.put(getName(TupleType.MCE) + " (" + duration + " [horas])", numbreOfMCE);
        }

        if (numbreOfMCI > 0)
        {
            durationInHours = DurationUtil.getMillsToHours(durationOfMCI);
            String duration = RmesNumberFormat.format(2, durationInHours);
            map.put(getName(TupleType.MCI) + " (" + duration + " [horas])", numbreOfMCI);
        }

        if (numbreOfMCM > 0)
        {
            durationInHours = DurationUtil.getMillsToHours(durationOfMCM);
            String duration = RmesNumberFormat.format(2, durationInHours);
            map.put(getName(TupleType.MCM) + " (" + duration + " [horas])", numbreOfMCM);
        }

        if (numbreOfMP > 0)
        {
            durationInHours = DurationUtil.getMillsToHours(durationOfMP);
            String duration = RmesNumberFormat.format(2, durationInHours);
            map.put(getName(TupleType.MP) + " (" + duration + " [horas])", numbreOfMP);
        }
        if (numbreOfPPP > 0)
        {
            durationInHours = DurationUtil.getMillsToHours(durationOfPPP);
            String duration = RmesNumberFormat.format(2, durationInHours);
            map.put(getName(TupleType.PPP) + " (" + duration + " [horas])", numbreOfPPP);
        }
        if (numbreOfDCE > 0)
        {
            durationInHours = DurationUtil.getMillsToHours(durationOfDCE);
            String duration = RmesNumberFormat.format(2, durationInHours);
            map.put(getName(TupleType.DCE) + " (" + duration + " [horas])", numbreOfDCE);
        }
        if (numbreOfDDL > 0)
        {
            durationInHours = DurationUtil.getMillsToHours(durationOfDDL);
            String duration = RmesNumberFormat.format(2, durationInHours);
            map.put(getName(TupleType.DDL) + " (" + duration + " [horas])", numbreOfDDL);
        }
        return map;
    }

    /**
     * Maps a TupleType to its display label from Keys. MPO has a label here even though
     * processTuples keeps no MPO counter. Any other type reaches the default branch and throws a
     * RuntimeException naming it.
     */
    private String getName(TupleType tupleType)
    {
        switch (tupleType)
        {
            case MCM:
                return Keys.Mantencion_Correctiva_Mecanica;
            case MCE:
                return Keys.Mantencion_Correctiva_Electrica;
            case MCI:
                return Keys.Mantencion_Correctiva_Instrumentacion;
            case MP:
                return Keys.Mantencion_Programada;
            case DO:
                return Keys.Detencion_Operacional;
            case DONP:
                return Keys.Detencion_Operacional_No_Programada;
            case PPP:
                return Keys.Parada_Planificada_de_Produccion;
            case DCE:
                return Keys.Detencion_Causa_Exogena;
            case DDL:
                return Keys.Detencion_por_Detencion_de_Linea;
            case MPO:
                return Keys.Mantenimiento_Preventivo_Oportunista;
            default:
                throw new RuntimeException("Tipo desconocido: " + tupleType);
        }
    }

    public Date getInitDate()
    {
        return initDate;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public int getNumberOfDo()
    {
        return numbreOfDO;
    }

    public int getNumberOfDonp()
    {
        return numbreOfDONP;
    }

    public int getNumberOfMCE()
    {
        return numbreOfMCE;
    }

    public int getNumberOfMCI()
    {
        return numbreOfMCI;
    }

    public int getNumberOfMCM()
    {
        return numbreOfMCM;
    }

    public int getNumberOfMP()
    {
        return numbreOfMP;
    }

    public int getNumberOfPPP () {
        return numbreOfPPP;
    }

    public int getNumberOfDCE () {
        return numbreOfDCE;
    }

    public int getNumberOfDDL () {
        return numbreOfDDL;
    }

    /**
     * Includes tuples that fell through every branch in processTuples.
     */
    public int getTuplesNumber()
    {
        return numbreOfTuples;
    }

    public long getDurationOfDO()
    {
        return durationOfDO;
    }

    public long getDurationOfDONP()
    {
        return durationOfDONP;
    }

    public long getDurationOfMCE()
    {
        return durationOfMCE;
    }

    public long getDurationOfMCI()
    {
        return durationOfMCI;
    }

    public long getDurationOfMCM()
    {
        return durationOfMCM;
    }

    public long getDurationOfMP()
    {
        return durationOfMP;
    }

    public long getDurationOfOD()
    {
        return durationOfOD;
    }

    public long getDurationOfODNP()
    {
        return durationOfODNP;
    }
    public long getDurationOfPPP()
    {
        return durationOfPPP;
    }
    public long getDurationOfDCE()
    {
        return durationOfDCE;
    }
    public long getDurationOfDDL()
    {
        return durationOfDDL;
    }
    /**
     * Adds the eleven duration fields. Time from tuples that matched no type test is not part of
     * this total.
     */
    public long getTuplesDuration()
    {
        return durationOfDO + durationOfDONP + durationOfMCE + durationOfMCI +
        durationOfMCM + durationOfMP + durationOfOD + durationOfODNP +
        durationOfPPP + durationOfDCE + durationOfDDL;
    }
    /**
     * Uses the first element's start time as given, so with an unsorted list this is not
     * necessarily the earliest start.
     */
    private Date getInitDateForData(List<Tuple> tuples)
    {
        if (tuples != null && !tuples.isEmpty())
        {
            Tuple tuple = tuples.get(0);
            return tuple.getFromAsDate();
        }
        return null;
    }

    /**
     * Uses the last element's end time, which is the latest end only if the list is ordered.
     */
    private Date getEndDateForData(List<Tuple> tuples)
    {
        if (tuples != null && !tuples.isEmpty())
        {
            Tuple tuple = tuples.get(tuples.size() - 1);
            return tuple.getToAsDate();
        }
        return null;
    }
}
