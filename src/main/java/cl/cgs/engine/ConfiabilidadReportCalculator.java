/*
 * Builds reliability data for a chain, either as lists of hour and reliability pairs for JSON
 * output or as Indicators rows tied to a report. The two deprecated JSON methods turn each
 * subsystem's map from hour to reliability into a Confiabilidad record, and the first of them
 * keeps only the given risk blocks. calculateAndSaveNew stores the JSON string that the
 * reliability JSON generator produces for each subsystem. The deprecated
 * calculateAndSaveAcumulative builds a value from the same hour map and rewrites indicators
 * supplied by the caller. Failures inside each method's try block are rethrown as
 * ReportRunTimeException.
 */
package cl.cgs.engine;

import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.Confiabilidad;
import cl.cgs.engine.json.ConfiabilidadRAC;
import cl.cgs.engine.json.ReliabilityIndicators;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.confiabilidad.CalculatorReliabilityJSON;
import cl.cgs.rmes.calculators.confiabilidad.ConfiabilidadCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.propagationRf.Interval;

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

import org.json.simple.JSONValue;

/**
 *
 * esta clase calcula la información correspondiente a confiabilidad
 */
@Stateless
@LocalBean
public class ConfiabilidadReportCalculator {

    private static final transient ILogger LOG = new LoggerWrapper(ConfiabilidadReportCalculator.class);
    
    
    /**
     * Controller for the chain, indicator type and subsystem lookups and for persisting or merging
     * indicators.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @Deprecated
    public ConfiabilidadRAC calculateJsonTop3(int idPlanta, Chain c, Interval in, List<Equipment> riskBlocks) {

        ConfiabilidadRAC confiabilidadRAC = new ConfiabilidadRAC();
        List<Confiabilidad> confiabilidadList = new ArrayList<>();

        try {

            // The calculator returns, for each subsystem, a map from hour to reliability value.
            Map<Subsystem, Map<Integer, Double>> calculatop = ConfiabilidadCalculator.calculatorRAC(c, riskBlocks);

            Set<Entry<Subsystem, Map<Integer, Double>>> entrySet = calculatop.entrySet();

            for (Map.Entry<Subsystem, Map<Integer, Double>> e : entrySet) {

                Subsystem ss = e.getKey();

                // Entries are filtered again against riskBlocks by equals, so only the listed
                // blocks are reported.
                if (!riskBlocks.contains(ss)) {

                    continue;
                }

                Confiabilidad confiabilidad = new Confiabilidad();
                Map<Integer, Double> value = e.getValue();
                Set<Entry<Integer, Double>> indicators = value.entrySet();
                List<ReliabilityIndicators> indicatorsList = new ArrayList<>();
                
                // One ReliabilityIndicators is built per hour, in the inner map's iteration order.
                for (Map.Entry<Integer, Double> ind : indicators) {

                    ReliabilityIndicators reliabilityIndicators = new ReliabilityIndicators();

                    reliabilityIndicators.setHour(ind.getKey());
                    reliabilityIndicators.setReliability(ind.getValue());

                    indicatorsList.add(reliabilityIndicators);
                }

                JSONValue.toJSONString(value);

                confiabilidad.setNickName(ss.getNickname());
                confiabilidad.setName(ss.getName());
                confiabilidad.setIndicators(indicatorsList);

                confiabilidadList.add(confiabilidad);
                

            }

        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);

        }

        confiabilidadRAC.setConfiabilidadTOP3(confiabilidadList);

        return confiabilidadRAC;
    }

    @Deprecated
    public List<Confiabilidad> calculateJson(int idPlanta, Chain c, Interval in) {

        List<Confiabilidad> confiabilidadList = new ArrayList<>();
        try {

            // Reliability is computed from the chain alone, and every subsystem in the result is
            // reported.
            Map<Subsystem, Map<Integer, Double>> calculatop = ConfiabilidadCalculator.calculate(c);

            Set<Entry<Subsystem, Map<Integer, Double>>> entrySet = calculatop.entrySet();

            // Mapa JSON: ( Subsystem => { Hour => value, Hour2 => value2, ...}, ... )
            for (Map.Entry<Subsystem, Map<Integer, Double>> e : entrySet) {

                Subsystem ss = e.getKey();
                Confiabilidad confiabilidad = new Confiabilidad();
                Map<Integer, Double> value = e.getValue();
                Set<Entry<Integer, Double>> indicators = value.entrySet();
                List<ReliabilityIndicators> indicatorsList = new ArrayList<>();

                System.out.println("subsystem: " + ss.getName());
                for (Map.Entry<Integer, Double> ind : indicators) {

                    ReliabilityIndicators reliabilityIndicators = new ReliabilityIndicators();
                    System.out.println("hout: " + ind.getKey() + " reliability: " + ind.getValue());

                    reliabilityIndicators.setHour(ind.getKey());
                    reliabilityIndicators.setReliability(ind.getValue());

                    indicatorsList.add(reliabilityIndicators);
                }

                confiabilidad.setNickName(ss.getNickname());
                confiabilidad.setName(ss.getName());
                confiabilidad.setIndicators(indicatorsList);

                confiabilidadList.add(confiabilidad);
            }

        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);

        }

        return confiabilidadList;
    }

    public void calculateAndSaveNew(int idPlanta, Chain c, Interval in, Reports reports) {
        
        LOG.info("***************** Generando Indicadores: Confiabilidad **********************");

        try {

            // The generator returns a finished JSON string per subsystem, and it is stored
            // unchanged.
            Map<Subsystem, String> calculatop = CalculatorReliabilityJSON.GenerateJSON(c, in);

            Set<Entry<Subsystem, String>> entrySet = calculatop.entrySet();
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            // Chain and indicator type are looked up once; each subsystem row is then found by
            // nickname within that chain.
            IndicatorsType it = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName("Confiabilidad");

            for (Map.Entry<Subsystem, String> e : entrySet) {

                Subsystem ss = e.getKey();
                Subsystems subs = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, ss.getNickname());
                
                String value = e.getValue();
                Indicators ind = new Indicators();

                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subs);
                ind.setIdIndicatorParameter(null);
                ind.setIdReport(reports);

                ind.setIndicatorValue(value);
                // Debug output is limited to the subsystem whose nickname is Tostador.
                if(ss.getNickname().equals("Tostador"))
                {
                    LOG.debug( ss.getNickname());
                    LOG.debug("ind.getIdIndicator(): " + ind.getIdIndicatorType().getName());
                    LOG.debug("Value: "+ value);
                }
                // Rows are persisted one by one. A later failure is wrapped, but earlier rows have
                // already gone to the controller.
                fcRmesEngineJpaControllerLocal.persist(ind);
            }

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    @Deprecated
    public void calculateAndSaveAcumulative(int idPlanta, Chain c, Interval in, Reports reports, Map<String, Indicators> indicatorRealiability) {
        
        System.out.println("Actualizando Indicadores: Confiabilidad");

        try {

            // Same hour map as calculateJson, computed from the chain only.
            Map<Subsystem, Map<Integer, Double>> calculatop = ConfiabilidadCalculator.calculate(c);

            Set<Entry<Subsystem, Map<Integer, Double>>> entrySet = calculatop.entrySet();
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);

            // Mapa JSON: ( Subsystem => { Hour => value, Hour2 => value2, ...}, ... )
            for (Map.Entry<Subsystem, Map<Integer, Double>> e : entrySet) {

                Subsystem ss = e.getKey();
                Subsystems subs = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, ss.getNickname());
                
                // The caller's map must hold an Indicators for each subsystem nickname. A missing
                // one gives null here, and setIndicatorValue then throws NullPointerException,
                // which is rethrown as ReportRunTimeException.
                Indicators get = indicatorRealiability.get(subs.getNickname());

                Map<Integer, Double> value = e.getValue();
                Set<Entry<Integer, Double>> entrySet1 = value.entrySet();
                
                // Example: hours 24 and 48 with reliabilities 0.95 and 0.9 build
                // {"24":0.95,"48":0.9, with a trailing comma. The comma is then replaced by the
                // brace, giving {"24":0.95,"48":0.9}. With no hours the value is {}.
                StringBuilder builder = new StringBuilder();
                builder.append("{");
                
                for (Entry<Integer, Double> v : entrySet1) {
                    
                   builder.append('"');
                   builder.append(String.valueOf(v.getKey()));
                   builder.append("\":");
                   builder.append(String.valueOf(v.getValue()));
                   builder.append(",");
                   
                }
                
                int length = builder.length();
                // reemplaza la coma final por el cierre; sin entradas solo se cierra el objeto
                if (length > 1) {
                    builder.replace(length-1,length,"}");
                } else {
                    builder.append("}");
                }
               get.setIndicatorValue(builder.toString());

               // The caller supplies the entity, so its changed value is written back with merge
               // rather than inserted as a new row.
               fcRmesEngineJpaControllerLocal.merge(get);
            }

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }
}
