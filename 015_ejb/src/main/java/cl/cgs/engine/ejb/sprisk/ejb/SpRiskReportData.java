/*
 * Stateless no-interface bean used by SpRiskBean. It offers a greeting string and a reliability
 * report. The report takes ConfiabilidadCalculator's map, which gives each subsystem a series of
 * hour-to-reliability values, and turns it into a list of Confiabilidad objects, each holding
 * ReliabilityIndicators. Any exception thrown while building the list reaches the caller as a
 * ReportRunTimeException.
 */
package cl.cgs.engine.ejb.sprisk.ejb;

import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.Confiabilidad;
import cl.cgs.engine.json.ReliabilityIndicators;
import cl.cgs.rmes.calculators.confiabilidad.ConfiabilidadCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.propagationRf.Interval;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@LocalBean
public class SpRiskReportData {

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Concatenates the argument after "hola ", so "x" gives "hola x".
     */
    public String getHelloWorld(String test) {
        return "hola " + test;
    }

    /**
     * Builds one Confiabilidad per subsystem entry. A calculator result with no entries yields an
     * empty list.
     */
    public List<Confiabilidad> calculateJson(int idPlanta, Chain chain, Interval interval) {

            List<Confiabilidad> confiabilidadList = new ArrayList<Confiabilidad>();
            try {
                // Only chain is passed to the calculator.
                Map<Subsystem, Map<Integer, Double>> calculatop = ConfiabilidadCalculator.calculate(chain);

                Set<Map.Entry<Subsystem, Map<Integer, Double>>> entrySet = calculatop.entrySet();
                for (Map.Entry<Subsystem, Map<Integer, Double>> e : entrySet) {
                    Subsystem ss = e.getKey();
                    Confiabilidad confiabilidad = new Confiabilidad();
                    Map<Integer, Double> value = e.getValue();
                    Set<Map.Entry<Integer, Double>> indicators = value.entrySet();
                    List<ReliabilityIndicators> indicatorsList = new ArrayList<ReliabilityIndicators>();
                    // Prints each subsystem name, and then each hour with its reliability, to
                    // standard output while the list is built.
                    System.out.println("subsystem: " + ss.getName());
                    for (Map.Entry<Integer, Double> ind : indicators) {
                        ReliabilityIndicators reliabilityIndicators = new ReliabilityIndicators();
                        System.out.println("hout: " + ind.getKey() + " reliability: " + ind.getValue());
                        // An entry of 24 mapped to 0.95 becomes an indicator with hour 24 and
                        // reliability 0.95. Indicators follow the inner map's iteration order.
                        reliabilityIndicators.setHour(ind.getKey());
                        reliabilityIndicators.setReliability(ind.getValue());
                        indicatorsList.add(reliabilityIndicators);
                    }
                    confiabilidad.setNickName(ss.getNickname());
                    confiabilidad.setName(ss.getName());
                    confiabilidad.setIndicators(indicatorsList);
                    confiabilidadList.add(confiabilidad);
                }
                return confiabilidadList;
            } catch(Exception ex) {
                throw new ReportRunTimeException(ex);
            }
    }
}
