/*
 * Binds the generic safe node visitor to Subsystem nodes.
 */
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;

public interface ISubsystemSafeVisitor extends IMesNodeSafeVisitor<Subsystem> {}
