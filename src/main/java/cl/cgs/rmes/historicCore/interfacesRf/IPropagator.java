/*
 * Runs propagation on a node A over a span given either as an IInterval or as two Dates, and
 * returns per-node data for an int fraction processor type.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.ex.PropagationException;

import java.util.Date;

public interface IPropagator<A extends IMesNode>  {

	public void propagate(A node, IInterval interval)
			throws PropagationException;

	public void propagate(A node, Date from, Date to)
			throws PropagationException ;
	
	PropagationDataInterface getData(A node, int fractionProcesorType) ;

}
