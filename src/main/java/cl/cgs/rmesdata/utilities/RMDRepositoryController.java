/*
 * Turns stop, performance and novelty records into tuples with a preparer task, picks the
 * repository from the chain's repository manager, asks the user to confirm, and loads the prepared
 * temporary file into it. On success the prepared tuples are returned. On a refusal, a failed load
 * or an error, null is returned. The silent flag replaces the progress bar and the confirmation
 * dialogs with a direct run and log lines. The inactive-repository notice is shown either way.
 */
package cl.cgs.rmesdata.utilities;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.load.repository.RMDRepositoryLoader;
import cl.cgs.rmesdata.load.repository.RMDRepositoryPreparerTask;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class RMDRepositoryController {

	private static final PluginLogger LOG = PluginServices
			.getLogger(RMDRepositoryController.class);

	/**
	 * Its only use is to reach the repository manager when exporting.
	 */
	private Chain chain;

	public RMDRepositoryController(Chain chain) {
		this.chain = chain;
	}

	public List<Tuple> exportDataFromDBToRMESRepository(List<IRMDStop> stops,
			List<IRMDPerformance> performances, List<IRMDNovelty> noveltys) {
		// Non-silent mode: the progress bar and the confirmation dialogs are shown.
		return exportDataFromDBToRMESRepository(stops, performances, noveltys,
				false);
	}

	public List<Tuple> exportDataFromDBToRMESRepository(List<IRMDStop> stops,
			List<IRMDPerformance> performances, List<IRMDNovelty> noveltys,
			boolean silent) {
		String mensajeError;
		try {
			LOG.info("Iniciando creacion de repositorio");
			/* Define variables que se utilizaran */
			List<File> files = new ArrayList<File>();
			IRepository importedRepository;
			/* Crea el preparador de tuplas */
			RMDRepositoryPreparerTask preparer = new RMDRepositoryPreparerTask();
			LOG.info("Preparador creado");
			/* Asigna a la tarea generada las tuplas generadas anteriormente */
			preparer.setTuplesFromData(stops, performances, noveltys);
			/* Crea la barra de progreso */
			if (!silent) {
				// Non-silent mode runs the preparer through the indeterminate progress task.
				// Silent mode calls run() on the current thread, so the preparer has finished
				// before its results are read.
				Utilities.runIndeterminateTask(null, preparer);
			} else {
				LOG.info("Preparador iniciando");
				preparer.run();
			}
			LOG.info("Preparador listo");
			/* Obtiene el resultado del preparador */


			List<Tuple> newTuples = preparer.getTuples();
			File newfile = preparer.getTmpFile();

			// A null tuple list or a null temporary file marks a failed preparation. The
			// preparer's stored exception is rethrown so that the catch blocks below build the
			// message.
			if (newTuples == null || newfile == null) {
				System.gc();
				LOG.info("Error de preparador");
				throw preparer.getEx();
			}

			/* Genera el repositorio */
			/* Agrega el nuevo archivo a la lista que lo sube al repositorio */
			files.add(newfile);
			/* Crea una variable donde se guardara temporalmente el antiguo */
			File oldfile = null;
			/* Obtiene y recorre los repositorios activos de rmes */
			importedRepository = null;
			IRepositoryManager repositoryManager = chain.getRepositoryManager();
			List<IRepository> repositories = repositoryManager.getRepositories();
			
			// With no repositories, importedRepository stays null and that null is passed to the
			// loader. In silent mode confirm stays 0, which equals JOptionPane.YES_OPTION, so the
			// export goes ahead as if the user had said yes.
			if (repositories.isEmpty()) {
				LOG.info("Sin repositorios");
				int confirm = 0;
				if (!silent) {
					confirm = JOptionPane.showConfirmDialog(null,
							RMDRepositoryLoader.MSG_REPOSITORIO_VACIO,
							Keys.get("Guardar_en_el_repositorio"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
				}
				
				if (confirm != JOptionPane.YES_OPTION) {
					deleteTempFiles(oldfile, newfile);
					System.gc();
					LOG.info("Retornando null l-97");					
					return null;
				}					
			} else {
				// If several repositories report isUsed, the last one in the list wins.
				for (IRepository rep : repositories) {
					if (rep.isUsed()) {
						importedRepository = rep;
					}
				}
				
				// This notice is not guarded by silent, so it also appears in silent runs.
				if (importedRepository == null) {
					JOptionPane.showMessageDialog(
							null,
							RMDRepositoryLoader.MSG_REPOSITORIO_INACTIVO,
							Keys.get("Guardar_en_el_repositorio"),
							JOptionPane.INFORMATION_MESSAGE);
					deleteTempFiles(oldfile, newfile);
					System.gc();
					LOG.info("Retornando null l-140");	
					return null;
				}
				
				// The alias is shown in double quotes between the two message parts.
				String MSG_REPOSITORIO_ACTIVO = RMDRepositoryLoader.MSG_REPOSITORIO_ACTIVO_1
						+ "\""
						+ importedRepository.getAlias()
						+ "\". "
						+ RMDRepositoryLoader.MSG_REPOSITORIO_ACTIVO_2;
				int confirm = 0;
				if (!silent) {
					confirm = JOptionPane.showConfirmDialog(null,
							MSG_REPOSITORIO_ACTIVO,
							Keys.get("Guardar_en_el_repositorio"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
				}
				
				if (confirm != JOptionPane.YES_OPTION) {
					deleteTempFiles(oldfile, newfile);
					System.gc();
					LOG.info("Retornando null l-128");	
					return null;
				}				
			}
			
			// A false result from the loader is handled like a refusal: the temporary file is
			// removed and null is returned.
			if (!RMDRepositoryLoader.loadTuplesIntoRepository(null,
					importedRepository, files, silent)) {
				deleteTempFiles(oldfile, newfile);
				System.gc();
				LOG.info("Retornando null l-147");	
				return null;
			}
			// The temporary file is also removed after a successful load, because the repository
			// already holds the data.
			deleteTempFiles(oldfile, newfile);
			System.gc();
			/* Se exito entregar las tuplas*/
			LOG.info("Retornando tuplas");	
			return newTuples;

		} catch (CsvExporterException e) {
			// The catch order matters: the CSV conversion error and the null or index errors get
			// their own messages before the general handler. Only the first and last handlers
			// append the exception message.
			LOG.info(e);
			e.printStackTrace();
			mensajeError = Keys
					.get("No_es_posible_convertir_los_datos_a_formato_rmes")
					+ " "
					+ e.getMessage();
		} catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
			LOG.info(e);
			e.printStackTrace();
			mensajeError = Keys
					.get("No_es_posible_convertir_los_datos_a_formato_rmes_Falta_informacion")
					+ " ";
		} catch (Exception e) {
			LOG.info(e);
			e.printStackTrace();
			mensajeError = Keys.get("Error_al_guardar_los_datos_en_el_repositorio")
					+ " " + e.getMessage();
		}
		// The temporary file is not deleted on these error paths; only the error is reported, by
		// dialog or by log.
		if (!silent) {
			/* Informar del error al usuario */
			JOptionPane.showMessageDialog(null, mensajeError, Keys.get("Error"),
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			LOG.info(mensajeError);
		}

		/* Limpiar la memoria usada */
		System.gc();
		return null;
	}

	/**
	 * Each file is null-checked before deletion, and the boolean result of delete() is ignored.
	 */
	private void deleteTempFiles(File oldfile, File newfile) {
		if (newfile != null) {
			newfile.delete();
		}

		if (oldfile != null) {
			oldfile.delete();
		}
	}
}
