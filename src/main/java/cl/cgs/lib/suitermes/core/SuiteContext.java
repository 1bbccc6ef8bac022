/*
 * Holds the state that the suite's modules share. The storage manager, clipboard, workspace form
 * manager and module controller are each created once per context. Callers set the active
 * workspace, main form, class loader, frame-lock flag and the creation and modification dates. The
 * shared action listener and updateTitle both reach the main form through mf, so setMf must run
 * before either is used. The frame lock is raised through setFrameLockActive and lowered by the
 * listener from getFrameLockListener when the locked window closes.
 */
package cl.cgs.lib.suitermes.core;

import cl.cgs.lib.suitermes.util.modules.ModuleMainController;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.WorkspaceFormManager;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.main.RmesClipboard;
import cl.cgs.rmes.main.core.BasicsFeatures;
import cl.cgs.rmes.storage.StorageManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;

public class SuiteContext implements ModuleContext {
    
    private final StorageManager storageManager = new StorageManager();
    private final RmesClipboard clipboard   = new RmesClipboard();
    private final WorkspaceFormManager workspaceFormManager = new WorkspaceFormManager();
    /**
     * The controller receives this during field initialization, before fields declared below it,
     * such as listener, have been assigned.
     */
    private final ModuleMainController moduleMainController = new ModuleMainController(this);
    private boolean frameLock;
    private Workspace ws;
    private ClassLoader ci;
    private MainForm mf;

    /**
     * Every caller of getActionListener gets this same instance, and each event goes to whatever
     * main form mf holds when it fires, not when the listener was created.
     */
    private final ActionListener listener = new ActionListener() {
        @Override
         public void actionPerformed( ActionEvent e ) {
            mf.triggerSuite();
         }
    };
    
    private Date lastModificationDate;
    private Date createDate;
    
    public StorageManager getStorageManager() {
        return storageManager;
    }

    public ModuleMainController getModuleMainController() {
        return moduleMainController;
    }
    
    @Override
    public Workspace getActiveWorkspace() {
        return ws;
    }
    @Override
    public void setActiveWorkspace(Workspace ws) {
        this.ws = ws;
    }

    public boolean isFrameLockActive() {
        return frameLock;
    }

    public void setFrameLockActive( boolean active ) {
        this.frameLock = active;
    }

    public Date getLastModificationDate() {
        return lastModificationDate;
    }

    public void setLastModificationDate(Date lastModificationDate) {
        this.lastModificationDate = lastModificationDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    
    
    /**
     * The name is trimmed only for the emptiness test, so a blank name such as three spaces gives
     * the bare title, while any other name is appended untrimmed after the project label. A null
     * name throws before the title is set.
     */
    public final void updateTitle( String nameProuject ) {
        if ( nameProuject.trim().isEmpty() ) {          
            mf.setTitle( "APM RMES Solutions ("+ BasicsFeatures.getTietleVersion() +")");
        }
        else {
            mf.setTitle("APM RMES Solutions (" + BasicsFeatures.getTietleVersion() + ")" +" - Proyecto: " + nameProuject);            
        }
    }

    public MainForm getMf() {
        return mf;
    }

    public void setMf(MainForm mf) {
        this.mf = mf;
    }

    public ActionListener getActionListener() {
        return listener;
    }

    public ClassLoader getCi() {
        return ci;
    }

    public void setCi(ClassLoader ci) {
        this.ci = ci;
    }

    /**
     * Each call returns a new adapter. It clears the flag on windowClosed, which fires after the
     * window is disposed rather than when closing is first requested.
     */
    public WindowListener getFrameLockListener() {
        // Releases the frame lock once the locked window is closed.
        return new WindowAdapter() {
            @Override
            public void windowClosed( WindowEvent e ) {
                frameLock = false;
            }
        };
    }
   
    /**
     * Always returns null in this context, so callers must handle a missing selection.
     */
    @Override
    public Subsystem getSelectedMachine() {
           return null;
    }   

    public RmesClipboard getClipboard() {
        return clipboard;
    }

    @Override
    public WorkspaceFormManager getWorkspaceFormManager() {
        return workspaceFormManager;
    }
}
