/*
 * Reads and stores the tuple type configuration text of a plant's chain. Both methods look up the
 * Chains entity for the plant id through the JPA controller and hand it to
 * SirMesTupleTypeConfBean, which produces or persists the string.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.beans.SirMesTupleTypeConfBean;
import cl.cgs.engine.interfaces.IFCSirMesTupleTypeConf;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class FCSirMesTupleTypeConf implements IFCSirMesTupleTypeConf{

    @EJB 
    SirMesTupleTypeConfBean sirMesTupleTypeConfBean;
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    
    
    
    @Override
    public String getSirMesTupleTypeConf(int idPlanta) {
        
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        
        // test() is invoked on every read, before the data is fetched for the chain.
        sirMesTupleTypeConfBean.test();
        
        String data = sirMesTupleTypeConfBean.getData(chains);
        
     
        return data;
    }

    public void persist(int idPlanta, String data) {
        
            Chains chainsFind = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            sirMesTupleTypeConfBean.persist(chainsFind, data);
        
    }
    
    
    
    
}
