package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.transportadores.EngineNode;

import java.util.List;

import javax.ejb.Local;

/**
 * Interface local estructura empresarial.
 * Esta interfaz contiene los métodos básicos para consultar, crear o eliminar una
 * estructura empresarial
 *
 */

@Local
public interface IEstructuraEmpresarialLocal {

    /**
     * Reports whether the structure is in production mode, which changeConfiguration switches.
     */
    boolean inProduction() throws EngineRuntimeException;

    List<EngineNode> getEstructuraEmpresarial()
            throws EngineRuntimeException;

    /**
     * Creates a new level named nombre under the level parentId; the boolean tells whether it was
     * added.
     */
    boolean addEstructuraEmpresarial(int parentId, String nombre)
            throws EngineRuntimeException;

    /**
     * When recu is true the removal is asked to include the levels below idLevel.
     */
    boolean removeEstructuraEmpresarial(int idLevel, boolean recu)
            throws EngineRuntimeException;

    boolean modNombreEstructura(int idLevel, String nombreNuevo)
            throws EngineRuntimeException;

    /**
     * Switches between production and non-production; the result tells whether the change was
     * applied.
     */
    boolean changeConfiguration(boolean production) throws EngineRuntimeException;
}
