/*
 * Callback invoked with one Subsystem per call.
 */
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;

public interface SubsystemVisitorI {
    void visit(Subsystem ss);
}
