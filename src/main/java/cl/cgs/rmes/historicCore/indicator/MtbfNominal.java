/*
 * Defines an indicator outside the Mtb hierarchy whose name is looked up with the key MTBF_Nominal
 * through Utilities.getString. It is marked not percentual and given the same pair of
 * MeanTimeCellManager settings as the Mtb indicators. getInstance lazily creates one shared object
 * and returns it on later calls.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.ide.cell.manager.MeanTimeCellManager;
import cl.cgs.rmes.resources.Utilities;

public final class MtbfNominal extends AIndicator {

    private static MtbfNominal instance;

    /**
     * Devuelve la única instancia de la clase.
     */
    public static MtbfNominal getInstance() {
        if (instance == null) {
            instance = new MtbfNominal();
        }
        return instance;
    }

    /**
     * Constructor de clase.
     */
    public MtbfNominal() {
        name = Utilities.getString("MTBF_Nominal");
        percentual = false;
        defManager = new MeanTimeCellManager(3, false);
        perManager = new MeanTimeCellManager(3, true);
    }

    @Override
    public double getValue(final IMetric data) {
        return 0;
    }

    @Override
    public int getIndex() {
        return 24;
    }

    /**
     * Yields cl.cgs.rmes.historicCore.indicator.MtbfNominal.
     */
    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }
}
