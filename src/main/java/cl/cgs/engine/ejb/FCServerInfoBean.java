/*
 * Stateless bean, also exposed through a no-interface view, that returns the server version string
 * from BasicsFeatures and logs a connection test message.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.interfaces.IFCServerInfo;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.main.core.BasicsFeatures;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class FCServerInfoBean implements IFCServerInfo {
    
    private static final transient ILogger LOG = new LoggerWrapper(FCServerInfoBean.class);

    @Override
    public String getRmesServerVersion() {
        
        return BasicsFeatures.getFullVersion();
    }

    @Override
    public void test() {
        
      // The message includes the runtime class name of the instance handling the call.
      LOG.info("Testeando comunicación con "+getClass().getName());
      
    }
    
    
    
}
