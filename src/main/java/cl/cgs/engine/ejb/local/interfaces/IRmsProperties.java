/*
 * Local EJB contract for reading the EngineProperties object and uploading one, with a boolean
 * outcome.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.transportadores.EngineProperties;

import javax.ejb.Local;

@Local
public interface IRmsProperties {

    public EngineProperties getProperties();

    public boolean uploadProperties(
            EngineProperties engineProperties);

}
