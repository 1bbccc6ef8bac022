/*
 * Read-only view of the current report, subsystem and interval selections and the latest
 * calculated data; EffectivenessContext implements it.
 */
package cl.cgs.rmes.calculators.oee.refactor;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

public interface EffectivenessContextInterface {
    
    public EffectivenessReport getSelectedReport();
    public Subsystem getSelectedSubsystem();
    public IInterval getSelectedInterval();
    public EffectivenessCalculateData getCalculateData();
    
}
