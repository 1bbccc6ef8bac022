/*
 * Builds failure units and composite failures and returns them as their interface types, so
 * callers need not name FailureUnit or CompositeFailure.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

public class HistoricFactory {

	private static HistoricFactory instance;

	private HistoricFactory() {
		super();
	}
	
	public static HistoricFactory getInstance(){
		if(instance == null){
			return new HistoricFactory();
		}
		return instance;
	}
	
	/**
	 * The unit gets no node; use the five-argument overload to attach one.
	 */
	public IFailureUnit createUnit(int dateOriginal, IInterval  interval, FailureType type, double impact){
		return new FailureUnit(dateOriginal, interval, type, impact, null);
	}
	
	public IFailureUnit createUnit(int dateOriginal, IInterval  interval, FailureType type, double impact, IMesNode fs){
		return new FailureUnit(dateOriginal, interval, type, impact, fs);
	}
	
	/**
	 * Creates an empty composite with no originating node.
	 */
	public ICompositeFailure createComposite(){
		return new CompositeFailure(null);
	}
	
	public ICompositeFailure createComposite(IMesNode orFs){
		return new CompositeFailure(orFs);
	}
}
