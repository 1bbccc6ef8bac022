/*
 * Contract listing every indicator type as EngineIndicatorType objects; it has no @Local
 * annotation.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.transportadores.EngineIndicatorType;

import java.util.List;

public interface IIndicatorType {

    List<EngineIndicatorType> getAllIndicatorTypes() ;

}
