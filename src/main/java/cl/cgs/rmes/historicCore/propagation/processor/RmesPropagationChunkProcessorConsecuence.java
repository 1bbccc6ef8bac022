/*
 * Collects, for one selected node, how the failures seen at that node split among the nodes that
 * caused them. Each unit of each failure adds its equivalent hours (failure duration times unit
 * impact) to two places: that unit's node in a per-node RmesTimeData map, and a per-FailureType
 * total array. The getters read these sums after propagation.
 */
package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Specific processor to analyze consecuence of a Subsystem.
 * Active times in a subsystem builds a map with current Subsystem as keys and
 * add time to that subsystem.
 *
 */
public class RmesPropagationChunkProcessorConsecuence implements RmesPropagationChunkProcessor {

	private final IMesNode selectedNode;
	private final Map<IMesNode, RmesTimeData> map;
	/**
	 * Indexed by FailureType ordinal, with one slot per constant.
	 */
	private final double[] consecuenceTimes;

	public RmesPropagationChunkProcessorConsecuence(IMesNode selectedNode) {
		this.selectedNode = selectedNode;
		map = new HashMap<>();

		FailureType[] values = FailureType.values();
		consecuenceTimes = new double[values.length];
	}

	@Override
	public void processChunk(IMesNode chunkNode, RmesPropagationData chunkData, IInterval chunkIntv) {

		//process only selected node (root of the consecuence view)
		if (!selectedNode.equals(chunkNode)) {
			return;
		}

		List<RmesFailureComposite> failures = chunkData.getFailures();
		for (RmesFailureComposite failure : failures) {
			double durInHours = failure.getDurInHours();

			List<RmesFailureUnit> units = failure.getUnits();
			for (RmesFailureUnit unit : units) {

				IMesNode iss = unit.getNode();
				RmesTimeData data = map.get(iss);
				if (data == null) {
					data = new RmesTimeData();
					map.put(iss, data);
				}
				// E.g. a 4 h failure with a unit of impact 0.25 adds 1.0 equivalent hour.
				double durEq = durInHours * unit.getImpact();
				data.accumulate(unit.getType(), durEq);

				consecuenceTimes[unit.getType().ordinal()] += durEq;
			}
		}
	}

	public Map<IMesNode, RmesTimeData> getMap() {
		return map;
	}

	public double[] getConsecuenceTimes() {
		return consecuenceTimes;
	}

	public double getTotalConsecuenceTimeSumatory(Set<String> types) {
		double sum = 0;
		for (String type : types) {

			if (type.equals("MC")) {
				// The loop stops at the first type whose isMc is false, so it counts only MC types
				// declared before any non-MC type in FailureType.
				for (FailureType ft : FailureType.values()) {
					if (!ft.isMc()) {
						break;
					}
					sum += consecuenceTimes[ft.ordinal()];
				}
			}
			else {
				// Any other entry must be a FailureType constant name, or valueOf throws
				// IllegalArgumentException.
				FailureType ft = FailureType.valueOf(type);
				sum += consecuenceTimes[ft.ordinal()];
			}
		}
		return sum;
	}

	//total failures time in this chunk
	public double getTotalTimeConsecuence() {
		double sum = 0;
		for (FailureType ft : FailureType.values()) {
			sum += consecuenceTimes[ft.ordinal()];
		}
		return sum;
	}

	//total of consecuenc of node ss
	public double getConsecuenceTime(Subsystem ss, Set<String> operTypes) {
		RmesTimeData tdata = map.get(ss);
		if (tdata != null) {
			return tdata.getTimeSumatory(operTypes);
		}
		else {
			// A subsystem with no units at the selected node contributes 0.
			return 0;
		}
	}
}
