package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.calculators.DefaultCalculatorPeriodVisitor;
import cl.cgs.rmes.calculators.interfaces.ICalculatorInterface;
import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.properties.Configuration;

/**
 * Calculador de Mtbf, Mtbs, Mttr y Mtti.
 * 
 */
public class MeanTimesHistCalculator implements ICalculatorInterface{
    
    
    private Configuration configuration;
    
    /**
     * Constructor 
     * - Se inicializa con una instancia de <code>Configuration</code> utilizando el
     * método <code>getInstance()</code>
     */
    public MeanTimesHistCalculator(){
        // Shares the global Configuration; use the other constructor to inject one, for example in
        // tests.
        this(Configuration.getInstance());
    }
    
    /**
     * Constructor que recibe un <code>Configuration</code>
     * @param configuration 
     */
    public MeanTimesHistCalculator(Configuration configuration){
        this.configuration = configuration;
    }

    /**
     * {@inheritDoc }
     * @param configuration 
     */
    @Override
    public void setConfiguration(Configuration configuration) {
        // Replaces the configuration used by later calculate calls; a calculation already running
        // keeps the one its visitor was built with.
        this.configuration = configuration;
    }
    
    /**
     * {@inheritDoc }
     * - El IContainerIndicators se toma desde {@code MeanTimesHistIndicators}
     * @param propagator
     * @param chain
     * @param intervalCutter
     * @return
     * @throws VisitException 
     */
    @Override
    public PluginCalculatorPeriodData calculate(ISsPropagator propagator, Chain chain, 
                IIntervalCutter intervalCutter) throws VisitException {
        // Defaults to the four-indicator set MTBF, MTBS, MTTR, MTTI.
        return calculate(propagator, chain, intervalCutter, MeanTimesHistIndicators.getInstance());
    }
    
    /**
     * {@inheritDoc }
     * - Se utiliza el <code>DefaultCalculatorPeriodVisitor</code> para recorrer el
     * árbol y calcular los indicadores.
     * - Agrega al <code>PluginCalculatorPeriodData</code> los indicadores calculados.
     * @param propagator
     * @param chain
     * @param icutter
     * @param kpis
     * @return
     * @throws VisitException 
     */
    @Override
    public PluginCalculatorPeriodData calculate(ISsPropagator propagator,
            Chain chain, IIntervalCutter icutter, IContainerIndicators kpis) throws VisitException{

        // A new visitor per call, so results from different chains or cutters never mix.
        DefaultCalculatorPeriodVisitor visitor = new DefaultCalculatorPeriodVisitor(propagator, icutter, kpis, configuration);
        // Post-order visit processes children before their parent, so a parent's values can be
        // built from already computed subsystems.
        chain.getRootSubsystem().postOrdenSafe( visitor );
        return visitor.getData();
    }
}
