/*
 * Builds the cluster KPI report. For each requested list of subsystems it makes a tree node with
 * one child per subsystem, runs KpiClusterCalculator over the tree, then turns every list node
 * into JSON and writes report rows through the JPA controller. createClusterReportIndicators is
 * the entry point that drives createKpiClusterLosNodeList, calculate and createJson, and
 * createJson calls getNodeAsJson and its helpers. That call keeps the metric, the full interval,
 * the cache and a map of indicator index to value string in fields, which the later private
 * methods read instead of taking them as parameters. Within each node the accumulated data is
 * built first because it fills that map, and the ytd or mtd summary JSONs read from it afterwards.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Session;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Bean de sesion sin estado, que genera y persiste los indicadores de los
 * reportes cluster
 *
 */
@Stateless(name = "ClusterReportDummyLocalBean")
public class ClusterReportDummyLocalBean implements IClusterReport {

    /**
     * Unwrapped to a Hibernate Session in createJson so rows can be flushed and the context
     * cleared per list node.
     */
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    /**
     * Does every lookup and persist of metric, list-of-subsystems and indicator rows in this
     * class.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    /**
     * Used only by getAutomaticClusterList.
     */
    @EJB
    private ListOfSubsystemsController listOfSubsystemsController;
    /**
     * The constant LOG.
     */
    private static final transient ILogger LOG = new LoggerWrapper(ClusterReportDummyLocalBean.class);
    /**
     * Metric entity loaded by code at the start of each report call; it is attached to every
     * indicator row and tested for ytd or mtd to pick which summary JSONs are written.
     */
    private Metricas metricas;
    /**
     * Indicator index to value string for the node being written. It is reset per call and filled
     * by getJsonAccumData only when isAccumulated is true and the metric is ytd or mtd, then read
     * by the persist methods for the same node. Each node overwrites the previous node's entries,
     * since every node writes the same indicator indices.
     */
    private Map<Integer, String> repotsClusterMap;
    /**
     * Report interval kept for persisitCkpi, which has no interval parameter; it is set only when
     * the cluster list is non-empty.
     */
    private IInterval fullInterval;
    /**
     * Resolves IndicatorsType entities, by indicator index or by name, for each stored row.
     */
    private CalculatorCache calculatorCache;

    /**
     * Crea los indicadores jerarquicos agrupados por lista de subsistemas
     *
     *
     * @param configuration
     * @param calculatorCache
     * @param chain
     * @param propagator
     * @param hrpropagator
     * @param fullInterval
     * @param intervalList
     * @param clusterLists
     * @param kpiClusterMetricTypeClient
     * @param kpiClusterUnitTypeClient
     * @param metrica
     * @param clusterReport
     * @param isAccumulated
     * @return JSONArray
     * @throws PropagationException
     * @throws CalculateException 
     */
    @Override
    public JSONArray createClusterReportIndicators(Configuration configuration, CalculatorCache calculatorCache,
            Chain chain, ISsPropagator propagator, HRPropagator hrpropagator, IInterval fullInterval, List<IInterval> intervalList, List<String> clusterLists,
            KpiClusterMetricType kpiClusterMetricTypeClient, KpiClusterUnitType kpiClusterUnitTypeClient, Metrica metrica, ClusterReport clusterReport, 
            boolean isAccumulated)
            throws PropagationException, CalculateException {

        // These fields are set before the list check, so a rejected call still replaces the cache
        // and empties the map left by the previous call.
        this.calculatorCache = calculatorCache;
        repotsClusterMap = new HashMap<>();
        if (clusterLists != null && !clusterLists.isEmpty()) {
            this.fullInterval = fullInterval;

            // Loaded before createJson because getNodeAsJson and the row builders read this field.
            metricas = fcRmesEngineJpaControllerLocal.metricasFindByCode(metrica.getCode());
            KpiClusterCalculatorData kpiClusterCalculatorData = configureKpiClusterCalculatorData(propagator, fullInterval, intervalList,
                    kpiClusterMetricTypeClient, kpiClusterUnitTypeClient, hrpropagator);
            // The tree must be filled before calculate, which computes the values that createJson
            // later reads through node.getData().
            createKpiClusterLosNodeList(chain, kpiClusterCalculatorData, clusterLists);

            KpiClusterCalculator.calculate(kpiClusterCalculatorData);
            // createJson both builds the returned array and writes the report rows, so the
            // database changes are made before this method returns.
            JSONArray jsonArray = createJson(kpiClusterCalculatorData, clusterReport, isAccumulated);

            return jsonArray;
        } else {
            // A null or empty cluster list ends the call here, with nothing calculated or stored.
            throw new RuntimeException("La lista no puede ser nula ni vacía: " + clusterLists);
        }
    }

    /**
     * Configura la informacion relativa a un calculo de un tipo " Klusters"
     *
     * @param propagator
     * @param fullInterval
     * @param intervalList
     * @param kpiClusterMetricTypeClient
     * @param kpiClusterUnitTypeClient
     * @param hrpropagator 
     * @return KpiClusterCalculatorData
     * @throws PropagationException
     * @throws CalculateException 
     */
    private KpiClusterCalculatorData configureKpiClusterCalculatorData(ISsPropagator propagator, IInterval fullInterval, List<IInterval> intervalList,
            KpiClusterMetricType kpiClusterMetricTypeClient, KpiClusterUnitType kpiClusterUnitTypeClient, HRPropagator hrpropagator) 
            throws PropagationException, CalculateException {

        // Only the propagator, an empty root node, the accumulated interval, the interval list and
        // the metric type are set; the root gets its children later in
        // createKpiClusterLosNodeList.
        KpiClusterCalculatorData data = new KpiClusterCalculatorData();
        data.setPropagator(propagator);
        data.setRootNode(new KpiClusterRootNode());
        data.setAcumInterval(fullInterval);
        data.setIntervalList(intervalList);
        // the calculator's strategy is the same constant under the cluster module's name; the unit type
        // stays on the ClusterReport
        data.setType(cl.cgs.kpicluster.model.KpiClusterMetricType.valueOf(kpiClusterMetricTypeClient.name()));

        return data;
    }

    /**
     * lee la configuracion inicial correspondiente a un diagrama de arbol
     *
     * @param chain
     * @param data
     * @param clusterLists
     * @throws CalculateException
     */
    private void createKpiClusterLosNodeList(Chain chain, KpiClusterCalculatorData data, List<String> clusterLists) 
            throws CalculateException {
        // Repeats the caller's null or empty check, so this method also rejects such input on its
        // own.
        if (clusterLists != null && !clusterLists.isEmpty()) {
            List<ListOfSubsystems> listOfSubsystems = chain.getListOfSubsystems();
            // Children of the root follow the order of clusterLists, and a name given twice yields
            // two nodes for the same list.
            for (String clusterName : clusterLists) {
                for (ListOfSubsystems los : listOfSubsystems) {
                    // Matches on the list's name, not its code, and takes only the first list with
                    // that name. Names with no matching list are skipped without error, so the
                    // tree can have fewer nodes than names.
                    if (los.getNameOfList().equals(clusterName)) {
                        KpiClusterLosNode clusterLosNode = new KpiClusterLosNode(los);
                        // Each subsystem of the list becomes a unit node under the list node.
                        for (Subsystem ss : los.getData()) {
                            clusterLosNode.addNode(new KpiClusterUnitNode(ss));
                        }
                        data.getRootNode().addNode(clusterLosNode);
                        break;
                    }
                }
            }
        } else {
            throw new RuntimeException("La lista no puede ser nula ni vacía: " + clusterLists);
        }
    }

    /**
     * Agrega informacion de los indicadores en un json y los persisten en la
     * bdd
     *
     * @param kpiClusterCalculatorData
     * @param clusterReport
     * @param isAccumulated
     * @return JSONArray 
     */
    private JSONArray createJson(KpiClusterCalculatorData kpiClusterCalculatorData, ClusterReport clusterReport, 
            boolean isAccumulated) {

        // One entry per list node built in createKpiClusterLosNodeList, in the same order.
        List<KpiClusterLosNode> selectedNodes = kpiClusterCalculatorData.getRootNode().getChilds();
        JSONArray jSONListArray = new JSONArray();
        Session session = em.unwrap(Session.class);

        for (KpiClusterLosNode node : selectedNodes) {
            ClusterReportLos clusterReportLos = new ClusterReportLos();
            clusterReportLos.setIdClusterReport(clusterReport);
            // The list row is looked up here by code, while the tree was matched by name.
            cl.cgs.engine.jpa.ListOfSubsystems listOfSubsystems = fcRmesEngineJpaControllerLocal.findListOfSubsystemsByCode(node.getLos().
                getCodeOfList());
            clusterReportLos.setIdListOfSubsystems(listOfSubsystems);
            fcRmesEngineJpaControllerLocal.persist(clusterReportLos);
            // Flushing sends the insert now, and clearing empties the persistence context so it
            // does not grow with each node, detaching every entity it held.
            session.flush();
            session.clear();
            // The node's JSON and indicator rows are produced after its list row is stored.
            JSONObject nodeAsJson = getNodeAsJson(node, kpiClusterCalculatorData, clusterReport, isAccumulated);
            jSONListArray.add(nodeAsJson);
        }
        return jSONListArray;
    }

    /**
     * convierte un nodo cluster en json y lo persiste en bdd
     *
     * @param node
     * @param kpiClusterCalculatorData
     * @param clusterReport
     * @param isAccumulated
     * @return JSONObject
     */
    private JSONObject getNodeAsJson(KpiClusterLosNode node, KpiClusterCalculatorData kpiClusterCalculatorData, ClusterReport clusterReport, boolean isAccumulated) {

        // The same indicator list is used for the accumulated data and the per-interval data, so
        // both JSON arrays line up by position with it.
        List<IIndicator> allKpis = KpiClusterKpis.getInstance().getAllKpis();
        
        //JSON data de un nodo
        JSONObject jsonNode = new JSONObject();
        // node.getName() labels the entry; the acumData and intervalsArrayData keys are added
        // below.
        jsonNode.put("nodeName", node.getName());

        //Se genera y persiste JSON data para el intervalo acumulado
        JSONObject jsonAcumData = getJsonAccumData(node, kpiClusterCalculatorData, allKpis, clusterReport, isAccumulated);
        jsonNode.put("acumData", jsonAcumData);

        //Se generan y persisten JSONs basados en los tipos de kpi correspondientes
        if (metricas.getCode().equals(Metrica.ytd.getCode())) {
            persistJackKnife(clusterReport, node);
            persistMixMaintenanceHours(clusterReport, node);
            persistMixMaintenanceAmount(clusterReport, node);
            persistCritical(clusterReport, node);
            persistPareto(clusterReport, node);
            persisitCkpi(clusterReport, node);
        }
        
        if (metricas.getCode().equals(Metrica.mtd.getCode())) {
            persisitCkpi(clusterReport, node);
        }
        
        //Se genera y persiste JSON data para cada intervalo
        JSONArray jsonIntervalListArray = getJsonIntervalList(node, allKpis, kpiClusterCalculatorData, clusterReport, isAccumulated); 
        
        jsonNode.put("intervalsArrayData", jsonIntervalListArray);

        return jsonNode;
    }

    /**
     * Genera JSON data para el intervalo acumulado y persiste en bdd
     *
     * @param node
     * @param kpiClusterCalculatorData
     * @param allKpis
     * @param clusterReport
     * @param isAccumulated
     * @return JSONObject
     */
    private JSONObject getJsonAccumData(KpiClusterLosNode node, KpiClusterCalculatorData kpiClusterCalculatorData, 
            List<IIndicator> allKpis, ClusterReport clusterReport, boolean isAccumulated) {

        JSONObject jsonAcumData = new JSONObject();
        // The accumulated interval is the fullInterval passed to createClusterReportIndicators.
        IInterval acumInterval = kpiClusterCalculatorData.getAcumInterval();

        JSONObject jsonFullInterval = getIntervalAsJson(acumInterval);
        jsonAcumData.put("interval", jsonFullInterval);

        JSONArray jsonIndicators = new JSONArray();
        
        String codeOfList = node.getLos().getCodeOfList();
        List<ClusterReportIndicator> clusterReportIndicatorList = new ArrayList<>();
        for (IIndicator indicator : allKpis) {

            // Position -1 is passed for this accumulated value, unlike the 0-based positions in
            // getJsonIntervalList; the double is kept in its string form, e.g. 0.95 becomes 0.95
            // as text.
            double value = node.getData().getValue(indicator, -1);
            String indicatorValues = String.valueOf(value);
            JSONObject jsonkpiAcum = new JSONObject();
            jsonkpiAcum.put("indicatorsValues", indicatorValues);

            // Rows for accumulated values are written only when isAccumulated is true, while
            // getJsonIntervalList writes rows only when it is false, so each call stores just one
            // of the two sets.
            if (isAccumulated) { //Verificar método para apuntar a código de metrica solamente
                ClusterReportIndicator clusterReportIndicator = new ClusterReportIndicator();
                clusterReportIndicator.setIdClusterReport(clusterReport);
                clusterReportIndicator.setIdMetrica(metricas);
                IndicatorsType indicatorsType = calculatorCache.getIndicatorsTypeByIndex(indicator.getIndex());
                clusterReportIndicator.setIdIndicatorType(indicatorsType);
                clusterReportIndicator.setClusterIndicator(indicatorValues);
                clusterReportIndicator.setCodeListOfSubsystems(codeOfList);
                clusterReportIndicatorList.add(clusterReportIndicator);
                // Only ytd and mtd fill the map, matching the metrics for which getNodeAsJson
                // writes summary rows.
                if (metricas.getCode().equals(Metrica.ytd.getCode()) || metricas.getCode().equals(Metrica.mtd.getCode())) {
                    repotsClusterMap.put(indicator.getIndex(), indicatorValues);
                }
            }

            // The JSON entry is added whether or not a row is stored, so the array has one entry
            // per indicator, in allKpis order.
            jsonIndicators.add(jsonkpiAcum);
        }
        
        if (isAccumulated) {
            // All rows for this node are sent in one batch call after the loop, rather than one
            // persist per indicator.
            fcRmesEngineJpaControllerLocal.persistClusterReportIndicatorBatch(clusterReportIndicatorList);
        }
       
        jsonAcumData.put("indicators", jsonIndicators);

        return jsonAcumData;
    }

    /**
     * Genera JSON data para cada intervalo y persiste en bdd
     *
     * @param node
     * @param allKpis
     * @param kpiClusterCalculatorData
     * @param clusterReport
     * @param isAccumulated
     * @return JSONArray
     */
    private JSONArray getJsonIntervalList(KpiClusterLosNode node, List<IIndicator> allKpis, 
            KpiClusterCalculatorData kpiClusterCalculatorData, ClusterReport clusterReport, boolean isAccumulated) {

        JSONArray jsonIntervalListArray = new JSONArray();
        List<IInterval> intervalList = kpiClusterCalculatorData.getIntervalList();
        
        String codeOfList = node.getLos().getCodeOfList();
        List<ClusterReportIndicator> clusterReportIndicatorList = new ArrayList<>();
        
        for (IIndicator indicator : allKpis) {
            JSONObject jsonIntervalData = new JSONObject();

            // Values of all intervals are joined by commas in interval order, e.g. three intervals
            // with 1.0, 2.5 and 0.0 give 1.0,2.5,0.0; an empty interval list gives an empty
            // string.
            String indicatorValues = "";
            for (int indexInterval = 0; indexInterval < intervalList.size(); indexInterval++) {
                double value = node.getData().getValue(indicator, indexInterval);
                // Only the last value gets no trailing comma.
                if (indexInterval < intervalList.size() - 1) {
                    indicatorValues = indicatorValues + String.valueOf(value) + ',';
                } else {
                    indicatorValues = indicatorValues + String.valueOf(value);
                }
            }
            // The key here is indicatorValues, while the accumulated JSON uses indicatorsValues.
            jsonIntervalData.put("indicatorValues", indicatorValues);

            jsonIntervalListArray.add(jsonIntervalData);
            
            // The joined string is stored as a single row per indicator, so one row holds the
            // values of every interval.
            if (!isAccumulated) {
                ClusterReportIndicator clusterReportIndicator = new ClusterReportIndicator();
                clusterReportIndicator.setIdClusterReport(clusterReport);
                clusterReportIndicator.setIdMetrica(metricas);
                IndicatorsType indicatorsType = calculatorCache.getIndicatorsTypeByIndex(indicator.getIndex());
                clusterReportIndicator.setIdIndicatorType(indicatorsType);
                clusterReportIndicator.setClusterIndicator(indicatorValues);
                clusterReportIndicator.setCodeListOfSubsystems(codeOfList);
                clusterReportIndicatorList.add(clusterReportIndicator);
            }
        }
        
        if (!isAccumulated) {
            fcRmesEngineJpaControllerLocal.persistClusterReportIndicatorBatch(clusterReportIndicatorList);
        }
        
        return jsonIntervalListArray;
    }

    /**
     * Obtener el json correspondiente al intervalo
     *
     * @param interval
     * @return JSONObject
     */
    private JSONObject getIntervalAsJson(IInterval interval) {

        DateFormatRmes dateFormatRmes = DateFormatRmes.getInstance();

        JSONObject jsonInterval = new JSONObject();

        Date fromAsDate = interval.getFromAsDate();
        // Both ends use formatA, while persisitCkpi formats the same interval with
        // formatOnlyDateFormatA.
        String fromAsString = dateFormatRmes.formatA(fromAsDate);
        jsonInterval.put("from", fromAsString);

        
        Date toAsDate = interval.getToAsDate();
        String toAsString = dateFormatRmes.formatA(toAsDate);
        jsonInterval.put("to", toAsString);

        return jsonInterval;

    }

    /**
     * Returns the names of the plant's automatic lists in the order the controller gives them, and
     * touches none of the per-call fields.
     */
    @Override
    public List<String> getAutomaticClusterList(Plantas planta) {
        List<cl.cgs.engine.jpa.ListOfSubsystems> listas = listOfSubsystemsController.
                findAutomaticListOfSubsystemsByPlant(planta);
        List<String> clusterLists = new ArrayList<>();
        // A null result from the controller yields an empty list rather than null.
        if (listas != null) {
            for (cl.cgs.engine.jpa.ListOfSubsystems lista : listas) {
                clusterLists.add(lista.getName());
            }
        }
        return clusterLists;
    }

    /**
     * Persiste un JSON generado a partir de los indicadores segun el tipo de kpi correspondiente
     *
     * @param clusterReport
     * @param node
     * @param indexIndicator
     * @param indicatorAsString
     */
    private void persistIndicator(ClusterReport clusterReport, KpiClusterLosNode node, 
            int indexIndicator, String indicatorAsString) {

        // Writes one row at once through persist, unlike the batch calls; the report, metric and
        // list code come from the same sources as the other rows, and the indicator type comes
        // from the caller's index.
        ClusterReportIndicator clusterReportIndicator = new ClusterReportIndicator();
        clusterReportIndicator.setIdClusterReport(clusterReport);
        clusterReportIndicator.setIdMetrica(metricas);

        IndicatorsType indicatorsType = calculatorCache.getIndicatorsTypeByIndex(indexIndicator);

        clusterReportIndicator.setIdIndicatorType(indicatorsType);
        clusterReportIndicator.setClusterIndicator(indicatorAsString);
        clusterReportIndicator.setCodeListOfSubsystems(node.getLos().getCodeOfList());
        fcRmesEngineJpaControllerLocal.persist(clusterReportIndicator);

    }

    /**
     * Obtiene JSON de tipo "Jack-Knife"
     *
     * @param clusterReport
     * @param node
     */
    private void persistJackKnife(ClusterReport clusterReport, KpiClusterLosNode node) {

        // Reads the mttr (31) and # MC (13) values and stores the JSON under the JACKKNIFE indicator
        // type, the one of the Jack-Knife report. Absent map entries put null values into the JSON.
        String mttrValue = repotsClusterMap.get(31);
        String nMc = repotsClusterMap.get(13);

        JSONObject jSONObject = new JSONObject();
        jSONObject.put("mttr", mttrValue);
        jSONObject.put("n", nMc);
        // The id of the type named JACKKNIFE is passed as the index, and persistIndicator resolves
        // it again through getIndicatorsTypeByIndex.
        persistIndicator(clusterReport, node, calculatorCache.indicatorsTypeFindByName("JACKKNIFE").getIdIndicatorType(),
                jSONObject.toString());

    }

    /**
     * Obtiene JSON de tipo "Mix Maintenance Hours"
     *
     * @param clusterReport
     * @param node
     */
    private void persistMixMaintenanceHours(ClusterReport clusterReport, KpiClusterLosNode node) {

        // Reads the values at indices 14 and 22 and stores them unchanged under index 96; a
        // missing entry puts a null value into the JSON.
        String mcTime = repotsClusterMap.get(14);
        String mpTime = repotsClusterMap.get(22);

        JSONObject jSONObject = new JSONObject();
        jSONObject.put("mc", mcTime);
        jSONObject.put("mp", mpTime);
        persistIndicator(clusterReport, node, 96, jSONObject.toString());

    }

    /**
     * Obtiene JSON de tipo "Mix Maintenance Amount"
     *
     * @param clusterReport
     * @param node
     */
    private void persistMixMaintenanceAmount(ClusterReport clusterReport, KpiClusterLosNode node) {

        // Same layout as the hours JSON, but built from indices 13 and 21 and stored under index
        // 113.
        String mcTime = repotsClusterMap.get(13);
        String mpTime = repotsClusterMap.get(21);

        JSONObject jSONObject = new JSONObject();
        jSONObject.put("mc", mcTime);
        jSONObject.put("mp", mpTime);
        persistIndicator(clusterReport, node, 113, jSONObject.toString());

    }

    /**
     * Obtiene JSON de tipo "Critical"
     *
     * @param clusterReport
     * @param node
     */
    private void persistCritical(ClusterReport clusterReport, KpiClusterLosNode node) {

        // Needs an entry at index 0, present only after getJsonAccumData ran with isAccumulated
        // true and a ytd or mtd metric, because Double.valueOf must get a numeric string. The
        // value is subtracted from 1, e.g. 0.92 gives 0.07999999999999996 because of binary
        // rounding.
        String avail = repotsClusterMap.get(0);
        double unavail = 1 - Double.valueOf(avail);
        String unavailValue = String.valueOf(unavail);

        JSONObject jSONObject = new JSONObject();
        jSONObject.put("unavail", unavailValue);
        // The consecuence field is always the string 0.
        jSONObject.put("consecuence", "0");
        persistIndicator(clusterReport, node, 97, jSONObject.toString());

    }

    /**
     * Obtiene JSON de tipo "Pareto"
     *
     * @param clusterReport
     * @param node
     */
    private void persistPareto(ClusterReport clusterReport, KpiClusterLosNode node) {
        // Each category is a pair, with h read from one index and q from another. For most
        // categories the h index is one above the q index (3 and 2 for DCE), while CP, MPO and PPP
        // take h from the lower index.
        String cpTime = repotsClusterMap.get(57);
        String cpCount = repotsClusterMap.get(58);
        JSONObject cpJson = new JSONObject();
        cpJson.put("h", cpTime);
        cpJson.put("q", cpCount);

        String dceTime = repotsClusterMap.get(3);
        String dceCount = repotsClusterMap.get(2);
        JSONObject dceJson = new JSONObject();
        dceJson.put("h", dceTime);
        dceJson.put("q", dceCount);

        String ddlTime = repotsClusterMap.get(5);
        String ddlCount = repotsClusterMap.get(4);
        JSONObject ddlJson = new JSONObject();
        ddlJson.put("h", ddlTime);
        ddlJson.put("q", ddlCount);

        String doTime = repotsClusterMap.get(7);
        String doCount = repotsClusterMap.get(6);
        JSONObject doJson = new JSONObject();
        doJson.put("h", doTime);
        doJson.put("q", doCount);

        String donpTime = repotsClusterMap.get(9);
        String donpCount = repotsClusterMap.get(8);
        JSONObject donpJson = new JSONObject();
        donpJson.put("h", donpTime);
        donpJson.put("q", donpCount);

        String mcctrlTime = repotsClusterMap.get(35);
        String mcctrlCount = repotsClusterMap.get(34);
        JSONObject mcctrlJson = new JSONObject();
        mcctrlJson.put("h", mcctrlTime);
        mcctrlJson.put("q", mcctrlCount);

        String mcgTime = repotsClusterMap.get(47);
        String mcgCount = repotsClusterMap.get(46);
        JSONObject mcgJson = new JSONObject();
        mcgJson.put("h", mcgTime);
        mcgJson.put("q", mcgCount);

        String mchTime = repotsClusterMap.get(39);
        String mchCount = repotsClusterMap.get(38);
        JSONObject mchJson = new JSONObject();
        mchJson.put("h", mchTime);
        mchJson.put("q", mchCount);

        String mciTime = repotsClusterMap.get(18);
        String mciCount = repotsClusterMap.get(17);
        JSONObject mciJson = new JSONObject();
        mciJson.put("h", mciTime);
        mciJson.put("q", mciCount);

        String mclTime = repotsClusterMap.get(37);
        String mclCount = repotsClusterMap.get(36);
        JSONObject mclJson = new JSONObject();
        mclJson.put("h", mclTime);
        mclJson.put("q", mclCount);

        String mcmTime = repotsClusterMap.get(20);
        String mcmCount = repotsClusterMap.get(19);
        JSONObject mcmJson = new JSONObject();
        mcmJson.put("h", mcmTime);
        mcmJson.put("q", mcmCount);

        String mcrTime = repotsClusterMap.get(43);
        String mcrCount = repotsClusterMap.get(42);
        JSONObject mcrJson = new JSONObject();
        mcrJson.put("h", mcrTime);
        mcrJson.put("q", mcrCount);

        String mcrfTime = repotsClusterMap.get(45);
        String mcrfCount = repotsClusterMap.get(44);
        JSONObject mcrfJson = new JSONObject();
        mcrfJson.put("h", mcrfTime);
        mcrfJson.put("q", mcrfCount);

        String mcvTime = repotsClusterMap.get(41);
        String mcvCount = repotsClusterMap.get(40);
        JSONObject mcvJson = new JSONObject();
        mcvJson.put("h", mcvTime);
        mcvJson.put("q", mcvCount);

        String mpTime = repotsClusterMap.get(22);
        String mpCount = repotsClusterMap.get(21);
        JSONObject mpJson = new JSONObject();
        mpJson.put("h", mpTime);
        mpJson.put("q", mpCount);

        String mpoTime = repotsClusterMap.get(50);
        String mpoCount = repotsClusterMap.get(51);
        JSONObject mpoJson = new JSONObject();
        mpoJson.put("h", mpoTime);
        mpoJson.put("q", mpoCount);

        String pppTime = repotsClusterMap.get(48);
        String pppCount = repotsClusterMap.get(49);
        JSONObject pppJson = new JSONObject();
        pppJson.put("h", pppTime);
        pppJson.put("q", pppCount);

        // All category objects are nested under fixed keys, and the whole object is stored as one
        // string under index 99.
        JSONObject paretoJson = new JSONObject();
        paretoJson.put("CP", cpJson);
        paretoJson.put("DCE", dceJson);
        paretoJson.put("DDL", ddlJson);
        paretoJson.put("DO", doJson);
        paretoJson.put("DONP", donpJson);
        paretoJson.put("MCCTRL", mcctrlJson);
        paretoJson.put("MCG", mcgJson);
        paretoJson.put("MCH", mchJson);
        paretoJson.put("MCI", mciJson);
        paretoJson.put("MCL", mclJson);
        paretoJson.put("MCM", mcmJson);
        paretoJson.put("MCR", mcrJson);
        paretoJson.put("MCRF", mcrfJson);
        paretoJson.put("MCV", mcvJson);
        paretoJson.put("MP", mpJson);
        paretoJson.put("MPO", mpoJson);
        paretoJson.put("PPP", pppJson);

        persistIndicator(clusterReport, node, 99, paretoJson.toString());

    }
    
    /**
     * Obtiene JSON de tipo "CKpi"
     *
     * @param clusterReport
     * @param node
     */
    private void persisitCkpi(ClusterReport clusterReport, KpiClusterLosNode node) {
        
        String mcTime = repotsClusterMap.get(13);        
        String mpTime = repotsClusterMap.get(21);
        
        JSONObject ckpiJson = new JSONObject();
        
        DateFormatRmes dateFormatRmes = DateFormatRmes.getInstance();
        // from and to come from the fullInterval field set at the start of
        // createClusterReportIndicators.
        String fromAsString = dateFormatRmes.formatOnlyDateFormatA(fullInterval.getFromAsDate());
        ckpiJson.put("from", fromAsString);
        
        String toAsString = dateFormatRmes.formatOnlyDateFormatA(fullInterval.getToAsDate());
        ckpiJson.put("to", toAsString);
        
        JSONObject dataJson = new JSONObject();
        
        // Every value read here becomes the string 0 when the map has no entry, unlike the other
        // summary JSONs, which keep nulls.
        String mttoa = repotsClusterMap.get(64);
        String mtboa = repotsClusterMap.get(63);
        String mttow = repotsClusterMap.get(61);
        String mtbow = repotsClusterMap.get(62);
        String mttos = repotsClusterMap.get(66);
        String mtbos = repotsClusterMap.get(65);
        String mttr = repotsClusterMap.get(31);
        String mtbf = repotsClusterMap.get(23);
        String mttm = repotsClusterMap.get(68);
        String mtbm = repotsClusterMap.get(67);
        String mtti = repotsClusterMap.get(30);
        String mtbi = repotsClusterMap.get(69);
        String mtta = repotsClusterMap.get(71);
        String mtba = repotsClusterMap.get(70);
        String mttw = repotsClusterMap.get(73);
        String mtbw = repotsClusterMap.get(72);
        String mtts = repotsClusterMap.get(74);
        String mtbs = repotsClusterMap.get(27);
        
        String avail = repotsClusterMap.get(0);
        String usage = repotsClusterMap.get(32);
        String effective_usage = repotsClusterMap.get(10);
        String failure_cost = repotsClusterMap.get(98);
        String intervention_cost = "0";
        // total_cost copies the raw failure cost before any default is applied and is defaulted on
        // its own further down, so both always end up equal.
        String total_cost = failure_cost;
        
        mttoa = mttoa == null ? "0" : mttoa;
        dataJson.put("mttoa", mttoa);
        
        mtboa = mtboa == null ? "0" : mtboa;
        dataJson.put("mtboa", mtboa);
        
        mttow = mttow == null ? "0" : mttow;
        dataJson.put("mttow", mttow);
        
        mtbow = mtbow == null ? "0" : mtbow;
        dataJson.put("mtbow", mtbow);
        
        mttos = mttos == null ? "0" : mttos;
        dataJson.put("mttos", mttos);
        
        mtbos = mtbos == null ? "0" : mtbos;
        dataJson.put("mtbos", mtbos);
        
        mttr = mttr == null ? "0" : mttr;
        dataJson.put("mttr", mttr);
        
        mtbf = mtbf == null ? "0" : mtbf;
        dataJson.put("mtbf", mtbf);
        
        mttm = mttm == null ? "0" : mttm;
        dataJson.put("mttm", mttm);
        
        mtbm = mtbm == null ? "0" : mtbm;
        dataJson.put("mtbm", mtbm);
        
        mtti = mtti == null ? "0" : mtti;
        dataJson.put("mtti", mtti);
        
        mtbi = mtbi == null ? "0" : mtbi;
        dataJson.put("mtbi", mtbi);
        
        mtta = mtta == null ? "0" : mtta;
        dataJson.put("mtta", mtta);
        
        mtba = mtba == null ? "0" : mtba;
        dataJson.put("mtba", mtba);
        
        mttw = mttw == null ? "0" : mttw;
        dataJson.put("mttw", mttw);
        
        mtbw = mtbw == null ? "0" : mtbw;
        dataJson.put("mtbw", mtbw);
        
        mtts = mtts == null ? "0" : mtts;
        dataJson.put("mtts", mtts);
        
        mtbs = mtbs == null ? "0" : mtbs;
        dataJson.put("mtbs", mtbs);
        
        avail = avail == null ? "0" : avail;
        dataJson.put("avail", avail);
        
        usage = usage == null ? "0" : usage;
        dataJson.put("usage", usage);
        
        effective_usage = effective_usage == null ? "0" : effective_usage;
        dataJson.put("effective_usage", effective_usage);
        
        failure_cost = failure_cost == null ? "0" : failure_cost;
        dataJson.put("failure_cost", failure_cost);
        
        intervention_cost = intervention_cost == null ? "0" : intervention_cost;
        dataJson.put("intervention_cost", intervention_cost);
        
        total_cost = total_cost == null ? "0" : total_cost;
        dataJson.put("total_cost", total_cost);
        
        // The data object sits next to from and to, and the whole is stored as one row under index
        // 105.
        ckpiJson.put("data", dataJson);
        
        persistIndicator(clusterReport, node, 105, ckpiJson.toString());

    }

}
