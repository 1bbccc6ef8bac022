package cl.cgs.kpicluster.model;

import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IPropagator;
import cl.cgs.rmes.historicCore.metricRf.AAsarcoMetric;

import java.util.List;

/**
 * Provee la funcionalidad de cálculo de indicadores para el modulo de Cluster de datos.
 */
public abstract class KpiClusterMetric extends AAsarcoMetric {

    /**
     * Implementa el calculo de un nodo interno a partir de los calculos realizados a sus hijos inmediatos.
     */
    public abstract void calculate(List<KpiClusterUnitNode> unitNodeList, int intvIndex);

    /**
     * Cluster metrics are derived from child values, not from a propagator, so these overloads do
     * nothing and leave the metric unset.
     */
    @Override
    public void calculate(final IPropagator propagator, final IMesNode subsystem, final IInterval interval) {
        /* No se usa */
    }

    /**
     * Productive and operative values also come from the unit values instead of propagation data.
     */
    public void calculate(final PropagationDataInterface pdataProductive, final PropagationDataInterface pdataOperative, final IInterval interval) {
        /* No se usa */
    }
}
