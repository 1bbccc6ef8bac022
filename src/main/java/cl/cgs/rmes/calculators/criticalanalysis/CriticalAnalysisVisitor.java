/*
 * Copies one subsystem's precomputed critical-analysis values from the plugin's result map into
 * the nine tree-table columns, indicator i into columns[i], in the order
 * CriticalAnalysisIndicators.getOrderIndicators gives. Each visit looks up the subsystem's map,
 * reads all nine values and only then writes them. Missing data surfaces as a
 * NullPointerException, which is rethrown or logged depending on ignoreEmptyData.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.Map;

public class CriticalAnalysisVisitor implements ISubsystemVisitor, CAConstansts {
	private static final PluginLogger logger = PluginServices.getLogger(CriticalAnalysisVisitor.class);
	private Map<Subsystem, Map<PluginIndicator, Double>> ssToData;
	private TTSsColumn[] columns;
	/**
	 * Stays false with the three-argument constructor, so missing data then propagates to the
	 * caller as an exception.
	 */
	private boolean ignoreEmptyData;
	

	public CriticalAnalysisVisitor(IInterval interval,
			PluginCalculatorSimpleData pluginData, TTSsColumn[] columns) {
		this.columns = columns;
		this.ssToData = pluginData.getData();
		
	}
	
	public CriticalAnalysisVisitor(IInterval interval,
			PluginCalculatorSimpleData pluginData, TTSsColumn[] columns,
			boolean ignoreEmptyData) {
		this(interval, pluginData, columns);
		this.ignoreEmptyData = ignoreEmptyData;
	}


	/**
	 * [UNAVAIL, INCIDENCE_PERCENTUAL, INCIDENCE, FAILCOST, CSA, FACTORCSA, RISK, CR, COST]
	 */
	public void visit(Subsystem ss) {
		
		try{
			// A subsystem with no entry gives null here, and an entry lacking any indicator gives
			// null from get. Either way, the doubleValue call below throws NullPointerException.
			Map<PluginIndicator, Double> piToValue = ssToData.get(ss);
			
			double unAvail = piToValue.get(CriticalAnalysisIndicators.UNAVAIL).doubleValue();
			double incidencePercentual = piToValue.get(CriticalAnalysisIndicators.INCIDENCE_PERCENTUAL).doubleValue();
			double incidence = piToValue.get(CriticalAnalysisIndicators.INCIDENCE).doubleValue();
			double failureCost = piToValue.get(CriticalAnalysisIndicators.FAILCOST).doubleValue();
			double csa = piToValue.get(CriticalAnalysisIndicators.CSA).doubleValue();
			double factorCsa = piToValue.get(CriticalAnalysisIndicators.FACTORCSA).doubleValue();
			double risk = piToValue.get(CriticalAnalysisIndicators.RISK).doubleValue();
			double cr = piToValue.get(CriticalAnalysisIndicators.CR).doubleValue();
			double cost = piToValue.get(CriticalAnalysisIndicators.COST).doubleValue();
			
			
			// Writing starts only after all nine reads succeed, so a subsystem with incomplete
			// data has no column changed rather than a partial row.
			columns[0].setValueAt(ss, unAvail);
			columns[1].setValueAt(ss, incidencePercentual);
			columns[2].setValueAt(ss, incidence);
			columns[3].setValueAt(ss, failureCost);
			columns[4].setValueAt(ss, csa);
			columns[5].setValueAt(ss, factorCsa);
			columns[6].setValueAt(ss, risk);
			columns[7].setValueAt(ss, cr);
			columns[8].setValueAt(ss, cost);
		}catch(NullPointerException ex){
			if(!ignoreEmptyData) throw ex;
			logger.debug("CriticalAnalysisVisitor - Datos vacios para: "+ss.getName() + " ...ignorando");
		}
	}


}
