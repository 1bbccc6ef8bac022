package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.rmes.common.Chain;

public interface IRepositorioLocal {

    /**
     * Abre el archivo de RMES y lo carga cargando las tuplas del JPA
     */
    public Chain openRmesFileAndLoadTuplas(int idPlanta) throws EngineRuntimeException;

    /**
     * Same as the id overload, but takes the plant entity directly.
     */
    public Chain openRmesFileAndLoadTuplas(Plantas planta) throws EngineRuntimeException;

    /**
     * Stores the chain as the plant's data and returns whether the save succeeded.
     */
    public boolean savePlanta(Plantas planta, Chain chain);
}
