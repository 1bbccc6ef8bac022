/*
 * Selects every display in the active workspace form, bound to Shift+A. It checks that both the
 * form and its workspace exist, then hands the selection to the form. If either is missing it
 * shows the no-workspace warning with no owner window.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class SelectAllAction extends ControlledAction {
    
    private static final transient String name = Utilities.getString("Seleccionar");
    private static final transient Icon icon = IconManagerFactory.getIconManager().getIcon("select_all.png");
    
    private final WorkspaceFormConnector connector;
    
    public SelectAllAction(WorkspaceFormConnector connector) {
        super(name, icon);
        this.connector = connector;
        // The only modifier is Shift, not Ctrl, so the stroke is Shift+A.
        this.putValue(ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK));
    }
    
    @Override
    public String getName() {
        return "selectall";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        WorkspaceFormInterface wsf = this.connector.getWorkspaceFormInterface();
        // A missing form and a missing workspace both show the same warning and stop.
        if (wsf == null) {
            Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
            return;
        }
        Workspace ws = wsf.getWorkspace();
        if (ws == null) {
            Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
            return;
        }
        // The workspace is only checked for null here; selection itself is done entirely by the
        // form.
        wsf.selectAllDisplays();
    }

    @Override
    public Object getValue(String key) {
        // Tooltip override; other keys go to the superclass.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Seleccionar_todos");
        }
        return super.getValue(key);
    }
}
