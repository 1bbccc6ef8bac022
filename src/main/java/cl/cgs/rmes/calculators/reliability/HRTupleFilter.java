/*
 * Decides which imported records of the current subsystem node enter the reliability calculation.
 * accept passes every non-Tuple record. For tuples it casts the node given to setNode to
 * Subsystem, resolves the tuple's failure mode through the chain, fetches the node's
 * HRConfigContainer and delegates to acceptTuple. acceptTuple applies the container's inclusion
 * rules to MC and MP tuples only, then an optional duration tolerance. setNode must be called
 * before accept, and the two-argument constructor is needed because accept throws when the manager
 * is null.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigContainer;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigManager;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.DurationUtil;

public class HRTupleFilter implements TupleFilter {

    private Chain chain;
    private HRConfigManager manager;
    private IMesNode node;
    /**
     * Hours; any negative value, including this default, turns the duration check off.
     */
    private double durationTolerance = -1;

    public HRTupleFilter() {
    }

    public HRTupleFilter(Chain chain, HRConfigManager manager) {
        this.chain = chain;
        this.manager = manager;
    }

    @Override
    public void setNode(IMesNode node) {
        this.node = node;
    }

    public void setDurationTolerance(double durationTolerance) {
        this.durationTolerance = durationTolerance;
    }

    @Override
    public boolean accept(IMesData iit) {
//TODO:Discutir sobre esta implemtnacion. La Chain se deberia asignar al nodo???
        if (!(iit instanceof Tuple)) {
            return true;
        }

        Tuple tuple = (Tuple) iit;

        // Throws ClassCastException when the node set through setNode is not a Subsystem.
        Subsystem ss = (Subsystem) this.node;

        if (manager != null) {
            // The resolved failure mode may be null; acceptTuple then applies the container's
            // include-null flag for the tuple's type instead of a failure-mode lookup.
            FailureModeRf fm = chain.getSimocaManager().getFailureMode(tuple.getFailureModeId(), ss);
            HRConfigContainer container = this.manager.getContainer(ss);
            return acceptTuple(tuple, fm, container);
        } else {
            throw new RuntimeException("manager nulo");
        }
    }

    public boolean acceptTuple(Tuple tuple, FailureModeRf fm, HRConfigContainer container) {
        MesTupleType mtt = tuple.getMesTupleType();
        String fmId = tuple.getFailureModeId();
        int durInSecs = tuple.getDurInSecs();
        return acceptTuple(mtt, fmId, durInSecs, fm, container);
    }

    /**
     * For an included node, an MC or MP tuple passes only if includeFailureMode accepts its id and
     * type or, when tupleFm is null, the include-null flag for its type is set; other tuple types
     * skip this stage. For an excluded node, MC and MP tuples are dropped and other types continue
     * to the duration check.
     */
    public boolean acceptTuple(MesTupleType tupleType, String tupleFmId, int tupleDurInSecs, FailureModeRf tupleFm, HRConfigContainer nodeContainer) {
        if (nodeContainer.isIncluded()) {
            if (tupleType.isMc() || tupleType.isMp()) {

                if (tupleFm == null) {
                    if (tupleType.isMc() && !nodeContainer.isIncludeNullFailureModeMc()) {
                        return false;
                    }
                    if (tupleType.isMp() && !nodeContainer.isIncludeNullFailureModeMp()) {
                        return false;
                    }
                } else {
                    if (!nodeContainer.includeFailureMode(tupleFmId, tupleType)) {
                        return false;
                    }
                }

            }
        } else {
            if (tupleType.isMc() || tupleType.isMp()) {
                return false;
            }
        }
        //si no hay tolerancia, se incluye
        if (durationTolerance < 0) {
            return true;
        }
        //el ingreso debe ser mayor que la tolerancia
        double durInHours = DurationUtil.getSecsToHours(tupleDurInSecs);
        // The test is strict: with a tolerance of 0.5 and a duration that converts to exactly 0.5
        // hours, the tuple is rejected.
        return durInHours > durationTolerance;

    }

}
