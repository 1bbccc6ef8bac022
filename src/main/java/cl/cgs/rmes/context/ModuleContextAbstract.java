package cl.cgs.rmes.context;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.main.RmesClipboard;
import cl.cgs.rmes.storage.StorageManager;

/**
 * Clase base que permite a una pieza externa del sistema rmes acceder a una serie
 * de objetos propios del sistema que el modulo expone.
 */
public abstract class ModuleContextAbstract implements ModuleContext {

    /**
     * Contexto del que cuelga el modulo; de el se toman el servicio de almacenamiento de
     * productos rmes y el portapapeles, que se comparten con el resto del sistema.
     */
    private final ModuleContext contextParent;
    /**
     * Each context owns a single manager, created with it and never replaced.
     */
    private final WorkspaceFormManager workspaceFormManager = new WorkspaceFormManager();
    /**
     * Workspace sobre el que trabaja el modulo.
     */
    private Workspace activeWorkspace;

    /**
     * contextParent must be non-null, because storage and clipboard calls go to it without a
     * check.
     */
    public ModuleContextAbstract(ModuleContext contextParent) {
        this.contextParent = contextParent;
    }

    /**
     * @return the workspaceFormManager
     */
    @Override
    public WorkspaceFormManager getWorkspaceFormManager() {
        return workspaceFormManager;
    }

    /**
     * @return the storageManager
     */
    @Override
    public StorageManager getStorageManager() {
        // Fetched from the parent on every call, never cached here.
        return contextParent.getStorageManager();
    }

    @Override
    public Subsystem getSelectedMachine() {
        // With no active form there is no selection, so null is returned instead of failing.
        WorkspaceFormInterface wsf = activeWorkspace != null ? activeWorkspace.getForm() : null;
        return (wsf != null) ? wsf.getSelectedSubsystemOnTree() : null;
    }

    @Override
    public Workspace getActiveWorkspace() {
        return activeWorkspace;
    }

    @Override
    public void setActiveWorkspace(Workspace ws) {
        // Only this field changes. The workspaceFormManager's active form is left as is, so the
        // two may point to different workspaces.
        activeWorkspace = ws;
    }
    
    @Override
    public RmesClipboard getClipboard() {
        return contextParent.getClipboard();
    }
}
