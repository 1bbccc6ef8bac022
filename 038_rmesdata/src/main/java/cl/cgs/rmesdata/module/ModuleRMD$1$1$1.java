package cl.cgs.rmesdata.module;

import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.gui.RMDSuiteMainFrame;

/**
 * This is a background task that opens the RMD data frame for the active workspace. If no
 * workspace is active, it first offers to open a project.
 */
class ModuleRMD$1$1$1 extends IndeterminateMesTask {
        final ModuleRMD$1$1 parent;

        ModuleRMD$1$1$1(ModuleRMD$1$1 moduleRMD11) {
            super();
            parent = moduleRMD11;
        }

        @Override
        public void run() {
            LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();

            // Outside Coloso, a user profile of 0 is treated as not logged in, and the task stops
            // before touching the server.
            if (!Utilities.runningColoso() && loginRmes.getUserPerfil() == 0) {
                ModalSuite.showWarn(null, Keys.get2("Debe iniciar sesion para interactuar con el servidor"));
                return;
            }

            if (parent.action.module.suiteContext.getActiveWorkspace() != null) {

                RMDSuiteContext context = new RMDSuiteContext(parent.action.module.suiteContext);
                RMDSuiteMainFrame frame = new RMDSuiteMainFrame(context, parent.action.module.suiteContext
                        .getActiveWorkspace(), parent.action.module.suiteContext);
                // The new context gets the active workspace only after the frame is built. The
                // "DATAFILL" event then hands the frame's menubar and main panel to the listeners.
                context.setActiveWorkspace(parent.action.module.suiteContext.getActiveWorkspace());
                parent.action.firePropertyChange("DATAFILL", frame.getMainPanelModel().getMenubar(), frame
                        .getMainPanel());

            } else {
                int i = ModalSuite.showYesNoDialog(parent.action.module.suiteContext.getMf(), Utilities
                        .getString("No_hay_ningun_proyecto_abierto_¿Desea_abrir_uno?"), Utilities.getString("Abrir"));
                // 0 is the "yes" answer of the dialog. Any other answer does nothing.
                if (i == 0) {
                    // The listener is registered before actionPerformed, so it sees the property
                    // changes that the storage action fires.
                    parent.action.module.storageAction.addPropertyChangeListener(new ModuleRMD$1$1$1$1(this));

                    parent.action.module.storageAction.actionPerformed(null);

                    // This reads the active workspace again after the storage action. It can still
                    // be null if no project was opened.
                    RMDSuiteContext context = new RMDSuiteContext(parent.action.module.suiteContext);
                    RMDSuiteMainFrame frame = new RMDSuiteMainFrame(context, parent.action.module.suiteContext
                            .getActiveWorkspace(), parent.action.module.suiteContext);
                    context.setActiveWorkspace(parent.action.module.suiteContext.getActiveWorkspace());
                    parent.action.firePropertyChange("DATAFILL", frame.getMainPanelModel().getMenubar(), frame
                            .getMainPanel());
                }
            }
        }
    }
