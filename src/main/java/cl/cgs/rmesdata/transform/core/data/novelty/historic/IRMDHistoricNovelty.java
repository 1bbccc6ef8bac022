package cl.cgs.rmesdata.transform.core.data.novelty.historic;

import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;

/**
 * Una version guardada (historica) de una novedad del almacen de RMESdata. Las versiones se
 * ordenan por su fecha de ultima modificacion.
 */
public interface IRMDHistoricNovelty extends Comparable<IRMDHistoricNovelty> {

    /** Id de la novedad (del almacen) a la que pertenece esta version. */
    public int getId();

    /** Los datos de la novedad en esta version. */
    public IRMDNovelty getNovelty();

    /** Copia los datos de esta version sobre la novedad dada (revertir a esta version). */
    public void mergeIntoNovelty(IRMDNovelty novelty);
}
