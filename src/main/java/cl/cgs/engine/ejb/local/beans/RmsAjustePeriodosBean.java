/*
 * Maps stored period adjustments to and from transport objects through the local JPA controller.
 * Reading flattens each adjustment's period type and metric to their names. Uploading matches each
 * incoming item by id: an existing row gets its slack updated, and otherwise a new row is created
 * with its type and metric resolved by name.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IRmsAjustePeriodos;
import cl.cgs.engine.jpa.RmsAjustePeriodos;
import cl.cgs.engine.jpa.RmsMetrica;
import cl.cgs.engine.jpa.RmsTipoPeriodo;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.transportadores.EngineAjustePeriodos;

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
public class RmsAjustePeriodosBean implements IRmsAjustePeriodos {

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Each returned item carries the stored id, the type and metric names, and the stored holgura
     * value as its ajuste; an empty store gives an empty list.
     */
    @Override
    public List<EngineAjustePeriodos> getAjustePeriodos() {
        List<RmsAjustePeriodos> rAjustes = fcRmesEngineJpaControllerLocal.getAllAjustePeriodos();
        List<EngineAjustePeriodos> eAjustes = new ArrayList<>();
        for (RmsAjustePeriodos ajuste : rAjustes) {
            EngineAjustePeriodos eAjuste = new EngineAjustePeriodos();
            eAjuste.setId(ajuste.getId());
            eAjuste.setTipo(ajuste.getTipo().getNombre());
            eAjuste.setMetrica(ajuste.getMetrica().getNombre());
            eAjuste.setAjuste(ajuste.getHolgura());
            eAjustes.add(eAjuste);
        }
        return eAjustes;
    }

    @Override
    public boolean uploadAjustePeriodos(List<EngineAjustePeriodos> ajustes) {
        try {
            for (EngineAjustePeriodos ajuste : ajustes) {
                RmsAjustePeriodos rAjuste = fcRmesEngineJpaControllerLocal.getAjustePeriodoById(ajuste.getId());
                // For an existing row only the holgura changes; the incoming type and metric names
                // are not applied.
                if (rAjuste != null) { // existe
                    rAjuste.setHolgura(ajuste.getAjuste());
                    fcRmesEngineJpaControllerLocal.merge(rAjuste);
                } else { // no existe-> nuevo
                    // The incoming id is not copied onto the new entity; the metric and period
                    // type come from lookups by the transported names.
                    rAjuste = new RmsAjustePeriodos();
                    RmsMetrica metrica = fcRmesEngineJpaControllerLocal.findMetricaByName(ajuste.getMetrica());
                    RmsTipoPeriodo tipoPeriodo = fcRmesEngineJpaControllerLocal.findTipoPeriodoByName(ajuste.getTipo());
                    rAjuste.setMetrica(metrica);
                    rAjuste.setTipo(tipoPeriodo);
                    rAjuste.setHolgura(ajuste.getAjuste());
                    fcRmesEngineJpaControllerLocal.persist(rAjuste);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}
