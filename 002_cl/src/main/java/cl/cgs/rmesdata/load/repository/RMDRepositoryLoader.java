package cl.cgs.rmesdata.load.repository;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.RepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryPreUpdateTask;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUpdateCsvProcessor;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUtilities;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Coordina la inserción de nuevos eventos al repositorio
 */
public final class RMDRepositoryLoader 
{
	public static String MSG_REPOSITORIO_VACIO = Keys.get("Actualmente_no_existen_repositorios_en_el_espacio_de_trabajo_RMES_Para_guardar_las_detenciones_en_RMES_se_creara_un_nuevo_repositorio");
	
	public static String MSG_REPOSITORIO_INACTIVO = Keys.get("Actualmente_el_espacio_de_trabajo_RMES_no_contiene_ningun_repositorio_activo_Seleccione_y_active_un_repositorio_en_la_pestana_Sistema_Repositorio_de_RMES_y_realize_la_exportacion_nuevamente");
	
	public static String MSG_REPOSITORIO_ACTIVO_1 = Keys.get("Actualmente_el_espacio_de_trabajo_RMES_contiene_un_repositorio_activo");
	
	public static String MSG_REPOSITORIO_ACTIVO_2 = Keys.get("Las_detenciones_se_agregaran_a_este_repositorio_Desea_continuar");
	
	
	
	
	/**
	 * Carga los archivos en el repositorio, o crea uno nuevo si no hay repositorio importado
	 * @param parent Ventana padre de los dialogos
	 * @param importedRepository Repositorio importado, o null si no existe
	 * @param files Archivos CSV a cargar
	 * @param newTuples Tuplas nuevas
	 * @return true si las tuplas se importaron al repositorio
	 */
	public static boolean loadTuplesIntoRepository(Window parent, Repository importedRepository,List<File> files, List<Tuple> newTuples)
	{		
		// This assumes an active workspace exists. The chain supplies both the CSV processor and
		// the repository manager.
		Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
		RepositoryManager repositoryManager = chain.getRepositoryManager();
		
		if(importedRepository != null)
		{		
			// The name "Repositorio_RMESdata" is passed here as well as in the creation branch, so
			// both paths use the same repository name.
			RepositoryUpdateCsvProcessor processor = new RepositoryUpdateCsvProcessor(files, chain, "Repositorio_RMESdata");
			RepositoryPreUpdateTask task = new RepositoryPreUpdateTask(processor);		
			
			// This blocks until the background task ends, so isUserStop() and the task's results
			// are final when read below.
			Utilities.runIndeterminateTask(parent, task);
			String msg;
			BasicRepositoryData brData = null;
			
			// After a user stop, handle() is never called, brData stays null, and the method
			// returns false after the message.
			if (!task.isUserStop())
			{			
				// A null return from handle() means the update was declined or failed, and nothing
				// is imported.
				brData = RepositoryUtilities.handle(parent, task, chain);
				if (brData != null)
				{
					msg = Keys.Tuplas_importadas_correctamente_al_repositorio_RMES;
				}
				else
				{
					msg = Keys.Creacion_de_repositorio_no_realizada;				   
				}
			}
			else
				msg = Keys.Tarea_detenida_por_el_usuario;
			
			 // A message is shown on every path before the import, including cancellation.
			 JOptionPane.showMessageDialog(parent, msg);
	
			if (brData != null)
			{
				// The repository is read from the task rather than from brData; both come from the
				// same run.
				Repository rep = task.getBasicRepositoryData().getProcessedRepository();
				repositoryManager.importToPlant(rep, chain);
				
				return true;
			}
			
			return false;			
			
		}
		else
		{
			// No hay repositorio, se crea uno.
			return createNewRepository(parent, files, chain, "Repositorio_RMESdata");
		}
	}
	
	
	/**
	 * Crea un repositorio con las tuplas importadas 
	 * @param parent Ventana padre de los dialogos
	 * @param files Archivos CSV a cargar
	 * @param chain Cadena del espacio de trabajo activo
	 * @param repositoryName Nombre del repositorio
	 * @return true si el repositorio se creo
	 */
	private static boolean createNewRepository(Window parent, List<File> files, Chain chain, String repositoryName)
	{
		// The task is run and handled without checking isUserStop(), so a cancelled run depends on
		// handle() returning null to avoid importing.
		RepositoryUpdateCsvProcessor processor = new RepositoryUpdateCsvProcessor(files, chain, repositoryName);
		RepositoryPreUpdateTask task = new RepositoryPreUpdateTask(processor);		
		Utilities.runIndeterminateTask(parent, task);
		BasicRepositoryData basicRepositoryData = RepositoryUtilities.handle(parent, task, chain);
		
		 if (basicRepositoryData != null)
		 {			
			 RepositoryManager repositoryManager = chain.getRepositoryManager();	 
			 Repository rep = task.getBasicRepositoryData().getProcessedRepository();
			 // The import happens before the success dialog, so the message appears only after
			 // importToPlant returns.
			 repositoryManager.importToPlant(rep, chain);
	     
			 JOptionPane.showMessageDialog(parent, Keys.Tuplas_importadas_correctamente_al_repositorio_RMES);
			 return true;
		 }		 		
		 else
		 {
			 JOptionPane.showMessageDialog(parent, Keys.Creacion_de_repositorio_no_realizada);
			 return false;
		 }
	}

}
