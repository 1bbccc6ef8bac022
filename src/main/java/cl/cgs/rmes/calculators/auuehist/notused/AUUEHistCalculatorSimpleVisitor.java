/*
 * Subsystem visitor that computes AUUE historic values for each visited subsystem over one
 * interval and stores them into one shared PluginCalculatorSimpleData. Construct it with a
 * propagator and interval, let a traversal call visit for each subsystem, then read the
 * accumulated result from getData. Calculation failures are rethrown as VisitException carrying
 * the failing subsystem.
 */
package cl.cgs.rmes.calculators.auuehist.notused;

import cl.cgs.rmes.calculators.auuehist.AUUEHistCore;
import cl.cgs.rmes.calculators.auuehist.AUUEHistIndicators;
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

import java.util.List;

public class AUUEHistCalculatorSimpleVisitor
        implements ISubsystemSafeVisitor {

    private ISsPropagator hm;
    private IInterval interval;
    private PluginCalculatorSimpleData pluginData;
    private List<PluginIndicator> indList;

    @Deprecated
    public AUUEHistCalculatorSimpleVisitor(ISsPropagator hm, IInterval interval) {
        this.hm = hm;
        this.interval = interval;
        // The indicators of the values AUUEHistCore.getValues gives, in its order.
        indList = AUUEHistIndicators.getInstance().getOrderIndicators()
                .subList(AUUEHistIndicators.AVAIL_INDEX, AUUEHistIndicators.COEFICIENTE_MARCHA_INDEX + 1);
        // The subList runs from AVAIL_INDEX through COEFICIENTE_MARCHA_INDEX inclusive, the +1
        // making up for subList's exclusive end; the data object is built over the same indicators
        // and interval the puts below use.
        pluginData = new PluginCalculatorSimpleData(indList, interval);
    }

    public void visit(Subsystem ss) throws VisitException  {
        try {
            simpleCalculate(ss);
        } catch (CalculateException ex) {
            // Wrapping keeps both the subsystem and the original cause for the traversal.
            throw new VisitException(ss,ex) ;
        }
    }

    private void simpleCalculate(Subsystem ss)  throws CalculateException {

        ISsMetric metric = MetricFactory.getMetric();
        // A fresh metric is fetched on every visit.
        double[] values = AUUEHistCore.getValues(hm, metric, ss, interval);

        // Bounded by indList, so extra values are ignored, while fewer values than indicators
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < indList.size(); i++) {
            PluginIndicator pi = indList.get(i);
            pluginData.put(ss, pi, values[i]);
        }
    }

    /**
     * The same object is returned each time, holding the values of every visit so far.
     */
    public PluginCalculatorSimpleData getData() {
        return pluginData;
    }
}
