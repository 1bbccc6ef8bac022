package cl.cgs.rmes.context;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.main.RmesClipboard;
import cl.cgs.rmes.storage.StorageManager;

/**
 * Clase base que permite a una pieza externa del sistema rmes acceder a una serie
 * de objetos propios del sistema que el modulo expone.
 */
public abstract class ModuleSuiteContextAbstract implements ModuleSuiteContext {

    /**
     * Servicio de almacenamiento de porductos rmes.
     */
    private final StorageManager storageManager = new StorageManager();
    /**
     * Each context owns a single manager, storage service and clipboard, created with it and never
     * replaced.
     */
    private final WorkspaceSuiteManager workspaceSuiteManager = new WorkspaceSuiteManager();
    private final RmesClipboard clipboard = new RmesClipboard();

    /**
     * @return the workspaceSuiteManager
     */
    @Override
    public WorkspaceSuiteManager getWorkspaceSuiteManager() {
        return workspaceSuiteManager;
    }

    /**
     * @return the storageManager
     */
    @Override
    public StorageManager getStorageManager() {
        return storageManager;
    }

    @Override
    public Subsystem getSelectedMachine() {
        // With no active form there is no selection, so null is returned instead of failing.
        WorkspaceForm wsf = workspaceSuiteManager.getActiveWorkspaceForm();
        return (wsf != null) ? wsf.getSelectedSubsystem() : null;
    }

    @Override
    public Workspace getActiveWorkspace() {
        return workspaceSuiteManager.getActiveWorkspace();
    }

    @Override
    public void setActiveWorkspace(Workspace ws) {
        // Throws IllegalArgumentException when the workspace has no form, since the manager tracks
        // forms, not workspaces.
        workspaceSuiteManager.setActiveWorkspace(ws);
    }
    
    @Override
    public RmesClipboard getClipboard() {
        return clipboard;
    }
}
