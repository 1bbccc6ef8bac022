/*
 * Handles the Calculate action of the OEE panel. actionPerformed asks for an interval through a
 * dialog, while calculate(false) reuses the interval already held in the panel's
 * EffectivenessContext. Both paths call generateChart, which runs the effectiveness calculation in
 * a SwingWorker through Utilities.runIndeterminateTask and stores the result in the context. On
 * the event thread it then refreshes the report and settings forms and enables PDF export. The
 * context is the shared state: it supplies the chain, interval, propagator and selected subsystem,
 * and it receives the calculated data.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.oee.ui.OeePanel;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculateData;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculator;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesLabelNotCalculatedYet;
import cl.cgs.rmes.utilities.components.RmesLabelNotPlotYet;
import cl.cgs.rmes.utilities.components.SimpleIntervalDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class OeeCalculateAction extends OeeCalculateActionAbstract {

	private static final Logger LOGGER = Logger.getLogger(OeeCalculateAction.class);
	private Window window;
	private OeePanel panel;

	public OeeCalculateAction(final Window window, final OeePanel panel) {
		super(Keys.get2("Calcular"));
		this.window = window;
		this.panel = panel;
	}

	@Override
	public void calculate(boolean showDialog) {

		EffectivenessContext context = panel.getContext();
		RmesLabelNotCalculatedYet labelNotCalculatedYet = panel.getLabelNotCalculatedYet();
		RmesLabelNotPlotYet labelNotPlotYet = panel.getLabelNotPlotYet();

		// showDialog es pasado como parametro, para permitir que la accion sea 'calculate' 
		// y tambien sirva para recalcular sin mostrar los dialogos.
		if (showDialog) {
			// The dialog starts from the previously stored interval, if there is one, so a
			// repeated calculation begins from the last choice.
			SimpleIntervalDialog dialog = new SimpleIntervalDialog(window, context.getChain());
			if (context.getSelectedInterval() != null) {
				dialog.setInterval(context.getSelectedInterval());
			}
			dialog.showMe();

			// Cancelling the dialog leaves the context interval, the stored results and both
			// pending labels as they were.
			if (dialog.isOk()) {
				// Nuevo intervalo seleccionado
				context.setSelectedInterval(dialog.getInterval());
				generateChart();

				labelNotCalculatedYet.setVisible(false);
				labelNotPlotYet.setVisible(false);
			} 
		} else {
			// Recalculating without the dialog requires an interval already stored in the context;
			// without one it throws before any background work starts.
			if (context.getSelectedInterval() == null) {
				throw new RuntimeException("Intervalo no seteado en context!");
			}
			// No se muestran los dialogos de seleccion de fechas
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

			// Holds a propagation failure caught in the background so that done() can report it on
			// the event thread; SwingWorker runs done() only after doInBackground has returned.
			private PropagationException exception;

			@Override
			protected Object doInBackground() {

				EffectivenessContext context = panel.getContext();

				try {
					Subsystem ssRoot = context.getChain().getRootSubsystem();

					IInterval interval = context.getSelectedInterval();

					EffectivenessCalculator calculatorEff = new EffectivenessCalculator();

					ISsPropagator propagator = context.getPropagator();
					// When the context has no propagator, a default one is created and propagated
					// over the root subsystem for the selected interval. It is used only for this
					// run and is not stored back in the context.
					if (propagator == null) {
						LOGGER.debug("OeePanel: Propagador nulo, creando uno por defecto...");
						propagator = PropagatorFactory.createPropagator();
						propagator.propagate(ssRoot, interval);
					} 
					LOGGER.debug("OeePanel: Propagacion nula, propagando...");

					if (context.getSelectedSubsystem() == null) {
						LOGGER.debug("context.getSelectedSubsystem() es null!");
					}


					// Crear objetos principales
					EffectivenessCalculateData cdata = calculatorEff.calculateDataSingle(propagator, context.getSelectedSubsystem(), interval); 
					context.setCalculateData(cdata);

				} catch (PropagationException e) {
					this.exception = e;
				}

				return null;
			}

			/**
			 * Executed when this SwingWorker process finish
			 */
			@Override
			public void done() {
				// get() rethrows unchecked failures from doInBackground as ExecutionException; a
				// PropagationException never reaches it because doInBackground stores it in the
				// field instead.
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
		// Called on the calling thread right after the task is handed over, whatever the outcome
		// of the calculation.
		panel.updateChartOrientation();
	}
}
