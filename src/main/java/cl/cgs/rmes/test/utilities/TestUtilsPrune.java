/*
 * Copies a subsystem tree into a new workspace, keeping only the historic tuples that fall inside
 * a given interval. It first rebuilds the structure node by node with matching type, name,
 * nickname and parameters. It then clips every source node's tuples against the interval into one
 * repository keyed by nickname, and registers that repository with the new chain. Finally it
 * points each copied node's historic data at that repository, so the copies find their tuples
 * through the shared nicknames.
 */
package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.EquipmentDataSourceType;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestUtilsPrune {

	/**
	 * By default the new workspace takes the source's name, and the interval is the source's full
	 * data interval.
	 */
	public Workspace prune(Subsystem ss) {
		return prune(ss, ss.getName());
	}

	public Workspace prune(Subsystem ss, String wsName) {
		IInterval dataInterval = Utilities.getDataInterval(ss);
		return prune(ss, wsName, dataInterval);
	}

	public Workspace prune(Subsystem ssSource, String wsName, IInterval pruneDataInterval) {

		final Workspace wsDest = new Workspace(wsName);

		Subsystem ssRootDest = wsDest.getChain().getRootSubsystem();
		Subsystem ssDest = create(ssSource);

		Map<Subsystem, Subsystem> map = new HashMap<>();

		map.put(ssSource, ssDest);

		recursiveCreate(ssSource, ssDest, map);

		ssRootDest.addSubsystem(ssDest);

		final IRepository repo = new Repository("prune");

		// Each tuple is duplicated and given the from and to of its cut against the prune
		// interval, so the source tuples keep their own times. When cut returns null the tuple is
		// dropped.
		ssSource.preOrden(new ISubsystemVisitor() {

			@Override
			public void visit(Subsystem nodeSource) {
				List<Tuple> tuples = nodeSource.getTuples();

				List<Tuple> tuplesInRange = new ArrayList<>();

				for (Tuple tuple : tuples) {
					
					IInterval cut = IntervalUtilities.cut(tuple.getFrom(), tuple.getTo(), pruneDataInterval.getFrom(), pruneDataInterval.getTo());
					
					if (cut != null) {
						Tuple dtuple =  tuple.duplicate();
						dtuple.setFrom(cut.getFrom());
						dtuple.setTo(cut.getTo());
						tuplesInRange.add(dtuple);
					}
				}

				// Stored under the node's nickname even when no tuple survived, so every node gets
				// an entry.
				repo.put(nodeSource.getNickname(), tuplesInRange);
			}
		});
		
		wsDest.getChain().getRepositoryManager().addRepository(repo);

		// Runs after the repository is registered, giving every copied node the same repository,
		// with equipment switched to the DATA source.
		ssDest.preOrden(new ISubsystemVisitor() {

			@Override
			public void visit(Subsystem ss) {
				
				IHistoricData hd = ss.getImportedData();
				hd.setRepository(repo);
				
				if (ss.isEquipment()) {
					Equipment eq = (Equipment) ss;
					eq.setDataSourceType(EquipmentDataSourceType.DATA);
				}
			}
		});
		
		return wsDest;
	}

	/**
	 * Copies depth-first, appending each child copy in source order, so child indices match
	 * between the two trees. The standby step relies on this: it picks the copy's main child by
	 * the index of the source's main child.
	 */
	private static void recursiveCreate(Subsystem ssSource, Subsystem ssDest, Map<Subsystem, Subsystem> map) {

		List<Subsystem> childs = ssSource.getChilds();

		for (Subsystem childSource : childs) {
			Subsystem childDest = create(childSource);
			map.put(childSource, childDest);

			recursiveCreate(childSource, childDest, map);

			ssDest.addSubsystem(childDest);
		}

		if (ssSource.getMesNodeType().isStandby()) {
			StandbyMachine sbSource = (StandbyMachine) ssSource;
			StandbyMachine sbDest = (StandbyMachine) ssDest;

			int indexMain = sbSource.getChilds().indexOf(sbSource.getMain());

			Subsystem mainDest = ssDest.getChilds().get(indexMain);

			sbDest.setMain(mainDest);
		}
	}

	/**
	 * Creates an empty node of the same type with the same name, nickname and impact. A redundant
	 * node also gets minToWork, and a stockpile gets its streams, stock levels and upstream index.
	 * Children are not copied here, and any type not listed throws a RuntimeException.
	 */
	private static Subsystem create(Subsystem ss) {
		switch (ss.getMesNodeType()) {
		case EQUIPMENT: {
			Equipment eq = new Equipment(ss.getName(), ss.getNickname());
			eq.setImpact(ss.getImpact());
			return eq;
		}
		case FRACTION: {
			FractionMachine fr = new FractionMachine(ss.getName(), ss.getNickname());
			fr.setImpact(ss.getImpact());
			return fr;
		}
		case LINEAR: {
			LinearMachine lm = new LinearMachine(ss.getName(), ss.getNickname());
			lm.setImpact(ss.getImpact());
			return lm;
		}
		case PARALLEL: {
			ParallelMachine pr = new ParallelMachine(ss.getName(), ss.getNickname());
			pr.setImpact(ss.getImpact());
			return pr;
		}
		case REDUNDANT: {
			RedundantMachine rm = new RedundantMachine(ss.getName(), ss.getNickname());
			rm.setImpact(ss.getImpact());
			rm.setMinToWork(ss.getMinToWork());
			return rm;
		}
		case STANDBY: {
			StandbyMachine sb = new StandbyMachine(ss.getName(), ss.getNickname());
			sb.setImpact(ss.getImpact());
			return sb;
		}
		case STOCKPILE: {
			StockpileMachine sp = new StockpileMachine(ss.getName(), ss.getNickname());
			sp.setImpact(ss.getImpact());
			StockpileMachine or = (StockpileMachine) ss;
			sp.setInStream(or.getInStream());
			sp.setOutStream(or.getOutStream());
			sp.setQ0(or.getQ0());
			sp.setQInst(or.getQInst());
			sp.setQMax(or.getQMax());
			sp.setUpSubsystemIndex(or.getUpSubsystemIndex());
			return sp;
		}
		}

		throw new RuntimeException("Imposubru!");
	}

}
