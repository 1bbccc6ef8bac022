package cl.cgs.histrmesdata.plugin;

import cl.cgs.histrmesdata.gui.HRMDMainDialog;
import cl.cgs.histrmesdata.main.HRMDDataManager;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Abre los reportes de datos historicos de RMESdata para el espacio de trabajo seleccionado.
 */
public class HRMDAction extends AbstractAction {

    private final PluginContext context;
    private final ClassLoader classLoader;

    public HRMDAction(PluginContext context, ClassLoader classLoader) {
        super(Keys.get("Reportes_RMES_DATA"));
        this.context = context;
        this.classLoader = classLoader;
    }

    /**
     * Without a workspace only a warning is shown. The stored data of the plugin are loaded
     * before the dialog is built.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Workspace ws = context.getSelectedWorkspace();
        if (ws == null) {
            Utilities.showWarn(context.getMainForm(), Keys.get("Debe_seleccionar_un_espacio_de_trabajo"));
            return;
        }
        // The manager is a shared instance. Each run replaces its class loader and context with
        // this action's own before init() is called.
        HRMDDataManager dataManager = HRMDDataManager.getInstance();
        dataManager.setClassLoader(classLoader);
        dataManager.setContext(context);
        dataManager.init();
        // Only building and showing the dialog is guarded. A PluginContextException there becomes
        // a warning instead of leaving the event handler.
        try {
            HRMDMainDialog dialog = new HRMDMainDialog(context);
            dialog.showMe();
        } catch (PluginContextException ex) {
            Utilities.showWarn(context.getMainForm(), ex.getMessage());
        }
    }
}
