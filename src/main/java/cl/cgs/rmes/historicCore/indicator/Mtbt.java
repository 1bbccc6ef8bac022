/*
 * MTBT indicator that reads getMtbt from a metric, either alone or with a supplied
 * IBasicIndicators, and is not percentual. It installs two MeanTimeCellManager objects as
 * defManager and perManager, which differ only in their boolean flag.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IBasicIndicators;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.ide.cell.manager.MeanTimeCellManager;

public final class Mtbt extends AIndicator {

    private static Mtbt instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static Mtbt getInstance() {
        if (instance == null) {
            instance = new Mtbt();
        }

        return instance;
    }

    public Mtbt() {
        name = "MTBT";
        percentual = false;
        defManager = new MeanTimeCellManager(3, false);
        perManager = new MeanTimeCellManager(3, true);
    }

    @Override
    public double getValue(final IMetric metric) {
        return metric.getMtbt();
    }

    @Override
    public double getValue(final IMetric metric, final IBasicIndicators bi) {
        return metric.getMtbt(bi);
    }

    @Override
    public int getIndex() {
        // Constant index 29, distinct from KPIFailureCostPerformance's 12.
        return 29;
    }

}
