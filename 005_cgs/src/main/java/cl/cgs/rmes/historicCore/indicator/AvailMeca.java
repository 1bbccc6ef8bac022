/*
 * Defines the mechanical availability indicator, a percentage read from each metric's mechanical
 * availability and identified by index 60. getInstance creates one shared instance on its first
 * call and returns it afterwards.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public final class AvailMeca extends AIndicator{

    private static AvailMeca instance;
    
    public static AvailMeca getInstance() {
        if(instance == null){
            instance = new AvailMeca();
        }
        return instance;
    }
    
    public AvailMeca() {
        // The name and the full name both come from the same key lookup.
        this.name = Keys.get("Disponibilidad_Mecanica");
        this.fullname = Keys.get("Disponibilidad_Mecanica");
        this.symbol = "AM";
        this.percentual = true;
    }
    
    @Override
    public double getValue(IMetric value) {
        return value.getAvailabilityMeca();
    }

    @Override
    public int getIndex() {
        return 60;
    }
    
}
