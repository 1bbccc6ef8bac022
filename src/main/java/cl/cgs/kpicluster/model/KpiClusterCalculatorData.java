package cl.cgs.kpicluster.model;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.util.List;

/**
 * Datos de entrada para los cálculos del modulo de Cluster de datos. Son solo referencias.
 */
public class KpiClusterCalculatorData {

    /** Propagador usado en el cálculo. */
    private ISsPropagator propagator;

    /** Nodo raíz del cluster. */
    private KpiClusterRootNode rootNode;

    /** Intervalo total del análisis. */
    private IInterval acumInterval;

    /** Lista de intervalos intermedios. */
    private List<IInterval> intervalList;

    /** Estrategia métrica del cluster (flota o promedio). */
    private KpiClusterMetricType type;

    /**
     * Metodo get de <code> propagator </code>
     *
     * @return ISsPropagator propagator
     */
    public ISsPropagator getPropagator() {
        // Returns the stored reference; the calculator reads the propagator for every unit and
        // interval.
        return propagator;
    }

    /**
     * Metodo set de <code> propagator </code>
     */
    public void setPropagator(final ISsPropagator propagator) {
        this.propagator = propagator;
    }

    /**
     * Metodo get de <code> rootNode </code>
     *
     * @return KpiClusterRootNode rootNode
     */
    public KpiClusterRootNode getRootNode() {
        // The calculator walks this root's LOS children and overwrites their data and their units'
        // data.
        return rootNode;
    }

    /**
     * Metodo set de <code> rootNode </code>
     */
    public void setRootNode(final KpiClusterRootNode rootNode) {
        this.rootNode = rootNode;
    }

    /**
     * Metodo get de <code> acumInterval </code>
     *
     * @return IInterval acumInterval
     */
    public IInterval getAcumInterval() {
        // The accumulated interval is used for index -1 values and for the TBF lists.
        return acumInterval;
    }

    /**
     * Metodo set de <code> acumInterval </code>
     */
    public void setAcumInterval(final IInterval acumInterval) {
        this.acumInterval = acumInterval;
    }

    /**
     * Metodo get de <code> intervalList </code>
     *
     * @return List<IInterval> intervalList
     */
    public List<IInterval> getIntervalList() {
        // The size of this list fixes the length of the per-interval arrays in every node data; an
        // empty list leaves only accumulated values.
        return intervalList;
    }

    /**
     * Metodo set de <code> intervalList </code>
     */
    public void setIntervalList(final List<IInterval> intervalList) {
        this.intervalList = intervalList;
    }

    /**
     * Metodo get de <code> type </code>
     *
     * @return KpiClusterMetricType type
     */
    public KpiClusterMetricType getType() {
        // A null type makes KpiClusterMetricFactory.create fail when the switch reads it.
        return type;
    }

    /**
     * Metodo set de <code> type </code>
     */
    public void setType(final KpiClusterMetricType type) {
        this.type = type;
    }


}
