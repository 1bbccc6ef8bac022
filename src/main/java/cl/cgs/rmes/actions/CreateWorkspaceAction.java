/*
 * Defines a "new workspace" menu action that carries a label, an icon, a Ctrl+N shortcut and a
 * tooltip, and keeps the main form and module context it was built with.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class CreateWorkspaceAction extends ControlledAction {

	private final static transient String name = Utilities.getString("Nuevo");
	private static final transient Icon icon = IconManagerFactory.getIconManager().getIcon("menu_nuevo.png");
	@SuppressWarnings("unused")
	private MainForm mainForm;
	@SuppressWarnings("unused")
	private ModuleContext context;

	public CreateWorkspaceAction(MainForm mainForm, ModuleContext context) {
		super(name, icon);

		this.mainForm = mainForm;
		this.context = context;

		// Ctrl+N is bound as the accelerator, so menus built from this action show and respond to
		// that shortcut.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));

	}

	@Override
	public String getName() {
		return "createWorkspace";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	@Override
	public Object getValue(String key) {
		// The tooltip comes from a different key than the label, so the hover text can differ from
		// the menu text.
		if (key.equals(SHORT_DESCRIPTION))
			return Utilities.getString("Agregar_Espacio_de_Trabajo");
		return super.getValue(key);
	}
}
