/*
 * Local EJB contract for computing jack-knife indicators for one plant, subsystem and indicator
 * over a date range.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.json.JackKnifeIndicators;
import cl.cgs.rmes.properties.Configuration;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface IJackKnifeLocal {

    /**
     * The caller supplies the Configuration, and a boxed Boolean flag that narrows the work to the
     * indicators.
     */
    public List<JackKnifeIndicators> calculateJackKnife(int plantId, Date start, Date end, String subsystemName, String indicator, Boolean justCalculateIndicators, Configuration propertiesApp) throws EngineRuntimeException;
}
