package cl.cgs.rmes.context;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Administrador de pestañas workspaces, mantiene los workspaces abiertos y
 * mantiene el workspace activo. Tambien permite acceder a los WorkspaceForms
 * desde cualquier parte del sistema.
 *
 */
public class WorkspaceFormManager {

    /**
     * Los espacios de trabajo abiertos.
     */
    private final Map<Workspace, WorkspaceForm> workspaceToForm = new HashMap<Workspace, WorkspaceForm>();
    /**
     * The active form; the active workspace is always derived from it, so the two cannot disagree.
     */
    private WorkspaceForm wsf;

    public WorkspaceFormManager() {
    }

    public void addForm(WorkspaceForm wsf) {
        // Keyed by the form's workspace, so adding a second form for the same workspace replaces
        // the first.
        workspaceToForm.put(wsf.getWorkspace(), wsf);
    }

    /**
     * Elimina un objeto Workspace de la estructura de datos.
     * @param ws 
     */
    public void removeWorkspace(Workspace ws){
        // The active form is not cleared, so getActiveWorkspace can still return a workspace
        // removed here.
        workspaceToForm.remove(ws);
    }

    /**
     * Elimina un objeto WorkspaceForm de la estructura de datos.
     * @param wsf 
     */
    public void removeWorkspaceForm(WorkspaceForm wsf) {
        // Removal goes by the form's workspace, so it drops that workspace's entry even when a
        // different form is mapped to it.
        Workspace ws = wsf.getWorkspace();
        // Only the mapping is removed; if this form was active it stays active until another is
        // set.
        workspaceToForm.remove(ws);
    }

    /**
     * Busca el WorkspaceForm que contiene el Workspace pasado como
     * parametro.
     *
     * @param ws el workspace
     * @return el WorkspaceForm que lo contiene o null si no se encuentra
     */
    public WorkspaceForm getForm(Workspace ws) {
        // Lookup relies on Workspace equals and hashCode, as do add and remove.
        return workspaceToForm.get(ws);
    }

    /**
     * Entrega el WorkspaceForm activo, null si ninguno esta activo.
     *
     * @return el WorkspaceForm activo, null si ninguno esta activo.
     */
    public WorkspaceForm getActiveWorkspaceForm() {
        return wsf;
    }

    /**
     * Establece el <i>WorkspaceForm</i> activo.
     *
     * @param wsf el <i>WorkspaceForm</i> a establecer.
     */
    public void setActiveWorkspaceForm(WorkspaceForm wsf) {
        // Not checked against the open forms. Passing null clears the active form, and the active
        // workspace with it.
        this.wsf = wsf;
    }

    /**
     * Entrega el <i>Workspace</i> activo, null si ninguno esta activo.
     *
     * @return el <i>Workspace</i> activo, null si ninguno esta activo.
     */
    public Workspace getActiveWorkspace() {
        Workspace ws = null;
        if (wsf != null) {
            ws = wsf.getWorkspace();
        }
        return ws;
    }

    /**
     *
     * El workspace recibido como parametro debe tener su WorkspaceForm
     * asociado.
     *
     * @param ws el workspace que debe ser el activo.
     * @throws IllegalArgumentException si el workspace no tiene un WorkspaceForm asociado
     */
    public void setActiveWorkspace(Workspace ws) {
        // Checked before assigning so that a failed call leaves the previous active form
        // unchanged.
        if (ws.getForm() == null) {
            throw new IllegalArgumentException("No existe "
                    + "WoskpaceForm asociado al Workspace");
        }

        // The cast requires the workspace's form to be a WorkspaceForm. The form is not added to
        // the open set, so it can be active without being listed.
        wsf = (WorkspaceForm) ws.getForm();
    }

    /**
     * Entrega la lista de workspaces abiertos.
     *
     * @return la lista de workspaces abiertos.
     */
    public List<Workspace> getWorkspaceList() {
        // A copy, so callers may change it without touching the open set.
        return new ArrayList<Workspace>(workspaceToForm.keySet());
    }

    /**
     * Returns the live key set, so removing from it also closes the mapping.
     */
    public Set<Workspace> getWorkspaceSet() {
        return workspaceToForm.keySet();
    }
}
