/*
 * Alternative Calculate action for the OEE panel, marked as version 2.0 in its tooltip, with the
 * same dialog and recalculation flow as the first action. Its background step differs: it calls
 * calculateDataAlg2 on the root subsystem with the selected interval and the global Configuration,
 * without a propagator or a selected subsystem. The result goes into the shared
 * EffectivenessContext. done() then refreshes the report and settings forms and enables PDF
 * export, or shows a warning if the step failed.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.oee.ui.OeePanel;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculateData;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculator;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesLabelNotCalculatedYet;
import cl.cgs.rmes.utilities.components.RmesLabelNotPlotYet;
import cl.cgs.rmes.utilities.components.SimpleIntervalDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class OeeCalculateActionAlg2 extends OeeCalculateActionAbstract {

	private Window window;
	private OeePanel panel;

	public OeeCalculateActionAlg2(final Window window, OeePanel panel) {
		super(Keys.get2("Calcular"));
		this.window = window;
		this.panel = panel;
		putValue(SHORT_DESCRIPTION, "Calcular version 2.0");
	}

	@Override
	public void calculate(boolean showDialog) {

		EffectivenessContext context = panel.getContext();
		RmesLabelNotCalculatedYet labelNotCalculatedYet = panel.getLabelNotCalculatedYet();
		RmesLabelNotPlotYet labelNotPlotYet = panel.getLabelNotPlotYet();

		if (showDialog) {
			SimpleIntervalDialog dialog = new SimpleIntervalDialog(window, context.getChain());
			if (context.getSelectedInterval() != null) {
				dialog.setInterval(context.getSelectedInterval());
			}
			dialog.showMe();

			// Only an accepted dialog stores the new interval and starts the calculation;
			// cancelling changes nothing.
			if (dialog.isOk()) {
				context.setSelectedInterval(dialog.getInterval());
				// Nuevo intervalo seleccionado
				generateChart();

				labelNotCalculatedYet.setVisible(false);
				labelNotPlotYet.setVisible(false);
			} 

		} else {
			// Without a stored interval the calculation cannot run, so this path throws before any
			// background work starts.
			if (context.getSelectedInterval() == null) {
				throw new RuntimeException("Intervalo no seteado en context!");
			}
			generateChart();
			labelNotCalculatedYet.setVisible(false);
			labelNotPlotYet.setVisible(false);
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		calculate(true);
	}

	private void generateChart() {
		Utilities.runIndeterminateTask(window, new SwingWorker<Object, Object>() {

			// Set by doInBackground when calculateDataAlg2 fails and read by done(), which
			// SwingWorker runs on the event thread after the background step ends.
			private RmesPropagationException exception;

			@Override
			protected Object doInBackground() {

				EffectivenessContext context = panel.getContext();

				try {
					Subsystem ssRoot = context.getChain().getRootSubsystem();

					IInterval interval = context.getSelectedInterval();

					// Crear calculadora
					EffectivenessCalculator ec = new EffectivenessCalculator();

					// Generar información completa
					EffectivenessCalculateData cdata = ec.calculateDataAlg2(ssRoot, interval, Configuration.getInstance());

					// On failure this line is skipped, so the context keeps its previous data and
					// done() does not refresh the forms.
					context.setCalculateData(cdata);

				} catch (RmesPropagationException e) {
					this.exception = e;
				}

				return null;
			}

			/**
			 * Executed when this SwingWorker process finish
			 */
			@Override
			public void done() {
				// Any other exception from the background step arrives through get() as
				// ExecutionException and produces a generic warning instead of the exception's own
				// message.
				try {
					get();

					if (exception == null) {
						panel.getPanelReportMain().updateForm();
						panel.getPanelReportProduction().updateForm();
						panel.getPanelSettings().updateForm();

						panel.getButtonExportPdf().setEnabled(true);
					} else {
						exception.printStackTrace();
						Utilities.showWarn(window, exception.getMessage());
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					Utilities.showWarn(window, Keys.get("Tarea_interrumpida"));
				} catch (ExecutionException e) {
					e.printStackTrace();
					Utilities.showWarn(window, Keys.get("Tarea_interrumpida_inesperadamente"));
				}

			}
		});
		// Called right after the task is handed over, whatever the outcome of the calculation.
		panel.updateChartOrientation();
	}
}
