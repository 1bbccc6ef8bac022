/*
 * Chooses which failure a redundant node propagates from its failed children.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.util.List;

public interface PropagationVisitorScopedRedundantHelper {

	IFailure process( List<IFailure> failures, int failCount, int fbc );

}
