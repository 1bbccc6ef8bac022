/*
 * Menu and toolbar action that opens the report dialog. When triggered, it warns and stops if no
 * workspace is selected. Otherwise it configures the shared RceDataManager singleton with this
 * action's context and class loader, initializes it, and shows the dialog for the workspace's
 * chain.
 */
package cl.cgs.rce.plugin;

import cl.cgs.rce.gui.RceContext;
import cl.cgs.rce.gui.RceDataManager;
import cl.cgs.rce.ui.RceMainDialogNew;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Acción del IDE que abre el reporte de confiabilidad extendido del espacio de trabajo
 * seleccionado en un diálogo.
 */
@SuppressWarnings("serial")
public class RceAction extends AbstractAction {

    private final PluginContext context;
    private final ClassLoader classLoader;

    public RceAction(PluginContext ctx, ClassLoader classLoader) {
        super(Keys.get("Reporte_de_confiabilidad_extendido"));
        this.context = ctx;
        this.classLoader = classLoader;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Window window = context.getMainForm();
        Workspace ws = context.getSelectedWorkspace();
        if (ws == null) {
            Utilities.showWarn(window, Keys.Debe_seleccionar_un_espacio_de_trabajo);
            return;
        }
        // Context and class loader are set before init(), and the singleton is reconfigured on
        // every trigger, so it holds the values of the last action run.
        RceDataManager dataManager = RceDataManager.getInstance();
        dataManager.setContext(context);
        dataManager.setClassLoader(classLoader);
        dataManager.init();
        RceMainDialogNew dialog = new RceMainDialogNew(window, new RceContext(ws.getChain()));
        dialog.showMe();
    }
}
