/*
 * Contract for turning a loaded Chain into cluster KPI report indicators, returned as a
 * json-simple JSONArray. The inputs are a configuration, a calculator cache, subsystem and HR
 * propagators, a general interval with a list of sub-intervals, cluster names, a metric and unit
 * type, a Metrica and the ClusterReport entity. The contract also lists the cluster names for a
 * plant.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.jpa.ClusterReport;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.calculators.reliability.HRPropagator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import java.util.List;

import org.json.simple.JSONArray;

public interface IClusterReport {

    /**
     * The JSONArray here is org.json.simple's, not the org.json one used by TuplesManagmentBean.
     * Both PropagationException and CalculateException are checked, so callers must handle or
     * declare them.
     */
    public JSONArray createClusterReportIndicators(Configuration conf, CalculatorCache calculatorCache, Chain chain,
            ISsPropagator propagatorSs, HRPropagator propagatorHr,
            IInterval intervalGeneral, List<IInterval> intervalList, List<String> clusterList, KpiClusterMetricType kpiClusterMetricType, KpiClusterUnitType kpiClusterUnitType,
            Metrica metrica, ClusterReport clusterReport, boolean exceptionFlag) throws PropagationException, CalculateException;

    /**
     * Takes the Plantas entity itself rather than an id and returns cluster names as plain
     * strings.
     */
    public List<String> getAutomaticClusterList(Plantas p);

}
