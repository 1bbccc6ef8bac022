/*
 * Holds the column label texts for tuple CSV files; several of them match the headers that
 * RmesCsvTypeManager writes, such as Fecha, Equipo and Comentario.
 */
package cl.cgs.rmes.imported.tupleIO;

public interface TupleFormatConstans {
    /**
     * Interface fields are implicitly public, static and final, so these are shared constants.
     */
    final static String DATE = "Fecha";
    final static String OR_DATE = "Fecha original";
    final static String HOUR = "Hora";
    final static String OR_HOUR = "Hora original";
    final static String DURATION = "Duracion";
    final static String NOTICE = "Tipo";
    final static String GPLAN = "GPlan";
    final static String PWORK = "PWork";
    final static String COST = "Costo";
    final static String NICK = "Equipo";
    final static String MODO_FALLA = "Modo de Falla";
    final static String SYMPTOM = "Sintoma";
    final static String CAUSA = "Causa";
    final static String ORDEN = "Orden";
    final static String IMPACT = "Impacto";
    final static String DETENTION = "Det. Sistema";
    final static String COMMENT = "Comentario";
    
}
