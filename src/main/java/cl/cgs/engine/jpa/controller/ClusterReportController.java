package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.ClusterReportConfig;
import cl.cgs.engine.jpa.ClusterReportIndicator;
import cl.cgs.engine.jpa.Plantas;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Clase controller de los reportes de cluster
 *
 */
@Stateless
@LocalBean
public class ClusterReportController {

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public ClusterReportController() {

    }

    /**
     * Persists the indicators of one cluster in the caller's transaction, one after the other.
     */
    public void persistIndicatorBatch(List<ClusterReportIndicator> clusterReportIndicators) {
        // A null list throws NullPointerException and an empty list persists nothing. Inserts run
        // at flush or commit, so constraint errors may surface after this returns.
        for (ClusterReportIndicator clusterReportIndicator : clusterReportIndicators) {
            em.persist(clusterReportIndicator);
        }
    }

    /**
     * Creates the plant's cluster configuration, or updates the one it has, and returns it.
     */
    public ClusterReportConfig createOrUpdateReportClusterConfig(Plantas planta, String clusterMetricType, String clusterUnitType) {
        TypedQuery<ClusterReportConfig> typedQuery =
                em.createNamedQuery("ClusterReportConfig.findByIdPlanta", ClusterReportConfig.class);
        typedQuery.setParameter("idPlanta", planta);
        List<ClusterReportConfig> configs = typedQuery.getResultList();
        // At most one config per plant is expected. When several exist, only the first in query
        // order is updated.
        ClusterReportConfig config = configs.isEmpty() ? new ClusterReportConfig() : configs.get(0);
        config.setIdPlanta(planta);
        config.setClusterMetricType(clusterMetricType);
        config.setClusterUnitType(clusterUnitType);
        // A null id means the config is new. A config found by the query is managed, so its
        // setters are saved at commit without a merge.
        if (config.getIdClusterReportConfig() == null) {
            em.persist(config);
        }
        return config;
    }
}
