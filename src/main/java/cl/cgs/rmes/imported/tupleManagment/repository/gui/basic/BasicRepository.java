/*
 * Merges validated tuples from one or more processors into a duplicate of a repository, so the
 * repository passed in is left untouched. Each tuple's nick is mapped through the chain's alias
 * map to subsystem nicknames, and warnings are recorded both on the tuples and per processor. The
 * result is packaged as a BasicRepositoryData. checkWarnings is instance state: the three-argument
 * process sets it, and the value stays in effect for later calls on the same object.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.basic;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.ChainHelper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.filter.IITDateComparator;
import cl.cgs.rmes.imported.tupleIO.ITupleProcessor;
import cl.cgs.rmes.imported.tupleIO.OverlapFilter;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.SimocaChecker;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.warning.Warning;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicRepository {

	/**
	 * These are the processors whose tuples get merged; each must report no conflict tuples by the
	 * time process runs.
	 */
	private List<ITupleProcessor> noConflictList;

	private Chain chain;

	private boolean filterCharacter;

	/**
	 * When false, the failure-mode, cause, symptom and overlap checks are skipped, but an unknown
	 * nick is still flagged.
	 */
	private boolean checkWarnings = true;

	public BasicRepository(ITupleProcessor tupleProcessor, Chain chain) {
		this(Arrays.asList(new ITupleProcessor[] { tupleProcessor }), chain,
				false);
	}

	public BasicRepository(List<ITupleProcessor> list, Chain chain) {
		this(list, chain, false);
	}

	public BasicRepository(List<ITupleProcessor> list, Chain chain,
			boolean filterCharacter) {
		this.noConflictList = list;
		this.chain = chain;
		this.filterCharacter = filterCharacter;
	}

	public BasicRepositoryData process(String name) {
		// A repository built from a name counts as new, so the result reports isNew true and a
		// null original.
		return process(new Repository(name), true);
	}

	public BasicRepositoryData process(Repository aedb) {
		return process(aedb, false);
	}

	public BasicRepositoryData process(IRepository repo, boolean isNew,
			boolean checkWarnings) {
		this.checkWarnings = checkWarnings;
		return process(repo, isNew);
	}

	public BasicRepositoryData process(IRepository repo, boolean isNew) {
		IITDateComparator comparator = IITDateComparator.getInstance();
		Map<String, List<Subsystem>> nickAliasMap = ChainHelper.getInstance()
				.getNickAliasMap(chain);
		Map<ITupleProcessor, List<BasicTuple>> warningMap = new HashMap<ITupleProcessor, List<BasicTuple>>();

		// Duplicado de repositorio. Es para no afectar el original.
		Repository drepo = repo.duplicate();
		SimocaChecker simocaChecker = new SimocaChecker();

		for (ITupleProcessor processor : noConflictList) {
			if (!processor.getConflictTuples().isEmpty()) {
				// A processor that still has conflict tuples aborts the whole call with a
				// RuntimeException, and nothing is returned.
				throw new RuntimeException(
						"En este punto, no se aceptan procesadores con tuplas en conflicto");
			}
			List<BasicTuple> noConflictTuples = processor.getNoConflictTuples();
			// Sorts the returned list in place, earliest DATE first, so tuples reach OverlapFilter
			// in chronological order; getDate throws if DATE holds a conflict.
			Collections.sort(noConflictTuples, new Comparator<BasicTuple>() {

				@Override
				public int compare(BasicTuple o1, BasicTuple o2) {
					return o1.getDate().compareTo(o2.getDate());
				}
			});
			for (BasicTuple bt : noConflictTuples) {
				String nickInBasicTuple = bt
						.getFieldValueAsString(TupleField.NICK);
				// One nick can map to several subsystems. For example, a nick listed under two
				// subsystems produces two Tuples, one under each subsystem nickname, and each is
				// checked separately.
				if (nickAliasMap.containsKey(nickInBasicTuple)) {
					List<Subsystem> ssList = nickAliasMap.get(nickInBasicTuple);
					for (Subsystem ss : ssList) {
						String nickToAdd = ss.getNickname();
						List<Tuple> tuples = null;
						// The first tuple for a nickname creates its list in the copy; later ones
						// fetch the existing list with the filterCharacter option.
						if (!drepo.containsNick(nickToAdd)) {
							tuples = new ArrayList<Tuple>();
							drepo.put(nickToAdd, tuples);
						} else {
							tuples = drepo.getTuples(nickToAdd, filterCharacter);
						}

						Tuple iit = BasicTupleUtilities.createTuple(bt,
								nickToAdd);
						boolean fmFound = false;
						boolean causeFound = false;
						boolean symptomFound = false;
						if (checkWarnings) {
							fmFound = simocaChecker.checkTuple(iit, ss,
									Warning.FAILUREMODE_NOT_FOUND);
							causeFound = simocaChecker.checkTuple(iit, ss,
									Warning.CAUSE_NOT_FOUND);
							symptomFound = simocaChecker.checkTuple(iit, ss,
									Warning.SYMPTOM_NOT_FOUND);
						}
						if (fmFound) {
							addToWarningMap(warningMap, processor, bt,
									Warning.FAILUREMODE_NOT_FOUND);
						}
						if (causeFound) {
							addToWarningMap(warningMap, processor, bt,
									Warning.CAUSE_NOT_FOUND);
						}
						if (symptomFound) {
							addToWarningMap(warningMap, processor, bt,
									Warning.SYMPTOM_NOT_FOUND);
						}

						// The new tuple and the subsystem's list go to OverlapFilter; a true
						// result becomes an OVERLAP warning only when checks are on.
						boolean overlap = OverlapFilter.addTuple(iit, tuples,
								comparator);

						if (overlap && checkWarnings) {
							addToWarningMap(warningMap, processor, bt,
									Warning.OVERLAP);
						}
					}
				} else {
					// A nick missing from the alias map adds nothing to the repository and is
					// flagged regardless of checkWarnings.
					addToWarningMap(warningMap, processor, bt,
							Warning.NICK_NOT_FOUND);
				}
			}
		}

		BasicRepositoryData brData = new BasicRepositoryData();
		brData.setNewRepository(isNew);
		brData.setOriginalRepository(isNew ? null : repo);
		brData.setProcessedRepository(drepo);
		brData.setWarningMap(warningMap);

		return brData;
	}

	/**
	 * Keeps one list per processor, holding each tuple at most once, while the tuple's own mask
	 * gathers every warning kind. A tuple flagged for both a missing cause and an overlap appears
	 * once in the list with both bits set.
	 */
	private void addToWarningMap(
			Map<ITupleProcessor, List<BasicTuple>> warningMap,
			ITupleProcessor btr, BasicTuple bt, Warning w) {

		List<BasicTuple> btWarnList = null;
		if (!warningMap.containsKey(btr)) {
			btWarnList = new ArrayList<BasicTuple>();
			warningMap.put(btr, btWarnList);
		} else {
			btWarnList = warningMap.get(btr);
		}
		if (!btWarnList.contains(bt)) {
			btWarnList.add(bt);
		}
		bt.addWarning(w);
	}
}
