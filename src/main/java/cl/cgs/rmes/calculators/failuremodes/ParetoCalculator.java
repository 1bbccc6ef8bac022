/*
 * Computes 36 Pareto values, hours and counts per indicator, for the subsystems reached from a
 * chain's root over one interval, and collects them into a single PluginCalculatorSimpleData.
 * calculate creates a FailureModesVisitor and hands it to the root subsystem through
 * postOrdenSafe, which calls visit for the subsystems it reaches. For each visited subsystem the
 * visitor recomputes its metric and stores each value under the indicator at the matching position
 * of ParetoIndicators.getOrderIndicators(). The pluginData inside the visitor accumulates the
 * results of every visited subsystem and is returned once the traversal ends.
 */
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.indicator.CpCount;
import cl.cgs.rmes.historicCore.indicator.CpTime;
import cl.cgs.rmes.historicCore.indicator.DceCount;
import cl.cgs.rmes.historicCore.indicator.DceTime;
import cl.cgs.rmes.historicCore.indicator.DdlCount;
import cl.cgs.rmes.historicCore.indicator.DdlTime;
import cl.cgs.rmes.historicCore.indicator.DoCount;
import cl.cgs.rmes.historicCore.indicator.DoTime;
import cl.cgs.rmes.historicCore.indicator.DonpCount;
import cl.cgs.rmes.historicCore.indicator.DonpTime;
import cl.cgs.rmes.historicCore.indicator.McctrlCount;
import cl.cgs.rmes.historicCore.indicator.McctrlTime;
import cl.cgs.rmes.historicCore.indicator.MceCount;
import cl.cgs.rmes.historicCore.indicator.MceTime;
import cl.cgs.rmes.historicCore.indicator.McgCount;
import cl.cgs.rmes.historicCore.indicator.McgTime;
import cl.cgs.rmes.historicCore.indicator.MchCount;
import cl.cgs.rmes.historicCore.indicator.MchTime;
import cl.cgs.rmes.historicCore.indicator.MciCount;
import cl.cgs.rmes.historicCore.indicator.MciTime;
import cl.cgs.rmes.historicCore.indicator.MclCount;
import cl.cgs.rmes.historicCore.indicator.MclTime;
import cl.cgs.rmes.historicCore.indicator.McmCount;
import cl.cgs.rmes.historicCore.indicator.McmTime;
import cl.cgs.rmes.historicCore.indicator.McrCount;
import cl.cgs.rmes.historicCore.indicator.McrTime;
import cl.cgs.rmes.historicCore.indicator.McrfCount;
import cl.cgs.rmes.historicCore.indicator.McrfTime;
import cl.cgs.rmes.historicCore.indicator.McvCount;
import cl.cgs.rmes.historicCore.indicator.McvTime;
import cl.cgs.rmes.historicCore.indicator.MpCount;
import cl.cgs.rmes.historicCore.indicator.MpTime;
import cl.cgs.rmes.historicCore.indicator.MpoCount;
import cl.cgs.rmes.historicCore.indicator.MpoTime;
import cl.cgs.rmes.historicCore.indicator.PppCount;
import cl.cgs.rmes.historicCore.indicator.PppTime;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemSafeVisitor;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.List;

/**
 * Computes the Pareto indicators (hours and counts) for every subsystem of a chain.
 */
public class ParetoCalculator {

    private static transient PluginLogger logger = PluginServices.getLogger(FailureModesCalculateTask.class.getName());

    /**
     * The traversal must finish before getData is read; a VisitException from any subsystem stops
     * it and reaches the caller, so no partial data is returned.
     */
    public static PluginCalculatorSimpleData calculate(ISsPropagator hm, Chain chain, IInterval interval) throws VisitException {

        Subsystem ssRoot = chain.getRootSubsystem();
        FailureModesVisitor mmv = new FailureModesVisitor(hm, interval);
        ssRoot.postOrdenSafe(mmv);
        PluginCalculatorSimpleData data = mmv.getData();
        return data;
    }

    /**
     * Visitor holding the state shared across the whole traversal: one metric object reused for
     * each subsystem, the interval, and the result table keyed by subsystem and indicator.
     */
    private static class FailureModesVisitor implements ISubsystemSafeVisitor {

        private PluginCalculatorSimpleData pluginData;
        private ISsPropagator hm;
        /**
         * Obtained once per visitor and reused: calculate overwrites its values for each
         * subsystem, so every get must follow the calculate for the same subsystem and come before
         * the next visit.
         */
        private ISsMetric metric = MetricFactory.getMetric();
        private IInterval interval;
        private List<PluginIndicator> orderIndicators;

        public FailureModesVisitor(ISsPropagator hm, IInterval interval) {
            this.hm = hm;
            this.interval = interval;
            // The same list both configures the indicators of pluginData and supplies the
            // indicators that visitSubsystem addresses by index, so the two stay aligned only
            // because they share this one list.
            orderIndicators = ParetoIndicators.getOrderIndicators();
            pluginData = new PluginCalculatorSimpleData(orderIndicators, interval);
        }

        @Override
        public void visit(Subsystem ss) throws VisitException {
            // Any exception, checked or runtime, is wrapped together with the subsystem being
            // visited so the failure can be traced to it.
            try {
                visitSubsystem(ss);
            } catch (Exception ex) {
                throw new VisitException(ss, ex);
            }
        }

        private void visitSubsystem(Subsystem ss) throws CalculateException {
            // Fills the metric for this subsystem and interval; all 36 reads below take their
            // values from this single calculation.
            metric.calculate(hm, ss, interval);
            double hours_mci = metric.get(MciTime.getInstance());
            double hours_mcm = metric.get(McmTime.getInstance());
            double hours_mce = metric.get(MceTime.getInstance());
            double hours_mcctrl = metric.get(McctrlTime.getInstance());
            double hours_mcl = metric.get(MclTime.getInstance());
            double hours_mch = metric.get(MchTime.getInstance());
            double hours_mcv = metric.get(McvTime.getInstance());
            double hours_mcr = metric.get(McrTime.getInstance());
            double hours_mcrf = metric.get(McrfTime.getInstance());
            double hours_mcg = metric.get(McgTime.getInstance());
            double hours_mpo = metric.get(MpoTime.getInstance());
            double hours_cp = metric.get(CpTime.getInstance());
            double hours_ppp = metric.get(PppTime.getInstance());
            double hours_do = metric.get(DoTime.getInstance());
            double hours_mp = metric.get(MpTime.getInstance());
            double hours_dce = metric.get(DceTime.getInstance());
            double hours_donp = metric.get(DonpTime.getInstance());
            double hours_ddl = metric.get(DdlTime.getInstance());
            // Counts come back from the metric as double like the hours and are stored unchanged.
            double count_mci = metric.get(MciCount.getInstance());
            double count_mcm = metric.get(McmCount.getInstance());
            double count_mce = metric.get(MceCount.getInstance());
            double count_mcctrl = metric.get(McctrlCount.getInstance());
            double count_mcl = metric.get(MclCount.getInstance());
            double count_mch = metric.get(MchCount.getInstance());
            double count_mcv = metric.get(McvCount.getInstance());
            double count_mcr = metric.get(McrCount.getInstance());
            double count_mcrf = metric.get(McrfCount.getInstance());
            double count_mcg = metric.get(McgCount.getInstance());
            double count_mpo = metric.get(MpoCount.getInstance());
            double count_cp = metric.get(CpCount.getInstance());
            double count_ppp = metric.get(PppCount.getInstance());
            double count_do = metric.get(DoCount.getInstance());
            double count_mp = metric.get(MpCount.getInstance());
            double count_dce = metric.get(DceCount.getInstance());
            double count_donp = metric.get(DonpCount.getInstance());
            double count_ddl = metric.get(DdlCount.getInstance());

            // Indexes follow the order of ParetoIndicators.getOrderIndicators()
            pluginData.put(ss, orderIndicators.get(0), hours_mci);
            pluginData.put(ss, orderIndicators.get(1), hours_mcm);
            pluginData.put(ss, orderIndicators.get(2), hours_mce);
            pluginData.put(ss, orderIndicators.get(3), hours_mcctrl);
            pluginData.put(ss, orderIndicators.get(4), hours_mcl);
            pluginData.put(ss, orderIndicators.get(5), hours_mch);
            pluginData.put(ss, orderIndicators.get(6), hours_mcv);
            pluginData.put(ss, orderIndicators.get(7), hours_mcr);
            // Index 8 holds MP and index 9 DO, matching the list order in getOrderIndicators
            // rather than the order of the reads above; changing either side alone would store
            // each value under the other indicator.
            pluginData.put(ss, orderIndicators.get(8), hours_mp);
            pluginData.put(ss, orderIndicators.get(9), hours_do);
            pluginData.put(ss, orderIndicators.get(10), hours_dce);
            pluginData.put(ss, orderIndicators.get(11), hours_donp);
            pluginData.put(ss, orderIndicators.get(12), hours_ddl);

            // Indexes 13 to 25 repeat the first thirteen abbreviations in the same order with
            // counts, so index i + 13 is the count twin of hours index i for i from 0 to 12.
            pluginData.put(ss, orderIndicators.get(13), count_mci);
            pluginData.put(ss, orderIndicators.get(14), count_mcm);
            pluginData.put(ss, orderIndicators.get(15), count_mce);
            pluginData.put(ss, orderIndicators.get(16), count_mcctrl);
            pluginData.put(ss, orderIndicators.get(17), count_mcl);
            pluginData.put(ss, orderIndicators.get(18), count_mch);
            pluginData.put(ss, orderIndicators.get(19), count_mcv);
            pluginData.put(ss, orderIndicators.get(20), count_mcr);
            pluginData.put(ss, orderIndicators.get(21), count_mp);
            pluginData.put(ss, orderIndicators.get(22), count_do);
            pluginData.put(ss, orderIndicators.get(23), count_dce);
            pluginData.put(ss, orderIndicators.get(24), count_donp);
            pluginData.put(ss, orderIndicators.get(25), count_ddl);

            // Indexes 26 to 30 hold hours for MCRF, MCG, MPO, CP and PPP and indexes 31 to 35
            // their counts, placed after the first 26 so positions 0 to 25 are unaffected; a list
            // shorter than 36 would make get throw IndexOutOfBoundsException.
            pluginData.put(ss, orderIndicators.get(26), hours_mcrf);
            pluginData.put(ss, orderIndicators.get(27), hours_mcg);
            pluginData.put(ss, orderIndicators.get(28), hours_mpo);
            pluginData.put(ss, orderIndicators.get(29), hours_cp);
            pluginData.put(ss, orderIndicators.get(30), hours_ppp);

            pluginData.put(ss, orderIndicators.get(31), count_mcrf);
            pluginData.put(ss, orderIndicators.get(32), count_mcg);
            pluginData.put(ss, orderIndicators.get(33), count_mpo);
            pluginData.put(ss, orderIndicators.get(34), count_cp);
            pluginData.put(ss, orderIndicators.get(35), count_ppp);

        }

        /**
         * @return the pluginData
         */
        public PluginCalculatorSimpleData getData() {
            // Returns the result object shared by the whole traversal; read it only after
            // postOrdenSafe returns.
            return pluginData;
        }
    }
}
