package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.ide.cell.manager.MeanTimeCellManager;

/**
 *
 * @see cl.cgs.rmes.historicCore.indicator.AIndicator
 */
public final class Mtboe extends AIndicator {

    private static Mtboe instance;

    /**
     *
     * @return se retorna una instancia del Singleton
     */
    public static Mtboe getInstance() {
        if (instance == null) {
            instance = new Mtboe();
        }
        return instance;
    }

    /**
     * se inicializa el nombre
     *
     */
    public Mtboe() {
        this.name = "MTBOE";
        this.percentual = false;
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
        return metric.getMtb(MeanTimesCategory.OPERATIONAL_STOPS);
    }

    @Override
    public int getIndex() {
        return 26;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }
}
