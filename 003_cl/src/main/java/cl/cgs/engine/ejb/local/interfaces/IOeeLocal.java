/*
 * Local EJB contract for OEE calculations over a plant and date range. Three of its four
 * operations are deprecated, which leaves calculateAndSaveOeeAndFpn, the one that also takes a
 * Configuration.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.json.OeeJson;
import cl.cgs.rmes.properties.Configuration;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface IOeeLocal {

    
    @Deprecated
    public List<OeeJson> oee(int plantId, Date start, Date end, Boolean calculateFreshData) throws EngineRuntimeException;
    
    
    @Deprecated
    public void calculateAndSave(int plantId, Date start, Date end);

    
    @Deprecated
    public List<OeeJson> calculateJson(int plantId, Date start, Date end);
    
    
    
    public void calculateAndSaveOeeAndFpn(int plantId, Date start, Date end, Configuration config);
    
    
    
}
