/*
 * Stateless facade that logs each request and returns the ALF lists for a plant id exactly as
 * ListsAlfLocalBean produces them.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.beans.ListsAlfLocalBean;
import cl.cgs.engine.interfaces.IFCListsALF;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Bean encargado de la recuperacion listas ALF de el Motor.
 */
@Stateless
public class FCListsALFBean implements IFCListsALF {
    
    private static final transient ILogger LOG = new LoggerWrapper(FCListsALFBean.class);

    @EJB
    ListsAlfLocalBean listsAlfLocalBean;

    @Override
    public void testListsALF() {
        LOG.debug("Conexión con bean FCListsALFBean establecida");
    }

    @Override
    public List<String> getListsAlf(Integer idPlant) {
        // The date string is joined directly to the message with no separator between them.
        LOG.info(new Date().toString()+"Obteneindo listas de planta: " + idPlant);
        return listsAlfLocalBean.getListsAlfLocal(idPlant);
    }
    
}
