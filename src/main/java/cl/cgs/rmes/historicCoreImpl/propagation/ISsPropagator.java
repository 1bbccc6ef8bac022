/*
 * Subsystem propagator that also exposes a node's Rate and Mt propagation results.
 */
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IPropagator;
import cl.cgs.rmes.historicCore.util.PropagationData;

public interface ISsPropagator extends IPropagator<Subsystem> {

  PropagationData getPropagationDataRate(Subsystem node);

  PropagationData getPropagationDataMt(Subsystem node);
}
