/*
 * Swing action that works only when a stockpile node is selected in the panel's tree. It asks the
 * user for an interval, runs propagation over the chain's root subsystem for that interval, stores
 * the interval and the selected stockpile in the shared StockPileContext, and refreshes the report
 * chart. Any other selection only shows a warning.
 */
package cl.cgs.rmes.calculators.stockpile;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.SimpleIntervalDialog;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingWorker;

@SuppressWarnings("serial")
public class StockPileCalculateAction extends AbstractAction {

	private Chain chain;
	private StockPileReportPanel panelReport;
	private StockpilePanel panel;
	private StockPileContext context;

	public StockPileCalculateAction(StockPileContext context,
			StockpilePanel panel) {
		this.chain = context.getChain();
		this.context = context;
		this.panelReport = panel.getPanelReport();
		this.panel = panel;
		putValue(NAME, Keys.Calcular);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The node at the selected row is cast to Subsystem before the check, so the tree model
		// must hold Subsystem nodes.
		Subsystem ss = (Subsystem) panel.getTree().getTreeTableModel()
		.getNodeAt(panel.getTree().getSelectedRow());
		if (ss instanceof StockpileMachine) {
			panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			calculate();
			
			panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} else {
			Utilities.showWarn(panel, Keys.get("Por_favor_seleccione_un_stockpile"));
		}

	}

	private void calculate() {
		// The interval already stored in the context, when there is one, becomes the dialog's
		// starting value.
		SimpleIntervalDialog dialog = new SimpleIntervalDialog(null, chain);
		if(this.context.getFullInterval() != null){
			dialog.setInterval(this.context.getFullInterval());
		}
		dialog.showMe();
		if (dialog.isOk()) {
			final IInterval interval = dialog.getInterval();

			// Propagation covers the whole chain from its root subsystem, not only the selected
			// stockpile.
			Utilities.runIndeterminateTask(null, new SwingWorker<Object, Void>(){
				@Override
				protected Object doInBackground() throws Exception {
					ISsPropagator propagation = PropagatorFactory.createPropagator();
					propagation.propagate(chain.getRootSubsystem(), interval);
					return null;
				}
			});

			// StockPileChart builds its series from the context's interval and selected stockpile,
			// so both are stored before the report is refreshed.
			this.context.setFullInterval(interval);
			this.context.setSelectedSp((StockpileMachine)panel.getTree().getTreeTableModel()
					.getNodeAt(panel.getTree().getSelectedRow()));
			this.panelReport.updateChart();
		}

	}

}
