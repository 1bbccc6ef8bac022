/*
 * Exports the first selected project through storageManager.exportProjectPlus. It uses the same
 * selection, save-dialog and overwrite-confirmation steps as the plain export action, but keeps
 * its own remembered folder and its own worker. The file is used exactly as chosen in the dialog.
 * ExportProWorker runs the export in the background and keeps any failure in a field.
 * actionPerformed reads that field after Utilities.runIndeterminateTask returns and chooses
 * between a success message with a property change and a warning.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class StorageExportPlusAction extends SimpleAction {
	
	/**
	 * Separate from the field of the same name in StorageExportAction, so the two actions remember
	 * their folders independently. It is updated before the overwrite question is answered.
	 */
	private static String LAST_FOLDER = ""; // Última carpeta usada para exportar
	private final Window window;
	private final StorageManager storageManager;
	private StorageManagerDialogContext context;
	private Icon icon = IconManagerFactory.getIconManager(0).getIcon("exportar.png");
	
	public StorageExportPlusAction(Window window,StorageManager storageManager, StorageManagerDialogContext context) {
		super(Keys.get("Exportar") + " +");
		this.window = window;
		this.storageManager = storageManager;
		this.context = context;
	}
	
	public void actionPerformed(ActionEvent e) {

		RmesProject[] projects = context.getSelectedProjects();
		if(projects==null || projects.length==0){
			Utilities.showWarn(window, Keys.get("Seleccione_un_projecto"));
			return;
		}

		// Solo se permite seleccionar un proyecto a la vez.
		final RmesProject project = projects[0];

		// Se muestra una ventana diálogo para seleccionar el archivo de salida.
		JFileChooser chooser = new JFileChooser(LAST_FOLDER);
		chooser.setSelectedFile(new File(project.getName() + ".rmes") );
		chooser.setFileFilter( new RmesFileFilter() );
		if(chooser.showSaveDialog(window)!= JFileChooser.APPROVE_OPTION){
			return;
		}

		File rmesFile = chooser.getSelectedFile();

		LAST_FOLDER = rmesFile.getParent();
		boolean go = true;

		if(rmesFile.exists()){
			String msg=Keys.get2("El archivo ya existe") + "\n" + Keys.get2("Desea reemplazarlo?");
			go = JOptionPane.showConfirmDialog(window, msg, "Name",
					JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
		}

		if(!go){
			return;
		}
		// exportar proyecto seleccionado.
		ExportProWorker worker = new ExportProWorker(project, rmesFile);
		Utilities.runIndeterminateTask(window, worker, Keys.get("Exportando") + ": " + project.getName());

		if(worker.getException()==null){
			//Mensaje de exportación de proyecto exitosa
			Utilities.showInfo(window, Keys.get("Proyecto_exportado_correctamente"));
			//Notifica que se debe recargar los proyectos.
			firePropertyChange("", null, null);
		}else{
			worker.getException().printStackTrace();
			//Mensaje de error al exportar proyecto
			Utilities.showWarn(window, worker.getException().getMessage());
			
		}

	}

	/**
	 * Raw SwingWorker whose result is always null. Its only output is the exception field, which
	 * is set either in doInBackground or in done.
	 */
	private class ExportProWorker extends SwingWorker {

		private RmesProject project;
		private File rmesFile;
		private StorageManagerException exception=null;
		public ExportProWorker(RmesProject project, File rmesFile) {
			this.project=project;
			this.rmesFile=rmesFile;

		}
		@Override
		protected Object doInBackground() throws Exception {
			// When exportProjectPlus throws StorageManagerException, the exception is wrapped with
			// a localized message and doInBackground still returns normally. get() in done then
			// succeeds and leaves this wrapped exception in place; a successful run resets the
			// field to null.
			try {
				storageManager.exportProjectPlus(project, rmesFile);
				exception=null;
			} catch (StorageManagerException ex) {
				exception=new StorageManagerException(Keys.get("Error_al_exportar_proyecto"), ex);
				
			} 
			return null;
		}

		@Override
		public void done(){
			// done runs after doInBackground ends. get rethrows any other exception from the
			// background as ExecutionException, which is wrapped with the same message, and an
			// interrupted wait is wrapped the same way.
			try {
				this.get();
			} catch (InterruptedException ex) {
				exception=new StorageManagerException(Keys.get("Error_al_exportar_proyecto"), ex);
			} catch (ExecutionException ex) {
				exception=new StorageManagerException(Keys.get("Error_al_exportar_proyecto"),ex);
			}

		}

		/**
		 * Read by actionPerformed once the task has run; null means the export succeeded.
		 */
		public StorageManagerException getException(){
			return exception;
		}
	}

	public Object getValue(String key) {
		if (key.equals(Action.SMALL_ICON)) {
			return icon;
		}
		// "SwingLargeIconKey" is the value of Action.LARGE_ICON_KEY, so the small and large icons
		// are both the same export icon.
		if(key.equals("SwingLargeIconKey")){ 
			return icon;
		}
		return super.getValue(key);
	}

}
