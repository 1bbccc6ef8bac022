/*
 * Computes Jack Knife maintenance figures for a chain over an interval. The results are either
 * stored as new indicator rows, written over rows that already exist, or returned as plain result
 * objects. Every public method builds a JackKnifeCalculator, calls disp with the propagator, chain
 * and interval, and walks the resulting map of comparables to DispData. The two saving methods
 * first hand the injected JPA controller to the shared CalculatorCache singleton, then look up
 * indicator type and subsystem rows through it. NoResultException is wrapped in
 * ReportRunTimeException everywhere, and calculateJson and jackKnifeRAC also wrap any other
 * exception.
 */
package cl.cgs.engine;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.JackKnifeIndicators;
import cl.cgs.engine.json.JackKnifeRAC;
import cl.cgs.engine.json.SubsystemsJson;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculator;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparableSubsystem;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

/**
 * Stateless bean: its fields hold only the shared logger and container-injected resources, so
 * calls keep no state of their own between invocations.
 */
@Stateless
@LocalBean
public class JackKnifeReportCalculator {

    private static final transient ILogger LOG = new LoggerWrapper(GenericBean.class);

    /**
     * Used both to persist or merge indicator rows and, through CalculatorCache, for the lookups
     * done while saving.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Creates one new JACKKNIFE Indicators row per entry of the disp result. Each row is linked to
     * reports and to the subsystem row matched by the report's chain and the runtime subsystem's
     * nickname.
     */
    public List<JackKnifeIndicators> calculateAndSave(int idPlanta, Chain chain, IInterval interval, ISsPropagator propagator, Reports reports, Configuration configuration) {
        // LOG DE EMPEZADO:
        LOG.info("Generando indicadores: Jack Knife");

        // Obtener Cache
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        // The cache is a process-wide singleton, so the controller must be set on it before the
        // lookups inside the loop use it.
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);

        // Prepara objeto retorno
        List<JackKnifeIndicators> jackKnifeIndicators = new ArrayList<>();

        // Only NoResultException is caught here; a key that is not a JackKnifeComparableSubsystem
        // makes the cast throw ClassCastException, which passes through unwrapped.
        try {
            // Only this method builds the calculator with the supplied Configuration; the other
            // methods use the no-argument constructor.
            JackKnifeCalculator calculator = new JackKnifeCalculator(configuration);

            // Every key is later cast to JackKnifeComparableSubsystem, so this map is expected to
            // hold subsystem keys only.
            Map<JackKnifeComparable, DispData> dispMap = calculator.disp(propagator, chain, interval);

            Set<Entry<JackKnifeComparable, DispData>> entrySet = dispMap.entrySet();

            // PERSIST De cada indicador
            for (Entry<JackKnifeComparable, DispData> e : entrySet) {
                // Indicador
                IndicatorsType it = calculatorCache.indicatorsTypeFindByName("JACKKNIFE");

                // Subsistema
                Subsystem ss = ((JackKnifeComparableSubsystem) e.getKey()).getSubsystem();
                // Matches the persisted subsystem by the report's chain plus the nickname; a
                // NoResultException from here stops the whole loop, and rows persisted before it
                // are not undone by this method.
                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(reports.getIdChain(), ss.getNickname());

                // JacKKnifeJson
                SubsystemsJson subsJson = new SubsystemsJson();
                subsJson.setName(ss.getName());
                subsJson.setnickName(subs.getNickname());

                // DispData
                DispData data = e.getValue();

                // Indicador
                Indicators ind = new Indicators();
                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subs);
                //   Indicador: seteado con JSON
                StringBuilder indicator = new StringBuilder();
                // The stored value is JSON built by hand; with n 3 and mttr 2.5 it becomes
                // {"n":3,"mttr":2.5}. Both parts are numbers, so no quoting or escaping is done.
                indicator.append("{");
                indicator.append("\"n\":").append(Integer.toString(data.getN()));
                indicator.append(",\"mttr\":").append(String.valueOf(data.getMttr()));
                indicator.append("}");
                ind.setIndicatorValue(indicator.toString());
                // These rows carry no parameter link.
                ind.setIdIndicatorParameter(null);
                ind.setIdReport(reports);

                // PERSIST
                fcRmesEngineJpaControllerLocal.persist(ind);
            }

            return jackKnifeIndicators;
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        }
    }

    /**
     * Recomputes the figures and writes them over rows already stored, which are found in
     * indicatorJackKnife by subsystem nickname, then merges each one; no new rows are created.
     */
    public void calculateAndSaveAcumulative(int idPlanta, Chain chain, IInterval interval, ISsPropagator propagator,
            Reports reports, Map<String, Indicators> indicatorJackKnife) {
        System.out.println("Actualizando Indicadores: Jack Knife");
        // Obtener Cache

        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);

        try {
            JackKnifeCalculator calculator = new JackKnifeCalculator();

            Map<JackKnifeComparable, DispData> dispMap = calculator.disp(propagator, chain, interval);

            Set<Entry<JackKnifeComparable, DispData>> entrySet = dispMap.entrySet();

            // MERGE De cada indicador existente
            for (Entry<JackKnifeComparable, DispData> e : entrySet) {
                // Indicador
                calculatorCache.indicatorsTypeFindByName("JACKKNIFE");

                // Subsistema
                Subsystem ss = ((JackKnifeComparableSubsystem) e.getKey()).getSubsystem();
                // The chain comes from reports, as in calculateAndSave, so both methods resolve
                // the same subsystem row for a given nickname.
                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(reports.getIdChain(), ss.getNickname());

                // Precondition: indicatorJackKnife has an entry for every nickname the calculator
                // returns, since the row found here is changed and merged directly.
                Indicators get = indicatorJackKnife.get(subs.getNickname());
                DispData data = e.getValue();

                //   Indicador: seteado con JSON
                StringBuilder indicator = new StringBuilder();
                // Uses the same {"n":…,"mttr":…} layout as calculateAndSave, so refreshed rows
                // read the same as newly created ones.
                indicator.append("{");
                indicator.append("\"n\":").append(Integer.toString(data.getN()));
                indicator.append(",\"mttr\":").append(String.valueOf(data.getMttr()));
                indicator.append("}");
                get.setIndicatorValue(indicator.toString());
                // PERSIST
                fcRmesEngineJpaControllerLocal.merge(get);
            }

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        }
    }

    /**
     * Persists nothing and uses no cache. It returns one JackKnifeIndicators per disp entry with
     * name, nickname, MTTR and corrective maintenance count.
     */
    public List<JackKnifeIndicators> calculateJson(int idPlanta, Chain chain, IInterval interval, String reportName, String indicatorName, ISsPropagator propagator) {
        // Prepara objeto retorno
        List<JackKnifeIndicators> jackKnifeIndicators = new ArrayList<>();

        try {
            JackKnifeCalculator calculator = new JackKnifeCalculator();

            Map<JackKnifeComparable, DispData> dispMap = calculator.disp(propagator, chain, interval);

            Set<Entry<JackKnifeComparable, DispData>> entrySet = dispMap.entrySet();

            for (Entry<JackKnifeComparable, DispData> e : entrySet) {
                // Subsistema
                Subsystem ss = ((JackKnifeComparableSubsystem) e.getKey()).getSubsystem();
                // DispData
                DispData data = e.getValue();

                // JackKnifeIndicators
                JackKnifeIndicators indicator = new JackKnifeIndicators();
                indicator.setName(ss.getName());
                indicator.setnickName(ss.getNickname());

                indicator.setMTTR(data.getMttr());
                // This output takes getMcCount, while the stored JSON records getN.
                indicator.setnCorrectiveMaintenance(data.getMcCount());

                jackKnifeIndicators.add(indicator);
            }

            return jackKnifeIndicators;
        } catch (NoResultException noResult) {
            // NoResultException is matched first; any other exception, including a failed cast,
            // falls through to the general catch below.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Builds a JackKnifeRAC that holds figures only for equipment in list. Subsystems that are not
     * equipment are skipped.
     */
    public JackKnifeRAC jackKnifeRAC(int idPlanta, Chain chain, IInterval interval, List<Equipment> list, List<Equipment> criticalList, ISsPropagator propagator) {
        // MODELO
        JackKnifeRAC jackKnife = new JackKnifeRAC();

        // TREE MODEL
        TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());

        // Un solo elemento: se expande a todos sus equipos
        if (list.size() == 1) {
            // Obtener data del SS LIST:
            Subsystem ss = list.get(0);
            // A one-element list is replaced by every equipment under that subsystem in the
            // chain's tree. Two or more elements are used as given, and an empty list matches
            // nothing, so an empty result is returned.
            list = treeModel.getAllEquipmentsInTreeFromParentConfiguration(ss);
        }

        // List of Equipments
        List<JackKnifeIndicators> jackKnifeEquipments = new ArrayList<>();

        try {
            JackKnifeCalculator calculator = new JackKnifeCalculator();

            Map<JackKnifeComparable, DispData> dispMap = calculator.disp(propagator, chain, interval);

            Set<Entry<JackKnifeComparable, DispData>> entrySet = dispMap.entrySet();

            // In the filter below, the isEquipment test comes first, so the cast to Equipment is
            // reached only for equipment; contains then depends on Equipment equality.
            for (Entry<JackKnifeComparable, DispData> e : entrySet) {
                // Subsistema
                Subsystem ss = ((JackKnifeComparableSubsystem) e.getKey()).getSubsystem();

                // Filtro: solo equipos de la lista
                if (ss.isEquipment() && list.contains((Equipment) ss)) {
                    // JackKnifeIndicators
                    DispData value1 = e.getValue();

                    // JackKnifeIndicators
                    JackKnifeIndicators indicator = new JackKnifeIndicators();
                    indicator.setName(ss.getName());
                    indicator.setnickName(ss.getNickname());

                    indicator.setMTTR(value1.getMttr());
                    indicator.setnCorrectiveMaintenance(value1.getMcCount());

                    // Agregar
                    jackKnifeEquipments.add(indicator);
                }
            }

        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }

        // Seteando equipments
        jackKnife.setJackKnifeEquipments(jackKnifeEquipments);
        // Returned even when no entry matched, in which case the equipment list is empty.
        return jackKnife;
    }

}
