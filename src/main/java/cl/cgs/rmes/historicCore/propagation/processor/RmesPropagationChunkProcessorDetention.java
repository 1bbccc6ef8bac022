/*
 * Ranks failure tuples by the equivalent hours they cause at one selected node. For chunks of that
 * node, each failure unit adds failure duration times impact to its tuple's total and records the
 * tuple's owning node; chunks of other nodes are ignored. main shows the intended use: register
 * the processor on a RmesPropagationVisitorComplete, propagate from the root, then read both maps.
 */
package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationVisitorComplete;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManagerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Specific processor to analyze consecuence of a Subsystem.
 * Active times over a subsystem in the propagation builds a map with current
 * Subsystem-DetentionComponent as keys and
 * add time to that detention. This map-detentions are only returned.
 *
 */
public class RmesPropagationChunkProcessorDetention implements RmesPropagationChunkProcessor {

	private final IMesNode selectedNode;
	/**
	 * Both maps share the same tuple keys; mapOwner holds the node of the first unit seen for each
	 * tuple.
	 */
	private final Map<IMesData, Double> mapDurEq;
	private final Map<IMesData, IMesNode> mapOwner;

	public RmesPropagationChunkProcessorDetention(IMesNode selectedNode) {
		this.selectedNode = selectedNode;
		mapDurEq = new HashMap<>();
		mapOwner = new HashMap<>();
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

				IMesData tuple = unit.getTuple();
				Double value = mapDurEq.get(tuple);
				if (value == null) {
					value = 0.0;
					// The 0.0 entry is replaced below; the owner is written only here, so later
					// units of the same tuple from other nodes do not change it.
					mapDurEq.put(tuple, value);
					mapOwner.put(tuple, unit.getNode());
				}

				// E.g. a 3 h failure with impact 0.5 adds 1.5 h to the tuple.
				double durEq = durInHours * unit.getImpact();
				mapDurEq.put(tuple, value + durEq);

			}
		}
	}

	public Map<IMesData, Double> getMapDurEq() {
		return mapDurEq;
	}

	public Map<IMesData, IMesNode> getMapOwner() {
		return mapOwner;
	}

	/**
	 * Opens a stored project, propagates over the whole data interval of its root subsystem, and
	 * prints every tuple with its owner and hours.
	 */
	public static void main(String[] args) {
		try {
			RmesProject project = StorageManagerUtils.openProject("flota_camiones");

			Workspace ws = project.getWorkspace();

			Subsystem ssRoot = ws.getChain().getRootSubsystem();

			IInterval interval = Utilities.getDataInterval(ssRoot);

			RmesPropagationChunkProcessorDetention pdetention = new RmesPropagationChunkProcessorDetention(ssRoot);

			RmesPropagationVisitorComplete visitor = new RmesPropagationVisitorComplete();
			visitor.addProcessors(pdetention);

			RmesPropagation propagation = new RmesPropagation();
			propagation.setVisitor(visitor);
			propagation.propagate(ssRoot, interval);

			Map<IMesData, Double> mapDurEq = pdetention.getMapDurEq();

			List<IMesData> sortedDetentions = new ArrayList<>(mapDurEq.keySet());

			Collections.sort(sortedDetentions, new Comparator<IMesData>() {
				@Override
				public int compare(IMesData o1, IMesData o2) {
					Double durEq1 = mapDurEq.get(o1);
					Double durEq2 = mapDurEq.get(o2);
					// Negating the comparison sorts by descending equivalent hours.
					return -Double.compare(durEq1, durEq2);
				}
			});

			Map<IMesData, IMesNode> mapOwner = pdetention.getMapOwner();

			for (IMesData mesdata : sortedDetentions) {
				Subsystem owner = (Subsystem) mapOwner.get(mesdata);
				Double durEq = mapDurEq.get(mesdata);
				// The cast assumes every key is a Tuple; a ClassCastException here is caught below
				// and only printed.
				Tuple tuple = (Tuple) mesdata;
				System.out.println(String.format("%s \t\t %s \t\t %s", tuple, owner, durEq));
			}

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
