/*
 * Builds the figures for a reliability report on one subsystem. `calculate()` first runs one
 * historical propagation over a single period interval, with two chunk processors that gather
 * failure hours into Pareto lists. It then propagates the chain root and measures availability,
 * usage and running coefficient for each period. Next it runs the mean-time indicators, whose
 * result goes into the context. Last, if enabled, it computes availability, MTBF and MTTR for
 * critical equipment and bad actors. The context given to the constructor is shared with the inner
 * processors, which read the chain and type options from it.
 */
package cl.cgs.relpro.model;

import cl.cgs.relpro.ui.RelProException;
import cl.cgs.relpro.ui.avail.RelProAvailUsageBean;
import cl.cgs.relpro.ui.optionalReports.RelProOptionalIndicatorsBean;
import cl.cgs.relpro.ui.pareto.RelProParetoSystemicReportData;
import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistCalculator;
import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistRelProIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterSimple;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.utilities.UtilitiesTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the inputs for one report run: chain and periods are copied from the context once at
 * construction, while the subsystem and full interval are passed in directly.
 */
final public class RelProCalculator {

    private Chain chain;
    private Subsystem subsystem;
    private IInterval fullInterval;
    /**
     * Each element yields one availability bean in list order; index 2 also supplies the interval
     * for the Pareto propagation.
     */
    private List<HistoricPeriodData > periods;
    private RelProContext context;

    /**
     * Only the context reference is kept live; the chain and period list are read here once, so
     * later context changes to them are not seen through these fields.
     */
    public RelProCalculator(RelProContext context, Subsystem equipo, IInterval fullInterval) {
        this.context = context;
        chain = context.getChain();
        periods = context.getPeriods();

        subsystem = equipo;
        this.fullInterval = fullInterval;
    }

    public Chain getChain() {
        return chain;
    }

    /**
     * Replaces the chain used for root propagation and mean times; failure-mode lookups in the
     * processors still go through `context.getChain()`, not this field.
     */
    public void setChain(Chain chain) {
        this.chain = chain;
    }

    public Subsystem getSubsystem() {
        return subsystem;
    }

    private List<RelProParetoSystemicReportData> removeAlias(List<RelProParetoSystemicReportData> list) {
    if (list == null)        throw new RuntimeException("RelProCalculator: lista de equipos para Top X Pareto MF es nula!");
    List<RelProParetoSystemicReportData> listReturn = new ArrayList<RelProParetoSystemicReportData>();
    for (RelProParetoSystemicReportData data : list)        if (!(data.getSubsystem().getName().contains("(Alias)") || data.getSubsystem().getName().contains("(alias)")))             listReturn.add(data);
    return listReturn;
    }

    /**
     * Steps run in a fixed order: Pareto propagation, availability per period, mean times, then
     * the optional critical-equipment and bad-actor blocks, each gated by its context flag.
     */
    public RelProCalculatorData calculate() throws RelProException {
        try {
            RelProCalculatorData data = new RelProCalculatorData();
            
        // Both processors get the report subsystem as root, so they only keep failures seen at
        // that node.
        ParetoSystemicProcessor processor = new ParetoSystemicProcessor(subsystem);
        ParetoSystemicMfProcessor processorMf = new ParetoSystemicMfProcessor(subsystem);
        RmesPropagation propagation = new RmesPropagation();
        // Registering both on one propagation lets a single pass fill both maps.
        propagation.getVisitor().addProcessors(new RmesPropagationChunkProcessor[]{processor, processorMf});
        // Requires at least three periods in the context, or `get(2)` throws
        // IndexOutOfBoundsException; only that period's interval feeds the Pareto data.
        propagation.propagate(subsystem, context.getPeriods().get(2).getInterval());


        data.setFullInterval(fullInterval);
        // The processor maps are complete only after `propagate` has returned, so they are read
        // here and not earlier.
        data.setParetoSystemicDataList(createParetoGenericData(processor.getMap()));
        List<RelProParetoSystemicReportData> list = createParetoGenericData(processorMf.getMap());
        data.setListParetoFMData(list);
        
            // This propagator is reused by both optional blocks below, each of which propagates it
            // again over its own interval before reading metrics.
            ISsPropagator propagatorAvail = PropagatorFactory.createPropagator();
            propagatorAvail.propagate(chain.getRootSubsystem(), fullInterval);

            // One metric object serves all measurements; each value set is read right after its
            // `calculate` call, before the next call overwrites it.
            ISsMetric metric = MetricFactory.getMetric();
            List<RelProAvailUsageBean> beans = new ArrayList<RelProAvailUsageBean>();
            // Bean i corresponds to period i, so the list has exactly `periods.size()` entries.
            for (int i = 0; i < periods.size(); i++) {
                IInterval intv = periods.get(i).getInterval();
                metric.calculate(propagatorAvail, subsystem, intv);
                double  avail = metric.getAvailability(),
                        usage = metric.getUsage(),
                        coef = metric.getCoeficienteDeMarcha();
                RelProAvailUsageBean bean = new RelProAvailUsageBean(avail, usage, coef);
                beans.add(bean);
            }
            data.setRelProAvailUsageBeans(beans);

            /*Calculo de Indicadores de tiempos medios*/
            IInterval fullIntervalMeanTimes = context.getFullIntervalMeanTimes();
            // Mean times use their own full interval and sub-interval list, separate from
            // `periods` and `fullInterval`.
            List<IInterval> intervalListMeanTimes = context.getIntervalListMeanTimes();
            ISsPropagator propagatorMTT = PropagatorFactory.createPropagator();
            propagatorMTT.propagate(chain.getRootSubsystem(), fullIntervalMeanTimes);
            
            // A fresh propagator is used here, so the availability propagator's state is not
            // disturbed by the mean-time interval.
            PluginCalculatorPeriodData meanTimesData =
                        new MeanTimesHistCalculator().calculate(propagatorMTT, this.chain,
                                new IntervalCutterSimple(fullIntervalMeanTimes, intervalListMeanTimes), MeanTimesHistRelProIndicators.getInstance());

            // The mean-time result is stored on the context rather than in the returned data
            // object.
            context.setMeanTimesData(meanTimesData);
            
            /*Calculo de Indicadores Opcionales: equipos criticos*/
            if ( context.isIncludedCritEquip() ) {
                // Re-propagating over the critical-equipment interval replaces the state from
                // `fullInterval`; the availability beans were already built and are unaffected.
                propagatorAvail.propagate(chain.getRootSubsystem(), context.getFullIntervalCritEquip());

                HashMap<Subsystem, List<RelProOptionalIndicatorsBean>> mapCritEquipData = new HashMap<Subsystem, List<RelProOptionalIndicatorsBean>>();
                List<HistoricPeriodData> listPeriodsCrit = context.getPeriodsMeanTimesCritEquip();

                // Each subsystem gets one bean per entry of `listPeriodsCrit`, in order; a
                // subsystem listed twice overwrites its earlier map entry.
                for (Subsystem ss: context.getListCritEquip()) {
                    List<RelProOptionalIndicatorsBean> listCritEquipBeans = new ArrayList<RelProOptionalIndicatorsBean>();
                    for (int i = 0; i < listPeriodsCrit.size(); i++) {
                        IInterval intv = listPeriodsCrit.get(i).getInterval();
                        metric.calculate(propagatorAvail, ss, intv);
                        double  avail = metric.getAvailability(),
                                mtbf = metric.getMtbf(),
                                mttr = metric.getMttr();
                        RelProOptionalIndicatorsBean bean = new RelProOptionalIndicatorsBean(avail, mtbf, mttr);
                        listCritEquipBeans.add(bean);
                    }
                    mapCritEquipData.put(ss, listCritEquipBeans);
                }
                data.setDataCritEquip(mapCritEquipData);
            }
  
            /*Calculo de Indicadores Opcionales: bad actors*/
            if ( context.isIncludedBadActors() ) {
                // Same re-propagation as the critical-equipment block, this time over the
                // bad-actor interval.
                propagatorAvail.propagate(chain.getRootSubsystem(), context.getFullIntervalBadActors());
                HashMap<Subsystem, List<RelProOptionalIndicatorsBean>> mapBadActorsData = new HashMap<Subsystem, List<RelProOptionalIndicatorsBean>>();                
                List<HistoricPeriodData> listPeriodsBadActors = context.getPeriodsMeanTimesBadActors();

                // One bean per bad-actor period for each subsystem; duplicates in the list replace
                // the earlier entry in the HashMap.
                for (Subsystem ss: context.getListBadActors()) {
                    List<RelProOptionalIndicatorsBean> listBadActorsBeans = new ArrayList<RelProOptionalIndicatorsBean>();

                    for (int i = 0; i < listPeriodsBadActors.size(); i++) {    
                            IInterval intv = listPeriodsBadActors.get(i).getInterval();
                            metric.calculate(propagatorAvail, ss, intv);
                            double  avail = metric.getAvailability(),
                                    mtbf = metric.getMtbf(),
                                    mttr = metric.getMttr();
                            RelProOptionalIndicatorsBean bean = new RelProOptionalIndicatorsBean(avail, mtbf, mttr);                    
                            listBadActorsBeans.add(bean);
                    }
                    mapBadActorsData.put(ss, listBadActorsBeans);
                }
                data.setDataBadActors(mapBadActorsData);
            }            
            
            return data;
            
        } catch (RmesPropagationException ex) {
            // Both propagation exceptions are wrapped in a RelProException with the same message,
            // keeping the original as the cause.
            throw new RelProException("Error al calcular", ex);
        } catch (PropagationException ex) {
            throw new RelProException("Error al calcular", ex);
         } catch (VisitException ex) {
            Logger.getLogger(RelProCalculator.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Visitor callback for the propagation: for failures seen at the root, it adds equivalent
     * hours to the entry of the subsystem each failure unit comes from, split by failure type and
     * failure mode.
     */
    private class ParetoSystemicProcessor implements RmesPropagationChunkProcessor {

        private Subsystem root;
        private Map<Subsystem, RelProParetoSystemicReportData> map;

        private ParetoSystemicProcessor(Subsystem root) {
            this.root = root;
            map = new HashMap<Subsystem, RelProParetoSystemicReportData>();
        }

        @Override
        public void processChunk(IMesNode node, RmesPropagationData data, IInterval interval) {
            Subsystem ss = (Subsystem) node;

            // Chunks for any other node are ignored, so every entry comes from failure units
            // recorded at the root.
            if (!ss.equals(root)) return;

            List<RmesFailureComposite> failures = data.getFailures();
            for (RmesFailureComposite fail : failures) {

                List<RmesFailureUnit> units = fail.getUnits();
                for (RmesFailureUnit unit : units) {
                    Subsystem orNode = (Subsystem) unit.getNode();

                    // One entry is created lazily per originating subsystem; later units from the
                    // same subsystem accumulate into it.
                    if (!map.containsKey(orNode)) {
                        map.put(orNode, new RelProParetoSystemicReportData(orNode));
        }

                    RelProParetoSystemicReportData pd = map.get(orNode);

                    // Equivalent hours scale the failure's duration by the unit's impact, e.g.
                    // impact 0.5 on a 4-hour failure adds 2.0 hours.
                    double durEq = unit.getImpact() * fail.getDurInHours();
                    
                    String fmid = unit.getTuple().getFailureModeId();
                    FailureModeRf fm;
                    // The id "varios" gets a new FailureModeRf built from that id instead of a
                    // lookup in the chain's manager.
                    if (fmid.equals("varios"))
                        fm = new FailureModeRf("varios", "varios");
                    else
                        fm = context.getChain().getSimocaManager().getFailureMode(fmid, orNode);
                    pd.accumulate(unit.getType(), fm, durEq);
                }
            }
        }

        public Map<Subsystem, RelProParetoSystemicReportData> getMap() {
            return map;
        }

    }

    /**
     * Same accumulation as ParetoSystemicProcessor, but only for failure units whose type string
     * is among the types selected in the context options.
     */
    private class ParetoSystemicMfProcessor implements RmesPropagationChunkProcessor {

        private Subsystem root;
        private Set<String> selectedTypes;
        private Map<Subsystem, RelProParetoSystemicReportData> map;

        private ParetoSystemicMfProcessor(Subsystem root) {
            this.root = root;
            map = new HashMap<Subsystem, RelProParetoSystemicReportData>();
            // The selected types are read once here, so option changes made after construction are
            // not seen during propagation.
            selectedTypes = context.getOptionsConsecuence().getSelectedTypes();
        }

        @Override
        public void processChunk(IMesNode node, RmesPropagationData data, IInterval interval) {
            Subsystem ss = (Subsystem) node;
            if (!ss.equals(root)) return;

            List<RmesFailureComposite> failures = data.getFailures();
            for (RmesFailureComposite fail : failures) {

                List<RmesFailureUnit> units = fail.getUnits();
                for (RmesFailureUnit unit : units) {
                    FailureType type = unit.getType();
                    String typeStr = UtilitiesTypes.getTypeStr(type);
                    // Units with an unselected type are skipped before any map entry is created,
                    // so an empty selection leaves the map empty.
                    if (selectedTypes.contains(typeStr)) {
                        Subsystem orNode = (Subsystem) unit.getNode();

                        if (!map.containsKey(orNode)) {
                            map.put(orNode, new RelProParetoSystemicReportData(orNode));
                        }


                        RelProParetoSystemicReportData pd = map.get(orNode);

                        double durEq = unit.getImpact() * fail.getDurInHours();
                        String fmid = unit.getTuple().getFailureModeId();
                        FailureModeRf fm;

                        if (fmid.equals("varios"))
                            fm = new FailureModeRf("varios", "varios");
                        else
                            fm = context.getChain().getSimocaManager().getFailureMode(fmid, orNode);

                        pd.accumulate(unit.getType(), fm, durEq);
                    }
                }
            }
        }

        public Map<Subsystem, RelProParetoSystemicReportData> getMap() {
            return map;
        }

    }


    /**
     * Turns a processor map into a Pareto list: sorts entries by total hours, then sets each
     * entry's share of the grand total and the running share. The entries are the same objects
     * held in the map.
     */
    private List<RelProParetoSystemicReportData> createParetoGenericData(Map<Subsystem, RelProParetoSystemicReportData> map) {
        List<RelProParetoSystemicReportData> dataList = new ArrayList<RelProParetoSystemicReportData>(map.values());
        Collections.sort(dataList, new Comparator<RelProParetoSystemicReportData>() {

            public int compare(RelProParetoSystemicReportData o1, RelProParetoSystemicReportData o2) {
                // Negating the comparison sorts from largest to smallest total hours.
                return -Double.compare(o1.getTotalHours(), o2.getTotalHours());
            }
        });


        double bigTotal = 0.0;
        for (RelProParetoSystemicReportData data : dataList) bigTotal += data.getTotalHours();
        // With totals 6, 3 and 1, bigTotal is 10 and shares are 0.6, 0.3 and 0.1; a zero total
        // gives every share 0.0 to avoid division by zero.
        for (RelProParetoSystemicReportData data : dataList) data.setPer(bigTotal > 0 ? data.getTotalHours() / bigTotal : 0.0);

        double perAccum = 0.0;
        // Running shares follow the sorted order, e.g. 0.6, 0.9, 1.0 for the example above.
        for (RelProParetoSystemicReportData data : dataList) {
            perAccum += data.getPer();
            data.setPerAccum(perAccum);
        }

        return dataList;
    }


}
