/*
 * A Swing action, labelled with the "Flota" key, that opens the automatic report for one cluster.
 * It warns and stops when there is no calculated data, or when the first selected node is not a
 * cluster node with data. Otherwise it chooses the availability indicators, builds the
 * single-cluster output model and opens its modal dialog.
 */
package cl.cgs.kpicluster.uicore.auto.single;

import cl.cgs.kpicluster.indicator.KpiClusterKpis;
import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.model.KpiClusterNode;
import cl.cgs.kpicluster.uicore.main.KpiClusterContext;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Acción para el reporte automático de un cluster: el primer nodo seleccionado debe ser un
 * cluster calculado.
 */
public class KpiClusterReportSingleAction extends AbstractAction {

	private final Window window;
	private final KpiClusterContext context;

	public KpiClusterReportSingleAction(Window window, KpiClusterContext context) {
		this.window = window;
		this.context = context;
		putValue(NAME, Keys.get("Flota"));
	}

	public void actionPerformed(ActionEvent e) {
		// This guard also lets the dialog read the accumulated interval from the context data
		// without a null check.
		if (context.getData() == null) {
			ModalSuite.showWarn(window, Keys.Sin_datos);
			return;
		}
		KpiClusterNode[] selectedNodes = context.getSelectedNodes();
		// The short-circuit order matters: null and empty selections are rejected before index 0
		// is read, and the type is checked before getData is called. Only the first selected node
		// counts; any further nodes are ignored.
		if (selectedNodes == null || selectedNodes.length == 0 || !(selectedNodes[0] instanceof KpiClusterLosNode)
				|| selectedNodes[0].getData() == null) {
			ModalSuite.showWarn(window, Keys.get("Seleccione_un_cluster"));
			return;
		}
		// The availability charts show the selected performance indicators (availability, usage...),
		// or availability and effective usage when none of them is selected.
		KpiClusterKpis kck = KpiClusterKpis.getInstance();
		List<IIndicator> perf = Arrays.asList(kck.getPerfArray());
		List<IIndicator> kpis = new ArrayList<IIndicator>();
		for (IIndicator kpi : context.getKpiManager().getSelectedKpis()) {
			if (perf.contains(kpi)) {
				kpis.add(kpi);
			}
		}
		if (kpis.isEmpty()) {
			kpis.add(kck.getAllKpis().get(kck.getAvailIndex()));
			kpis.add(kck.getAllKpis().get(kck.getEffUsageIndex()));
		}
		// The cast cannot fail because the instanceof check above already rejected every other
		// node type.
		KpiClusterReportSingleOutputModel model = new KpiClusterReportSingleOutputModel(context,
				(KpiClusterLosNode) selectedNodes[0], kpis.toArray(new IIndicator[0]));
		KpiClusterReportSingleOutputDialog dialog = new KpiClusterReportSingleOutputDialog(window, model);
		// The dialog is application-modal, so this call returns only after the dialog has been
		// closed.
		dialog.showMe();
	}
}
