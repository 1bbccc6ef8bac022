/*
 * Builds a cluster KPI report: the selected lists of subsystems in a chain become cluster nodes
 * under a root node, the kpicluster calculator computes every KPI over an accumulated interval and
 * a list of sub-intervals, and the results come back as a JSON array while ClusterReportLos and
 * ClusterReportIndicator rows are persisted. createClusterReportIndicators drives the whole path:
 * it validates the list names, resolves the Metricas row, configures the calculator data, attaches
 * the matching clusters, runs KpiClusterCalculator.calculate and then serialises. The metricas and
 * calculatorCache fields are written at the start of each call and read later during
 * serialisation, so the JSON helpers depend on that order. getAutomaticClusterList supplies the
 * names of a plant's automatic lists.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.interfaces.IClusterReport;
import cl.cgs.engine.jpa.ClusterReport;
import cl.cgs.engine.jpa.ClusterReportIndicator;
import cl.cgs.engine.jpa.ClusterReportLos;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.controller.ListOfSubsystemsController;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.kpicluster.indicator.KpiClusterKpis;
import cl.cgs.kpicluster.model.KpiClusterCalculator;
import cl.cgs.kpicluster.model.KpiClusterCalculatorData;
import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.model.KpiClusterRootNode;
import cl.cgs.kpicluster.model.KpiClusterUnitNode;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.calculators.reliability.HRPropagator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Clase de negocio principal para generar clusterReport
 */
@Stateless(name = "ClusterReportLocalBean")
public class ClusterReportLocalBean implements IClusterReport {

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    private ListOfSubsystemsController listOfSubsystemsController;

    /**
     * Propiedades de la clase
     */
    private static final transient ILogger LOG = new LoggerWrapper(ClusterReportLocalBean.class);
    /**
     * Resolved from the metric code on each createClusterReportIndicators call and attached to
     * every ClusterReportIndicator persisted during that call.
     */
    private Metricas metricas;
    /**
     * Assigned from the argument of createClusterReportIndicators before serialisation starts;
     * used to map an indicator index to its IndicatorsType entity when rows are persisted.
     */
    private CalculatorCache calculatorCache;

    @Override
    public JSONArray createClusterReportIndicators(Configuration configuration,
                                                   CalculatorCache calculatorCache,
                                                   Chain chain,
                                                   ISsPropagator propagator,
                                                   HRPropagator hrpropagator,
                                                   IInterval fullInterval,
                                                   List<IInterval> intervalList,
                                                   List<String> clusterLists,
                                                   KpiClusterMetricType kpiClusterMetricTypeClient,
                                                   KpiClusterUnitType kpiClusterUnitTypeClient,
                                                   Metrica metrica,
                                                   ClusterReport clusterReport,
                                                   boolean isAccumulated) throws PropagationException, CalculateException {
        /* Verificando parámetros */

        if (clusterLists == null || clusterLists.isEmpty()) {
            // A null or empty selection fails here with a RuntimeException, before any metric
            // lookup, calculation or database write.
            throw new RuntimeException("La lista no puede ser nula ni vacía: " + clusterLists);
        }

        /* Configurando la métrica seleccionada */
        metricas = fcRmesEngineJpaControllerLocal.metricasFindByCode(metrica.getCode());
        
        LOG.debug("Creando calculateData");

        // The calculator data receives the propagator, a fresh empty root node, the full interval
        // as the accumulated interval and the sub-interval list; cluster nodes are attached to the
        // root only afterwards.
        KpiClusterCalculatorData kpiClusterCalculatorData = configureKpiClusterCalculatorData(propagator, fullInterval, intervalList,
                kpiClusterMetricTypeClient,
                kpiClusterUnitTypeClient,
                hrpropagator);

        // Must be stored before createJson runs, because both the accumulated and the per-interval
        // serialisers read the cache through this field when they persist indicator rows.
        this.calculatorCache = calculatorCache;

        /* Seteando la lista de clusters seleccionadas */
        createKpiClusterLosNodeList(chain, kpiClusterCalculatorData, clusterLists);

        // The calculation runs only after the cluster nodes are attached, since createJson later
        // reads each node's computed data.
        LOG.debug("Realizando el cálculo");

        /* Calculando resultados */
        KpiClusterCalculator.calculate(kpiClusterCalculatorData);

        LOG.debug("Generando el JSON");

        // isAccumulated decides which rows are stored. True persists one indicator row per KPI for
        // the accumulated interval. False persists one row per KPI that holds all of its
        // sub-interval values.
        JSONArray jsonArray = createJson(kpiClusterCalculatorData, clusterReport, isAccumulated);

        return jsonArray;
    }

    private KpiClusterCalculatorData configureKpiClusterCalculatorData(ISsPropagator propagator,
                                                                       IInterval acumInterval,
                                                                       List<IInterval> intervals,
                                                                       KpiClusterMetricType kpiClusterMetricTypeClient,
                                                                       KpiClusterUnitType kpiClusterUnitTypeClient,
                                                                       HRPropagator hrpropagator) throws PropagationException, CalculateException {
        KpiClusterCalculatorData data = new KpiClusterCalculatorData();

        data.setPropagator(propagator);
        data.setRootNode(new KpiClusterRootNode());

        data.setAcumInterval(acumInterval);
        data.setIntervalList(intervals);

        // the calculator's strategy is the same constant under the cluster module's name; the unit type
        // stays on the ClusterReport
        data.setType(cl.cgs.kpicluster.model.KpiClusterMetricType.valueOf(kpiClusterMetricTypeClient.name()));

        return data;
    }

    /**
     * Matches each requested name against the chain's lists by getNameOfList. The first matching
     * list becomes a KpiClusterLosNode with one KpiClusterUnitNode per subsystem and is added to
     * the root node. Names with no match are skipped silently, and a name repeated in clusterLists
     * adds that list twice. Example: names [A, C] against chain lists A, B, C give root children A
     * then C, in request order.
     */
    private void createKpiClusterLosNodeList(Chain chain, KpiClusterCalculatorData data, List<String> clusterLists) throws CalculateException {
        if (clusterLists == null || clusterLists.isEmpty()) {
            // Repeats the caller's check, so this helper also rejects a null or empty selection on
            // its own.
            throw new RuntimeException("La lista no puede ser nula ni vacía: " + clusterLists);
        }

        List<ListOfSubsystems> listOfSubsystems = chain.getListOfSubsystems();
        for(String clusterName: clusterLists){

            for(ListOfSubsystems los: listOfSubsystems){
                if(los.getNameOfList().equals(clusterName)){

                    KpiClusterLosNode clusterLosNode = new KpiClusterLosNode(los);

                    for(Subsystem ss : los.getData()){
                        clusterLosNode.addNode(new KpiClusterUnitNode(ss));
                    }

                    data.getRootNode().addNode(clusterLosNode);
                    // Stops at the first list with that name, so lists in the chain that share a
                    // name contribute only once per request.
                    break;
                }
            }

        }
    }

    /**
     * Walks the root node's children in the order they were attached. For each cluster it persists
     * a ClusterReportLos that links the report to the list entity found by the list's code, then
     * appends the node's JSON. Each element of the returned array therefore lines up with one
     * persisted ClusterReportLos.
     */
    private JSONArray createJson(KpiClusterCalculatorData kpiClusterCalculatorData,
                                 ClusterReport clusterReport, boolean isAccumulated) {
        /* Obteniendo los nodos que están seleccionados */
        List<KpiClusterLosNode> selectedNodes = kpiClusterCalculatorData.getRootNode().getChilds();

        /* Inicializando variables auxiliares */
        JSONArray jSONListArray = new JSONArray();

        for (KpiClusterLosNode node : selectedNodes) {

            // guardando en la BD la clusterReportLos
            ClusterReportLos clusterReportLos = new ClusterReportLos();
            clusterReportLos.setIdClusterReport(clusterReport);

            // set cluster of subsystems
            cl.cgs.engine.jpa.ListOfSubsystems listOfSubsystems = fcRmesEngineJpaControllerLocal.
                    findListOfSubsystemsByCode(node.getLos().getCodeOfList());

            clusterReportLos.setIdListOfSubsystems(listOfSubsystems);

            // Guardando clusterReportLos
            fcRmesEngineJpaControllerLocal.persist(clusterReportLos);

            // Serialising the node also persists its ClusterReportIndicator rows, so all of a
            // cluster's database writes happen within one pass of this loop.
            JSONObject nodeAsJson = getNodeAsJson(node, kpiClusterCalculatorData, clusterReport, isAccumulated);
            jSONListArray.add(nodeAsJson);
        }

        return jSONListArray;
    }

    /**
     * Produces an object with nodeName, acumData and intervalsArrayData. The KPI list comes from
     * the KpiClusterKpis singleton and is passed to both helpers, so the accumulated and
     * per-interval sections list the same indicators in the same order.
     */
    private JSONObject getNodeAsJson(KpiClusterLosNode node,
                                     KpiClusterCalculatorData kpiClusterCalculatorData,
                                     ClusterReport clusterReport, boolean isAccumulated) {
        List<IIndicator> allKpis = KpiClusterKpis.getInstance().getAllKpis();

        // Contenedor para todos los datos de un nodo
        JSONObject jsonNode = new JSONObject();
        jsonNode.put("nodeName", node.getName());

        // contenedor de JsonKpis de KpiAcumData
        JSONObject jsonAcumData = getJsonAccumData(node, kpiClusterCalculatorData, allKpis, clusterReport, isAccumulated);
        jsonNode.put("acumData", jsonAcumData);

        // contenedor de JsonKpis IntervalList
        JSONArray jsonIntervalListArray = getJsonIntervalList(node, allKpis, kpiClusterCalculatorData, clusterReport, isAccumulated);
        jsonNode.put("intervalsArrayData", jsonIntervalListArray);

        return jsonNode;
    }

    /**
     * Returns an object with interval and indicators. Each indicator entry carries its name, its
     * index, the list's code and a value object for the whole accumulated interval.
     */
    private JSONObject getJsonAccumData(KpiClusterLosNode node, KpiClusterCalculatorData kpiClusterCalculatorData,
                                        List<IIndicator> allKpis, ClusterReport clusterReport, boolean isAccumulated) {
        JSONObject jsonAcumData = new JSONObject();

        // Intervalo
        IInterval acumInterval = kpiClusterCalculatorData.getAcumInterval();
        JSONObject jsonFullInterval = getIntervalAsJson(acumInterval);
        jsonAcumData.put("interval", jsonFullInterval);

        // Kpi Array
        JSONArray jsonIndicators = new JSONArray();
        String codeOfList = node.getLos().getCodeOfList();
        for (IIndicator indicator : allKpis) {
            // Index -1 is paired with the accumulated interval here, while getJsonIntervalList
            // passes the sub-interval positions 0, 1, 2 and so on. The node's data resolves the
            // value from that index.
            JSONObject indicatorValues = getJSONKPI(node, indicator, -1, acumInterval);

            // Generación JSONObject para acumulado
            JSONObject jsonkpiAcum = new JSONObject();
            jsonkpiAcum.put("indicatorName", indicator.getName());
            jsonkpiAcum.put("indexIndicator", indicator.getIndex());
            jsonkpiAcum.put("indicatorsValues", indicatorValues);
            jsonkpiAcum.put("codeOfList", codeOfList);

            // Guardando en la BD
            if (isAccumulated) {
                // creando estructura de datos
                ClusterReportIndicator clusterReportIndicator = new ClusterReportIndicator();
                // The stored row holds the full JSON text of this indicator entry, together with
                // the report, the metric resolved at the start of the call and the indicator type
                // taken from the cache.
                clusterReportIndicator.setIdClusterReport(clusterReport);
                clusterReportIndicator.setIdMetrica(metricas);

                // desde la caché se obtienen los objetos relacionados
                IndicatorsType indicatorsType = calculatorCache.getIndicatorsTypeByIndex(indicator.getIndex());
                clusterReportIndicator.setIdIndicatorType(indicatorsType);

                // Valores del indicador
                clusterReportIndicator.setClusterIndicator(jsonkpiAcum.toString());

                // Set code of list
                clusterReportIndicator.setCodeListOfSubsystems(codeOfList);

                // Guardando clusterReportIndicator
                fcRmesEngineJpaControllerLocal.persist(clusterReportIndicator);

            }

            jsonIndicators.add(jsonkpiAcum);
        }

        jsonAcumData.put("indicators", jsonIndicators);

        return jsonAcumData;
    }

    /**
     * For each KPI, builds one entry whose indicatorValues array has one desde, hasta and value
     * object per sub-interval, in intervalList order. Example: with three monthly sub-intervals
     * and N KPIs, the array holds N entries of three values each.
     */
    private JSONArray getJsonIntervalList(KpiClusterLosNode node, List<IIndicator> allKpis,
                                          KpiClusterCalculatorData kpiClusterCalculatorData,
                                          ClusterReport clusterReport, boolean isAccumulated) {
        JSONArray jsonIntervalListArray = new JSONArray();

        List<IInterval> intervalList = kpiClusterCalculatorData.getIntervalList();

        // Kpi Array
        String codeOfList = node.getLos().getCodeOfList();
        for (IIndicator indicator : allKpis) {

            JSONObject jsonIntervalData = new JSONObject();
            JSONArray indicatorsValues = new JSONArray();

            // valor del indicador para cada intervalo
            for (int i = 0; i < intervalList.size(); i++) {
                IInterval interval = intervalList.get(i);

                // The loop index is the position in intervalList, so the value for the i-th
                // sub-interval is read with index i.
                JSONObject jsonkpi = getJSONKPI(node, indicator, i, interval);
                indicatorsValues.add(jsonkpi);
            }

            // Seteando el nombre del indicador
            jsonIntervalData.put("indicatorName", indicator.getName());

            // Seteando indexIndicator
            jsonIntervalData.put("indexIndicator", indicator.getIndex());

            // con los valores para cada intervalo
            jsonIntervalData.put("indicatorValues", indicatorsValues);

            // Setea code of list
            jsonIntervalData.put("codeOfList", codeOfList);

            //guardando en JSONArray
            jsonIntervalListArray.add(jsonIntervalData);

            // Guardando en la BD
            if (!isAccumulated) {
                // creando estructura de datos
                ClusterReportIndicator clusterReportIndicator = new ClusterReportIndicator();
                // Mirrors the accumulated branch, but the stored text is the whole per-interval
                // entry, so one row per KPI covers all sub-intervals.
                clusterReportIndicator.setIdClusterReport(clusterReport);
                clusterReportIndicator.setIdMetrica(metricas);

                // desde la caché se obtienen los objetos relacionados
                IndicatorsType indicatorsType = calculatorCache.getIndicatorsTypeByIndex(indicator.getIndex());
                clusterReportIndicator.setIdIndicatorType(indicatorsType);

                // Valores del indicador
                clusterReportIndicator.setClusterIndicator(jsonIntervalData.toString());

                // Set code of list
                clusterReportIndicator.setCodeListOfSubsystems(codeOfList);

                // Guardando clusterReportIndicator
                fcRmesEngineJpaControllerLocal.persist(clusterReportIndicator);

            }

        }

        return jsonIntervalListArray;
    }

    /**
     * Formats both bounds with the shared DateFormatRmes formatA pattern and returns them as from
     * and to strings.
     */
    private JSONObject getIntervalAsJson(IInterval interval) {
        DateFormatRmes dateFormatRmes = DateFormatRmes.getInstance();

        JSONObject jsonInterval = new JSONObject();

        Date fromAsDate = interval.getFromAsDate();
        String fromAsString = dateFormatRmes.formatA(fromAsDate);
        jsonInterval.put("from", fromAsString);

        Date toAsDate = interval.getToAsDate();
        String toAsString = dateFormatRmes.formatA(toAsDate);
        jsonInterval.put("to", toAsString);

        return jsonInterval;
    }

    private JSONObject getJSONKPIAccum(KpiClusterLosNode node, IIndicator indicator, int indexInterval, IInterval interval) {
        JSONObject indicatorJson = new JSONObject();

        indicatorJson.put("indicatorName", indicator.getName());
        indicatorJson.put("indexIndicator", indicator.getIndex());

        double value = node.getData().getValue(indicator, indexInterval);

        JSONObject valueJsonObject = new JSONObject();
        String fromAsString = DateFormatRmes.getInstance().formatA(interval.getFromAsDate());
        String toAsString = DateFormatRmes.getInstance().formatA(interval.getToAsDate());

        valueJsonObject.put(fromAsString + " " + toAsString, value);

        indicatorJson.put("value", valueJsonObject);

        return indicatorJson;
    }

    /**
     * Unlike getIntervalAsJson, this formats the bounds with formatOnlyDateFormatA under desde and
     * hasta, and stores the value as a double under value.
     */
    private JSONObject getJSONKPI(KpiClusterLosNode node, IIndicator indicator, int indexInterval, IInterval interval) {
        JSONObject indicatorJson = new JSONObject();

        double value = node.getData().getValue(indicator, indexInterval);

        String fromAsString = DateFormatRmes.getInstance().formatOnlyDateFormatA(interval.getFromAsDate());
        String toAsString = DateFormatRmes.getInstance().formatOnlyDateFormatA(interval.getToAsDate());

        indicatorJson.put("desde", fromAsString);
        indicatorJson.put("hasta", toAsString);
        indicatorJson.put("value", value);

        return indicatorJson;
    }

    @Override
    public List<String> getAutomaticClusterList(Plantas planta) {
        // Collects the names of the plant's automatic lists. A null result from the controller
        // yields an empty list, which createClusterReportIndicators would reject if passed in as
        // the selection.
        List<cl.cgs.engine.jpa.ListOfSubsystems> listas = listOfSubsystemsController.findAutomaticListOfSubsystemsByPlant(planta);
        List<String> clusterLists = new ArrayList<>();
        if(listas != null) {
            for(cl.cgs.engine.jpa.ListOfSubsystems lista : listas){
                clusterLists.add(lista.getName());
            }
        }
        return clusterLists;
    }
}
