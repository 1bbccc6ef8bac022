/*
 * Keeps one text configuration per chain. persist inserts a SirMesTupleTypeConf linked to the
 * chain the first time, and later only replaces its data and merges it. getData reads that text
 * back and returns an empty string when the chain has none.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.SirMesTupleTypeConf;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.LoggerWrapper;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class SirMesTupleTypeConfBean {

    private final static transient LoggerWrapper LOG = new LoggerWrapper(SirMesTupleTypeConfBean.class);
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    public void test() {
        LOG.info("Testing SirMesTupleTypeConf ");
    }

    /**
     * Only the chain's current association decides between insert and update. A new entity is tied
     * to the chain from its own side through setChainsIdChain before it is persisted.
     */
    public void persist(Chains chains, String data) {
        SirMesTupleTypeConf sirMesTupleTypeConf = chains.getSirMesTupleTypeConf();
        if (sirMesTupleTypeConf == null) {
            sirMesTupleTypeConf = new SirMesTupleTypeConf();
            sirMesTupleTypeConf.setChainsIdChain(chains);
            sirMesTupleTypeConf.setSmttData(data);
            fcRmesEngineJpaControllerLocal.persist(sirMesTupleTypeConf);
        } else {
            sirMesTupleTypeConf.setSmttData(data);
            fcRmesEngineJpaControllerLocal.merge(sirMesTupleTypeConf);
        }
    }

    public String getData(Chains chains) {
        SirMesTupleTypeConf sirMesTupleTypeConf = chains.getSirMesTupleTypeConf();
        // A chain without a configuration reads as an empty string instead of null.
        String data = sirMesTupleTypeConf != null ? sirMesTupleTypeConf.getSmttData() : "";
        return data;
    }
}
