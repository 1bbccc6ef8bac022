/*
 * Builds a one-equipment plant with one stop, puts that equipment in a list named L on the chain,
 * propagates the day and runs createClusterReportIndicators for the year-to-date fleet report by
 * subsystem. The controller stub stores every ClusterReportIndicator it is asked to persist,
 * whether one at a time or in a batch. The test then picks the stored rows whose indicator text
 * holds both the "mttr" and "n" keys and expects exactly one of them, typed JACKKNIFE.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.jpa.ClusterReport;
import cl.cgs.engine.jpa.ClusterReportIndicator;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.ListOfSubsystems;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.properties.Configuration;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;

import org.hibernate.Session;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The year-to-date cluster report of the dummy bean, over a list of one equipment with a stop, with a
 * controller that keeps the rows in memory: the indicator types by id are MTTR (31) and JACKKNIFE (204).
 */
public class ClusterReportDummyLocalBeanTest {

    /**
     * Filled by both persist methods of the stub and read only after the bean returns.
     */
    private final List<ClusterReportIndicator> rows = new ArrayList<>();

    @Test
    public void jackKnifeIsStoredUnderItsOwnType() throws Exception {
        TinyPlant p = new TinyPlant();
        Equipment a = p.eq(p.root, "A");
        p.stops("A MC-M 02:00 2");
        // The fully qualified name keeps this model list apart from the imported entity
        // ListOfSubsystems; its name L matches the list name passed to the bean below.
        cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems list =
                new cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems("L");
        list.getData().add(a);
        p.ws.getChain().setListOfSubsystems(new ArrayList<>(Collections.singletonList(list)));
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        propagator.propagate(p.root, TinyPlant.day());

        ClusterReportDummyLocalBean bean = new ClusterReportDummyLocalBean();
        bean.fcRmesEngineJpaControllerLocal = new FcRmesEngineJpaControllerLocal() {
            @Override
            public Metricas metricasFindByCode(String code) {
                Metricas metricas = new Metricas();
                metricas.setCode(code);
                return metricas;
            }

            @Override
            public ListOfSubsystems findListOfSubsystemsByCode(String code) {
                return null;
            }

            @Override
            public List<IndicatorsType> getAllIndicatorsTyoe() {
                // The listing offers both types, but a lookup by name resolves only JACKKNIFE; any
                // other name gives null.
                return Arrays.asList(type(31, "MTTR"), type(204, "JACKKNIFE"));
            }

            @Override
            public IndicatorsType indicatorsTypeFindByName(String name) {
                return name.equals("JACKKNIFE") ? type(204, name) : null;
            }

            @Override
            public void persist(Object object) {
                if (object instanceof ClusterReportIndicator) {
                    rows.add((ClusterReportIndicator) object);
                }
            }

            @Override
            public void persistClusterReportIndicatorBatch(List<ClusterReportIndicator> batch) {
                rows.addAll(batch);
            }
        };
        // Every Session method returns null and every EntityManager method returns that session,
        // so any call on em yields a session whose calls all return null.
        Session session = (Session) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Session.class}, (proxy, method, args) -> null);
        bean.em = (EntityManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EntityManager.class}, (proxy, method, args) -> session);
        CalculatorCache cache = new CalculatorCache();
        // The cache gets the same stub as the bean, so its lookups receive the same answers.
        cache.setFcRmesEngineJpaControllerLocal(bean.fcRmesEngineJpaControllerLocal);

        bean.createClusterReportIndicators(Configuration.getInstance(), cache, p.ws.getChain(), propagator, null,
                TinyPlant.day(), Collections.singletonList(TinyPlant.day()), Collections.singletonList("L"),
                KpiClusterMetricType.FLEET, KpiClusterUnitType.SUBSYSTEM, Metrica.ytd, new ClusterReport(), true);

        List<String> jackKnifeTypes = new ArrayList<>();
        for (ClusterReportIndicator row : rows) {
            // The type name of each row whose indicator text contains both the quoted "mttr" and
            // "n" keys is collected.
            if (row.getClusterIndicator().contains("\"mttr\"") && row.getClusterIndicator().contains("\"n\"")) {
                jackKnifeTypes.add(row.getIdIndicatorType().getName());
            }
        }
        // Exactly one such row is expected, stored under JACKKNIFE (204) rather than MTTR (31).
        assertEquals(Collections.singletonList("JACKKNIFE"), jackKnifeTypes);
    }

    /**
     * Each call builds a new instance, so the stub's listing and name lookup never share objects.
     */
    private static IndicatorsType type(int id, String name) {
        IndicatorsType type = new IndicatorsType(id);
        type.setName(name);
        return type;
    }
}
