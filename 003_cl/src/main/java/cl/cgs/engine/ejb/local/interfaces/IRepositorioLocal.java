/*
 * Contract for loading tuples into a Chain from a file, selected by a permissions id; it has no
 * @Local annotation.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.rmes.common.Chain;

public interface IRepositorioLocal {

    public Chain openRmesFileAndLoadTuplas(int idPermissions)
            throws EngineRuntimeException;
}
