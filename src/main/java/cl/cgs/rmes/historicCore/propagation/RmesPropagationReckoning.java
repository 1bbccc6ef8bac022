/*
 * Computes metrics for every subsystem of a tree, for one full interval and any number of
 * sub-intervals, and keeps them by subsystem nickname. Each calculate overload ends in the
 * five-argument one. That one records the root and intervals, then runs createPropagation once
 * with the default tuple filter and, when duration tolerance is configured, a second time with the
 * tolerance filter. A pre-order walk then pairs the productive and operative metric supports of
 * each processor into one ISsMetric per interval and stores them in a
 * RmesPropagationReckoningData. createPeriodData and createSimpleData read those results back and
 * need root, which only calculate sets.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.metricRf.DefaultMetricSupport;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorMetricSupport;
import cl.cgs.rmes.historicCore.util.TupleFilterDefault;
import cl.cgs.rmes.historicCore.util.TupleFilterDurationTolerance;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.calculator.PluginPeriodValue;
import cl.cgs.rmes.properties.Configuration;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RmesPropagationReckoning  implements ODBPersistent {

    /**
     * Supplies the duration tolerance switch and is handed to every chunk processor; restore
     * leaves it as the constructor set it.
     */
    private Configuration conf;
    
    /**
     * Transient and assigned only by calculate, so an instance rebuilt by restore has no root for
     * createPeriodData or createSimpleData until calculate is called; persist stores rootNick
     * instead.
     */
    private transient Subsystem root;

    private String rootNick;
    
    private IInterval fullInterval;
    
    private List<IInterval> intervals;

    /**
     * Keyed by nickname, so two subsystems with the same nickname share one entry and the one
     * visited later in pre-order wins.
     */
    private Map<String, RmesPropagationReckoningData> ssToData;

    
    /**
     * Uses the shared Configuration instance.
     */
    public RmesPropagationReckoning() {
        this(Configuration.getInstance());
    }
    
    public RmesPropagationReckoning(Configuration conf) {
        this.conf = conf;

        ssToData = new HashMap<String, RmesPropagationReckoningData>(); 
    }
    

    
    /**
     * Returns null for a subsystem whose nickname has no entry, for example one outside the tree
     * given to calculate.
     */
    public RmesPropagationReckoningData getData(Subsystem ss) {
        return ssToData.get(ss.getNickname());
    }
    
   
    /**
     * With an empty sub-interval list only the full-interval processor is created, so each
     * subsystem gets exactly one metric.
     */
    public void calculate(Chain chain, IInterval fullInterval) throws RmesPropagationException {      
        calculate(chain.getRootSubsystem(), fullInterval, Collections.<IInterval> emptyList(), new RmesPropagationInput());
    }
    
    public void calculate(Subsystem root, IInterval fullInterval) throws RmesPropagationException {
    	
    	calculate(root, fullInterval, Collections.<IInterval> emptyList(), new RmesPropagationInput());
    }
    
    /**
     * The cutter provides both the full interval and its sub-intervals.
     */
    public void calculate(Chain chain, IIntervalCutter cutter) throws RmesPropagationException {
      
        calculate(chain.getRootSubsystem(), cutter.getFullInterval(), cutter.getIntervalList(), new RmesPropagationInput());
    }
    
    public void calculate(Subsystem root, IInterval fullInterval, List<IInterval> intervals) throws RmesPropagationException {
    	
    	calculate(root, fullInterval, intervals, new RmesPropagationInput());
    }
    
    /**
     * Overwrites root, rootNick and the intervals but never clears ssToData, so entries from an
     * earlier call survive for subsystems not in this tree.
     */
    public void calculate(Subsystem sron, IInterval fullIntv, List<IInterval> intvs, RmesPropagationInput input) throws RmesPropagationException {
    	root = sron;
    	rootNick = sron.getNickname();
    	
    	fullInterval = fullIntv;
    	intervals = intvs;
        
        // createPropagation reads root, fullInterval and intervals from the fields, which is why
        // they are assigned first; it also runs the propagation, so both results are ready before
        // the walk.
        final RmesPropagation propProd = createPropagation(input, new TupleFilterDefault());
        // When tolerance is off both names refer to one propagation, so the tree is propagated
        // only once.
        final RmesPropagation propOper = isToleranceActive() ? createPropagation(input, new TupleFilterDurationTolerance(conf)) : propProd;

        root.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                
                RmesPropagationReckoningData data = new RmesPropagationReckoningData(fullInterval, intervals);
                
                // Both lists come from createPropagation, which adds the full-interval processor
                // first and then one per sub-interval, and the loop pairs them by position: with
                // two sub-intervals, i = 0 is the full interval and i = 2 the second sub-interval.
                List<RmesPropagationChunkProcessor> processorListProd = propProd.getVisitor().getProcessors();
                List<RmesPropagationChunkProcessor> processorListOper = propOper.getVisitor().getProcessors();
                
                for (int i = 0, n = processorListProd.size(); i < n; i++) {
                    
                    // The cast holds because createPropagation only adds
                    // RmesPropagationChunkProcessorMetricSupport instances.
                    RmesPropagationChunkProcessorMetricSupport prProd = (RmesPropagationChunkProcessorMetricSupport) processorListProd.get(i);
                    
                    IInterval interval = prProd.getInterval();
                    DefaultMetricSupport dmsProd = prProd.getMap().get(ss);
                    // The pending macro event is handed to its accumulator before calculate, and
                    // the operative support below goes through the same two steps.
                    dmsProd.getMacroEventAccumulator().process(dmsProd.getMacroEvent());
                    dmsProd.calculate();
                    
                    // Without tolerance the productive support also serves as the operative one,
                    // so both sides of the metric are identical.
                    DefaultMetricSupport dmsOper = dmsProd; 
                    if (isToleranceActive()) {
                        RmesPropagationChunkProcessorMetricSupport prOper = (RmesPropagationChunkProcessorMetricSupport) processorListOper.get(i);
                        dmsOper = prOper.getMap().get(ss);
                        dmsOper.getMacroEventAccumulator().process(dmsOper.getMacroEvent());
                        dmsOper.calculate();
                    }
                    
                    
                    ISsMetric metric = MetricFactory.getMetric();
                    metric.setMetricSupportProductive(dmsProd);
                    metric.setMetricSupportOperative(dmsOper);
                    
                    // Keyed by the processor's interval, which is the fullInterval object or an
                    // element of intervals, the same objects that later lookups use.
                    data.setMetric(interval, metric);
                }
                	
                ssToData.put(ss.getNickname(), data);
            }
        });
    }
    
    /**
     * Builds n + 1 processors for n sub-intervals, for example four for three, registers them with
     * the filter on a new RmesPropagation and propagates from root over the full interval before
     * returning it.
     */
    private RmesPropagation createPropagation(RmesPropagationInput input, TupleFilter filter) throws RmesPropagationException {

        // one processor for the full interval, followed by one per sub-interval
        int n = intervals.size();
        List<RmesPropagationChunkProcessor> processors = new ArrayList<RmesPropagationChunkProcessor>(n + 1);
        processors.add(new RmesPropagationChunkProcessorMetricSupport(fullInterval, conf));
        for (int i = 0; i < n; i++) {
            processors.add(new RmesPropagationChunkProcessorMetricSupport(intervals.get(i), conf));
        }
        
        RmesPropagation propagation = new RmesPropagation();
        propagation.getVisitor().addProcessors(processors);
        propagation.getVisitor().setTupleFilter(filter);
        propagation.propagate(root, fullInterval, input);
 
        return propagation;
    }
    
    private boolean isToleranceActive() {
        return conf.getConfigurationPropagation().isDurationToleranceActived();
    }
    
    public IInterval getFullInterval() { return fullInterval; }
    
	public List<IInterval> getIntervals() { return intervals; }

    /**
     * Only the root's nickname is written; the Subsystem itself and conf are not persisted.
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());

        e.setAttribute("rootNick",     rootNick);
        e.setReference("fullInterval",  fullInterval, ctx);
        e.addReferencesGroup("intervals", "interval", intervals, ctx);
        e.addRefValueMap("ssToData", ssToData, ctx);

        return e;
    }

    @Override
    public String getDescriptorName() {
        return getClass().getName();
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // A missing attribute restores an empty nickname.
        rootNick =               e.getAttribute("rootNick", "");
        fullInterval = (IInterval)e.getReference("fullInterval", ctx, true);
        intervals = new ArrayList<IInterval>();
        e.getReferencesGroup("intervals", intervals, ctx);
        ssToData = new HashMap<String, RmesPropagationReckoningData>();
        e.getRefValueMap("ssToData", ssToData, String.class, ctx);

    }
    
    /**
     * For each subsystem in pre-order and each KPI, fills a PluginPeriodValue with one value per
     * sub-interval and sets its accumulated value from the full-interval metric; with 2 KPIs and 3
     * sub-intervals every subsystem gets 2 entries of 3 values each.
     */
    public PluginCalculatorPeriodData createPeriodData(final List<PluginIndicator> kpis) {

        final PluginCalculatorPeriodData data = new PluginCalculatorPeriodData(kpis, intervals);
        
        root.preOrden(new ISubsystemVisitor() {
            
            @Override
            public void visit(Subsystem ss) {
                
                for (int kpiIndex = 0, m = kpis.size(); kpiIndex < m; kpiIndex++) {
                
                    PluginIndicator kpi = kpis.get(kpiIndex);
                    
                    // With no sub-intervals the period value has no slots and only the accumulated
                    // value is set.
                    int n = intervals.size();
                    PluginPeriodValue ppv = new PluginPeriodValue(n);
                    for (int intvIndex = 0; intvIndex < n; intvIndex++) {
                        IInterval interval = intervals.get(intvIndex);
                        // Needs an entry made by calculate for ss; a subsystem without one makes
                        // getData return null here.
                        IMetric metric =  getData(ss).getMetric(interval);
                        double value = metric.get(kpi.getIndicator());

                        ppv.put(intvIndex, value);
                    }
                    IMetric metric =  getData(ss).getMetric(fullInterval);
                    double accum = metric.get(kpi.getIndicator());
                    ppv.setAcumValue(accum);
                    
                    data.put(ss, kpiIndex, ppv);
                }
            }
        });          
        return data;
    }
    
    /**
     * Like createPeriodData, but only the full-interval metric is read, giving one value per
     * subsystem and KPI.
     */
    public PluginCalculatorSimpleData createSimpleData(final List<PluginIndicator> kpis) {

        final PluginCalculatorSimpleData data = new PluginCalculatorSimpleData(kpis, fullInterval);
        
        root.preOrden(new ISubsystemVisitor() {
            
            @Override
            public void visit(Subsystem ss) {
                
                for (int kpiIndex = 0, m = kpis.size(); kpiIndex < m; kpiIndex++) {
                    
                    PluginIndicator kpi = kpis.get(kpiIndex);
                    
                    IMetric metric =  getData(ss).getMetric(fullInterval);
                    double value = metric.get(kpi.getIndicator());                    
                    data.put(ss, kpi, value);
                }            
            }
        });         
        return data;
    }
    
    /**
     * The lookup goes through the interval map, so an interval object not used in calculate yields
     * null.
     */
    public IMetric getMetric(Subsystem ss, IInterval interval) {
        
        RmesPropagationReckoningData data = getData(ss);
        return data.getMetric(interval) ;
    }
    
    /**
     * Index 0 is the first sub-interval and a negative index the full interval, unlike the
     * processor positions in calculate, where 0 is the full interval.
     */
    public IMetric getMetric(Subsystem ss, int intvIndex) {
    	
        RmesPropagationReckoningData data = getData(ss);
        return data.getMetric(intvIndex);
    }
}
