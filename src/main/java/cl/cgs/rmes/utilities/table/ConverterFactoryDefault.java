package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.utilities.converter.IConverter;

/**
 * Instancia simple de factoria de convertidores.  Siempre retorna 
 * el mismo objeto independiente de su estado e independiente de los
 * parametros de entrada.
 */
public class ConverterFactoryDefault implements ConverterFactory {

    private IConverter converter;
    
    public ConverterFactoryDefault(IConverter converter){
        this.converter = converter; 
    }
    
    public IConverter getConverter() {
        return converter;
    }
}
