/*
 * Computes, for each subsystem under a root, its availability plus the hours and counts of several
 * indicator families, their totals and each family's share of those totals. The results go into a
 * PluginCalculatorSimpleData keyed by subsystem and by position in
 * MixMainIndicators.getOrderIndicators(). The calculate overloads build a MixMaintVisitor, pass it
 * to the root's postOrdenSafe walk and return the data it filled. calculateAlg2 first runs an
 * RmesPropagationReckoning on the root and then walks with MixMaintVisitorAlg2, which looks up
 * those metrics instead of computing them per subsystem. A MixSelectedIndicators value switches
 * families on or off, and a switched-off family adds zero to every value it feeds; with no
 * selection, both visitors use only the mc and mp families.
 */
package cl.cgs.rmes.calculators.mixmaint;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.McCount;
import cl.cgs.rmes.historicCore.indicator.McTime;
import cl.cgs.rmes.historicCore.indicator.McaCount;
import cl.cgs.rmes.historicCore.indicator.McaTime;
import cl.cgs.rmes.historicCore.indicator.MgpCount;
import cl.cgs.rmes.historicCore.indicator.MgpTime;
import cl.cgs.rmes.historicCore.indicator.MiCount;
import cl.cgs.rmes.historicCore.indicator.MiTime;
import cl.cgs.rmes.historicCore.indicator.MoCount;
import cl.cgs.rmes.historicCore.indicator.MoTime;
import cl.cgs.rmes.historicCore.indicator.MpCount;
import cl.cgs.rmes.historicCore.indicator.MpTime;
import cl.cgs.rmes.historicCore.indicator.MpcCount;
import cl.cgs.rmes.historicCore.indicator.MpcTime;
import cl.cgs.rmes.historicCore.indicator.MpoCount;
import cl.cgs.rmes.historicCore.indicator.MpoTime;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationReckoning;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemSafeVisitor;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.List;

public class MixMaintCalculator {


    private static PluginLogger logger = PluginServices.getLogger(MixMaintCalculator.class.getSimpleName());


    /**
     * Delegates with a null selection, so the visitor falls back to its defaults and only the mc
     * and mp families count.
     */
    public static PluginCalculatorSimpleData calculate(ISsPropagator hm, Chain chain, IInterval interval)  throws VisitException  {
        return calculate(hm, chain, interval, null);
    }


    /**
     * The visitor owns the result object and fills it in place during the walk; visit turns any
     * failure into a VisitException naming the failing subsystem, and this method declares that
     * exception.
     */
    public static PluginCalculatorSimpleData calculate(ISsPropagator hm, Chain chain, IInterval interval, MixSelectedIndicators selectedIndicators)  throws VisitException  {

        Subsystem ssRoot = chain.getRootSubsystem();

        MixMaintVisitor mmv = new MixMaintVisitor(hm, interval, selectedIndicators);
        ssRoot.postOrdenSafe(mmv);

        PluginCalculatorSimpleData data = mmv.getData();

        return data;

    }


    /**
     * Takes the root subsystem directly instead of a chain and always uses the default selection,
     * so only mc and mp count.
     */
    public static PluginCalculatorSimpleData calculate(ISsPropagator hm, Subsystem ssRoot, IInterval interval)  throws VisitException  {

        MixMaintVisitor mmv = new MixMaintVisitor(hm, interval, null);
        ssRoot.postOrdenSafe(mmv);

        PluginCalculatorSimpleData data = mmv.getData();

        return data;

    }


    /**
     * Computes each visited subsystem's metrics through one shared ISsMetric and writes 35 values
     * per subsystem into pluginData, at slots 0 to 34 of the indicator order list.
     */
    private static class MixMaintVisitor implements ISubsystemSafeVisitor  {

        private PluginCalculatorSimpleData pluginData;
        private ISsPropagator hm;
        /**
         * Fetched once per visitor and reused for every subsystem; visitSubsystem calls calculate
         * before any get, so the gets must stay after that call.
         */
        private ISsMetric metric = MetricFactory.getMetric();
        private IInterval interval;
        private List<PluginIndicator> orderIndicators;

        /**
         * The constructor overwrites all eight flags, so these initial values matter only through
         * legacyIndicators below, where they form the default selection of mc and mp only.
         */
        private boolean mcSelected      = true;
        private boolean mpSelected      = true;
        private boolean mpoSelected     = false;
        private boolean miSelected      = false;
        private boolean mpcSelected     = false;
        private boolean moSelected      = false;
        private boolean mgpSelected     = false;
        private boolean mcaSelected     = false;

        /**
         * Field initializers run in textual order before the constructor body, so this snapshot
         * captures the defaults above and becomes the fallback for a null selection; declared
         * above the flags, it would see every flag as false.
         */
        private MixSelectedIndicators legacyIndicators =  new MixSelectedIndicators(
                mcSelected, mpSelected, mpoSelected, miSelected, mpcSelected, moSelected, mgpSelected, mcaSelected);

        public MixMaintVisitor( ISsPropagator hm, IInterval interval, MixSelectedIndicators mixSelIndicators) {
            this.hm = hm;
            this.interval = interval;

            // pluginData is built from this list, and visitSubsystem addresses its slots by index
            // up to 34, so the list must hold at least 35 entries in the order written below.
            this.orderIndicators = MixMainIndicators.getOrderIndicators();
            this.pluginData = new PluginCalculatorSimpleData(orderIndicators, interval);

            // Both branches copy all eight flags, so the selection is fixed for the whole walk
            // once construction ends.
            if(mixSelIndicators!=null) {
                mcSelected  = mixSelIndicators.isMcSelected();
                mpSelected  = mixSelIndicators.isMpSelected();
                mpoSelected = mixSelIndicators.isMpoSelected();
                miSelected  = mixSelIndicators.isMiSelected();
                mpcSelected = mixSelIndicators.isMpcSelected();
                moSelected  = mixSelIndicators.isMoSelected();
                mgpSelected = mixSelIndicators.isMgpSelected();
                mcaSelected = mixSelIndicators.isMcaSelected();
            } else {
                mcSelected  = legacyIndicators.isMcSelected();
                mpSelected  = legacyIndicators.isMpSelected();
                mpoSelected = legacyIndicators.isMpoSelected();
                miSelected  = legacyIndicators.isMiSelected();
                mpcSelected = legacyIndicators.isMpcSelected();
                moSelected  = legacyIndicators.isMoSelected();
                mgpSelected = legacyIndicators.isMgpSelected();
                mcaSelected = legacyIndicators.isMcaSelected();
            }

        }


        /**
         * Wraps every exception, checked or runtime (an IndexOutOfBoundsException from a short
         * indicator list included), in a VisitException that carries the subsystem, so callers can
         * tell which node failed.
         */
        @Override
        public void visit(Subsystem ss) throws VisitException   {
            try {
                visitSubsystem(ss);
            } catch(Exception ex) {
                throw new VisitException(ss, ex);
            }
        }


        private void visitSubsystem(Subsystem ss) throws CalculateException {

            // All sixteen hours and count reads below come from this one calculation; availability
            // is read here too but is never zeroed by the selection flags.
            metric.calculate(hm, ss, interval);
            double avail       = metric.get(Avail.getInstance());
            double hours_mc    = metric.get(McTime.getInstance());
            double hours_mp    = metric.get(MpTime.getInstance());
            double hours_mpo   = metric.get(MpoTime.getInstance());
            double hours_mca   = metric.get(McaTime.getInstance());
            double hours_mgp   = metric.get(MgpTime.getInstance());
            double hours_mo    = metric.get(MoTime.getInstance());
            double hours_mpc   = metric.get(MpcTime.getInstance());
            double hours_mi    = metric.get(MiTime.getInstance());
            double count_mc    = metric.get(McCount.getInstance());
            double count_mp    = metric.get(MpCount.getInstance());
            double count_mpo   = metric.get(MpoCount.getInstance());
            double count_mca   = metric.get(McaCount.getInstance());
            double count_mgp   = metric.get(MgpCount.getInstance());
            double count_mo    = metric.get(MoCount.getInstance());
            double count_mpc   = metric.get(MpcCount.getInstance());
            double count_mi    = metric.get(MiCount.getInstance());

            // Each deselected family is zeroed before the sums, so it drops out of the totals and
            // its own slots are written as 0; the shares of the selected families then add up to 1
            // whenever their total is non-zero.
            if(!mcSelected) {
                hours_mc = 0d;
                count_mc = 0d;
            }

            if(!mpSelected) {
                hours_mp = 0d;
                count_mp = 0d;
            }


            if(!mpoSelected) {
                hours_mpo = 0d;
                count_mpo = 0d;
            }

            if(!miSelected) {
                hours_mi = 0d;
                count_mi = 0d;
            }


            if(!mpcSelected) {
                hours_mpc = 0d;
                count_mpc = 0d;
            }

            if(!moSelected) {
                hours_mo = 0d;
                count_mo = 0d;
            }

            if(!mgpSelected) {
                hours_mgp = 0d;
                count_mgp = 0d;
            }

            if(!mcaSelected) {
                hours_mca = 0d;
                count_mca = 0d;
            }


            // Example: mc hours 6 and mp hours 2, with every other family deselected, give
            // total_hours 8.
            double total_hours = hours_mc + hours_mp + hours_mpo + hours_mi + hours_mpc + hours_mo + hours_mgp + hours_mca ;
            double total_count = count_mc + count_mp + count_mpo + count_mi + count_mpc + count_mo + count_mgp + count_mca;

            // The zero check prevents 0/0, which in double arithmetic yields NaN rather than an
            // exception; with total_hours 8 from above, per_mc_hours is 0.75 and per_mp_hours is
            // 0.25.
            double per_mc_hours    =  total_hours == 0 ? 0f : hours_mc / total_hours     ;
            double per_mp_hours    =  total_hours == 0 ? 0f : hours_mp / total_hours     ;
            double per_mpo_hours   =  total_hours == 0 ? 0f : hours_mpo / total_hours    ;
            double per_mi_hours    =  total_hours == 0 ? 0f : hours_mi / total_hours     ;
            double per_mpc_hours   =  total_hours == 0 ? 0f : hours_mpc / total_hours    ;
            double per_mo_hours    =  total_hours == 0 ? 0f : hours_mo / total_hours     ;
            double per_mgp_hours   =  total_hours == 0 ? 0f : hours_mgp / total_hours    ;
            double per_mca_hours   =  total_hours == 0 ? 0f : hours_mca / total_hours    ;

            // Count shares are computed apart from hours shares, so a subsystem can have non-zero
            // hours shares while all its count shares are 0, or the reverse.
            double per_mc_count    =  total_count == 0 ? 0f : count_mc / total_count     ;
            double per_mp_count    =  total_count == 0 ? 0f : count_mp / total_count     ;
            double per_mpo_count   =  total_count == 0 ? 0f : count_mpo / total_count    ;
            double per_mi_count    =  total_count == 0 ? 0f : count_mi / total_count     ;
            double per_mpc_count   =  total_count == 0 ? 0f : count_mpc / total_count    ;
            double per_mo_count    =  total_count == 0 ? 0f : count_mo / total_count     ;
            double per_mgp_count   =  total_count == 0 ? 0f : count_mgp / total_count    ;
            double per_mca_count   =  total_count == 0 ? 0f : count_mca / total_count    ;

            // Slots 0 to 14 hold availability and the mc, mp and mpo raw values, totals and
            // shares; MixMaintVisitorAlg2 writes the same slots with the same meaning, so this
            // layout must stay in step with it and with the indicator order list.
            pluginData.put(ss, orderIndicators.get(0), avail);
            pluginData.put(ss, orderIndicators.get(1), hours_mc);
            pluginData.put(ss, orderIndicators.get(2), hours_mp);
            pluginData.put(ss, orderIndicators.get(3), hours_mpo);
            pluginData.put(ss, orderIndicators.get(4), count_mc);
            pluginData.put(ss, orderIndicators.get(5), count_mp);
            pluginData.put(ss, orderIndicators.get(6), count_mpo);

            pluginData.put(ss, orderIndicators.get(7),  total_hours);
            pluginData.put(ss, orderIndicators.get(8),  total_count);

            pluginData.put(ss, orderIndicators.get(9),  per_mc_hours);
            pluginData.put(ss, orderIndicators.get(10), per_mp_hours);
            pluginData.put(ss, orderIndicators.get(11), per_mpo_hours);
            pluginData.put(ss, orderIndicators.get(12), per_mc_count);
            pluginData.put(ss, orderIndicators.get(13), per_mp_count);
            pluginData.put(ss, orderIndicators.get(14), per_mpo_count);

            // Slots 15 to 34 hold the mi, mpc, mo, mgp and mca hours, then their counts, then
            // hours shares, then count shares.
            pluginData.put(ss, orderIndicators.get(15), hours_mi);
            pluginData.put(ss, orderIndicators.get(16), hours_mpc);
            pluginData.put(ss, orderIndicators.get(17), hours_mo);
            pluginData.put(ss, orderIndicators.get(18), hours_mgp);
            pluginData.put(ss, orderIndicators.get(19), hours_mca);
            pluginData.put(ss, orderIndicators.get(20), count_mi);
            pluginData.put(ss, orderIndicators.get(21), count_mpc);
            pluginData.put(ss, orderIndicators.get(22), count_mo);
            pluginData.put(ss, orderIndicators.get(23), count_mgp);
            pluginData.put(ss, orderIndicators.get(24), count_mca);

            pluginData.put(ss, orderIndicators.get(25), per_mi_hours);
            pluginData.put(ss, orderIndicators.get(26), per_mpc_hours);
            pluginData.put(ss, orderIndicators.get(27), per_mo_hours);
            pluginData.put(ss, orderIndicators.get(28), per_mgp_hours);
            pluginData.put(ss, orderIndicators.get(29), per_mca_hours);
            pluginData.put(ss, orderIndicators.get(30), per_mi_count);
            pluginData.put(ss, orderIndicators.get(31), per_mpc_count);
            pluginData.put(ss, orderIndicators.get(32), per_mo_count);
            pluginData.put(ss, orderIndicators.get(33), per_mgp_count);
            pluginData.put(ss, orderIndicators.get(34), per_mca_count);

        }


        /**
         * Returns the object the constructor created and visitSubsystem filled, not a copy.
         */
        public PluginCalculatorSimpleData getData()  {
            return pluginData;
        }

    }

    /**
     * The reckoning must be calculated on the root before the walk, because the visitor does no
     * computing of its own and only looks up metrics through reckoning.getData; the same interval
     * goes to both, so the lookups use the interval that was calculated.
     */
    public static PluginCalculatorSimpleData calculateAlg2(Chain chain, IInterval interval, MixSelectedIndicators selectedIndicators) throws VisitException, RmesPropagationException {

        RmesPropagationReckoning reckoning = new RmesPropagationReckoning();
        reckoning.calculate(chain.getRootSubsystem(), interval);

        Subsystem ssRoot = chain.getRootSubsystem();
        MixMaintVisitorAlg2 mmv = new MixMaintVisitorAlg2(reckoning, interval, selectedIndicators);
        ssRoot.postOrdenSafe(mmv);

        return  mmv.getData();
    }    

    
    /**
     * Uses the same selection rules and slot layout as MixMaintVisitor, but reads and writes only
     * the availability, mc, mp and mpo values, filling slots 0 to 14.
     */
    private static class MixMaintVisitorAlg2 implements ISubsystemSafeVisitor {

        private PluginCalculatorSimpleData pluginData;
        private RmesPropagationReckoning reckoning;
        private IInterval interval;
        private List<PluginIndicator> orderIndicators;
        private boolean mcSelected      = true;
        private boolean mpSelected      = true;
        private boolean mpoSelected     = false;
        private boolean miSelected      = false;
        private boolean mpcSelected     = false;
        private boolean moSelected      = false;
        private boolean mgpSelected     = false;
        private boolean mcaSelected     = false;

        /**
         * Like the matching field in MixMaintVisitor, this depends on being declared after the
         * flags so it captures their defaults.
         */
        private MixSelectedIndicators legacyIndicators =  new MixSelectedIndicators(
                mcSelected, mpSelected, mpoSelected, miSelected, mpcSelected, moSelected, mgpSelected, mcaSelected);
        
        
        public MixMaintVisitorAlg2(RmesPropagationReckoning reckoning, IInterval interval, MixSelectedIndicators selectedIndicators) {
            this.reckoning = reckoning;
            this.interval = interval;
            this.orderIndicators = MixMainIndicators.getOrderIndicators();
            this.pluginData = new PluginCalculatorSimpleData(orderIndicators, interval);

            if(selectedIndicators!=null) {
                mcSelected  = selectedIndicators.isMcSelected();
                mpSelected  = selectedIndicators.isMpSelected();
                mpoSelected = selectedIndicators.isMpoSelected();
                miSelected  = selectedIndicators.isMiSelected();
                mpcSelected = selectedIndicators.isMpcSelected();
                moSelected  = selectedIndicators.isMoSelected();
                mgpSelected = selectedIndicators.isMgpSelected();
                mcaSelected = selectedIndicators.isMcaSelected();
            } else {
                mcSelected  = legacyIndicators.isMcSelected();
                mpSelected  = legacyIndicators.isMpSelected();
                mpoSelected = legacyIndicators.isMpoSelected();
                miSelected  = legacyIndicators.isMiSelected();
                mpcSelected = legacyIndicators.isMpcSelected();
                moSelected  = legacyIndicators.isMoSelected();
                mgpSelected = legacyIndicators.isMgpSelected();
                mcaSelected = legacyIndicators.isMcaSelected();
            }

        }

        /**
         * Wraps failures the same way MixMaintVisitor.visit does, attaching the subsystem to each
         * VisitException.
         */
        @Override
        public void visit(Subsystem ss) throws VisitException   {
            try {
                visitSubsystem(ss);
            } catch(Exception ex) {
                throw new VisitException(ss, ex);
            }
        }

        private void visitSubsystem(Subsystem ss) throws CalculateException {

            // Any failure in getData or getMetric for this subsystem surfaces through visit as a
            // VisitException for this subsystem.
            IMetric metric = reckoning.getData(ss).getMetric(this.interval);

            double avail       = metric.get(Avail.getInstance());
            double hours_mc    = metric.get(McTime.getInstance());
            double hours_mp    = metric.get(MpTime.getInstance());
            double hours_mpo   = metric.get(MpoTime.getInstance());

            double count_mc    = metric.get(McCount.getInstance());
            double count_mp    = metric.get(MpCount.getInstance());
            double count_mpo   = metric.get(MpoCount.getInstance());

            // Only three families are checked here; the mi, mpc, mo, mgp and mca flags are copied
            // by the constructor but have no effect in this visitor.
            if(!mcSelected) {
                hours_mc = 0d;
                count_mc = 0d;
            }
            if(!mpSelected) {
                hours_mp = 0d;
                count_mp = 0d;
            }
            if(!mpoSelected) {
                hours_mpo = 0d;
                count_mpo = 0d;
            }

            // Totals cover only mc, mp and mpo, so they can differ from MixMaintVisitor's when
            // other families are selected.
            double total_hours = hours_mc + hours_mp + hours_mpo;
            double total_count = count_mc + count_mp + count_mpo;

            // As before, zero totals give 0 shares instead of NaN; for example, mc count 3, mp
            // count 1 and mpo deselected give per_mc_count 0.75 and per_mp_count 0.25.
            double per_mc_hours    =  total_hours == 0 ? 0f : hours_mc / total_hours     ;
            double per_mp_hours    =  total_hours == 0 ? 0f : hours_mp / total_hours     ;
            double per_mpo_hours   =  total_hours == 0 ? 0f : hours_mpo / total_hours    ;

            double per_mc_count    =  total_count == 0 ? 0f : count_mc / total_count     ;
            double per_mp_count    =  total_count == 0 ? 0f : count_mp / total_count     ;
            double per_mpo_count   =  total_count == 0 ? 0f : count_mpo / total_count    ;

            // Slots 15 to 34 are never written by this visitor.
            pluginData.put(ss, orderIndicators.get(0), avail);
            pluginData.put(ss, orderIndicators.get(1), hours_mc);
            pluginData.put(ss, orderIndicators.get(2), hours_mp);
            pluginData.put(ss, orderIndicators.get(3), hours_mpo);
            pluginData.put(ss, orderIndicators.get(4), count_mc);
            pluginData.put(ss, orderIndicators.get(5), count_mp);
            pluginData.put(ss, orderIndicators.get(6), count_mpo);

            pluginData.put(ss, orderIndicators.get(7),  total_hours);
            pluginData.put(ss, orderIndicators.get(8),  total_count);

            pluginData.put(ss, orderIndicators.get(9),  per_mc_hours);
            pluginData.put(ss, orderIndicators.get(10), per_mp_hours);
            pluginData.put(ss, orderIndicators.get(11), per_mpo_hours);
            pluginData.put(ss, orderIndicators.get(12), per_mc_count);
            pluginData.put(ss, orderIndicators.get(13), per_mp_count);
            pluginData.put(ss, orderIndicators.get(14), per_mpo_count);
        }

        public PluginCalculatorSimpleData getData()  {
            return pluginData;
        }
    }

}
