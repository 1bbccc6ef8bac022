package cl.cgs.rmes.actions.undo;

import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RedoAction extends AbstractAction {

    private final WorkspaceFormConnector connector;

    public RedoAction(WorkspaceFormConnector connector) {
        super(Keys.get("Rehacer"));
        this.connector = connector;
    }

    /**
     * Rehace la ultima accion deshecha en el espacio de trabajo activo; sin acciones no hace nada.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        UndoAction.apply(connector, false);
    }
}
