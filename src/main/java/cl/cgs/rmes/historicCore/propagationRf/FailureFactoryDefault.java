/*
 * Builds the three failure kinds propagation needs: a unit for a node, a reserve wrapping an
 * existing failure, and a composite for a node. Each call returns a new object built from its
 * argument.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureFactory;
import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagationScope.ReserveUnitDefault;

public class FailureFactoryDefault implements FailureFactory{

	public IFailureUnit createUnit(IMesNode node){
		return new FailureUnit(node);
	}
	
	public IFailureUnit createReserve(IFailure unit){
		return new ReserveUnitDefault(unit);
	}

	public ICompositeFailure createComposite(IMesNode node){
		return new CompositeFailure(node);
	}
	
}
