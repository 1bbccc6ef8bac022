/*
 * Holds the result of BasicRepository.process: the processed copy, the original repository (null
 * when it is new), the new-repository flag and the warnings grouped by processor.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.basic;

import cl.cgs.rmes.imported.tupleIO.ITupleProcessor;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;

import java.util.List;
import java.util.Map;

public class BasicRepositoryData {

	private Map<ITupleProcessor, List<BasicTuple>> warningMap;
	private IRepository originalRep;
	private IRepository processedRep;
	private boolean isNew;
	private Map<ITupleProcessor, List<BasicTuple>> tempWarningMap;

	/**
	 * setWarningMap must have been called first, or this throws NullPointerException. It returns
	 * true when any processor has a flagged tuple.
	 */
	public boolean hasWarnings() {
		return !warningMap.isEmpty();
	}

	public Map<ITupleProcessor, List<BasicTuple>> getWarningMap() {
		return warningMap;
	}

	/**
	 * This is the duplicate that received the merged tuples, not the repository passed in.
	 */
	public IRepository getProcessedRepository() {
		return processedRep;
	}

	public IRepository getOriginalRepository() {
		return originalRep;
	}

	public boolean isNewRepository() {
		return isNew;
	}

	public void setWarningMap(Map<ITupleProcessor, List<BasicTuple>> wMap) {
		this.warningMap = wMap;
	}

	public void setOriginalRepository(IRepository originalRep) {
		this.originalRep = originalRep;
	}

	public void setProcessedRepository(IRepository processedRep) {
		this.processedRep = processedRep;
	}

	public void setNewRepository(boolean isNew) {
		this.isNew = isNew;
	}
}
