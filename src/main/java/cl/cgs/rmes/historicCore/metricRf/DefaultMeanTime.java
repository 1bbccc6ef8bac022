/*
 * Computes the mean time to repair (MTT) and the mean time between events (MTB) for one
 * MeanTimesCategory, using totals accumulated in a DefaultMetricSupport and settings from a
 * ConfigurationMetric. Each calculation first keeps only those optional failure types that are
 * both enabled in configuration and part of the category. It then sums time and count over the
 * category's basic types, the Mc totals when the category is flagged, and that filtered optional
 * list. The counter mode, base time, fallback option and correction are read from configuration on
 * every call, so nothing is cached. setOptions and setDefaultMetricSupport must both be called
 * before any calculation, or the null fields throw a NullPointerException.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.properties.ConfigurationMetric;
import cl.cgs.rmes.properties.ConfigurationMetricOperation;
import cl.cgs.rmes.properties.ConfigurationMetricTypes;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Esta implementacion se ocupa para las metricas por defecto
 */

public abstract class DefaultMeanTime implements IMeanTime {
    /**
     * Configuration consulted on every calculation for the optional types, the counter mode and
     * the MTB options.
     */
    private ConfigurationMetric cm;
    /**
     * Support whose event accumulator supplies every time and count; it can be replaced between
     * calls so that one instance serves successive supports.
     */
    private DefaultMetricSupport dms;

    public void setOptions(ConfigurationMetric cm) {
        this.cm = cm;
    }

    /**
     * Setter incluido para hacer poder cambiar el support
     * a medida que se usa este objeto para las distintas
     * metricas.
     * @param dms
     */
    public void setDefaultMetricSupport(DefaultMetricSupport dms) {
        this.dms = dms;
    }

    /**
     * Obtiene el MTT asociado a una categoria.
     * @param category
     * @return
     */
    protected double calculateMtt(MeanTimesCategory
                                  category) {
        ConfigurationMetricTypes types =
                cm.getConfigurationMetricTypes();
        Set<String> optionalsFromConf =
                types.getOptionalMt().getValues();
        List<FailureType> optionalsFromCategory =
                getOptTypesFromCategory(optionalsFromConf,
                        category);
        double time = getBasicTypesTime(category)
                + getOptionalTypesTime
                (optionalsFromCategory);
        double count = getBasicTypesCount(category)
                + getOptionalTypesCount
                (optionalsFromCategory);

        // A category with no counted events gives 0.0 instead of dividing by zero; for example,
        // time 10 over count 4 gives 2.5.
        return count > 0.0 ? time / count : 0.0;
    }

    /**
     * Obtiene el MTB asociado a una categoria.
     * @param category
     * @return
     */
    protected double calculateMtb(MeanTimesCategory category) {
        ConfigurationMetricTypes cmTypes =
                cm.getConfigurationMetricTypes();
        Set<String> optTypesSet =
                cmTypes.getOptionalMt().getValues();
        List<FailureType> optList =
                getOptTypesFromCategory(optTypesSet, category);
        // The numerator is a single base time chosen by configuration, not the sum of failure
        // durations that MTT uses.
        double time = getMtbTime(category, optList);

        double count = getBasicTypesCount(category)
                + getOptionalTypesCount(optList);
        // When the correction is enabled for this category, it adds one to the denominator; for
        // example, time 100 with count 3 gives 100/4 = 25 instead of about 33.3.
        int plus = getCorrection(category);
        int option = cm.getConfigurationMetricOperation().
                getMtbOnUndefinedOption();
        // valor entregado cuando no hay eventos: 0 calendario, 1 tiempo de uso, 2 cero
        double undef = dms.getEventAccumOper().getCalendarTime();
        // Any option value other than 1 or 2 keeps the calendar-time default as the fallback.
        undef = (option == 1) ?
                dms.getEventAccumOper().getUsageTime() : undef;
        undef = (option == 2) ? 0d : undef;
        // The fallback applies only when count is exactly zero, so a count of zero with the
        // correction on still returns the fallback, not time divided by one.
        return count == 0.0d ? undef : time / (count + plus);
    }

    /**
     * Calcula el tiempo usado para el MTT o MTB
     * @param category
     * @return
     */
    protected double calculateTime(MeanTimesCategory category) {
        ConfigurationMetricTypes types =
                cm.getConfigurationMetricTypes();
        Set<String> selectedOptTypesSet =
                types.getOptionalMt().getValues();
        List<FailureType> optList =
                getOptTypesFromCategory(selectedOptTypesSet, category);

        return getBasicTypesTime(category) + getOptionalTypesTime(optList);
    }

    /**
     * Calcula el conteo de eventos anterior para la categoria.
     * @param category
     * @return
     */
    protected double calculateCount(MeanTimesCategory category) {
        ConfigurationMetricTypes types =
                cm.getConfigurationMetricTypes();
        Set<String> selectedOptTypesSet =
                types.getOptionalMt().getValues();
        List<FailureType> optList =
                getOptTypesFromCategory(selectedOptTypesSet,
                        category);

        return getBasicTypesCount(category) +
                getOptionalTypesCount(optList);
    }

    /**
     * Funcion que busca tipos opcionales en la categoria.
     * @param optTypeSet
     * @param category
     * @return
     */
    private List<FailureType> getOptTypesFromCategory(Set<String> optTypeSet, MeanTimesCategory category) {
        // Keeps only the category's optional types whose enum name appears in the configured set,
        // in the category's order; an empty configured set gives an empty list and adds nothing.
        FailureType[] optTypes = category.getOptTypes();
        List<FailureType> optList = new LinkedList<FailureType>();
        for (FailureType ft : optTypes) {
            if (optTypeSet.contains(ft.name())) {
                optList.add(ft);
            }
        }
        return optList;
    }

    /**
     * Returns one accumulator time matching the configured base time; any other value, including
     * null, throws a RuntimeException naming that value.
     */
    protected double getMtbTime(MeanTimesCategory
                                        category, List<FailureType> optList) {
        ConfigurationMetricOperation cmo =
                cm.getConfigurationMetricOperation();
        MetricSupportBaseTime shape =
                cmo.getMetricBaseTime();
        double time = 0.0;
        if (shape == MetricSupportBaseTime.HOROMETER) {
            time += dms.getEventAccumOper().getUsageTime();
        } else if (shape == MetricSupportBaseTime.AVAILTIME) {
            time += dms.getEventAccumOper().getAvailTime();
        } else if (shape == MetricSupportBaseTime.EFFCALENDAR) {
            time += dms.getEventAccumOper().getEffCalendarTime();
        } else if (shape ==
                MetricSupportBaseTime.CALENDAR) {
            time += dms.getEventAccumOper().getCalendarTime();
        } else {
            throw new RuntimeException
                    ("Opcion no soportada: " + shape);
        }
        return time;

    }

    protected double getBasicTypesTime(MeanTimesCategory category) {
        double time = 0.0d;
        // The Mc totals are added before the per-type sums, and only for categories that report
        // isMc.
        if (category.isMc()) {
            time += dms.getEventAccumOper().getEqTimeMc();
        }
        FailureType[] basicTypes = category.getBasicTypes();
        for (FailureType ft : basicTypes) {
            time += dms.getEventAccumOper().getEqTime(ft);
        }
        return time;
    }

    protected double getOptionalTypesTime(List<FailureType> optList) {
        double time = 0.0;
        for (FailureType ft : optList) {
            // The time for optional types is read through the support itself, while basic types
            // read it through the support's event accumulator.
            time += dms.getEqTime(ft);
        }
        return time;
    }

    protected double getBasicTypesCount(MeanTimesCategory category) {
        MetricCounter type =
                cm.getConfigurationMetricOperation().getCounter();
        int count = 0;
        MacroEventAccumulator ea = dms.getEventAccumOper();
        if (category.isMc()) {
            // The counter mode picks the source: MACROEVENT uses macro-event counts, EVENT uses
            // event counts, and any other mode uses the range's total count.
            count += (type == MetricCounter.MACROEVENT) ? ea.getMacroEventCountMc() :
                    ((type == MetricCounter.EVENT) ? ea.getEventCountMc() :
                            ea.getRangeMc().getTotalCount());
        }
        FailureType[] basicTypes =
                category.getBasicTypes();
        for (FailureType ft : basicTypes) {
            count += (type == MetricCounter.MACROEVENT) ? ea.getMacroEventCount(ft) :
                    ((type == MetricCounter.EVENT) ? ea.getEventCount(ft) :
                            ea.getRange(ft).getTotalCount());
        }
        return count;
    }

    protected double getOptionalTypesCount
            (List<FailureType> optList) {
        MetricCounter type =
                cm.getConfigurationMetricOperation().getCounter();
        int count = 0;
        MacroEventAccumulator ea =
                dms.getEventAccumOper();
        for (FailureType ft : optList) {
            // Uses the same counter-mode selection as for basic types, applied only to the
            // filtered optional list and without Mc totals.
            count += (type == MetricCounter.MACROEVENT) ? ea.getMacroEventCount(ft) :
                    ((type == MetricCounter.EVENT) ? ea.getEventCount(ft) :
                            ea.getRange(ft).getTotalCount());
        }
        return count;
    }

    protected int getCorrection(MeanTimesCategory
                                        category) {
        // Turns the per-category MTB correction flag into the 0 or 1 that calculateMtb adds to its
        // denominator.
        boolean correction = cm.getConfigurationMetricOperation().getMtbCorrection(category);
        return correction ? 1 : 0;
    }
}
