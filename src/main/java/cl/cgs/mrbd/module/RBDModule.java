/*
 * Registers the RBD module with the suite and supplies the action that opens it. Once the host has
 * passed in the suite context, triggering the action queues work on the Swing event thread. That
 * work first checks the user's profile ids. If a workspace is active, it builds an RBD context, a
 * reports context and an RBDFrame, and publishes the frame's main panel as the new value of an
 * "RBD" property change on the action. With no workspace, it offers to open a project; once one is
 * loaded into the suite context, it builds the frame the same way.
 */
package cl.cgs.mrbd.module;

import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.lib.suitermes.reports.core.ReportsContext;
import cl.cgs.lib.suitermes.util.SuiteUtils;
import cl.cgs.lib.suitermes.util.modules.IModule;
import cl.cgs.mrbd.RBDFrame;
import cl.cgs.mrbd.core.RBDContext;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageSuiteOpenAction;
import cl.cgs.rmes.utilities.Keys;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class RBDModule implements IModule {

    /**
     * Set by setSuiteContext and read when the action runs, so the host must call that method
     * before triggering the action.
     */
    private SuiteContext suiteContext;
    
    @Override public String getId () {
        return "cl.cgs.mrbd";
    }
    
    @Override public void setSuiteContext (SuiteContext suiteContext) {
        this.suiteContext = suiteContext;
    }

    @Override
    public AbstractAction getActionModule () {
        // A new action instance is created on each call, so listeners attached to one returned
        // action do not see panels published by another.
        return new AbstractAction () {
            public void actionPerformed (ActionEvent e) {
                // The work is deferred to the event dispatch thread because it creates Swing
                // dialogs and components.
                EventQueue.invokeLater (new Runnable () {
                    public void run () {
                        // Required profile ids depend on the installation
                        if (Utilities.runningAndina ()) {
                            // Andina accepts only profile 5 and is the only branch that tells the
                            // user why access was refused; the other two branches return silently.
                            if (!SuiteUtils.hasProfilePermission (new int[]{5})) {
                                ModalSuite.showWarn (null,
                                        Keys.get ("Para_ingresar_a_esta_configuracion_Debe_tener_permisos_de_Administrador"));
                                return;
                            }
                        } else if (Utilities.runningCodelcoDMH ()) {
                            if (!SuiteUtils.hasProfilePermission (new int[]{4, 5})) {
                                return;
                            }
                        } else if (!SuiteUtils.hasProfilePermission (new int[]{4, 5, 0})) {
                            return;
                        }

                        if (suiteContext.getActiveWorkspace () != null) {
                            RBDContext context = new RBDContext (suiteContext);
                            ReportsContext reportContext = new ReportsContext (suiteContext);
                            RBDFrame frame = new RBDFrame (context, suiteContext, reportContext);
                            
                            // Listeners on this action receive the frame's main panel as the new
                            // value; since the old value is null, the event is always delivered.
                            firePropertyChange ("RBD", null, frame.getMainPanel ());
                        } else {
                            int i = ModalSuite.showYesNoDialog (null,
                                    Utilities.getString ("No_hay_ningun_proyecto_abierto_¿Desea_abrir_uno?"),
                                    Utilities.getString ("Abrir"));
                            if (i == JOptionPane.YES_OPTION) {
                                StorageSuiteOpenAction storageAction = new StorageSuiteOpenAction (null,
                                        suiteContext);
                                storageAction.addPropertyChangeListener (new PropertyChangeListener () {
                                    public void propertyChange (PropertyChangeEvent evt) {
                                        // Copies the newly active project's workspace,
                                        // modification and creation dates and name into the suite
                                        // context, which is what makes the workspace check below
                                        // succeed.
                                        RmesProject project = suiteContext.getStorageManager ().getActivo ();
                                        Workspace ws = project.getWorkspace ();
                                        suiteContext.setActiveWorkspace (ws);
                                        suiteContext.setLastModificationDate (project.getLastModificationDate ());
                                        suiteContext.setCreateDate (project.getCreationDate ());
                                        suiteContext.updateTitle (project.getName ());
                                    }
                                });

                                // The frame below is built right after this call only if a
                                // workspace is active by then, that is, if the listener already ran
                                // synchronously.
                                storageAction.actionPerformed (null);
                                // If no workspace became active, nothing is opened and the user
                                // gets no further message.
                                if (suiteContext.getActiveWorkspace () == null) {
                                    return;
                                }

                                RBDContext context = new RBDContext (suiteContext);
                                ReportsContext reportContext = new ReportsContext (suiteContext);
                                RBDFrame frame = new RBDFrame (context, suiteContext, reportContext);
                                firePropertyChange ("RBD", null, frame.getMainPanel ());
                            }
                        }
                    }
                });
            }
        };
    }
}
