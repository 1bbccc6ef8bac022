/*
 * Defines the running coefficient indicator, a percentage read from each metric's
 * getCoeficienteDeMarcha and identified by index 12. Its name and full name come from TitleGetter,
 * and getInstance creates one shared instance on its first call.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.utilities.title.TitleGetter;

public class CoeficienteMarcha extends AIndicator {
    private static CoeficienteMarcha instance;
    
    public static CoeficienteMarcha getInstance() {
        if(instance == null){
            instance = new CoeficienteMarcha();
        }
        return instance;
    }
    
    public CoeficienteMarcha() {
        this.name = TitleGetter.getCoeficienteDeMarchaTitle();
        this.fullname = TitleGetter.getCoeficienteDeMarchaTitle();
        // The parentheses are part of the symbol itself.
        this.symbol = "(CM)";
        this.percentual = true;
    }
    
    @Override
    public double getValue(IMetric value) {
        return value.getCoeficienteDeMarcha(); 
    } 

    @Override
    public int getIndex() {
        return 12;
    }
}
