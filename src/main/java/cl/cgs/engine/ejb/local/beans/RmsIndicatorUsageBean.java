/*
 * Reads and writes indicator usage records, which hold the calculated, root node, configuration
 * and equipment flags of an indicator. Reading maps every stored usage to a transport object.
 * Uploading attaches each incoming usage to its indicator type obtained through the entity
 * manager. It then either updates the matching usage already in that type's list or appends the
 * new one, and saves the change by merging the type rather than the usage.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IRmsIndicatorUsage;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.RmsIndicatorUsage;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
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
public class RmsIndicatorUsageBean implements IRmsIndicatorUsage {

    /**
     * Static, so one logger is shared by all bean instances.
     */
    private static final transient ILogger LOG = new LoggerWrapper(RmsIndicatorUsageBean.class);
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @Override
    public List<EngineIndicatorUsage> getIndicatorsUsage() {
        List<EngineIndicatorUsage> indicators = new ArrayList<>();
        List<RmsIndicatorUsage> usages = fcRmesEngineJpaControllerLocal.getIndicatorsUsage();
        for (RmsIndicatorUsage usage : usages) {
            EngineIndicatorUsage eIndicator = new EngineIndicatorUsage();
            eIndicator.setId(usage.getId());
            // indicatorId is taken from the usage's linked type, the same way as in the type
            // listing.
            eIndicator.setIndicatorId(usage.getIdIndicator().getIdIndicatorType());
            eIndicator.setCalculated(usage.getCalculated());
            eIndicator.setRootNode(usage.getRootNode());
            eIndicator.setConfiguration(usage.getConfiguration());
            eIndicator.setEquipment(usage.getEquipment());
            indicators.add(eIndicator);
        }
        return indicators;
    }

    /**
     * Returns true when every item was processed or when the loop ended early at a missing type,
     * and false when any exception was thrown.
     */
    @Override
    public boolean uploadIndicatorUsage(List<EngineIndicatorUsage> usageList) {

        try {
            for (EngineIndicatorUsage eiu : usageList) {
                RmsIndicatorUsage iUsage = new RmsIndicatorUsage();
                // The transport id is copied so it can be compared against the usages already held
                // by the type.
                iUsage.setId(eiu.getId());
                IndicatorsType iType = em.getReference(IndicatorsType.class, eiu.getIndicatorId());
                if (iType == null) {
                    LOG.info("=========================");
                    LOG.info("ERROR DE CONSISTENCIA");
                    LOG.info("INDICADOR ASOCIADO NO ENCONTRADO");
                    LOG.info("=========================");
                    // A missing type ends the whole upload here, leaving later items unprocessed,
                    // and true is returned.
                    return true;
                }
                iUsage.setIdIndicator(iType);
                iUsage.setCalculated(eiu.isCalculated());
                iUsage.setRootNode(eiu.usedByRootNode());
                iUsage.setConfiguration(eiu.usedByConfiguration());
                iUsage.setEquipment(eiu.usedByEquipment());

                boolean found = false;
                if (iType.getRmsIndicatorUsageList() != null) {
                    for (RmsIndicatorUsage usage : iType.getRmsIndicatorUsageList()) {
                        // Ids are compared with ==; on a match the stored usage takes the incoming
                        // flags, and scanning goes on so every entry with that id is updated.
                        if (usage.getId() == iUsage.getId()) {
                            // encontrado
                            usage.setCalculated(iUsage.getCalculated());
                            usage.setRootNode(iUsage.getRootNode());
                            usage.setConfiguration(iUsage.getConfiguration());
                            usage.setEquipment(iUsage.getEquipment());
                            found = true;
                        }
                    }
                    if (found) {
                        fcRmesEngineJpaControllerLocal.merge(iType);
                        continue;
                    } else {
                        // No stored usage had this id, so the new entity joins the type's list and
                        // is saved through the merge of the type.
                        iType.getRmsIndicatorUsageList().add(iUsage);
                        fcRmesEngineJpaControllerLocal.merge(iType);
                        continue;
                    }
                } else {
                    // A type with no list yet gets a new one holding only this usage.
                    List<RmsIndicatorUsage> rmsList = new ArrayList<>();
                    rmsList.add(iUsage);
                    iType.setRmsIndicatorUsageList(rmsList);
                    fcRmesEngineJpaControllerLocal.merge(iType);
                    continue;
                }

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
