/*
 * Imports goals from a chosen CSV file into the panel's goal manager. actionPerformed asks for a
 * file, getVersion reads only the header to pick a loader, and for an old-format file the user
 * must choose a goal type first. The loader parses with the charset chosen in the panel, and
 * updateNames renames clashing goals; then the manager takes the goals and the table is refreshed.
 * Loader errors show as warnings, manager errors as information messages.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.exported.exportFileChooser.CsvFileFilter;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class RmesGoalManagerPanelGoalsImportAction extends AbstractAction {

	private static final String WRONG_CSV_HEADER = Keys.get("Formato_csv_de_la_cabecera_erroneo");
	private static final String OLD_VERSION_MSG = Keys.get("Se_ha_detectado_un_formato_antiguo_de_CSV") + ".\n"
			+ Keys.get("Seleccione_el_tipo_de_meta_a_ingresar");
	private Window window;
	private RmesGoalManagerPanelGoals panel;

	public RmesGoalManagerPanelGoalsImportAction(Window window, RmesGoalManagerPanelGoals panel) {
		this.window = window;
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(CsvFileFilter.getInstance());
		int response = fc.showDialog(window, Keys.Importar);
		if (response != JFileChooser.APPROVE_OPTION)
			return;
		File file = fc.getSelectedFile();
		try {
			int version = getVersion(file);
			GoalsDataLoader goalLoader;
			// Old-format rows carry no type, so the one type chosen here applies to every goal in
			// the file; cancelling this choice aborts the import.
			if (version == 1) {
				GoalType[] values = GoalType.values();
				GoalType option = (GoalType) JOptionPane.showInputDialog(window, OLD_VERSION_MSG, Keys.Importar,
						JOptionPane.WARNING_MESSAGE, null, values, values[0]);
				if (option == null)
					return;
				goalLoader = new GoalsDataLoaderV1(option);
			} else if (version == 2) {
				goalLoader = new GoalsDataLoaderV2();
			} else {
				throw new GoalsDataLoaderException("Version CSV no soportada");
			}
			String charset = (String) panel.getComboCodificacion().getSelectedItem();
			List<Goal> goals = goalLoader.importGoals(file, charset);
			// Renaming runs before the manager receives the goals, so the manager sees no clashing
			// names.
			updateNames(goals);
			panel.getManager().importGoals(goals);
			// The table model reads the manager live, so it must be told that rows changed.
			panel.getTableModelGoals().fireTableDataChanged();
			Utilities.showInfo(window, Keys.Importacion_exitosa);
		} catch (GoalsDataLoaderException ex) {
			ex.printStackTrace();
			Utilities.showWarn(window, ex.getMessage());
		} catch (RmesGoalManagerException ex) {
			Utilities.showInfo(window, ex.getMessage());
		}
	}

	/**
	 * Splits the first line on semicolons and matches it against the V1 header first, then V2. A
	 * matching field count with different text is a wrong header, any other count is unsupported,
	 * and an empty file is a read error.
	 */
	public int getVersion(File file) throws GoalsDataLoaderException {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			String line;
			if ((line = br.readLine()) != null) {
				int version = 1;
				String[] dataline = line.split(";");
				if (dataline.length == GoalsDataLoaderV1.CSV_FORMAT.length) {
					if (!Arrays.equals(dataline, GoalsDataLoaderV1.CSV_FORMAT))
						throw new GoalsDataLoaderException(WRONG_CSV_HEADER);
					version = 1;
				} else if (dataline.length == GoalsDataLoaderV2.CSV_FORMAT.length) {
					if (!Arrays.equals(dataline, GoalsDataLoaderV2.CSV_FORMAT))
						throw new GoalsDataLoaderException(WRONG_CSV_HEADER);
					version = 2;
				} else {
					throw new GoalsDataLoaderException("Version CSV no soportada");
				}
				return version;
			} else {
				// empty file: no header line to check
				throw new GoalsDataLoaderException(Keys.Error_de_lectura);
			}
		} catch (IOException e) {
			throw new GoalsDataLoaderException(Keys.Error_de_lectura, e);
		} finally {
			Utilities.close(br);
		}
	}

	/**
	 * Only a clash with a goal already in the manager triggers renaming; names also collects each
	 * new name, so goals renamed later avoid names handed out earlier.
	 */
	private void updateNames(List<Goal> goals) {
		List<String> names = new ArrayList<>();
		for (Goal goal : panel.getManager().getGoals()) {
			names.add(goal.getName());
		}
		for (Goal goal : goals) {
			if (panel.getManager().existsName(goal.getName())) {
				String dname = Utilities.getDefaultName(goal.getName(), names);
				goal.setName(dname);
				names.add(dname);
			}
		}
	}

}
