package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.ide.cell.manager.MeanTimeCellManager;

/**
 *
 * @see cl.cgs.rmes.historicCore.indicator.AIndicator
 */
public final class Mtbme extends AIndicator {

    private static Mtbme instance;

    /**
     *
     * @return se retorna una instancia del Singleton
     */
    public static Mtbme getInstance() {
        if (instance == null) {
            instance = new Mtbme();
        }
        return instance;
    }

    /**
     * se inicializa el nombre
     *
     */
    public Mtbme() {
        this.name = "MTBME";
        this.percentual = false;
        // Separate MeanTimeCellManager for the default and per views, both with argument 3; they
        // differ only in the boolean flag, false for defManager and true for perManager.
        this.defManager = new MeanTimeCellManager(3, false);
        this.perManager = new MeanTimeCellManager(3, true);
    }

    /**
     * @param metric la metrica que contiene el valor para el calculo del
     * indicador
     * @return double valor del indicador cuyo nombre es name
     * @see cl.cgs.rmes.historicCore.indicator.AIndicator
     */
    @Override
    public double getValue(IMetric metric) {
        return metric.getMtb(MeanTimesCategory.INTERVENTIONS);
    }

    @Override
    public int getIndex() {
        return 25;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
