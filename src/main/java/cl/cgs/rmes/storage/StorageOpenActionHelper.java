/*
 * Reacts to a project-opened property change by wrapping the project's Workspace in a
 * WorkspaceForm, registering it with the WorkspaceFormManager, and showing it maximized on the
 * main desktop. Two inner listeners tie the form's life to the manager. Selecting a form makes it
 * the active workspace form. Closing it offers to save unsaved changes, closes the project in the
 * StorageManager, and after the frame has closed removes it from the form manager. The
 * StorageManager is used only on close, to find the project for the form's workspace and to save
 * or close it.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.WorkspaceFormManager;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.utilities.Keys;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.JOptionPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class StorageOpenActionHelper implements PropertyChangeListener {
	private final MainForm mainForm;
	private final WorkspaceFormManager wsfm;
	private StorageManager sm;

	public StorageOpenActionHelper(MainForm mainForm, WorkspaceFormManager wsfm, StorageManager sm) {
		this.mainForm = mainForm;
		this.wsfm = wsfm;
		this.sm = sm;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The new value must be an RmesProject, such as the one StorageOpenAction fires; a null
		// value fails on the next line.
		RmesProject project = (RmesProject) evt.getNewValue();
		Workspace ws = project.getWorkspace();
        WorkspaceForm wsf = new WorkspaceForm(mainForm, mainForm.getContext(), ws);
        wsf.setTitle(project.getName());
		wsfm.addForm(wsf);
        wsf.addPropertyChangeListener("selected", new OnSelectPropertyChangeListener());
        wsf.addInternalFrameListener(new OnCloseInternalFrameAdapter());
		
		// The frame joins the desktop before it is maximized and shown. A vetoed maximize is
		// ignored and the frame is still shown.
		mainForm.getDesktopPane().add(wsf);
        try {
                wsf.setMaximum(true);
        } catch (PropertyVetoException ex) {
        }
		wsf.show();
		wsf.reloadDisplay();
	}

    /**
     * Only a change to true updates the active form; deselecting a form leaves the manager's
     * active form as it was.
     */
    private class OnSelectPropertyChangeListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            boolean selected = (Boolean) evt.getNewValue();
            if (selected) {
                WorkspaceForm wsf = (WorkspaceForm) evt.getSource();
        		wsfm.setActiveWorkspaceForm(wsf);
            }
        }
    }

    private class OnCloseInternalFrameAdapter extends InternalFrameAdapter {
		@Override
		public void internalFrameClosing(InternalFrameEvent e) {
			WorkspaceForm wsf = (WorkspaceForm)e.getInternalFrame();
			Workspace ws = wsf.getWorkspace();
			// Looked up by workspace, so it finds the project this frame was opened for without
			// keeping a reference to it.
			RmesProject project = sm.getProject(ws);
			
			boolean save = ws.needStorage();
			boolean close = true;
			
			if (save) {
				String msg = Keys.get("Desea_guardar_los_cambios_realizados_al_sistema?");
				String ttl = Keys.get("Guardar_cambios");
				
				int option = JOptionPane.showConfirmDialog(wsf, msg, ttl, 
						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

				if (option == JOptionPane.YES_OPTION) {
					try {
						// A failed save is printed and keeps the frame open, so those
						// changes are not discarded.
						sm.saveProject(project);
					} catch (StorageManagerException ex) {
						ex.printStackTrace();
						close = false;
					}
				} else if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
					close = false;
				} else {
					close = true;
				}
			}
			
			if (close) {
				// Closing detaches the workspace, which marks the project as closed; rename relies on
				// this.
				sm.closeProject(project);
				wsf.setVisible(false);
				wsf.dispose();
			}
		}
		
		@Override
		public void internalFrameClosed(InternalFrameEvent e) {
			WorkspaceForm wsf = (WorkspaceForm)e.getInternalFrame();
			wsfm.removeWorkspaceForm(wsf);
		}
    }
}
