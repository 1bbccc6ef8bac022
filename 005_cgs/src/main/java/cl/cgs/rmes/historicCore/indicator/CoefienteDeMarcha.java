/*
 * Defines a percentage indicator named from the "Coefiente_de_Marcha" key, valued from each
 * metric's getCoefienteDeMarchaMuelle and identified by index 56. getInstance reuses one lazily
 * created instance.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.Keys;

public class CoefienteDeMarcha extends AIndicator {
    private static CoefienteDeMarcha instance;
    
    public static CoefienteDeMarcha getInstance() {
        if(instance == null){
            instance = new CoefienteDeMarcha();
        }
        return instance;
    }
    
    /**
     * Only the name and the percentage flag are set, so fullname and symbol keep whatever
     * AIndicator gives them.
     */
    public CoefienteDeMarcha() {
        this.name = Keys.get("Coefiente_de_Marcha");
        this.percentual = true;
    }
    
    @Override
    public double getValue(IMetric value) {
        return value.getCoefienteDeMarchaMuelle();
    }

    @Override
    public int getIndex() {
        return 56;
    }
}
