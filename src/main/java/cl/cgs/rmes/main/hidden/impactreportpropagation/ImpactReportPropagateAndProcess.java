package cl.cgs.rmes.main.hidden.impactreportpropagation;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Systemic impact report without a window: one propagation over the main subsystem feeds two
 * processors, one accumulating the impact on each subsystem by failure type and the other by
 * failure mode (only for the selected tuple types). Both also split the hours by the given months.
 */
public class ImpactReportPropagateAndProcess {

    /**
     * Both maps start empty, so the getters return empty maps until propagateProcessors has
     * finished once. Each run then replaces them with the maps of new processors.
     */
    private Map<IMesNode, ImpactReportData> processorTypesData = new HashMap<IMesNode, ImpactReportData>();
    private Map<IMesNode, ImpactReportData> processorFmData = new HashMap<IMesNode, ImpactReportData>();

    public void propagateProcessors(IMesNode selectedSubsystem, IInterval fullInterval, List<IInterval> intervalList,
            Map<MesTupleType, Boolean> mttToSelected) throws RmesPropagationException {
        // A null selection map turns off the tuple-type filter and makes this processor key by
        // failure type.
        Processor processorTypes = new Processor(selectedSubsystem, intervalList, null);
        Processor processorFm = new Processor(selectedSubsystem, intervalList, mttToSelected);
        RmesPropagation propagation = new RmesPropagation();
        // Both processors share one propagation, so the tree is walked once.
        propagation.getVisitor().addProcessors(processorTypes, processorFm);
        propagation.propagate(selectedSubsystem, fullInterval);
        // The fields are swapped only after propagate returns, so a propagation that throws leaves
        // the previous results in place.
        processorTypesData = processorTypes.map;
        processorFmData = processorFm.map;
    }

    public Map<IMesNode, ImpactReportData> getProcessorTypesData() {
        return processorTypesData;
    }

    public Map<IMesNode, ImpactReportData> getProcessorFmData() {
        return processorFmData;
    }

    /**
     * Looks only at the chunks of the main subsystem. Without selected types it keys by failure
     * type; with them it keys by failure mode ("[NN]" when the unit has none) and skips units of
     * types not selected.
     */
    private static class Processor implements RmesPropagationChunkProcessor {

        private final IMesNode selectedNode;
        private final List<IInterval> intervalList;
        private final Map<MesTupleType, Boolean> mttToSelected;
        private final Map<IMesNode, ImpactReportData> map = new HashMap<IMesNode, ImpactReportData>();

        Processor(IMesNode selectedNode, List<IInterval> intervalList, Map<MesTupleType, Boolean> mttToSelected) {
            this.selectedNode = selectedNode;
            this.intervalList = intervalList;
            this.mttToSelected = mttToSelected;
        }

        @Override
        public void processChunk(IMesNode node, RmesPropagationData chunkData, IInterval chunkIntv) {
            // Only failures seen on the main subsystem count, but each unit is stored under its
            // own node, so one chunk can feed many subsystems.
            if (!node.equals(selectedNode)) {
                return;
            }
            List<RmesFailureComposite> failures = chunkData.getFailures();
            for (RmesFailureComposite fail : failures) {
                for (RmesFailureUnit unit : fail.getUnits()) {
                    String key;
                    if (mttToSelected == null) {
                        key = unit.getType().name();
                    } else {
                        Boolean selected = mttToSelected.get(unit.getType().getMesTupleType());
                        // A tuple type missing from the map counts as not selected.
                        if (selected == null || !selected) {
                            continue;
                        }
                        String fm = unit.getFailureMode();
                        key = (fm == null || fm.isEmpty()) ? "[NN]" : fm;
                    }
                    IMesNode impactNode = unit.getNode();
                    ImpactReportData data = map.get(impactNode);
                    if (data == null) {
                        data = new ImpactReportData(impactNode);
                        map.put(impactNode, data);
                    }
                    // Total hours are weighted by impact: a 2 h failure with impact 0.5 adds 1.0
                    // to the key.
                    data.accum(key, fail.getDurInHours() * unit.getImpact());
                    // With a null month list only the totals are kept.
                    if (intervalList != null) {
                        for (IInterval month : intervalList) {
                            // The overlap is in seconds, so a failure across a month boundary is
                            // split. For example, 5400 s inside one month adds 1.5 h times the
                            // impact to that month.
                            int secs = IntervalUtilities.intersectDuration(month.getFrom(), month.getTo(),
                                    fail.getFrom(), fail.getTo());
                            if (secs > 0) {
                                data.accum(key, month, secs / 3600.0 * unit.getImpact());
                            }
                        }
                    }
                }
            }
        }
    }
}
