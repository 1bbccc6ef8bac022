/*
 * Swing action that asks, in an OK/Cancel dialog, whether to reprocess only the subsystem selected
 * in the workspace tree or it and everything preOrden visits below it, and whether to apply the
 * overlap filter first. On OK it records the choices in static fields and hands the matching task
 * to Utilities.runIndeterminateTask; both tasks end in reprocess, which reads the overlap choice
 * from that static field. Label and descriptions come from the getValue override instead of
 * putValue.
 */
package cl.cgs.rmes.ide.main.action;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.filter.AutoIntersectionFilter;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

public class NTReprocessAction extends AbstractAction {

	private static final int INDIVIDUAL = 0;
	private static final int RECURSIVE = 1;
	/**
	 * Static, so the last dialog choices are shared by every instance and reused as defaults; they
	 * start as recursive with no overlap check.
	 */
	private static int TYPE_LASTSELECTION = 1;
	private static boolean OVERLAP_LASTSELECTION = false;


	private WorkspaceFormConnector connector;

	public NTReprocessAction(WorkspaceFormConnector c) {
		connector = c;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		Window window = connector.getWindow();
		WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
		
		if (wsf == null) {
			Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
			return;
		}
		
		Workspace ws = wsf.getWorkspace();
		if (ws == null) {
			Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
			return;
		}

		// Checked here before the dialog opens; the tasks read the selection again when they run.
		if (wsf.getSelectedSubsystemOnTree() == null) {
			Utilities.showWarn(window, Keys.get("Seleccione_un_subsistema"));
			return;
		}
		
		JRadioButton radioIndividual = new JRadioButton(Keys.get("Individual"));
		radioIndividual.setToolTipText(Keys.get("Reprocesar_solo_el_elemento_seleccionado"));
		
		JRadioButton radioRecursive = new JRadioButton(Keys.get("Recursivo"));
		radioRecursive.setToolTipText(Keys.get("Reprocesar_el_elemento_seleccionado_y_sus_descendientes"));
		
		JCheckBox checkOverlap = new JCheckBox(Keys.get("Verificar_traslapes"));
		checkOverlap.setBorder(new EmptyBorder(20, 5, 0, 0));
		checkOverlap.setToolTipText(Keys.get("Aplicar_filtro_de_traslapes_a_las_detenciones"));
		
		ButtonGroup group = new ButtonGroup();
		group.add(radioIndividual);
		group.add(radioRecursive);

		checkOverlap.setSelected(OVERLAP_LASTSELECTION);
		// Exactly one radio starts selected, since TYPE_LASTSELECTION is only ever assigned
		// INDIVIDUAL or RECURSIVE.
		radioIndividual.setSelected(TYPE_LASTSELECTION == INDIVIDUAL);
		radioRecursive.setSelected(TYPE_LASTSELECTION == RECURSIVE);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		panel.add(radioIndividual);
		panel.add(radioRecursive);
		panel.add(checkOverlap);

		int option = JOptionPane.showConfirmDialog(window, panel, Keys.get("Reprocesar"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

		if (option == JOptionPane.OK_OPTION) {

			// Must be stored before a task starts, since reprocess reads this field rather than
			// the checkbox.
			OVERLAP_LASTSELECTION = checkOverlap.isSelected();

			if (radioRecursive.isSelected()) {
				TYPE_LASTSELECTION = RECURSIVE;
				ReprocessRecursiveTask task = new ReprocessRecursiveTask();
				Utilities.runIndeterminateTask(window, task);
			} else {
				TYPE_LASTSELECTION = INDIVIDUAL;
				ReprocessIndividualTask task = new ReprocessIndividualTask();
				Utilities.runIndeterminateTask(window, task);
			}

			// Called once the task has been handed to the runner, whichever type was chosen; on
			// Cancel nothing is reprocessed or refreshed.
			wsf.updateInfo();
		}

	}

	private class ReprocessRecursiveTask extends IndeterminateMesTask {

		@Override
		public void run() {
			try {
				Subsystem ss = connector.getWorkspaceFormInterface().getSelectedSubsystemOnTree();
				ss.preOrden(new Reprocess());
				String message = Utilities.getString("Subsistemas_reprocesados");
				Utilities.showInfo(null, message);
			} catch (Exception ex) {
				// Any exception from the walk is shown in a dialog instead of propagating, and the
				// success message is then skipped.
				Utilities.showException(null, ex);
			}
		}
	}

	private class Reprocess implements ISubsystemVisitor {

		@Override
		public void visit(Subsystem ss) {
			reprocess(ss);
		}
	}

	/**
	 * With no repository nothing is touched. With the overlap option, the tuples stored under the
	 * subsystem's nickname are run through AutoIntersectionFilter and the result replaces them
	 * under the same key before processTuples and setDistribution are called on the imported data.
	 */
	private void reprocess(Subsystem ss) {
		if (canProcess(ss)) {
			IHistoricData hd = ss.getImportedData();
			IRepository repository = hd.getRepository();
			if (repository != null) {
				if(OVERLAP_LASTSELECTION){
					List<Tuple> tuples = repository.getTuples(ss.getNickname());
					List<Tuple> fTuples = AutoIntersectionFilter.getInstance().applyFilter(tuples, true);
					repository.put(ss.getNickname(), fTuples);
				}
				hd.processTuples();
				hd.setDistribution();
			}
		}
	}

	private boolean canProcess(Subsystem ss) {
		return true;
	}

	private class ReprocessIndividualTask extends IndeterminateMesTask {

		@Override
		public void run() {

			try {
				Subsystem ss = connector.getWorkspaceFormInterface().getSelectedSubsystemOnTree();

				reprocess(ss);

				String message = Utilities.getString("Subsistema_reprocesado");
				Utilities.showInfo(null, message);

			} catch (Exception ex) {
				Utilities.showException(null, ex);
			}
		}
	}

	/**
	 * Name and descriptions are looked up through Utilities.getString on every call; any other key
	 * falls back to the values AbstractAction stores.
	 */
	@Override
	public Object getValue(String key) {

		if (key.compareTo(Action.NAME) == 0) {
			return Utilities.getString("Reprocesar");
		}
		if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
			return Utilities.getString("Filtra_y_ordena_las_tuplas_del_sistema_y_sus_descendientes");
		}
		if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
			return Utilities.getString("Filtra_y_ordena_las_tuplas_del_sistema_y_sus_descendientes");
		}
		return super.getValue(key);
	}
}
