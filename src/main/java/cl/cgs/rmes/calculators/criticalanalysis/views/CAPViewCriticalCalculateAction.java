/*
 * Action behind the criticality Calculate button. It first requires at least one checked subsystem
 * in the view's tree, then shows a dialog prefilled from the context. On OK it stores the
 * interval, the impact code and the operative time types in the context, in that order, and only
 * then starts the task from taskCreator, so the task reads the new settings.
 */
package cl.cgs.rmes.calculators.criticalanalysis.views;

import cl.cgs.rmes.calculators.criticalanalysis.CAPSwingWorkerCreator;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextCritical;
import cl.cgs.rmes.ide.common.calendar.IntervalPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.components.critical.CriticalOptionsTypesPanel;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Pide el intervalo, el tipo de impacto y los tipos de inoperatividad, los guarda en el contexto
 * y corre el calculo de criticidad.
 */
public class CAPViewCriticalCalculateAction extends SimpleAction {
	private final Window window;
	private final CAPViewCritical view;
	private final CAPContextCritical context;
	/**
	 * Builds the calculation task, which is started only after the settings are saved.
	 */
	private final CAPSwingWorkerCreator taskCreator;

	public CAPViewCriticalCalculateAction(Window window, CAPViewCritical view, CAPContextCritical context, CAPSwingWorkerCreator taskCreator) {
		super(Keys.get("Calcular"));	
		this.window = window;
		this.view = view;
		this.context = context;
		this.taskCreator = taskCreator;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only checked nodes count, not merely selected rows.
		if (view.getPanelTree().getTreeTable().getSelectedNodesChecked().size() < 1) {
			Utilities.showWarn(window, Keys.get("Seleccione_al_menos_un_subsistema"));
			return;
		}

		CalculatePanel panelCore = new CalculatePanel();
		// Cancelling leaves the context unchanged.
		if (Utilities.showOkCancel(window, panelCore, Keys.get2("Calcular_Criticidad"))) {
			try {
				// getInterval may throw CalendarException before any other setting is written, so
				// an invalid interval leaves the context as it was and no task starts.
				context.setInterval(panelCore.getPanelIntv().getInterval());
				// The options are stored as 0 or 1. Impact is 0 for topological and 1 for
				// statistical; the failure rate is 0 for historic and 1 for probabilistic.
				// CAPViewCriticalPanel.updateForm reads the same codes.
				context.setImpactOption(panelCore.getRadioTopo().isSelected() ? 0 : 1);
				context.getOptions().setOperativeTimeTypes(panelCore.getPanelTypes().getSelectedTypes());

				// Comprobaciones OK, calcula
				Utilities.runIndeterminateTask(window, taskCreator.createTask());
			} catch (CalendarException ex) {
				// The calendar error message is shown as a warning.
				Utilities.showWarn(window, ex.getMessage());
			}
		}
	}

	/**
	 * Dialog body whose fields start from the context's current values, so reopening it shows the
	 * last settings used.
	 */
	private class CalculatePanel extends JPanel {
		private IntervalPanel panelIntv;
		private JRadioButton radioTopo;
		private JRadioButton radioStat;
		private CriticalOptionsTypesPanel panelTypes;

		public CalculatePanel() {
			panelIntv = new IntervalPanel(context.getInterval());

			JPanel panelImpact = new JPanel();
			panelImpact.setLayout(new BoxLayout(panelImpact, BoxLayout.PAGE_AXIS));
			// Capping the height at 60 makes the vertical BoxLayout give spare space to the other
			// children.
			panelImpact.setMaximumSize(new Dimension(2000, 60));
			radioTopo = new JRadioButton(Keys.get("Impacto_Topologico"));
			radioStat = new JRadioButton(Keys.get("Impacto_Estadistico"));
			panelImpact.add(radioTopo);
			panelImpact.add(radioStat);
			ButtonGroup group = new ButtonGroup();
			group.add(radioTopo);
			group.add(radioStat);
			// When the stored option is neither 0 nor 1, neither radio starts selected, and OK
			// then stores 1 because only radioTopo is tested.
			radioTopo.setSelected(context.getImpactOption() == 0);
			radioStat.setSelected(context.getImpactOption() == 1);

			// Built from all possible time types and the currently operative ones held in the
			// context's options.
			panelTypes = new CriticalOptionsTypesPanel(context.getOptions().getPossibleTimeTypes(), context.getOptions().getOperativeTypes());
			panelTypes.setScrollOriginalBorder();

			// All three children share alignment 0 so the vertical BoxLayout keeps them flush
			// left; mixed alignments would offset them.
			panelIntv.setAlignmentX(0f);
			panelImpact.setAlignmentX(0f);
			panelTypes.setAlignmentX(0f);

			setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
			add(new JLabel(Keys.get2("Intervalo")));
			add(panelIntv);
			add(Box.createVerticalStrut(20));
			add(new JLabel(Keys.get2("Impacto")));
			add(panelImpact);
			add(Box.createVerticalStrut(20));
			add(new JLabel(Keys.get("Tipos_de_Inoperatividad")));
			add(panelTypes);
		}

		public IntervalPanel getPanelIntv() {
			return panelIntv;
		}

		public JRadioButton getRadioTopo() {
			return radioTopo;
		}

		public JRadioButton getRadioStat() {
			return radioStat;
		}

		public CriticalOptionsTypesPanel getPanelTypes() {
			return panelTypes;
		}
	}
}
