/*
 * Defines a percentage indicator named by the Keys.Utilizacion_Efectiva_Nominal constant and
 * identified by index 11. getInstance creates one shared instance on its first call and returns it
 * afterwards.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class EffectiveUsageNominal extends AIndicator{
    private static EffectiveUsageNominal instance;
    
    public static EffectiveUsageNominal getInstance() {
        if(instance == null){
            instance = new EffectiveUsageNominal();
        }
        return instance;
    }
    
    public EffectiveUsageNominal() {
        this.name = Keys.Utilizacion_Efectiva_Nominal;
        this.percentual = true;
    }
    
    @Override
    public double getValue(IMetric value) {
        return 0;
    }

    @Override
    public int getIndex() {
        return 11;
    }
}
