package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.utilities.converter.IConverter;

/**
 * Esta clase permite la obtención de objetos convertidores {@link IConverter}.  Idealmente,
 * convertidores separados deben ser usados por separado por cada fila, sin embargo hay
 * ocasiones en que se necesita un uso compartido del convertidor entre todas las filas.
 * Esta interfaz permite diferenciar entre ambos escenarios.
 */
public interface ConverterFactory {

    IConverter getConverter();

}
