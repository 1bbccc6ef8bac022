/*
 * Stateless facade that checks whether list codes are duplicated for a plant nickname. It passes
 * both arguments to the injected IPlantaLocal bean and returns that bean's answer unchanged.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.interfaces.IFCPlanta;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class FCPlanta implements IFCPlanta {
    
    private static final transient ILogger LOG = new LoggerWrapper(FCPlanta.class);

    @EJB
    IPlantaLocal panta;
    
    @Override
    public void testIFCPlanta() {
    // Logging at both debug and info level shows which of the two levels are enabled.
    LOG.debug("Debug: FCPlanta");
    LOG.info("Info: FCPlanta");
    }

    @Override
    public boolean checkPlantasLOSCodeDuplicate(String nickName, List<String> codes) {
    
        return panta.checkPlantasLOSCodeDuplicate(nickName, codes);    
    
    }
    
}
