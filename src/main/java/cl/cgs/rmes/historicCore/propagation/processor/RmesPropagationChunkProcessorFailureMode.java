/*
 * Totals failure hours per failure mode for the root node. For each failure in a root chunk, the
 * span to − from is converted with DurationUtil.getSecsToHours. That duration is added to every
 * failure mode the failure's units reference through chain.getSimocaManager().
 */
package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Processor to report hours of failure for current root node. Failures will be
 * counted by Failure Mode.
 *
 */
public class RmesPropagationChunkProcessorFailureMode implements RmesPropagationChunkProcessor {

	private final Chain chain;
	private final Subsystem root;
	private Map<FailureModeRf, Double> map;

	public RmesPropagationChunkProcessorFailureMode(Chain chain, Subsystem root) {
		this.chain = chain;
		this.root = root;
		map = new HashMap<>();
	}

	@Override
	public void processChunk(IMesNode chunkNode, RmesPropagationData chunkData, IInterval chunkIntv) {

		//process only the root node
		if (!chunkNode.equals(root)) {
			return;
		}

		List<RmesFailureComposite> failures = chunkData.getFailures();
		for (RmesFailureComposite fail : failures) {
			int from = fail.getFrom();
			int to = fail.getTo();
			// This is the full duration, not weighted by unit impact, so two units of the same
			// mode add it twice.
			double time = DurationUtil.getSecsToHours(to - from);

			List<RmesFailureUnit> units = fail.getUnits();
			for (RmesFailureUnit unit : units) {
				String fmid = unit.getTuple().getFailureModeId();
				FailureModeRf fm = chain.getSimocaManager().getFailureMode(fmid);
				// Ids that the manager does not resolve are skipped.
				if (fm != null) {
					if(!map.containsKey(fm)) map.put(fm, 0.0);
					double hours = map.get(fm);
					map.put(fm, hours+time);
				}
			}
		}
	}

	public Map<FailureModeRf, Double> getMap() {
		return map;
	}
}
