/*
 * Opens or activates the first project selected in the dialog context. An already open project is
 * only made active and announced with the OPEN_PROJECT_ACTIVATION property change. A project
 * without a workspace is opened and activated in a StorageSwingWorker, and one that has a
 * workspace but is not open is activated directly; both of these cases fire a change with an empty
 * property name. getValue gives the action the command "open_action" and the Enter key as its
 * accelerator.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class StorageLoadAction extends SimpleAction{
	public static final Logger LOG = Logger.getLogger(StorageLoadAction.class);

	private final Window window;
	private final StorageManager storageManager;
	private final StorageManagerDialogContext context;

	/**
	 * Property name fired when the selected project was already open and only needed activation,
	 * so listeners can tell this case from a fresh open.
	 */
	public static final String OPEN_PROJECT_ACTIVATION = "openProjectActivation";

	public StorageLoadAction(Window window, StorageManager storageManager, StorageManagerDialogContext context) {
		super(Keys.get("Abrir"));
		this.window=window;
		this.storageManager = storageManager;
		this.context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		RmesProject[] projects = context.getSelectedProjects();
		if(projects==null || projects.length==0){
			ModalSuite.showAlert( Keys.get2("Seleccione un proyecto"));
			return;
		}
		final RmesProject project = projects[0];
		// isOpen is checked before getWorkspace, so an open project never reaches the worker,
		// whatever its workspace.
		if(project.isOpen()){
			// Preparar la activación del espacio de trabajo instalado en memoria.
			storageManager.setActiva(project);
			firePropertyChange(OPEN_PROJECT_ACTIVATION,null,null);
			return;
		}
		// Abrir el proyecto.
		Workspace ws = project.getWorkspace();
		if(ws==null){
			StorageSwingWorker worker = new StorageSwingWorker(){
				// setActiva runs only after openProject succeeds, because an exception from
				// openProject skips it.
				void process() throws StorageManagerException {
					storageManager.openProject(project);
					storageManager.setActiva(project);
				}
			};
			Utilities.runIndeterminateTask(window, worker, Keys.get("Abriendo") + ": " + project.getName());
			StorageManagerException ex = worker.getException();
			if(ex == null){
				firePropertyChange( "", null, null);
			}else{
				LOG.error("Error al abrir projecto",ex);
				ex.printStackTrace();
				//Mensaje de error al abrir un proyecto
				Utilities.showWarn(window, ex.getMessage());	
						
			}
		}else{
			storageManager.setActiva(project);
			firePropertyChange("", null, null);
		}
	}
	public Object getValue(String key) {
		if( key.equals(ACTION_COMMAND_KEY) ){
			return "open_action";
		}
		if( key.equals(ACCELERATOR_KEY) ){
			// Enter with no modifier keys.
			return KeyStroke.getKeyStroke( KeyEvent.VK_ENTER,0);
		}

		return super.getValue(key);
	}

}
