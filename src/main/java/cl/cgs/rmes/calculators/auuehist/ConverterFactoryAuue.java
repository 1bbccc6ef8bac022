/*
 * Converter factory that asks the AUUE context for its converter on every call instead of keeping
 * one itself.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.utilities.converter.IConverter;
import cl.cgs.rmes.utilities.table.ConverterFactory;

public class ConverterFactoryAuue implements ConverterFactory {

    private AUUEContext context;
    
    public ConverterFactoryAuue(AUUEContext context){
        this.context = context;
    }
    
    @Override
    public IConverter getConverter() {
        return context.getConverter();
    }
    
}
