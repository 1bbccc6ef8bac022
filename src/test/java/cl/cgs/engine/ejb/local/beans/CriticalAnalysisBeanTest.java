/*
 * Runs calculateCriticalAnalysis over a one-equipment plant with a repository proxy that answers
 * every call with the plant's chain, a controller stub that builds report types by name, and a
 * calculator stub that only records the Reports it receives. The test then checks the name of the
 * report type the bean attached.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.CriticalAnalysisReportCalculator;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.CriticalAnalysisRAC;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.lang.reflect.Proxy;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The critical analysis of a one-equipment plant saved as a report, with a repository and a
 * controller that keep everything in memory.
 */
public class CriticalAnalysisBeanTest {

    /**
     * Set by the calculator stub; stays null if the bean never calls it, which makes the final
     * check fail with a NullPointerException.
     */
    private Reports saved;

    @Test
    public void savedReportHasTheCriticalAnalysisType() throws Exception {
        TinyPlant p = new TinyPlant();
        p.eq(p.root, "A");
        p.stops("A MC-M 02:00 2");

        CriticalAnalysisBean bean = new CriticalAnalysisBean();
        // Whatever repository method the bean calls, it gets the chain of the test plant.
        bean.irepositorio = (IRepositorioLocal) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IRepositorioLocal.class}, (proxy, method, args) -> p.ws.getChain());
        bean.fcRmesEngineJpaControllerLocal = new FcRmesEngineJpaControllerLocal() {
            @Override
            public Chains chainsFind(int idChain) {
                return new Chains();
            }

            @Override
            public ReportsType reportsTypeFindByName(String name) {
                ReportsType type = new ReportsType();
                type.setName(name);
                return type;
            }

            @Override
            public void persist(Object object) {
            }
        };
        bean.criticalAnalysis = new CriticalAnalysisReportCalculator() {
            @Override
            public CriticalAnalysisRAC calculateAndSave(int idPlanta, Chain chain, IInterval interval,
                    ISsPropagator propagator, Reports reports) {
                saved = reports;
                return new CriticalAnalysisRAC();
            }
        };

        IInterval day = TinyPlant.day();
        bean.calculateCriticalAnalysis(1, day.getFromAsDate(), day.getToAsDate(), true);

        assertEquals("Criticidad", saved.getIdReportType().getName());
    }
}
