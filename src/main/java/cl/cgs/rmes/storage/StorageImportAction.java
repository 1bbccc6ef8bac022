/*
 * Imports a project file into storage, either from an open dialog or from a file passed in
 * directly, which is the entry the drop handler uses. Both paths end in actionPerformed(File).
 * That method checks the extension, saves the file's folder in Configuration, reloads storage and
 * looks for a project with the same base name. On a clash the user chooses to duplicate, replace
 * or cancel. The import then runs in a StorageSwingWorker whose inputs are packed into an Object
 * array, and success is announced by a property change that carries the imported project.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.properties.Configuration;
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

public class StorageImportAction extends SimpleAction{

	private final Window window;
	private final StorageManager storageManager;
	/**
	 * The small icon comes from icon manager 1 and the large button icon from manager 0; both load
	 * importar.png.
	 */
	private Icon iconMenu = IconManagerFactory.getIconManager(1).getIcon("importar.png");
	private Icon iconButton = IconManagerFactory.getIconManager(0).getIcon("importar.png");
	private Icon iconSuite;
	private Boolean suite = false;
	
	public StorageImportAction(Window window, StorageManager storageManager) {
		super(Keys.get("Importar"));
		this.window=window;
		this.storageManager=storageManager;
		iconSuite = new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/test/importpng.png"));
	}
	
	public StorageImportAction(Window window, StorageManager storageManager, Boolean suite) {
		super(Keys.get("Importar"));
		this.window=window;
		this.storageManager=storageManager;
		iconSuite = new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/test/importpng.png"));
		this.suite = suite;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The start folder comes from Configuration, which actionPerformed(File) updates and
		// stores, so the folder outlives this action instance.
		JFileChooser chooser = new JFileChooser( Configuration.getInstance().getLastFolder() );
		chooser.setFileFilter( new RmesFileFilter() );
		if(chooser.showOpenDialog(window)!= JFileChooser.APPROVE_OPTION){
			return;
		}
		File file = chooser.getSelectedFile();
		actionPerformed( file );
	}
	
	public void actionPerformed(File file) {
		if(!isRmesFile(file)){
			Utilities.showWarn(window, Keys.get("Tipo_de_archivo_no_soportado"));
			return;
		}
		// Almacena la carpeta del archivo elegido
		Configuration.getInstance().setLastFolder( file.getParent() );
		Configuration.getInstance().storeProperties();		
		// Se recargan los proyectos almacenados.
		storageManager.reload();
		// Si existe un proyecto con el mismo nombre se pide que decidir qué acción realizar.
		String projectName = getEffectiveFilename(file);
		// storageManager.reload runs first so that this lookup, and the name clash check, see the
		// current stored projects.
		RmesProject project = storageManager.getProject( projectName );
		boolean canImport = true;
		if (project != null){

			StringBuilder sb = new StringBuilder();
			sb.append(Keys.get("Ya_existe_un_proyecto_con_el_mismo_nombre"));
			sb.append("\n");
			sb.append(Keys.get("Que_desea_hacer?"));
			String[] options = {Keys.get("Duplicar"),Keys.get("Reemplazar"),Keys.get("Cancelar")};
			// Options map to indexes 0 Duplicar, 1 Reemplazar and 2 Cancelar. Closing the dialog
			// returns CLOSED_OPTION (-1), which falls into the cancel branch.
			int option = JOptionPane.showOptionDialog(
					window, 
					sb.toString(), 
					Keys.get("Importar"), 
					JOptionPane.DEFAULT_OPTION, 
					JOptionPane.QUESTION_MESSAGE, 
					null, options, options[0]);

			if (option==0){
				// Duplicando proyecto.
				projectName= storageManager.createDefaultProjectName(projectName);
				project=null;
				canImport=true;
			}else if(option==1){
				// Reemplazando, si el proyecto está abierto no se puede remplazar.
				if(project.getWorkspace()==null){
					canImport=true;
				}else{
					Utilities.showWarn(window, Keys.get2("Debe cerrar el proyecto antes de reemplazarlo"));
					canImport=false;
				}
			}else{
				// Cancelando.
				canImport=false;
			}
		}
		if(canImport){
			StorageSwingWorker worker = new StorageSwingWorker(){
				void process() throws StorageManagerException {
					Object[] inputs = (Object[])getInput();
					RmesProject projectToImport=(RmesProject)inputs[0];
					String nameToImport=(String)inputs[1];
					File fileToImport=(File)inputs[2];
					// On replace the file is imported under a free name first, so a failed import
					// leaves the old project as it was; then the old one is deleted and the new one
					// takes its name.
					RmesProject importedProject = storageManager.importProject( projectToImport!=null ? storageManager.createDefaultProjectName(nameToImport) : nameToImport ,fileToImport);
					if(projectToImport!=null){
						storageManager.deleteProject(projectToImport);
						storageManager.rename(importedProject, nameToImport);
					}
					setOutput(importedProject);
				}
			};
			// The array order of project, name and file must match the indexes that process reads.
			worker.setInput( new Object[]{project,projectName,file} );
			Utilities.runIndeterminateTask(window, worker, Keys.get("Importando") + ": " + projectName);
			// Read right after runIndeterminateTask returns. On success the worker's output, the
			// imported project, becomes the new value of the property change.
			StorageManagerException ex = worker.getException();
			if(ex == null){
				RmesProject importedProject = (RmesProject)worker.getOutput();
				firePropertyChange("",null,importedProject);
			}else{
				//Mensaje de error al importar proyecto
				ex.printStackTrace();
				Utilities.showWarn(window, ex.getMessage());	
			}
		}
	}
	
	private boolean isRmesFile(File file){
		// Directories and missing files fail isFile and are rejected. The test on the last
		// dot-separated part ignores case, so "data.backup.RMES" splits into data, backup and RMES
		// and passes.
		if( file.isFile() ){
			String split[] = file.getName().split("\\.");
			String ext = (split.length > 0) ? split[split.length-1] : null;
			return ext.equalsIgnoreCase("rmes");
		}
		return false;
	}

	// Extrae el nombre efectivo del archivo sin incluir su última extensión.
	public String getEffectiveFilename(File file){
		StringBuilder sb = new StringBuilder();
		// Example: if the name yields the parts my, plant and rmes, the result is "myplant". A
		// name that yields a single part is returned whole.
		String values[] = Utilities.getFieldValues( file.getName(),"\\." );
		if( values.length == 1 ){
			// No existe extensiones.
			sb.append( values[0] );
		}else{
			// Se concatenan todas las partes salvo la última, sin separador.
			for( int i = 0 ; i < values.length-1 ; i++ ){
				sb.append( values[i] );
			}
		}
		return sb.toString();
	}

	@Override
	public Object getValue(String key) {
		// SMALL_ICON gives the menu icon. "SwingLargeIconKey", the value of Action.LARGE_ICON_KEY,
		// gives the suite icon when suite is true and the button icon otherwise.
		if( key.equals(Action.SMALL_ICON) ){
			return iconMenu;
		}
		if(key.equals("SwingLargeIconKey")){ 
			if (suite){
				return iconSuite;
			} else {
				return iconButton;
			}
		}
		return super.getValue( key );
	}

}
