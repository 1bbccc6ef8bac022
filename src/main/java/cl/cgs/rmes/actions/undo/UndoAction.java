package cl.cgs.rmes.actions.undo;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;

public class UndoAction extends AbstractAction {

    private final WorkspaceFormConnector connector;

    public UndoAction(WorkspaceFormConnector connector) {
        super(Keys.get("Deshacer"));
        this.connector = connector;
    }

    /**
     * Deshace la ultima accion registrada en el espacio de trabajo activo; sin acciones no hace
     * nada.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        apply(connector, true);
    }

    /**
     * Los parametros de cada registro son los hijos del padre antes y despues de la accion
     * (ver childs); al agrupar o desagrupar siguen la configuracion y sus hijos. Deshacer deja al
     * padre con los hijos de antes, rehacer con los de despues.
     */
    @SuppressWarnings("unchecked")
    static void apply(WorkspaceFormConnector connector, boolean undo) {
        WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
        Workspace ws = wsf != null ? wsf.getWorkspace() : null;
        if (ws == null) {
            Utilities.showWarn(connector.getWindow(), Keys.Sin_espacio_de_trabajo);
            return;
        }
        ActionManager manager = ws.getActionManager();
        ActionRecord record = undo ? manager.dropLastUndoAction() : manager.dropLastRedoAction();
        if (record == null)
            return;
        Object[] p = record.getParameters();
        if (p.length > 2)
            restore((Subsystem) p[2], (Map<Subsystem, Double>) p[3]);
        restore(record.getParent(), (Map<Subsystem, Double>) p[undo ? 0 : 1]);
        wsf.clearSelectedDisplays();
        wsf.setSelectedSubsystemOnTree(record.getParent());
        wsf.updateAll();
        ws.raiseModifiedFlag();
    }

    /**
     * Los hijos de ss, en orden, con sus impactos: lo que una accion registra para deshacerse.
     */
    public static Map<Subsystem, Double> childs(Subsystem ss) {
        Map<Subsystem, Double> childs = new LinkedHashMap<Subsystem, Double>();
        for (Subsystem child : ss.getChilds())
            childs.put(child, child.getImpact());
        return childs;
    }

    private static void restore(Subsystem ss, Map<Subsystem, Double> childs) {
        ss.getChilds().clear();
        for (Map.Entry<Subsystem, Double> child : childs.entrySet()) {
            ss.getChilds().add(child.getKey());
            child.getKey().setParent(ss);
            child.getKey().setImpact(child.getValue());
        }
    }
}
