/*
 * Builds per-subsystem lists of macro events; process must run before getData can return them.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.common.Subsystem;

import java.util.List;
import java.util.Map;

public interface EpmCalculatorEventCreator {
   public void process();
   public Map<Subsystem, List<EpmMacroEvent>> getData();
}
