/*
 * Declares the local contract for computing MixMaint results for a plant over a date range, for a
 * named chain and subsystem, optionally with links.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.json.MixMaintJson;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface IMixMaintLocal {

    List<MixMaintJson> calculateMixMaint(final int idPlanta, final java.util.Date startDate, final java.util.Date endDate, String chainName,
        String subsystemName, Boolean withLinks) throws EngineRuntimeException;
}
