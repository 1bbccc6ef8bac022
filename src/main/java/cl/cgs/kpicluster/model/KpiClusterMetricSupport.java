/*
 * Holds cluster-level totals in the inherited operational accumulator, taking them as ready values
 * from a per-indicator array instead of building them from failures. setValues must come before
 * calculate, which derives the only computed field, and the event-processing hooks do nothing.
 */
package cl.cgs.kpicluster.model;

import cl.cgs.kpicluster.indicator.KpiClusterKpis;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.DefaultMetricSupport;
import cl.cgs.rmes.historicCore.metricRf.FailureEventRanged;
import cl.cgs.rmes.historicCore.metricRf.IMetricSupport;
import cl.cgs.rmes.properties.Configuration;

import java.util.Iterator;

public class KpiClusterMetricSupport extends DefaultMetricSupport {

    public KpiClusterMetricSupport() {
        // The metric settings come from the global Configuration instance.
        super(Configuration.getInstance().getConfigurationMetric());
    }

    public void setValues(final double[] values) {
        final KpiClusterKpis kck = KpiClusterKpis.getInstance();
        getEventAccumOper().setCalendarTime(values[kck.getCalendarTimeIndex()]);
        getEventAccumOper().setEffCalendarTime(values[kck.getEffCalendarTimeIndex()]);
        getEventAccumOper().setPossibleTime(values[kck.getPossibleTimeIndex()]);
        getEventAccumOper().setAvailTime(values[kck.getAvailTimeIndex()]);
        getEventAccumOper().setAvailTimeMeca(values[kck.getAvailTimeMecaIndex()]);
        getEventAccumOper().setUsageTime(values[kck.getUsageTimeIndex()]);

        for (FailureType ft : FailureType.values()) {
            getEventAccumOper().setEqTime(ft, values[kck.getFtTimeIndex(ft)]);
            // The count is truncated by the int cast; for example, 2.7 becomes 2.
            getEventAccumOper().setMacroEventCount(ft, (int) values[kck.getFtCountIndex(ft)]);
        }
        getEventAccumOper().setEqTimeMc(values[kck.getFtTimeMcIndex()]);
        getEventAccumOper().setMacroEventCountMc((int) values[kck.getFtCountMcIndex()]);
    }

    public void calculate() {
        // Reads the values given to setValues; for example, a possible time of 720 with 48 of Mc
        // failure time gives an available time of 672.
        getEventAccumOper().setAvailTimeMc(getEventAccumOper().getPossibleTime() - getEventAccumOper().getEqTimeMc());
    }

    public void addInterval(final IInterval interval) {
        /* No se usa */
    }

    public void initEvent(final int prevDate) {
        /* No se usa */
    }

    public void processFail(final IFailure fail, final IInterval intersection) {
        /* No se usa */
    }

    public void finishEvent(final int prevDate) {
        /* No se usa */
    }

    public void postProcess(final Iterator<IFailure> iterator) {
        /* No se usa */
    }

    /**
     * Accumulating another support does nothing, so totals change only through setValues.
     */
    public void accumulate(final IMetricSupport ms) {
        /* No se usa */
    }

    public FailureEventRanged getRange(final FailureType ft) {
        return null;
    }
}
