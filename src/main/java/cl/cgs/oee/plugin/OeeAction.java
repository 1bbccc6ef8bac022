/*
 * Menu and toolbar action that opens the OEE dialog for the selected workspace. Each invocation
 * builds a new EffectivenessContext from that workspace's chain and shows the dialog. Without a
 * selected workspace, it shows a warning instead.
 */
package cl.cgs.oee.plugin;

import cl.cgs.oee.ui.OeeDialog;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Abre el reporte de eficiencia (OEE) del espacio de trabajo seleccionado.
 */
public class OeeAction extends AbstractAction {

	private final PluginContext context;

	public OeeAction(PluginContext ctx) {
		// The localized OEE text is the name of the action, and the efficiency report text is its
		// tooltip.
		super(Keys.get("OEE"));
		this.context = ctx;
		putValue(SHORT_DESCRIPTION, Keys.get("Reporte_de_Eficiencia"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Window window = context.getMainForm();
		Workspace ws = context.getSelectedWorkspace();
		// With no workspace selected, the user is warned and no dialog is created.
		if (ws == null) {
			Utilities.showWarn(window, Keys.Debe_seleccionar_un_espacio_de_trabajo);
			return;
		}
		// Each run builds a new EffectivenessContext, so no state from an earlier dialog is
		// carried over.
		OeeDialog dialog = new OeeDialog(window, new EffectivenessContext(ws.getChain()));
		dialog.showMe();
	}
}
