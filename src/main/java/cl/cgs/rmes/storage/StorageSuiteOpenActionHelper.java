/*
 * Links WorkspaceForm frames to the module context's workspace form manager and storage manager
 * through two inner listeners. The selection listener makes a form the active one when it reports
 * becoming selected. The close adapter asks whether to save a workspace that needs storage and
 * saves through the storage manager. Only after that does it detach the workspace from its project
 * and dispose the frame. Once the frame is closed, it is removed from the workspace form manager.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.utilities.Keys;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class StorageSuiteOpenActionHelper implements PropertyChangeListener {

    private final MainForm mainForm;
    private final ModuleContext context;
    private boolean rmesMode = false;
    
    public StorageSuiteOpenActionHelper(MainForm mainForm, ModuleContext context) {
        this(mainForm, context, false);
    }

    public StorageSuiteOpenActionHelper(MainForm mainForm, ModuleContext context, boolean rmesMode) {
        this.mainForm = mainForm;
        this.context = context;
        this.rmesMode = rmesMode;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The event's new value must be an RmesProject, or the cast throws ClassCastException.
        RmesProject project = (RmesProject)evt.getNewValue();
        project.getWorkspace();
    }

    private class OnSelectPropertyChangeListener implements PropertyChangeListener{

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The new value must be a non-null Boolean, since unboxing null throws
            // NullPointerException.
            boolean selected = (Boolean)evt.getNewValue();
            // Deselection is ignored, so the active form changes only when another form reports
            // becoming selected.
            if( selected ){
                WorkspaceForm wsf = (WorkspaceForm)evt.getSource();
                context.getWorkspaceFormManager().setActiveWorkspaceForm(wsf);
            }
        }

    }

    private class OnCloseInternalFrameAdapter extends InternalFrameAdapter {

        @Override
        public void internalFrameClosing(InternalFrameEvent e) {
            WorkspaceForm wsf = (WorkspaceForm)e.getInternalFrame();
            Workspace ws = wsf.getWorkspace();
            RmesProject project = context.getStorageManager().getProject(ws);
            // Only a workspace that needs storage triggers the prompt. Otherwise close stays true
            // and the frame is disposed at once.
            boolean save = ws.needStorage();
            boolean close = true;
            if( save ){
                String msg = Keys.get("Desea_guardar_los_cambios_realizados_al_sistema?");
                String ttl = Keys.get("Guardar_cambios");
                // Yes saves and then closes, Cancel keeps the frame open, and No or dismissing the
                // dialog falls to the else branch and closes without saving.
                int option = JOptionPane.showConfirmDialog(wsf,msg,ttl,JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
                if( option == JOptionPane.YES_OPTION){
                    try {
                        // A failed save is reported and the frame stays open, so the unsaved
                        // changes are kept.
                        context.getStorageManager().saveProject(project);
                    } catch ( StorageManagerException ex) {
                        ex.printStackTrace();
                        close = false;
                        JOptionPane.showMessageDialog(wsf, ex.getMessage(), ttl, JOptionPane.ERROR_MESSAGE);
                    }
                }else if( option == JOptionPane.CANCEL_OPTION ){
                    close = false;
                }else{
                    close = true;
                }
            }
            if( close ) {
                // The project is detached from the workspace before the frame is disposed.
                project.setWorkspace(null);
                wsf.setVisible(false);
                // JInternalFrame.dispose fires INTERNAL_FRAME_CLOSED, which reaches
                // internalFrameClosed below when this adapter is registered on the frame.
                wsf.dispose();
            }
        }

        @Override
        public void internalFrameClosed(InternalFrameEvent e) {
            WorkspaceForm wsf = (WorkspaceForm)e.getInternalFrame();
            // The form is removed here rather than in internalFrameClosing, so the manager drops
            // it only once the frame has actually closed.
            context.getWorkspaceFormManager().removeWorkspaceForm(wsf);
        }

    }

}
