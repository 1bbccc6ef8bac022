/*
 * Defines the MTBME indicator, a non-percentage value read from each metric's getMtbme and
 * identified by index 25. getInstance creates one shared instance on its first call and returns it
 * afterwards.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.ide.cell.manager.MeanTimeCellManager;

public final class Mtbme extends AIndicator {

    private static Mtbme instance;

    public static Mtbme getInstance() {
        if (instance == null) {
            instance = new Mtbme();
        }
        return instance;
    }
    
    public Mtbme() {
        this.name = "MTBME";
        this.percentual = false;
        // The two MeanTimeCellManager objects differ only in their boolean flag, with false for
        // the default manager and true for the period manager.
        this.defManager = new MeanTimeCellManager(3, false);
        this.perManager = new MeanTimeCellManager(3, true);
    }

    @Override
    public double getValue(IMetric value) {
        return value.getMtbme();
    }

    @Override
    public int getIndex() {
        return 25;
    }
}
