package cl.cgs.rmes.imported.tupleManagment.repository.gui.util;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleIO.ITupleProcessor;
import cl.cgs.rmes.imported.tupleIO.TupleReaderException;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.ConflictDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.ConflictException;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryWarningDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryPreUpdateTask;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryPreUpdateTaskResult;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryUpdateTask;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.warning.WarningException;
import cl.cgs.rmes.resources.StringGetter;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.JOptionPane;

public class RepositoryUtilities {

	private static DecimalFormat df = new DecimalFormat("00");

	/**
	 * Método responsable de determinar el nombre del repositorio por omisión
	 * 
	 * @param chain
	 * @return
	 */
	public static String getDefaultRepName(Chain chain) {
		// Existing repositories are passed in so the chosen name can be compared with their
		// aliases through RepositoryNameGetter.
		List<IRepository> list = chain.getRepositoryManager().getRepositories();
		Utilities.getDefaultName(Repository.DEFAULT_NAME, list, new RepositoryNameGetter());
		return Utilities.getDefaultName(Repository.DEFAULT_NAME, list, new RepositoryNameGetter());
	}

	/**
	 * Lets Utilities.getDefaultName read each repository's alias as its name, so a new default
	 * name is compared against aliases.
	 */
	private static class RepositoryNameGetter implements StringGetter<IRepository> {
		@Override
		public String getString(IRepository obj) {
			return obj.getAlias();
		}
	}

	/**
	 * Método responsable de determinar el nombre del repositorio por omisión
	 * 
	 * @param chain
	 * @param ssName
	 * @return
	 */
	public static String getDerivateFromSsRepName(Chain chain, String ssName) {
		// The prefix is ssName followed by "_Rep_". For example, ssName "Pump" gives "Pump_Rep_",
		// and a null ssName gives "null_Rep_".
		List<IRepository> list = chain.getRepositoryManager().getRepositories();
		Utilities.getDefaultName(ssName + "_Rep_", list, new RepositoryNameGetter());
		String name = Utilities.getDefaultName(ssName + "_Rep_", list, new RepositoryNameGetter());
		return name;
	}

	/**
	 * Método de conveniencia que llama al método
	 * {@code handle(Window, RepositoryPreUpdateTask, Chain, boolean)}
	 * 
	 * @param parent
	 * @param task
	 * @param chain
	 */
	public static BasicRepositoryData handle(Window parent, RepositoryPreUpdateTask task, Chain chain) {
		return handle(parent, task, chain, false);
	}

	/**
	 * Método responsable de manejar los resultados obtenidos en una
	 * RepositoryPreUpdateTask.
	 * 
	 * @param parent
	 * @param task
	 * @param chain
	 * @param silent
	 *            cuando está en <code>true</code> el método no muestra ninguna
	 *            ventana al usuario, salvo ante errores desconocidos
	 * 
	 * @return los datos del repositorio si este ha sido almacenado,
	 *         {@code null} en caso contrario.
	 */
	public static BasicRepositoryData handle(Window parent, RepositoryPreUpdateTask task, Chain chain, boolean silent) {
		// Only OK and an accepted warning yield repository data. Every other result returns null.
		RepositoryPreUpdateTaskResult result = task.getResult();
		switch (result) {
		case CONFLICT_EXCEPTION:
			ConflictException ce = task.getConflictException();
			List<ITupleProcessor> cList = ce.getConfReaderList();
			if (!silent) {
				RepositoryUtilities.showConflictDialog(parent, cList);
			}
			return null;
		case WARNING_EXCEPTION:
			WarningException we = task.getWarningException();
			BasicRepositoryData brData = we.getBasicRepositoryData();
			if (!silent) {
				return RepositoryUtilities.showWarningDialog(parent, chain, brData);
			} else {
				// In silent mode the warnings are accepted without asking: the update task is run
				// here with brData, and brData is returned after it.
				RepositoryUpdateTask updateTask = new RepositoryUpdateTask(chain, brData, true);
				updateTask.run();
				return brData;
			}
		case TUPLE_READER_EXCEPTION:
			TupleReaderException csvException = task.getCsvException();
			if (!silent) {
				Utilities.showException(parent, csvException);
			}
			return null;
		case UNKNOWN_EXCEPTION:
			// Unknown exceptions are shown even when silent is true, as the method contract
			// states.
			Exception ex = task.getUnknownException();
			Utilities.showException(parent, ex);
			return null;
		case OK:
			return task.getBasicRepositoryData();
		default:
			// Reached only if RepositoryPreUpdateTaskResult gains a value that this switch does
			// not handle.
			throw new RuntimeException("Resultado desconocido: " + result);
		}

	}

	/**
	 * Método que se encarga de mostrar el ConflictDialog
	 * 
	 * @param parent
	 * @param crList
	 */
	public static void showConflictDialog(Window parent, List<ITupleProcessor> crList) {
		String msg = Keys.Uno_o_mas_ficheros_poseen_confictos_El_repositorio_no_sera_creado + "\n" + Keys.Desea_ver_los_ficheros_con_conflictos;
		String ttl = Keys.Error;
		int option = JOptionPane.YES_NO_OPTION;
		// Only YES opens the conflict list. NO, or closing the prompt, returns without showing
		// anything else.
		int showConfDialog = JOptionPane.showConfirmDialog(parent, msg, ttl, option);
		if (showConfDialog == JOptionPane.YES_OPTION) {
			ConflictDialog cDialog = new ConflictDialog(parent, crList);
			cDialog.showMe();
		}
	}

	/**
	 * isRepositoryChanged is read after showMe returns. brData is returned only when it is true,
	 * otherwise null.
	 */
	public static BasicRepositoryData showWarningDialog(Window parent, Chain chain, BasicRepositoryData brData) {
		RepositoryWarningDialog dialog = new RepositoryWarningDialog(parent, chain, brData);
		dialog.showMe();
		return dialog.isRepositoryChanged() ? brData : null;
	}

}
