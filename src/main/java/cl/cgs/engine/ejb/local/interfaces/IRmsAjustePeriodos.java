/*
 * Contract for reading and uploading period adjustments, with a boolean upload outcome; it has no
 * @Local annotation.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.transportadores.EngineAjustePeriodos;

import java.util.List;

public interface IRmsAjustePeriodos {

     List<EngineAjustePeriodos> getAjustePeriodos();

    boolean uploadAjustePeriodos(List<EngineAjustePeriodos> periods); 

   

}
