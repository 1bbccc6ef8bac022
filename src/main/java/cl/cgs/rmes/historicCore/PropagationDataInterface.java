/*
 * Exposes the failures, typed by A, held by propagation data.
 */
package cl.cgs.rmes.historicCore;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.util.List;

public interface PropagationDataInterface<A extends IFailure> {
    List<A> getFailures();
}
