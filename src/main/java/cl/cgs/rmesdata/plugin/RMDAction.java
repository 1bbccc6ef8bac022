/*
 * Swing action that opens the plugin's import dialog from the host's menu or toolbar. On
 * activation it requires an active workspace. It then configures the RMDDataManager singleton with
 * this action's class loader and plugin context, initialises it, and shows a modal main dialog
 * that is registered with the manager. Any failure in that sequence is logged and shown as a
 * warning rather than propagated.
 */
package cl.cgs.rmesdata.plugin;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.RMDMainDialog;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Acción de ejecutar plugin de importar detenciones.
 */
public class RMDAction extends AbstractAction {
        private PluginContext context;
        private final static transient Icon icon = PluginServices.getInstance().getIcon("/icons", "plugin_rmesdata.png", RMDAction.class);
        private final static transient String name = Keys.get("RMESdata");
        /**
         * Stays null when either of the first two constructors is used, so actionPerformed then
         * hands null to setClassLoader.
         */
        private ClassLoader classLoader;

        /**
         * Constructor.
         *
         * @param s
         * @param ctx
         */
        public RMDAction(String s, PluginContext ctx) {
            super(s, icon);
            this.context = ctx;
        }

        /**
         * Constructor.
         *
         * @param ctx
         */
        public RMDAction(PluginContext ctx) {
            super(name, icon);
            this.context = ctx;
        }

        /**
         * Constructor.
         *
         * @param ctx
         * @param cl
         */
        public RMDAction(PluginContext ctx, ClassLoader cl) {
            super(name, icon);
            this.context = ctx;
            this.classLoader = cl;
        }

    /**
     * Ejecutar
     * 
     * @param e
     */
        public void actionPerformed(ActionEvent e) {
            Frame mainForm = (Frame) context.getMainForm();
            Workspace ws = MainSystem.getInstance().getActiveWorkspace();
            // With no active workspace the user only gets a warning and the manager is never
            // touched.
            if (ws == null) {
                Utilities.showWarn(mainForm, Keys.get("Debe_seleccionar_un_espacio_de_trabajo"));
            } else {
                try {
                    // IMPORTAR ELEMENTOS
                    RMDDataManager em = RMDDataManager.getInstance();
                    // The class loader and context are given to the shared manager before init().
                    // The dialog is built only if init() returns without throwing.
                    em.setClassLoader(classLoader);
                    em.setContext(context);
                    em.init();

                    // INSTANCIAR DIALOGO Y ESTABLECER
                    RMDMainDialog mainDialog = new RMDMainDialog(mainForm, true);
                    // The dialog is registered with the manager before showMe(). It is modal
                    // because the second constructor argument is true.
                    em.setPluginMainForm(mainDialog);
                    mainDialog.showMe();
                }
                catch (Exception ex) {
                    // Every exception, including those from init() or the dialog, is logged at
                    // SEVERE and its toString() is shown to the user; nothing is rethrown.
                    Logger.getLogger(RMDAction.class.getName()).log(Level.SEVERE, null, ex);
                    Utilities.showWarn(mainForm, ex.toString());
                }
            }
        }

        /**
         * Obtener el valor para la llave.
         *
         * @param key llave
         * @return el valor para la llave
         */
        @Override
        public Object getValue(String key) {
            // The tooltip is always the localized RMESdata label, even when the first constructor
            // set another name. Every other key falls back to the values stored by AbstractAction.
            if (SHORT_DESCRIPTION.equals(key)) {
                return Keys.get("RMESdata");
            } else {
                return super.getValue(key);
            }
        }
}
