/*
 * Opens the reliability report for the workspace selected in the plugin context, in an
 * application-modal dialog sized by Utilities and centered on screen. With no workspace selected,
 * it only shows a warning. The dialog title joins the report name with the name of the chain's
 * root subsystem.
 */
package cl.cgs.rac.plugin;

import cl.cgs.rac.ui.RacContext;
import cl.cgs.rac.ui.RacMainPanel;
import cl.cgs.rmes.actions.dialog.DialogDisposeAction;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Acción del IDE que abre el reporte de automático de confiabilidad del espacio de trabajo
 * seleccionado en un diálogo.
 */
@SuppressWarnings("serial")
public class RacAction extends AbstractAction {

    private final PluginContext context;

    public RacAction(PluginContext ctx) {
        super(Keys.get("Reporte_Automatico_de_Confiabilidad"));
        this.context = ctx;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Window window = context.getMainForm();
        Workspace ws = context.getSelectedWorkspace();
        // Without a selected workspace, the action warns and stops before creating any dialog.
        if (ws == null) {
            Utilities.showWarn(window, Keys.Debe_seleccionar_un_espacio_de_trabajo);
            return;
        }
        JDialog dialog = new JDialog(window, Keys.get("Reporte_Automatico_de_Confiabilidad") + ": "
                + ws.getChain().getRootSubsystem().getName(), Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        RacMainPanel panel = new RacMainPanel(dialog, new RacContext(ws.getChain()));
        // Adds a button that disposes this dialog to the report panel's configuration button bar.
        panel.getPanelButtons().add(new JButton(new DialogDisposeAction(dialog)));
        dialog.add(panel);
        dialog.setSize(Utilities.getLargeSizeForPluginDialog());
        dialog.setLocationRelativeTo(null);
        // The dialog is application-modal, so this call blocks until the dialog is closed.
        dialog.setVisible(true);
    }
}
