/*
 * Binds the generic node visitor to Subsystem.
 */
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;

public interface ISubsystemVisitor extends IMesNodeVisitor<Subsystem> {}
