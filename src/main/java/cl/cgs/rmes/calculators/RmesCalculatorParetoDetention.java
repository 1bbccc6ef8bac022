/*
 * Calculates a propagation reckoning for a chain over one interval. It then walks the subsystem
 * tree from the root with postOrdenSafe and builds a ParetoData for each visited subsystem from
 * its metric and the selected failure types. Returns a map from each visited subsystem to its
 * Pareto data.
 */
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.calculators.pareto.ParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationReckoning;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Represents the Calculator of Pareto Diagram for a list of detentions types
 * 
 */
public class RmesCalculatorParetoDetention {

	
    public Map<Subsystem, ParetoData> calculate(Chain c, final IInterval interval, 
            final Set<FailureType> selectedTts) 
            throws VisitException, RmesPropagationException
	{
    	// Declared final so that the anonymous visitor below can read it.
    	final RmesPropagationReckoning reckoning = new RmesPropagationReckoning();
    	reckoning.calculate(c, interval);
    	// Holds one entry per subsystem, and each entry is built on its own, so the order of
    	// visits does not change the result.
    	final Map<Subsystem, ParetoData> ssToPareto = new HashMap<Subsystem, ParetoData>();
    	Subsystem ssRoot = c.getRootSubsystem();
    	ssRoot.postOrdenSafe(new IMesNodeSafeVisitor<Subsystem> () {
    		@Override
    		public void visit(Subsystem ss) throws VisitException {
    			// Every metric is read for the same interval the reckoning was calculated with.
    			IMetric metric = reckoning.getMetric(ss, interval);
    			ssToPareto.put(ss, new ParetoData(ss, metric, selectedTts));
    		}
    	});
    	
		return ssToPareto;
	}

}
