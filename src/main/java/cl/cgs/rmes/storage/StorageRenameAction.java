/*
 * Swing action that renames the one project selected in a StorageManagerDialogContext. It warns
 * and stops when no project or several are selected, or when the project still has a workspace
 * attached. Otherwise it asks StorageRenameDialog for a name not already in the manager's project
 * names and calls StorageManager.rename. A successful rename fires a property change with null
 * values so listeners can react. A failed rename shows the exception message as a warning.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Acción para renombrar un proyecto.
 */
public class StorageRenameAction extends SimpleAction {
    
    private Window window;
	private StorageManager storageManager;
	private StorageManagerDialogContext context;
	private ImageIcon icon = new ImageIcon(
			getClass().getResource("/icons/rename.png"));
	private Icon iconSuite = new ImageIcon(
			getClass().getResource("/icons/iconos-rmes-suite/test/copysuiteR.png"));
	/**
	 * Chooses only the large icon in getValue; the small icon is always rename.png.
	 */
	private Boolean suite = false;


	public StorageRenameAction(Window window, StorageManager storageManager, StorageManagerDialogContext context) {
		super(Keys.get2("Renombrar"));
		this.window = window;
		this.storageManager = storageManager;
		this.context = context;
	}
	public StorageRenameAction(Window window, StorageManager storageManager, StorageManagerDialogContext context, Boolean suite) {
		super(Keys.get2("Renombrar"));
		this.window = window;
		this.storageManager = storageManager;
		this.context = context;
		this.suite = suite;
		
	} 

    @Override
	public void actionPerformed(ActionEvent e) {
        RmesProject[] projects = context.getSelectedProjects();
        // A null selection and a selection of two or more both end in the same "select a project"
        // warning.
        if (projects != null && projects.length == 1) {
        	RmesProject project = projects[0];
        	
        	// A non-null workspace means the project is open in a form; renaming is refused until
        	// that form has closed it.
        	if (project.getWorkspace() != null) {
        		Utilities.showWarn(window, Keys.get2("Debe cerrar el proyecto antes de renombrarlo"));
        		return;
        	}
        	
        	StorageRenameDialog dialog = new StorageRenameDialog(window, project.getName(), storageManager.getProjectNames());
        	dialog.showMe();
        	
        	if (dialog.isOk()) {
        		String newname = dialog.getInput();
        		// The dialog also accepts the unchanged name, so this check turns that case into a
        		// no-op with no rename and no event.
        		if (!newname.equals(project.getName())) {
            		try {
            			storageManager.rename(project, newname);
            			firePropertyChange("", null, null); // NOI18N
        			} catch (StorageManagerException ex) {
        				Utilities.showWarn(window, ex.getMessage());
        			}
        		}
        	}
        } else {
			Utilities.showWarn(window, Keys.get2("Seleccione un proyecto"));
        }
    }

    @Override
    public Object getValue(String key) {
        	if (key.equals("SmallIcon"))
			return icon;
		else if (key.equals("SwingLargeIconKey")){
            if(suite)
                return iconSuite;
            else 
                return icon;
        }
        return super.getValue(key);
	}
	
}
