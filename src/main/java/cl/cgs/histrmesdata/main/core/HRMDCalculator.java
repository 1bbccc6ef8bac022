/*
 * Computes per-subsystem maintenance indicators for one interval and collects them in a
 * PluginCalculatorSimpleData table. calculate walks the chain's subsystem tree with a private
 * visitor, and each visit fills seventeen indicator slots from three sources: averaged maintenance
 * stop times from mantData, MC/MP/DO hours and counts from an ISsMetric run on the propagator hm,
 * and event counts from the subsystem's tuples. Non-equipment subsystems add their children's
 * event counts before the percentages are derived, so child rows must be filled before their
 * parent's. The caller's ssToMetric map is filled as a side effect.
 */
package cl.cgs.histrmesdata.main.core;

import cl.cgs.histrmesdata.main.metric.CounterMetric;
import cl.cgs.histrmesdata.main.metric.MantTimesMetric;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.indicator.DoCount;
import cl.cgs.rmes.historicCore.indicator.DoTime;
import cl.cgs.rmes.historicCore.indicator.McCount;
import cl.cgs.rmes.historicCore.indicator.McTime;
import cl.cgs.rmes.historicCore.indicator.MpCount;
import cl.cgs.rmes.historicCore.indicator.MpTime;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemSafeVisitor;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.List;
import java.util.Map;

public class HRMDCalculator {

    private static PluginLogger logger = PluginServices.getLogger(HRMDCalculator.class.getSimpleName());

    /**
     * HRMDTask propagates hm over the same interval before calling this. Any failure inside a
     * visit surfaces as VisitException, and no table is returned.
     */
    public static PluginCalculatorSimpleData calculate(ISsPropagator hm, Chain chain, IInterval interval,
            Map<Subsystem, ISsMetric> ssToMetric, Map<String, List<Long[]>> mantData) throws VisitException {
        Subsystem ssRoot = chain.getRootSubsystem();
        HRMDCalculatorVisitor visitor = new HRMDCalculatorVisitor(hm, interval, ssToMetric, mantData);
        // The parent step reads child rows from pluginData, so this traversal must visit children
        // before their parent.
        ssRoot.postOrdenSafe(visitor);
        PluginCalculatorSimpleData data = visitor.getData();
        return data;
    }

    private static class HRMDCalculatorVisitor implements ISubsystemSafeVisitor {

        private ISsPropagator hm;
        private IInterval interval;
        private Map<Subsystem, ISsMetric> ssToMetric;
        private Map<String, List<Long[]>> mantData;

        /**
         * Ordered as HRMDIndicators.getIndicators builds them; the hard-coded positions 0 to 16
         * used below rely on that order.
         */
        private List<PluginIndicator> indicators;

        private PluginCalculatorSimpleData pluginData;

        public HRMDCalculatorVisitor(ISsPropagator hm, IInterval interval, Map<Subsystem, ISsMetric> ssToMetric,
                Map<String, List<Long[]>> mantData) {
            this.hm = hm;
            this.interval = interval;
            this.ssToMetric = ssToMetric;
            this.mantData = mantData;
            //Obtención de indicadores a calcular
            indicators = HRMDIndicators.getIndicators();
            //Map donde se guardan los datos para cada subsistema
            pluginData = new PluginCalculatorSimpleData(indicators, interval);
        }

        @Override
        public void visit(Subsystem ss) throws VisitException {
            try {
                visitSubsystem(ss);
            } catch (Exception ex) {
                throw new VisitException(ss, ex);
            }
        }

        private void visitSubsystem(Subsystem ss) throws CalculateException {

            // Maintenance averages default to 0.0 when no mantData was supplied.
            Double promAdministracion = 0.00;
            Double promLogistico = 0.00;
            Double promEjecucion = 0.00;
            Double promTotal = 0.00;

            if (mantData != null) {
                String codigoEquipo = ss.getNickname();
                // Stops are keyed by the subsystem's nickname, and the list is passed on as found,
                // so an unmatched nickname hands MantTimesMetric a null list.
                List<Long[]> stops = mantData.get(codigoEquipo);
                MantTimesMetric countMetric = new MantTimesMetric(stops);
                // Each average from MantTimesMetric goes through DurationUtil.getMillsToHours
                // before it is stored.
                promAdministracion = DurationUtil.getMillsToHours(countMetric.getPromAdministracion());
                promLogistico = DurationUtil.getMillsToHours(countMetric.getPromLogistico());
                promEjecucion = DurationUtil.getMillsToHours(countMetric.getPromEjecucion());
                promTotal = DurationUtil.getMillsToHours(countMetric.getPromTotal());
            }

            // Positions 5 to 8 are the TIEMPO_ indicators; they are stored even if this subsystem
            // later fails for lack of tuples.
            pluginData.put(ss, indicators.get(5), promAdministracion);
            pluginData.put(ss, indicators.get(6), promLogistico);
            pluginData.put(ss, indicators.get(7), promEjecucion);
            pluginData.put(ss, indicators.get(8), promTotal);

            //Obtiene acumuladores (tiempo de MC, MP, DO y contadores MC, MP, DO) desde MetricFactory
            ISsMetric metric = MetricFactory.getMetric();//obtiene el ISsMetric correspondiente
            // The metric is computed against the already propagated hm and recorded in the
            // caller's ssToMetric map, which stays filled after calculate returns.
            metric.calculate(hm, ss, interval);
            //guarda relacion 
            ssToMetric.put(ss, metric);

            double hours_mc = metric.get(McTime.getInstance());
            double hours_mp = metric.get(MpTime.getInstance());
            double hours_do = metric.get(DoTime.getInstance());
            double count_mc = metric.get(McCount.getInstance());
            double count_mp = metric.get(MpCount.getInstance());
            double count_do = metric.get(DoCount.getInstance());
            // Totals are plain sums, e.g. 2 MC + 3 MP + 1 DO stops gives total_count 6.
            double total_hours = hours_mc + hours_mp + hours_do;
            double total_count = count_mc + count_mp + count_do;

            // Positions 9 to 16 map to HOURS_MC through TOTAL_COUNT, in that order.
            pluginData.put(ss, indicators.get(9), hours_mc);
            pluginData.put(ss, indicators.get(10), hours_mp);
            pluginData.put(ss, indicators.get(11), hours_do);
            pluginData.put(ss, indicators.get(12), count_mc);
            pluginData.put(ss, indicators.get(13), count_mp);
            pluginData.put(ss, indicators.get(14), count_do);
            pluginData.put(ss, indicators.get(15), total_hours);
            pluginData.put(ss, indicators.get(16), total_count);

            List<Tuple> list = ss.getTuples(); //tuple en eventos
            // A subsystem without a tuple list aborts the whole calculation through the
            // CalculateException below.
            if (list != null) {
                
                CounterMetric countMetric = new CounterMetric(list, interval);
                double count_det = countMetric.getCountDS();
                double total_tuples = countMetric.getNumberOfTuples();
                double count_OT = countMetric.getCountOT();

                // los subsistemas que no son equipos acumulan los valores de sus hijos
                if(!ss.isEquipment()) {
                    // Sums are cumulative: a child that is itself a group already includes its own
                    // descendants, so the root ends up with the counts of the whole tree.
                    for (Subsystem child : ss.getChilds()) {
                        Map<Subsystem, Map<PluginIndicator, Double>> ssToData = pluginData.getData();
                        Map<PluginIndicator, Double> piToValue = ssToData.get(child);
                        count_det += piToValue.get(HRMDIndicators.COUNT_DET);
                        count_OT += piToValue.get(HRMDIndicators.COUNT_OT);
                        total_tuples += piToValue.get(HRMDIndicators.COUNT_TOTAL);
                    }
                }
                
                // Percentages are fractions, not multiplied by 100, and fall back to 0.0 when
                // there are no tuples; e.g. 2 of 10 own tuples plus the children's 3 of 20 gives
                // 5/30 ≈ 0.167.
                double percent_DS = total_tuples != 0 
                                    ? new Double(count_det / total_tuples)
                                    : 0.0;
                double percent_OT = total_tuples != 0 
                                    ? new Double(count_OT / total_tuples)
                                    : 0.0;
            
                //Ingreso de valores a tabla de salida
                pluginData.put(ss, indicators.get(0), count_det);
                pluginData.put(ss, indicators.get(1), percent_DS);
                pluginData.put(ss, indicators.get(2), count_OT);
                pluginData.put(ss, indicators.get(3), percent_OT);
                pluginData.put(ss, indicators.get(4), total_tuples);
            } else {
                // Positions 5 to 16 were already written for this subsystem when this is thrown;
                // visit wraps it in VisitException.
                throw new CalculateException(Utilities.getString("Error_al_realizar el calculo"));
            }
        }
        //<editor-fold defaultstate="collapsed" desc="Getters utilizados durante la ejecucion">
        public PluginCalculatorSimpleData getData() {
            // This is the live table the visits filled, complete only once the traversal has
            // finished.
            return pluginData;
        }
        //</editor-fold>

    }
}
