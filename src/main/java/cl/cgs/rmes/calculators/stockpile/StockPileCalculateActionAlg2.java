/*
 * Swing action that, for a selected stockpile, asks for an interval and computes propagation over
 * the whole chain with RmesPropagationReckoning in a SwingWorker. The interval and the selected
 * stockpile are stored in the StockPileContext, and the report chart refreshed, only after that
 * work finishes without throwing. Other selections show a warning.
 */
package cl.cgs.rmes.calculators.stockpile;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationReckoning;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.SimpleIntervalDialog;
import cl.cgs.rmes.utilities.components.task.RmesSwingWorker;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingWorker;

@SuppressWarnings({"serial", "unused"})
public class StockPileCalculateActionAlg2 extends AbstractAction {

	private Window window;
	private Chain chain;
	private StockPileReportPanel panelReport;
	private StockpilePanel panel;
	private StockPileContext context;

	public StockPileCalculateActionAlg2(Window window, StockPileContext context, StockpilePanel panel) {
		this.window = window;
		this.chain = context.getChain();
		this.context = context;
		this.panelReport = panel.getPanelReport();
		this.panel = panel;
		putValue(NAME, Keys.Calcular);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Subsystem ss = (Subsystem) panel.getTree().getTreeTableModel()
				.getNodeAt(panel.getTree().getSelectedRow());
		// A node that is not a StockpileMachine, or a null node, fails the instanceof check and
		// leads to the warning.
		if (ss instanceof StockpileMachine) {
			panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			calculate();

			panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} else {
			Utilities.showWarn(panel, Keys.get("Por_favor_seleccione_un_stockpile"));
		}

	}

	private void calculate() {
		// The dialog opens without a preset interval, so the interval stored in the context is not
		// offered again.
		SimpleIntervalDialog dialog = new SimpleIntervalDialog(null, chain);
		dialog.showMe();

		if (dialog.isOk()) {
			final IInterval interval = dialog.getInterval();

			Utilities.runIndeterminateTask(null, new SwingWorker<Object, Void>() {
				@Override
				protected Object doInBackground() throws Exception {
					RmesPropagationReckoning reckoning = new RmesPropagationReckoning();
					reckoning.calculate(chain.getRootSubsystem(), interval);
					// done ignores this value; it only calls get() to learn whether the work
					// threw.
					return RmesSwingWorker.Result.done();
				}

				@Override
				protected void done() {
					// get() rethrows any exception from doInBackground; done then returns early,
					// and the context and the chart keep their previous state.
					try {
						get();
					} catch (Exception ex) {
						return;
					}
					// These steps run in done, so the selection is read and the
					// chart refreshed on the event thread.
					context.setFullInterval(interval);
					context.setSelectedSp((StockpileMachine) panel.getTree().getTreeTableModel()
							.getNodeAt(panel.getTree().getSelectedRow()));
					panelReport.updateChart();
				}
			});

		}

	}

}
