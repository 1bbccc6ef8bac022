package cl.cgs.rmesdata.transform.core.data.performance.historic;

import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;

/**
 * Una version guardada (historica) de una perdida por rendimiento del almacen de RMESdata. Las
 * versiones se ordenan por su fecha de ultima modificacion.
 */
public interface IRMDHistoricPerformance extends Comparable<IRMDHistoricPerformance> {

    /** Id de la perdida (del almacen) a la que pertenece esta version. */
    public int getId();

    /** Los datos de la perdida en esta version. */
    public IRMDPerformance getPerformance();

    /** Copia los datos de esta version sobre la perdida dada (revertir a esta version). */
    public void mergeIntoPerformance(IRMDPerformance performance);
}
