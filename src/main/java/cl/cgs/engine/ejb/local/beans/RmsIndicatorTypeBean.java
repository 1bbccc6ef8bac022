/*
 * Builds a transport list of all indicator types from entities read through the local JPA
 * controller, each type carrying its own usage records converted to transport form.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IIndicatorType;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.RmsIndicatorUsage;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.transportadores.EngineIndicatorType;
import cl.cgs.engine.transportadores.EngineIndicatorUsage;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionManagement(value = TransactionManagementType.CONTAINER)
public class RmsIndicatorTypeBean implements IIndicatorType {
    
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    /**
     * Types keep the order the controller returns them in; for each one the usage list is built
     * first and then attached along with id, name and description.
     */
    @Override
    public List<EngineIndicatorType> getAllIndicatorTypes(){
        List<IndicatorsType> itList = fcRmesEngineJpaControllerLocal.getAllIndicatorsTyoe();
        List<EngineIndicatorType> eList = new ArrayList<>();
        for(IndicatorsType it : itList){
            EngineIndicatorType eIType = new EngineIndicatorType();
            List<EngineIndicatorUsage> eiUsageList = new ArrayList<>();
            for(RmsIndicatorUsage usage : it.getRmsIndicatorUsageList()){
                EngineIndicatorUsage eiUsage = new EngineIndicatorUsage();
                eiUsage.setId(usage.getId());
                // The indicator id is the owning type's id, read back through the usage's link to
                // its type, so it matches the id set on the enclosing transport type.
                eiUsage.setIndicatorId(usage.getIdIndicator().getIdIndicatorType());
                eiUsage.setCalculated(usage.getCalculated());
                eiUsage.setRootNode(usage.getRootNode());
                eiUsage.setConfiguration(usage.getConfiguration());
                eiUsage.setEquipment(usage.getEquipment());
                eiUsageList.add(eiUsage);
            }
            // Each type gets its own fresh list, so usages are never shared between types.
            eIType.setUsages(eiUsageList);
            eIType.setId(it.getIdIndicatorType());
            eIType.setName(it.getName());
            eIType.setDescription(it.getDescription());
            eList.add(eIType);
        }
        return eList;
    }
}
