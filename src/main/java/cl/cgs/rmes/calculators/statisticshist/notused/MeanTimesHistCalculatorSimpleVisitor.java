/*
 * Fills a PluginCalculatorSimpleData table with one value per indicator for each subsystem it
 * visits. The constructor builds that table from the data object's interval and ordered indicators
 * and shares it with a DefaultHistCoreSimple, which computes a subsystem's values. Visiting writes
 * those values back into the same table. When the core averages a fraction node, it reads its
 * children's entries from this table, so those entries exist only if the children were visited
 * earlier.
 */
package cl.cgs.rmes.calculators.statisticshist.notused;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemSafeVisitor;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

class MeanTimesHistCalculatorSimpleVisitor implements ISubsystemSafeVisitor {
	
	private PluginCalculatorSimpleData pluginData;
	private DefaultHistCoreSimple core;
	private IContainerIndicators container;

	/**
	 * Creates the visitor that stores the indicator values of each visited subsystem.
	 */
	MeanTimesHistCalculatorSimpleVisitor(ISsPropagator hm, MeanTimesCalculatorData mtCalcData) {
		
		IInterval interval = mtCalcData.getInterval();
		this.container = mtCalcData.getContainerIndicators();
		ISsMetric metric = MetricFactory.getMetric();
		pluginData = new PluginCalculatorSimpleData(container.getOrderIndicators(), interval);
		core = new DefaultHistCoreSimple(hm, metric, mtCalcData.getContainerIndicators(), pluginData);
	}

	@Override
	public void visit(Subsystem ss) throws VisitException {

		try {
			visitSubsystem(ss);
		} catch (CalculateException ex) {
			// Calculation failures are rethrown as VisitException carrying the subsystem, since
			// visit may only throw that type.
			throw new VisitException(ss, ex);
		}
	}

	private void visitSubsystem(Subsystem ss) throws CalculateException {
		// Value i is stored against the i-th plugin indicator, the same index order the core used
		// to compute the array.
		double[] values = core.getValues(ss, pluginData.getInterval());
		int n = container.getOrderIndicatorsArray().length;
		for (int i = 0; i < n; i++) {
			PluginIndicator pi = container.getPluginIndicator(i);
			pluginData.put(ss, pi, values[i]);
		}
	}
	
	/**
	 * Returns the shared table, holding entries for every subsystem visited so far.
	 */
	public PluginCalculatorSimpleData getData() {
		return pluginData;
	}
}
