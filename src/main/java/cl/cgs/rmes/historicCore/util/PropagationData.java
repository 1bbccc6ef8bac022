/*
 * Serializable holder of a failure list; getFailures returns the live list, so callers adding to
 * it change this object.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PropagationData implements Serializable, PropagationDataInterface<IFailure> {
	static final long serialVersionUID = 1L;
	
	private List<IFailure> failures = new ArrayList<IFailure>();

	@Override
	public List<IFailure> getFailures() {
		return failures;
	}

	public void setFailures(List<IFailure> fails) {
		this.failures = fails;
	}
	
	/**
	 * Rejects null with IllegalArgumentException, so no null entry enters through this method.
	 */
	public void add(IFailure unit){
		if(unit==null)
			throw new IllegalArgumentException("falla nula");
		failures.add(unit);
	}

	@Deprecated
	public List<IFailure> getFailList(){
		return getFailures();
	}
}
