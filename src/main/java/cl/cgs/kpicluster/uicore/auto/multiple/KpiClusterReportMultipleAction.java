package cl.cgs.kpicluster.uicore.auto.multiple;

import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.model.KpiClusterNode;
import cl.cgs.kpicluster.uicore.main.KpiClusterContext;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Acción para llamar al diálogo de comparación de flotas.
 * Sirve para comparar los resultados de varios clústers
 * seleccionados: no necesariamente tendrá que comparar
 * entre un clúster y su clúster padre.
 *
 */
public class KpiClusterReportMultipleAction extends AbstractAction {

	private Window window;
	private KpiClusterContext context;
	
	public KpiClusterReportMultipleAction(Window window, KpiClusterContext context) {
		this.window = window;
		this.context = context;		
		putValue(NAME, Keys.get("Conjunto_de_Flotas")); 
	}
	
	public void actionPerformed(ActionEvent e) {
		// Without loaded data no cluster can be compared, so the selection is not even inspected.
		if (context.getData() == null) {
			ModalSuite.showWarn(window, Keys.Sin_datos);
			return;
		}
		
		KpiClusterNode[] selectedNodes = context.getSelectedNodes();
		if (selectedNodes == null || selectedNodes.length == 0) {
			ModalSuite.showWarn(window, Keys.get("Seleccione_dos_o_mas_clusters"));  
			return;
		}
		
		// Convertir el array de nodos a List y de paso filtrar los 
		// nodos que no sean LOS cluster.
		List<KpiClusterLosNode> losNodes = new ArrayList<KpiClusterLosNode>();
		// Non-LOS nodes are dropped silently; a selection of three nodes with only one LOS node
		// still fails the check below.
		for (KpiClusterNode node : selectedNodes) {
			if (node instanceof KpiClusterLosNode) {
				losNodes.add((KpiClusterLosNode)node);
			}
		}

		// Una comparación tiene sentido si compara dos ó más clústers.
		if (losNodes.size() <= 1) {
			ModalSuite.showWarn(window, Keys.get("Seleccione_dos_o_mas_clusters")); 
			return;
		}
		
		// The model receives only the filtered LOS nodes, in selection order.
		KpiClusterReportMultipleOutputModel model = new KpiClusterReportMultipleOutputModel(context, losNodes);
		KpiClusterReportMultipleOutputDialog dialog = new KpiClusterReportMultipleOutputDialog(window, model);
		dialog.showMe();
	}
}
