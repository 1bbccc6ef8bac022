/*
 * Stricter filter deciding which imported records of a subsystem node enter the reliability
 * calculation. accept passes every non-Tuple record. For tuples it resolves the failure mode
 * through the chain and fetches the node's HRConfigContainer. acceptTuple then applies the
 * duration check first, on every tuple. Unlike HRTupleFilter, only MC or MP tuples of an included
 * node can pass, and every other tuple type is rejected. setNode must be called before accept, and
 * a null manager makes accept throw.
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

public class HRTupleFilterDefault implements TupleFilter {

    private Chain chain;
    private HRConfigManager manager;
    private IMesNode node;
    /**
     * The test below is strict less-than, so with this default of 0 no tuple of zero or positive
     * duration is dropped for length.
     */
    private double durationTolerance = 0; //hrs

    public HRTupleFilterDefault(Chain chain, HRConfigManager manager) {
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



    public boolean acceptTuple(MesTupleType tupleType, String tupleFmId, int tupleDurInSecs, FailureModeRf tupleFm, HRConfigContainer nodeContainer) {
//ingresos bajo la tolerancia se excluyen
        double durInHours = DurationUtil.getSecsToHours(tupleDurInSecs);
        // A tuple exactly at the tolerance is kept: with a tolerance of 0.5, a duration of 0.5
        // hours passes and 0.49 hours is dropped. This is the reverse of HRTupleFilter, which
        // drops the equal case.
        if (durInHours < durationTolerance) {
            return false;
        }
        if (!nodeContainer.isIncluded()) {
            return false;
        }
        // MC and MP follow the same rule. A null failure mode is decided by the include-null flag
        // for that type, and otherwise includeFailureMode decides by id and type.
        if (tupleType.isMc()) {
            if (tupleFm == null) {
                return nodeContainer.isIncludeNullFailureModeMc();
            }
            return nodeContainer.includeFailureMode(tupleFmId, tupleType);
        }
        if (tupleType.isMp()) {
            if (tupleFm == null) {
                return nodeContainer.isIncludeNullFailureModeMp();
            }
            return nodeContainer.includeFailureMode(tupleFmId, tupleType);
        }
        // Tuples that are neither MC nor MP never pass, even in an included node.
        return false;

    }
}
