/*
 * Defines the MTBOE indicator, a non-percentage value read from each metric's getMtboe and
 * identified by index 26. getInstance creates one shared instance on its first call and returns it
 * afterwards.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.ide.cell.manager.MeanTimeCellManager;

public final class Mtboe extends AIndicator{
    private static Mtboe instance;

    public static Mtboe getInstance() {
        if (instance == null) {
            instance = new Mtboe();
        }
        return instance;
    }
    
    public Mtboe() {
        this.name = "MTBOE";
        this.percentual = false;
        // The two MeanTimeCellManager objects differ only in their boolean flag, with false for
        // the default manager and true for the period manager.
        this.defManager = new MeanTimeCellManager(3, false);
        this.perManager = new MeanTimeCellManager(3, true);
    }

    @Override
    public double getValue(IMetric value) {
        return value.getMtboe();
    }

    @Override
    public int getIndex() {
        return 26;
    }
    
}
