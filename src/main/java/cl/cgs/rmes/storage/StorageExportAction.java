/*
 * Exports one selected stored project to a single file. actionPerformed takes the first project
 * selected in the dialog context and asks for a target in a save dialog that starts at the folder
 * this class last used. It confirms before overwriting an existing file, then runs
 * storageManager.exportProject in a StorageSwingWorker through Utilities.runIndeterminateTask. The
 * worker's exception, read once that call returns, decides between a success message with a
 * property change and a warning. getValue supplies the icons, and the suite flag switches the
 * large one.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class StorageExportAction extends SimpleAction {

	/**
	 * Static, so every instance of this action shares it. It is set to the parent of each accepted
	 * output file, even when the user then declines to overwrite that file.
	 */
	private static String LAST_FOLDER = ""; // Última carpeta usada para exportar
	private final Window window;
	private final StorageManager storageManager;
	private StorageManagerDialogContext context;
	/**
	 * Only getValue reads it, for the large icon; the three-argument constructor leaves it false.
	 */
	private Boolean suite = false;
	private Icon icon = IconManagerFactory.getIconManager(0).getIcon("exportar.png");
	private Icon iconSuite = new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/test/export-icon.png"));
	public StorageExportAction(Window window,StorageManager storageManager, StorageManagerDialogContext context) {
		super(Keys.get("Exportar"));
		this.window = window;
		this.storageManager = storageManager;
		this.context = context;
	}
	
	public StorageExportAction(Window window,StorageManager storageManager, StorageManagerDialogContext context, Boolean suite) {
		super(Keys.get("Exportar"));
		this.window = window;
		this.storageManager = storageManager;
		this.context = context;
		this.suite = suite;
	}
	
	public void actionPerformed(ActionEvent e) {

		RmesProject[] projects = context.getSelectedProjects();
		if(projects==null || projects.length==0){
			Utilities.showWarn(window, Keys.get("Seleccione_un_projecto"));
			return;
		}

		RmesFileFilter filter = new RmesFileFilter();

		// Solo se permite seleccionar un proyecto a la vez.
		final RmesProject project = projects[0];

		// Se muestra una ventana diálogo para seleccionar el archivo de salida.
		JFileChooser chooser = new JFileChooser(LAST_FOLDER);
		chooser.setSelectedFile(new File(project.getName() + ".rmes") );
		chooser.setFileFilter(filter);
		if(chooser.showSaveDialog(window)!= JFileChooser.APPROVE_OPTION){
			return;
		}

		// The chosen file goes through Utilities.getExportableFile with the filter's extension.
		// Only the returned File is checked for existence, remembered as the last folder and
		// handed to the worker.
		final File rmesFile = Utilities.getExportableFile( chooser.getSelectedFile(), filter.getExtension() );

		LAST_FOLDER = rmesFile.getParent();
		boolean go = true;

		if(rmesFile.exists()){
			String msg=Keys.get2("El archivo ya existe") + "\n" + Keys.get2("Desea reemplazarlo?");
			go = JOptionPane.showConfirmDialog(window, msg, "Name",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
		}

		if(!go){
			return;
		}

		// exportar proyecto seleccionado.
		StorageSwingWorker worker = new StorageSwingWorker(){
			void process() throws StorageManagerException {
				storageManager.exportProject(project, rmesFile);
			}
		};
		Utilities.runIndeterminateTask(window, worker, Keys.get("Exportando") + ": " + project.getName());

		// The exception is checked as soon as runIndeterminateTask returns; a null value means
		// exportProject threw no StorageManagerException.
		if(worker.getException()==null){
			//Mensaje de exportacion de proyecto exitosa
			Utilities.showInfo(window, Keys.get("Proyecto_exportado_correctamente"));
			//Notifica que se debe recargar los proyectos.
			firePropertyChange("", null, null);
		}else{
			worker.getException().printStackTrace();
			//Mensaje de error al exportar proyecto
			Utilities.showWarn(window, worker.getException().getMessage());
		}
	}
	public Object getValue(String key) {
		// The small icon is the same in both modes; only LARGE_ICON_KEY depends on suite.
		if (key.equals(Action.SMALL_ICON)) {
			return icon;
		}
		if (key.equals(Action.LARGE_ICON_KEY)){
			if (suite){
				return iconSuite;
			} else {
				return icon;
			}	
		}
		return super.getValue(key);
	}
}
