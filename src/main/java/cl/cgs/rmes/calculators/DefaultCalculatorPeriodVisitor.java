package cl.cgs.rmes.calculators;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetricSupport;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportFactory;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemSafeVisitor;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.calculator.PluginPeriodValue;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Esta clase se encarga de recorrer todos los subsistemas de una cadena y
 * calcular todos los indicadores que se desean a los intervalos especificados y
 * al intervalo completo.
 */
public class DefaultCalculatorPeriodVisitor implements ISubsystemSafeVisitor {

    private static final Logger LOG = Logger.getLogger(DefaultCalculatorPeriodVisitor.class.getName());
    // Instancia de ISsMetric que se usa durante todo el
    // tiempo que dura el proceso de calculo entre uno y
    // otro subsistema.

    private final ISsMetric metric;
    private final IIntervalCutter intervalCutter;
    private final IInterval[] intvArray;
    private final PluginIndicator[] piArray;
    // Repositorio con todos los datos de PluginIndicator de todos los subsistemas
    private final PluginCalculatorPeriodData pluginData;
    // Implementacion comun de los calculos
    private final DefaultHistCorePeriodic core;
    final Configuration configuration;

    /**
     * Crea instancia con los objetos necesarios para obtener los valores de los
     * indicadores.
     *
     * @param hm Para fijar en cada iteracion los atributos del subsistema
     * @param intervalCutter
     * @param container
     * @param configuration
     */
    public DefaultCalculatorPeriodVisitor(ISsPropagator hm, IIntervalCutter intervalCutter,
            IContainerIndicators container, Configuration configuration) {
        this.configuration = configuration;
        this.metric = MetricFactory.getMetric(configuration);
        this.intervalCutter = intervalCutter;

        // The interval order fixed here is the column index used by every PluginPeriodValue;
        // intervals added to the cutter after construction are never visited.
        intvArray = intervalCutter.getIntervalList().toArray(new IInterval[0]);
        // Indicator order fixes the row index: values[piIndex] from the core and pluginData.put
        // both rely on this same array.
        piArray = container.getOrderIndicatorsArray();
        pluginData = new PluginCalculatorPeriodData(piArray, intvArray);
        // The core shares pluginData so it can read values already stored for child subsystems
        // while visiting a parent.
        core = new DefaultHistCorePeriodic(hm, metric, piArray, pluginData);
    }

    /**
     * Obtiene los valores de los indicadores para un subsistema.
     *
     * @param ss Subsistema visitado
     *
     * @throws VisitException
     */
    @Override
    public void visit(Subsystem ss) throws VisitException {
        final int intvCount = intvArray.length;
        final int piCount = piArray.length;

        // One PluginPeriodValue per indicator, each sized for all intervals, filled column by
        // column below.
        List<PluginPeriodValue> ppvList = new ArrayList<>(piCount);

        for (int piIndex = 0; piIndex < piCount; piIndex++) {
            ppvList.add(new PluginPeriodValue(intvCount));
        }

        // Two separate supports are created per visit so accumulation never leaks between
        // subsystems; they gather every interval before the accumulated step reads them.
        IMetricSupport accbiRate = MetricSupportFactory.create(configuration.getConfigurationMetric());
        IMetricSupport accbiOthers = MetricSupportFactory.create(configuration.getConfigurationMetric());
        for (int intvIndex = 0; intvIndex < intvCount; intvIndex++) {
            IInterval intv = intvArray[intvIndex];

            // Returned array is indexed by indicator, in piArray order.
            double[] values = core.getValues(ss, intv, accbiRate, accbiOthers);

            for (int piIndex = 0; piIndex < piCount; piIndex++) {
                PluginPeriodValue ppv = ppvList.get(piIndex);
                ppv.put(intvIndex, values[piIndex]);
            }
        }

        // Acumulados
        double[][] valuesAndDurs = core.getAccValuesAndDurs(ss, intervalCutter, accbiRate, accbiOthers);

        for (int piIndex = 0; piIndex < piCount; piIndex++) {
            PluginPeriodValue ppv = ppvList.get(piIndex);

            // Column 0 of each row is the accumulated value, column 1 its duration.
            ppv.setAcumValue(valuesAndDurs[piIndex][0]);
            ppv.setAcumDuration(valuesAndDurs[piIndex][1]);
        }

        // Results are stored only after all values are complete, so a failure above leaves nothing
        // partial for this subsystem.
        for (int piIndex = 0; piIndex < piCount; piIndex++) {
            PluginPeriodValue ppv = ppvList.get(piIndex);
            pluginData.put(ss, piIndex, ppv);
        }
    }

    /**
     * Retorna los datos con los resultados de todos los indicadores para todos
     * los subsistemas despues de visitarlos con este objeto visitor.
     *
     * @return PluginCalculatorPeriodData con los resultados de los indicadores.
     */
    public PluginCalculatorPeriodData getData() {
        // Returns the live shared repository, filled in as subsystems are visited.
        return pluginData;
    }
}
