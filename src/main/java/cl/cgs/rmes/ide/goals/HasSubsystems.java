/*
 * Exposes a list of subsystems through a single getter.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.Subsystem;

import java.util.List;

public interface HasSubsystems
{
	List<Subsystem> getSsList();
}
