/*
 * Contract for a critical-component manager that shows a dialog for a subsystem and its child
 * subsystems within a Workspace. It also returns the root critical component for a given string
 * idEq and int idApp.
 */
package cl.cgs.rmes.critical;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;

import java.util.Vector;

public interface ICriticalManager {
    
    public void showCriticalDialog(Workspace parent,
                                   Subsystem system,
                                   Vector<Subsystem> child);

    public IRootCriticalComponent getRootCriticalComponent(String idEq,
                                                           int idApp);
}
