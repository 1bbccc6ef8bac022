/*
 * Turns the reliability curves that ConfiabilidadCalculator computes for a chain into a list of
 * Confiabilidad objects for JSON output. Each subsystem gets one object with its name, nickname
 * and hour-by-hour reliability points. The greeting method is what SpRiskBean.getHello returns.
 */
package cl.cgs.engine.ejb.sprisk.ejb;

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

    public String getHelloWorld(String test) {
        return "hola " + test;
    }
    
    public List<Confiabilidad> calculateJson(int idPlanta, Chain chain, Interval interval) {
    	List<Confiabilidad> confiabilidadList = new ArrayList<Confiabilidad>();
    	
        // Each entry maps a subsystem to its reliability values keyed by hour.
        Map<Subsystem, Map<Integer, Double>> calculatop = ConfiabilidadCalculator.calculate(chain);
        
        Set<Map.Entry<Subsystem, Map<Integer, Double>>> entrySet = calculatop.entrySet();
        
        // Output order follows the calculator map's iteration order, and an empty map gives an
        // empty list.
        for(Map.Entry<Subsystem, Map<Integer, Double>> e : entrySet){
        	Subsystem ss = e.getKey();
        	Confiabilidad confiabilidad = new Confiabilidad();
        	
        	Map<Integer, Double> value = e.getValue();
        	Set<Map.Entry<Integer, Double>> indicators = value.entrySet();
        	
        	List<ReliabilityIndicators> indicatorsList = new ArrayList<ReliabilityIndicators>(); 
        	// These prints go to standard output, not to a logger: one line per subsystem and one
        	// per hour point.
        	System.out.println("subsystem: "+ss.getName());
        	// Points keep the inner map's iteration order, and that is the order the JSON will
        	// show.
        	for(Map.Entry<Integer, Double> ind : indicators){
        		ReliabilityIndicators reliabilityIndicators = new ReliabilityIndicators();
        		System.out.println("hout: "+ind.getKey()+" reliability: "+ind.getValue());
        		reliabilityIndicators.setHour(ind.getKey());
        		reliabilityIndicators.setReliability(ind.getValue());
        		
        		indicatorsList.add(reliabilityIndicators);
        	}
        	// Both the name and the nickname are copied from the subsystem onto the output object.
        	confiabilidad.setNickName(ss.getNickname());
        	confiabilidad.setName(ss.getName());
        	confiabilidad.setIndicators(indicatorsList);
        	
        	confiabilidadList.add(confiabilidad);
        }
        return confiabilidadList;
	}
}
