/*
 * Defines a percentage indicator named by the Keys.Disponibilidad_Nominal constant and identified
 * by index 1. getInstance creates one shared instance on its first call and returns it afterwards.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public final class AvailNominal extends AIndicator{

    private static AvailNominal instance;
    
    public static AvailNominal getInstance() {
        if(instance == null){
            instance = new AvailNominal();
        }
        return instance;
    }
    
    public AvailNominal() {
        this.name = Keys.Disponibilidad_Nominal;
        this.percentual = true;
    }
    
    @Override
    public double getValue(IMetric value) {
        return 0;
    }

    @Override
    public int getIndex() {
        return 1;
    }
    
}
