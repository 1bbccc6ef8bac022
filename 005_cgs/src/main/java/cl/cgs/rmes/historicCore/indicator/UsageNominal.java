/*
 * Defines a percentage indicator named by the Keys.Utilizacion_Nominal constant and identified by
 * index 33. getInstance creates one shared instance on its first call and returns it afterwards.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class UsageNominal extends AIndicator {
        private static UsageNominal instance;
    
    public static UsageNominal getInstance() {
        if(instance == null){
            instance = new UsageNominal();
        }
        return instance;
    }
    
    public UsageNominal() {
        this.name = Keys.Utilizacion_Nominal;
        this.percentual = true;
    }
    
    @Override
    public double getValue(IMetric value) {
        return 0;
    }

    @Override
    public int getIndex() {
        return 33;
    }
}
