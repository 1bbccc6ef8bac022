/*
 * Registers the RMESData module in the suite under a fixed id and supplies the action that opens
 * its main frame. setSuiteContext must run first, because the action reads the stored suite
 * context and uses the storage action built there. Each trigger queues its work on the AWT event
 * thread and runs it as an indeterminate task. The task checks the user, then builds a frame for
 * the active workspace. If no workspace is active, the user may open a project through the storage
 * action, and the same frame is built once a workspace is active.
 */
package cl.cgs.rmesdata.module;

import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.lib.suitermes.util.modules.IModule;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageSuiteOpenAction;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.gui.RMDSuiteMainFrame;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

/**
 * Módulo RMESData de la suite: abre la ventana de datos para el espacio de trabajo activo.
 */
public class ModuleRMD implements IModule {

    private SuiteContext suiteContext;
    private StorageSuiteOpenAction storageAction;

    @Override
    public String getId() {
        return "cl.cgs.rmesdata";
    }

    @Override
    public void setSuiteContext(SuiteContext suiteContext) {
        this.suiteContext = suiteContext;
        // Built once for each context with a null first argument; the action below reuses it every
        // time no project is open.
        this.storageAction = new StorageSuiteOpenAction(null, suiteContext);
    }

    @Override
    public AbstractAction getActionModule() {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        Utilities.runIndeterminateTask(suiteContext.getMf(), new IndeterminateMesTask() {

                            @Override
                            public void run() {
                                LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();

                                // Unless Utilities.runningColoso() is true, a login with profile 0
                                // only gets a warning and nothing opens.
                                if (!Utilities.runningColoso() && loginRmes.getUserPerfil() == 0) {
                                    ModalSuite.showWarn(null, Keys.get2("Debe iniciar sesion para interactuar con el servidor"));
                                    return;
                                }

                                if (suiteContext.getActiveWorkspace() != null) {

                                    // A new module context wraps the suite context on each open;
                                    // it receives the suite's active workspace only after the
                                    // frame has been built.
                                    RMDSuiteContext context = new RMDSuiteContext(suiteContext);
                                    RMDSuiteMainFrame frame = new RMDSuiteMainFrame(context, suiteContext
                                            .getActiveWorkspace(), suiteContext);
                                    context.setActiveWorkspace(suiteContext.getActiveWorkspace());
                                    // Publishes the frame's menu bar and main panel as the old and
                                    // new values of a DATAFILL property change of the task.
                                    firePropertyChange("DATAFILL", frame.getMainPanelModel().getMenubar(), frame
                                            .getMainPanel());

                                } else {
                                    int i = ModalSuite.showYesNoDialog(suiteContext.getMf(), Utilities
                                            .getString("No_hay_ningun_proyecto_abierto_¿Desea_abrir_uno?"), Utilities.getString("Abrir"));
                                    // Only the answer 0 from the dialog goes on to open a project;
                                    // any other answer ends the task.
                                    if (i == 0) {
                                        // A new listener is registered on each pass; when the
                                        // storage action fires a change, it copies the active
                                        // project's workspace, dates and name into the suite
                                        // context.
                                        storageAction.addPropertyChangeListener(new PropertyChangeListener() {
                                            @Override
                                            public void propertyChange(PropertyChangeEvent evt) {
                                                RmesProject project = suiteContext.getStorageManager().getActivo();
                                                Workspace ws = project.getWorkspace();
                                                suiteContext.setActiveWorkspace(ws);
                                                suiteContext.setLastModificationDate(project.getLastModificationDate());
                                                suiteContext.setCreateDate(project.getCreationDate());
                                                suiteContext.updateTitle(project.getName());
                                            }
                                        });

                                        // Runs the storage action with a null event; the check
                                        // below ends the task if no workspace is active
                                        // afterwards.
                                        storageAction.actionPerformed(null);
                                        if (suiteContext.getActiveWorkspace() == null) {
                                            return;
                                        }

                                        // This reads the active workspace again after the storage action; without an
                                        // opened project no frame is built.
                                        RMDSuiteContext context = new RMDSuiteContext(suiteContext);
                                        RMDSuiteMainFrame frame = new RMDSuiteMainFrame(context, suiteContext
                                                .getActiveWorkspace(), suiteContext);
                                        context.setActiveWorkspace(suiteContext.getActiveWorkspace());
                                        firePropertyChange("DATAFILL", frame.getMainPanelModel().getMenubar(), frame
                                                .getMainPanel());
                                    }
                                }
                            }
                        });
                    }
                });
            }
        };
    }
}
