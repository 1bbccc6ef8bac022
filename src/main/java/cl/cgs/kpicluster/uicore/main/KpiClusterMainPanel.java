/*
 * Builds the main panel of the cluster KPI tool. It has a menu bar on top, a tree of cluster (LOS)
 * nodes and their units on the left, and a workspace on the right. All shared state lives in the
 * KpiClusterContext passed in: the root tree, the chain, the KPI manager, the last calculation
 * data, the selection and the notifier. The panel edits the root through its add and remove
 * actions and runs the calculation that stores a KpiClusterCalculatorData in the context. It
 * announces each change by triggering a notifier event with source "MAIN": SELECTION, CALCULATE,
 * KPIS_CHANGED or SHOW. The report menu items only trigger SHOW events, and the workspace panel is
 * registered on the same notifier.
 */
package cl.cgs.kpicluster.uicore.main;

import cl.cgs.kpicluster.model.KpiClusterCalculator;
import cl.cgs.kpicluster.model.KpiClusterCalculatorData;
import cl.cgs.kpicluster.model.KpiClusterKpiManager;
import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.model.KpiClusterMetricType;
import cl.cgs.kpicluster.model.KpiClusterNode;
import cl.cgs.kpicluster.model.KpiClusterRootNode;
import cl.cgs.kpicluster.model.KpiClusterUnitNode;
import cl.cgs.kpicluster.uicore.auto.multiple.KpiClusterReportMultipleAction;
import cl.cgs.kpicluster.uicore.auto.single.KpiClusterReportSingleAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class KpiClusterMainPanel extends JPanel {

	/**
	 * Parent of every dialog opened here, and one of the two components that get the wait cursor
	 * while process runs.
	 */
	private final Window window;
	/**
	 * Shared model read by every action; this panel keeps no copy of the tree or of the
	 * calculation results.
	 */
	private final KpiClusterContext context;

	private KpiClusterMainWorkspacePanel workspacePanel;

	/**
	 * Added into panelNorth by initMenus rather than set on the window, so the menus live inside
	 * this panel.
	 */
	private JMenuBar menubar = new JMenuBar();
	private JMenu menuFile = new JMenu(Keys.get("Archivo"));
	/**
	 * The text given here is replaced by the action's name once initMenus calls setAction on the
	 * item.
	 */
	private JMenuItem menuitemAddClusters = new JMenuItem(Keys.get("Agregar_Cluster"));
	private JMenuItem menuitemRemoveNode = new JMenuItem(Keys.get("Quitar_nodo"));

	private JMenu menuTools = new JMenu(Keys.get("Herramientas"));
	private JMenuItem menuitemCalculate = new JMenuItem(Keys.get("Calcular"));
	private JMenuItem menuitemColapseAll = new JMenuItem(Keys.get("Contraer_todo"));
	private JMenuItem menuitemExpandAll = new JMenuItem(Keys.get("Expandir_todo"));
	private JMenuItem menuitemIntervalsManager = new JMenuItem(Keys.get("Intervalos"));
	private JMenuItem menuitemKpiManager = new JMenuItem(Keys.get("Indicadores"));
	private JMenuItem menuitemOptions = new JMenuItem(Keys.get("Opciones"));

	private JMenu menuGeneral = new JMenu(Keys.get("General"));
	private JMenuItem menuitemReportResume = new JMenuItem(Keys.get("Resumen"));
	private JMenuItem menuitemReportPlot = new JMenuItem(Keys.get("Graficar"));
	private JMenuItem menuitemReportTrend = new JMenuItem(Keys.get("Tendencia"));

	private JMenu menuCluster = new JMenu(Keys.get("Cluster"));
	
	private JMenuItem menuitemReportLosDetails = new JMenuItem(Keys.get("Detalles"));
	private JMenuItem menuitemReportLosHistogram = new JMenuItem(Keys.get("Histograma"));
	private JMenuItem menuitemReportLosBarPlot = new JMenuItem(Keys.get("Grafico_Barras"));

	private JMenuItem menuitemReportLosRel = new JMenuItem(Keys.get("Confiabilidad"));
	private JMenuItem menuitemReportLosMix = new JMenuItem(Keys.get("Mix_de_Mantencion"));

	private JMenuItem menuitemReportLosPareto = new JMenuItem(Keys.get("Pareto"));
	private JMenuItem menuitemReportLosOee = new JMenuItem(Keys.get("OEE"));
	private JMenuItem menuitemReportLosFm = new JMenuItem(Keys.get("Modos_de_Falla"));
	private JMenuItem menuitemReportLosJk = new JMenuItem(Keys.get("Jack_Knife"));
	private JMenuItem menuitemReportLosEpm = new JMenuItem(Keys.get("Efectividad_PM"));

	/**
	 * Placed on the menu bar only when the flavor check in initMenus passes; its items are bound
	 * to actions either way.
	 */
	private JMenu menuAutoReport = new JMenu(Keys.get("Reporte"));

	private JMenuItem menuitemAutoReportSingle = new JMenuItem(Keys.get("Flota_unica"));

	private JMenuItem menuitemAutoReportMultiple = new JMenuItem(Keys.get("Conjunto_de_flotas"));

	/**
	 * Kept as fields because the tree popup, the +/- buttons, the menus and the shortcuts all
	 * share these instances, so a change to an action's state reaches every component bound to it.
	 */
	private ExpandAllAction expandAllAction;
	private ColapseAllAction colapseAllAction;
	private AddClusterAction addClusterAction;
	private RemoveNodeAction removeNodeAction;

	/**
	 * Last tree selection, refreshed by the selection listener and again after each calculation;
	 * it is null when nothing is selected and is sent as-is in SELECTION and SHOW events.
	 */
	private KpiClusterNode[] selectedNodes;
	/**
	 * Starts true and is cleared when the user unticks the check box in the calculation-finished
	 * message; it lasts only as long as this panel instance.
	 */
	private boolean showCalculationFinished = true;

	// GEN-BEGIN:variables
	// Variables declaration - do not modify
	private javax.swing.JButton buttonAddCluster;
	private javax.swing.JButton buttonCalculate;
	private javax.swing.JButton buttonRemoveCluster;
	private javax.swing.JPanel panelCenter;
	private javax.swing.JPanel panelNorth;
	private javax.swing.JPanel panelRightArea;
	private javax.swing.JPanel panelTree;
	private javax.swing.JPanel panelTreeButtonsArea;
	private javax.swing.JPanel panelWorkspace;
	private javax.swing.JPanel panelWorkspaceButtons;
	private javax.swing.JScrollPane scrollTree;
	private javax.swing.JSplitPane split;
	private javax.swing.JTree tree;
	// End of variables declaration//GEN-END:variables

	/** Creates new form KpiClusterMainPanel */
	public KpiClusterMainPanel(Window window, KpiClusterContext context) {
		this.window = window;
		this.context = context;
		
		// The order matters: initComponents creates the widgets that every later step touches, and
		// initValues creates the shared actions that initMenus binds, so running initMenus first
		// would bind null actions.
		initComponents();
		initI18NResources();
		initValues();
		initMenus();
	}

	/**
	 * Replaces the placeholder texts set in initComponents, such as the angle-bracketed border
	 * titles and the calculate label, with localized ones; menu item texts are not set here
	 * because their actions supply them.
	 */
	private void initI18NResources() {
		menuFile.setText(Keys.get("Archivo"));
		menuTools.setText(Keys.get("Herramientas"));
		menuGeneral.setText(Keys.get("General"));
		menuCluster.setText(Keys.get("Cluster"));

		buttonAddCluster.setToolTipText(Keys.get("Agregar_clusters"));
		buttonRemoveCluster.setToolTipText(Keys.get("Quitar_clusters"));

		Utilities.setTitledBorderText(panelTree, Keys.get("Clusters"));
		Utilities.setTitledBorderText(panelWorkspace, Keys.get("Espacio_de_trabajo"));

		buttonCalculate.setText(Keys.Calcular);
	}

	private void initValues() {
		// arbol
		final DefaultTreeModel treeModel = new DefaultTreeModel(context.getRoot());
		// The model wraps the context's root directly, so nodes that actions add to or remove from
		// that root appear once the view is refreshed; hiding the root makes the clusters the
		// top-level rows.
		tree.setModel(treeModel);
		tree.setRootVisible(false);
		tree.setCellRenderer(new TreeRenderer());

		// On each selection change the selected paths become nodes, which are stored both here and
		// in the context before a SELECTION event is triggered, so listeners can read either the
		// event payload or the context.
		tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				selectedNodes = getSelectedNodes(tree.getSelectionPaths());
				context.setSelectedNodes(selectedNodes);

				// disparamos un evento
				context.getNotifier().trigger(
						"MAIN",
						"SELECTION",
						new Object[] {
							"nodes",
							selectedNodes
						});
			}
		});

		// Collapses whatever clusters the root already holds when the panel is built.
		colapseAll();

		// acciones / menus
		addClusterAction = new AddClusterAction();
		removeNodeAction = new RemoveNodeAction();
		expandAllAction = new ExpandAllAction();
		colapseAllAction = new ColapseAllAction();

		// Popup shown on the tree; GoalsAction appears only here and acts on a single selected
		// cluster.
		JPopupMenu popup = new JPopupMenu();
		popup.add(addClusterAction);
		popup.add(removeNodeAction);
		popup.add(new GoalsAction());
		popup.add(new JSeparator());
		popup.add(expandAllAction);
		popup.add(colapseAllAction);
		// setComponentPopupMenu lets Swing show the popup on the platform's popup trigger without
		// a custom mouse listener.
		tree.setComponentPopupMenu(popup);

		// setAction copies the action's name onto the button, so the short +/- label is set again
		// right after it.
		buttonAddCluster.setAction(addClusterAction);
		buttonAddCluster.setText("+");

		buttonRemoveCluster.setAction(removeNodeAction);
		buttonRemoveCluster.setText("-");

		// workspace
		workspacePanel = new KpiClusterMainWorkspacePanel(window, context);
		// The workspace gets the same window and context and is added as a listener on the same
		// notifier that this panel triggers its MAIN events on.
		panelWorkspace.add(workspacePanel);
		context.getNotifier().addListener(workspacePanel);
	}

	/**
	 * Creates the remaining actions, fills the menu bar, binds each menu item to its action, and
	 * then sets tooltips and registers keyboard shortcuts on this panel.
	 */
	private void initMenus() {
		CalculateAction calculateAction = new CalculateAction();
		IntervalsManagerAction intervalsManagerAction = new IntervalsManagerAction();
		KpiManagerAction kpiManagerAction = new KpiManagerAction();
		OptionsAction optionsAction = new OptionsAction();

		// Each report action takes a label, the report id sent in its SHOW event and an
		// accelerator in KeyStroke.getKeyStroke syntax; the five-argument form also sets the
		// window size, and the three-argument form uses 700 by 500.
		ReportAction reportResumeAction = new ReportAction(Keys.get("Resumen"), "RESUME", "control shift R");
		ReportAction reportPlotAction = new ReportAction(Keys.get("Graficar"), "PLOT", "control shift G", 800, 550);
		ReportAction reportTrendAction = new ReportAction(Keys.get("Tendencia"), "TREND", "control shift T",
				800, 550);
		
		ReportAction reportLosDetailsAction = new ReportAction(Keys.get("Detalles"), "DETAILS", "control shift 1");
		ReportAction reportLosHistogramAction = new ReportAction(Keys.get("Histograma"), "HISTOGRAM",
				"control shift 2");
		ReportAction reportLosBarPlotAction = new ReportAction(Keys.get("Grafico_Barras"), "BARPLOT", "control shift 3");
		ReportAction reportLosRelAction = new ReportAction(Keys.get("Confiabilidad"), "REL", "control shift 4");
		ReportAction reportLosMixAction = new ReportAction(Keys.get("Mix_de_Mantencion"), "MIX",
				"control shift 5", 800, 550);
		ReportAction reportLosParetoAction = new ReportAction(Keys.get("Pareto"), "PARETO",
				"control shift 6", 800, 550);

		ReportAction reportLosOeeAction = new ReportAction(Keys.get("OEE"), "OEE", "control shift 7",
				800, 550);
		ReportAction reportLosFmAction = new ReportAction(Keys.get("Modos_de_Falla"), "FM", "control shift 8",
				800, 550);
		ReportAction reportLosJkAction = new ReportAction(Keys.get("Jack_Knife"), "JK", "control shift 9",
				800, 550);
		ReportAction reportLosEpmAction = new ReportAction(Keys.get("Efectividad_PM"), "EPM", "control shift P",
				800, 550);

		// The automatic report actions are built from the window and the context and do their own
		// work; they are not registered as shortcuts below.
		KpiClusterReportSingleAction autoReportSingleAction = new KpiClusterReportSingleAction(
				window, context);
		KpiClusterReportMultipleAction autoReportMultipleAction = new KpiClusterReportMultipleAction(
				window, context);

		// Caps the menu bar's height so the BoxLayout of panelNorth, which grows children up to
		// their maximum size, does not stretch it vertically.
		menubar.setMaximumSize(new Dimension(2000, 100));
		panelNorth.add(menubar);

		menubar.add(menuFile);
		menuFile.add(menuitemAddClusters);
		menuFile.add(menuitemRemoveNode);

		menubar.add(menuTools);
		menuTools.add(menuitemCalculate);
		menuTools.add(menuitemColapseAll);
		menuTools.add(menuitemExpandAll);
		menuTools.add(menuitemIntervalsManager);
		menuTools.add(menuitemKpiManager);
		menuTools.add(menuitemOptions);

		menubar.add(menuGeneral);
		menuGeneral.add(menuitemReportResume);
		menuGeneral.add(menuitemReportPlot);
		menuGeneral.add(menuitemReportTrend);

		menubar.add(menuCluster);
		menuCluster.add(menuitemReportLosDetails);
		menuCluster.add(menuitemReportLosHistogram);
		menuCluster.add(menuitemReportLosBarPlot);
		menuCluster.add(menuitemReportLosRel);
		menuCluster.add(menuitemReportLosMix);
		menuCluster.add(menuitemReportLosPareto);
		menuCluster.add(menuitemReportLosOee);
		menuCluster.add(menuitemReportLosFm);
		menuCluster.add(menuitemReportLosJk);
		menuCluster.add(menuitemReportLosEpm);

		// The auto report menu is added only when the active flavor reported by MainConfig passes
		// this check; otherwise its two items are still bound below but never placed on the menu
		// bar.
		if (MainConfig.getInstance().getActualFlavor().isEscondida()) {
			menubar.add(menuAutoReport);
			menuAutoReport.add(menuitemAutoReportSingle);
			menuAutoReport.add(menuitemAutoReportMultiple);
		}

		// Binding an item to an action takes its text, accelerator and enabled state from that
		// action.
		menuitemAddClusters.setAction(addClusterAction);
		menuitemRemoveNode.setAction(removeNodeAction);
		menuitemCalculate.setAction(calculateAction);
		menuitemExpandAll.setAction(expandAllAction);
		menuitemColapseAll.setAction(colapseAllAction);
		menuitemIntervalsManager.setAction(intervalsManagerAction);
		menuitemKpiManager.setAction(kpiManagerAction);
		menuitemOptions.setAction(optionsAction);

		menuitemReportResume.setAction(reportResumeAction);
		menuitemReportPlot.setAction(reportPlotAction);
		menuitemReportTrend.setAction(reportTrendAction);

		menuitemReportLosDetails.setAction(reportLosDetailsAction);
		menuitemReportLosHistogram.setAction(reportLosHistogramAction);
		menuitemReportLosBarPlot.setAction(reportLosBarPlotAction);
		menuitemReportLosRel.setAction(reportLosRelAction);
		menuitemReportLosMix.setAction(reportLosMixAction);
		menuitemReportLosPareto.setAction(reportLosParetoAction);
		menuitemReportLosOee.setAction(reportLosOeeAction);
		menuitemReportLosFm.setAction(reportLosFmAction);
		menuitemReportLosJk.setAction(reportLosJkAction);
		menuitemReportLosEpm.setAction(reportLosEpmAction);

		menuitemAutoReportSingle.setAction(autoReportSingleAction);
		menuitemAutoReportMultiple.setAction(autoReportMultipleAction);

		// Tooltips are set after setAction because binding an action resets the tooltip from the
		// action's short description.
		menuitemAddClusters.setToolTipText(Keys.get("Agregar_clusters_al_area_de_trabajo"));
		menuitemRemoveNode.setToolTipText(Keys.get("Eliminar_elemento_del_arbol"));
		menuitemCalculate.setToolTipText(Keys.get("Calcular"));
		menuitemExpandAll.setToolTipText(Keys.get("Expandir_todos_los_nodos_del_arbol"));
		menuitemColapseAll.setToolTipText(Keys.get("Contraer_todos_los_nodos_del_arbol"));
		menuitemKpiManager.setToolTipText(Keys.get("Administrar_KPIs_del_plugin"));
		menuitemOptions.setToolTipText(Keys.get("Opciones"));
		menuitemReportResume.setToolTipText(Keys.get("Resultados_para_cada_nodo"));
		menuitemReportPlot.setToolTipText(Keys.get("Graficar"));
		menuitemReportTrend.setToolTipText(Keys.get("Analisis_de_Tendencia"));
		menuitemReportLosDetails.setToolTipText(Keys.get("Resultados_por_cluster_y_sus_unidades"));
		menuitemReportLosHistogram.setToolTipText(Keys.get("Histogramas_segun_KPI"));
		menuitemReportLosBarPlot.setToolTipText(Keys.get("Grafico_de_barras"));
		menuitemReportLosRel.setToolTipText(Keys.get("Analisis_de_Confiabilidad"));
		menuitemReportLosMix.setToolTipText(Keys.get("Mix_de_Mantencion"));
		menuitemReportLosPareto.setToolTipText(Keys.get("Analisis_de_Pareto"));
		menuitemReportLosOee.setToolTipText(Keys.get("Analisis_OEE/FPN"));
		menuitemReportLosFm.setToolTipText(Keys.get("Analisis_Modos_de_Falla"));
		menuitemReportLosJk.setToolTipText(Keys.get("Analisis_Jack_Knife"));
		menuitemReportLosEpm.setToolTipText(Keys.get("Efectividad_Plan_de_Mantenimiento"));
		menuitemAutoReportSingle.setToolTipText(Keys.get("Reporte_automatico_para_flota_unica"));
		menuitemAutoReportMultiple.setToolTipText(Keys.get("Reporte_automatico_para_conjunto_de_flotas"));

		// shortcuts
		UtilitiesGUI.addShortcut(getContentPane(), addClusterAction);
		// Shortcuts go on this panel itself, since getContentPane returns this; the KPI manager,
		// intervals and auto report actions are not registered here.
		UtilitiesGUI.addShortcut(getContentPane(), removeNodeAction);
		UtilitiesGUI.addShortcut(getContentPane(), calculateAction);
		UtilitiesGUI.addShortcut(getContentPane(), expandAllAction);
		UtilitiesGUI.addShortcut(getContentPane(), colapseAllAction);
		UtilitiesGUI.addShortcut(getContentPane(), optionsAction);

		UtilitiesGUI.addShortcut(getContentPane(), reportResumeAction);
		UtilitiesGUI.addShortcut(getContentPane(), reportLosDetailsAction);
		UtilitiesGUI.addShortcut(getContentPane(), reportLosHistogramAction);
		UtilitiesGUI.addShortcut(getContentPane(), reportLosBarPlotAction);
		UtilitiesGUI.addShortcut(getContentPane(), reportPlotAction);
		UtilitiesGUI.addShortcut(getContentPane(), reportTrendAction);
		UtilitiesGUI.addShortcut(getContentPane(), reportLosRelAction);
		UtilitiesGUI.addShortcut(getContentPane(), reportLosMixAction);
		UtilitiesGUI.addShortcut(getContentPane(), reportLosParetoAction);
		UtilitiesGUI.addShortcut(getContentPane(), reportLosOeeAction);
		UtilitiesGUI.addShortcut(getContentPane(), reportLosFmAction);
		UtilitiesGUI.addShortcut(getContentPane(), reportLosJkAction);
		UtilitiesGUI.addShortcut(getContentPane(), reportLosEpmAction);
	}

	/**
	 * Returns the live File menu, so items added to it appear in this panel's menu bar.
	 */
	public JMenu getMenuFile() {
		return this.menuFile;
	}

	/**
	 * Returns the button row under the workspace that holds the calculate button; anything added
	 * to it is laid out in the same right-aligned row.
	 */
	public JPanel getPanelWorkspaceButtons() {
		return panelWorkspaceButtons;
	}

	/**
	 * Returns this panel, so shortcut registration in initMenus targets the panel itself.
	 */
	private JPanel getContentPane() {
		return this;
	}

	public KpiClusterRootNode getRoot() {
		return context.getRoot();
	}

	public JTree getTree() {
		return tree;
	}

	@Deprecated
	public Chain getChain() {
		return context.getChain();
	}

	/**
	 * The code in this class treats this value as possibly null (see calculate and
	 * showIntervalsManager); process replaces it after each successful calculation.
	 */
	@Deprecated
	public KpiClusterCalculatorData getData() {
		return context.getData();
	}

	/**
	 * Draws each node with its name, adds the child count for non-leaf nodes, and picks a cluster
	 * or unit icon.
	 */
	private class TreeRenderer extends DefaultTreeCellRenderer {

		private final static String path = "/icons/16x16/";

		/**
		 * Icons are loaded once per renderer from the classpath under /icons/16x16/; if a file is
		 * missing, getResource yields null and the renderer cannot be constructed.
		 */
		private ImageIcon los = new ImageIcon(getClass().getResource(path + "los.png"));
		private ImageIcon unit = new ImageIcon(getClass().getResource(path + "unit.png"));

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {

			JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row,
					hasFocus);

			// The cast assumes that every value in the tree model is a KpiClusterNode.
			KpiClusterNode node = (KpiClusterNode) value;
			int count = node.getChildCount();
			// Example: a non-leaf node named A with 3 children renders as "A (3)", while a leaf
			// renders only its name.
			String strValue = node.isLeaf() ? node.getName() : node.getName() + " (" + count + ")";
			label.setText(strValue);
			label.setIcon(getIcon(node));

			return label;
		}

		private Icon getIcon(KpiClusterNode node) {
			// Any node that is not a cluster node gets the unit icon.
			if (node.isLosNode()) {
				return los;
			} else {
				return unit;
			}
		}
	}

	/**
	 * Opens the add-cluster dialog over the context's chain and, when it is confirmed, hands each
	 * chosen entry to context.addLos and then expands the clusters.
	 */
	private class AddClusterAction extends SimpleAction {

		public AddClusterAction() {
			super(Keys.get("Agregar_Cluster"), "add_clusters", "control shift A");
		}

		public void actionPerformed(ActionEvent e) {
			KpiClusterRootNode root = context.getRoot();

			KpiClusterMainAddClusterDialog dialog = new KpiClusterMainAddClusterDialog(window, context.getChain());
			dialog.showMe();

			if (dialog.isOk()) {

				// agregamos todos los LOS seleccionados
				List<KpiClusterMainAddClusterDialogBean> beans = dialog.getSelectedLosList();
				for (KpiClusterMainAddClusterDialogBean bean : beans) {
					context.addLos(bean);
				}

				// expande todo el arbol
				List<KpiClusterLosNode> childs = root.getChilds();
				// Expands the path from the root to each of its children, old and new, so their
				// units show; updateUI afterwards redraws the tree with the changed structure.
				for (KpiClusterLosNode child : childs) {
					tree.expandPath(new TreePath(new Object[] {
						root,
						child
					}));
				}

				// actualizamos la vista del arbol
				tree.updateUI();
			}
		}
	}

	/**
	 * Removes every selected node: a cluster is removed from the root whole, a unit is removed
	 * from its parent cluster, and a cluster left with no units is removed from the root as well.
	 */
	private class RemoveNodeAction extends SimpleAction {

		public RemoveNodeAction() {
			super(Keys.get("Quitar"), "remove_node", "control shift DELETE");
		}

		public void actionPerformed(ActionEvent e) {
			KpiClusterRootNode root = context.getRoot();

			// The selection is read fresh from the tree rather than from selectedNodes; a null
			// result means nothing is selected, and the action then does nothing.
			KpiClusterNode[] nodes = getSelectedNodes(tree.getSelectionPaths());
			if (nodes != null) {
				for (KpiClusterNode node : nodes) {
					// Example: selecting units U1 and U2, the only two units of cluster C, removes
					// U1, then U2, and when C's child list becomes empty removes C from the root.
					if (node.isLosNode()) {
						// quitamos el los completo
						root.removeNode((KpiClusterLosNode) node);
					} else {
						// quitamos la unidad del los padre
						KpiClusterUnitNode unit = (KpiClusterUnitNode) node;
						KpiClusterLosNode parent = unit.getParent();

						parent.removeNode(unit);

						if (parent.getChilds().isEmpty()) {
							// si el los padre queda sin unidades, se
							// elimina
							root.removeNode(parent);
						}
					}
				}

				// se limpia la seleccion, ya que contiene nodos quitados
				tree.clearSelection();

				// actualizamos la vista del arbol
				tree.updateUI();
			}
		}
	}

	/**
	 * Uses the first selected path only and opens the goals dialog when that path ends at a
	 * cluster node, passing the KPIs selected in the manager; a unit or an empty selection does
	 * nothing.
	 */
	private class GoalsAction extends SimpleAction {

		public GoalsAction() {
			super(Keys.get("Metas"));
		}

		public void actionPerformed(ActionEvent e) {
			TreePath path = tree.getSelectionPath();

			if (path != null) {
				Object lastPathComponent = path.getLastPathComponent();

				if (lastPathComponent instanceof KpiClusterLosNode) {
					KpiClusterLosNode losNode = (KpiClusterLosNode) lastPathComponent;
					List<IIndicator> kpis = context.getKpiManager().getSelectedKpis();

					KpiClusterMainGoalsManagerDialog dialog = new KpiClusterMainGoalsManagerDialog(
							window, context, losNode, kpis);

					dialog.showMe();
				}
			}
		}
	}

	/**
	 * Maps each path to its last component, keeping the selection order; because JTree returns
	 * null for an empty selection, this returns null rather than an empty array, and callers must
	 * check for it.
	 */
	private KpiClusterNode[] getSelectedNodes(TreePath[] paths) {
		if (paths != null) {
			KpiClusterNode[] nodes = new KpiClusterNode[paths.length];

			for (int i = 0; i < paths.length; i++)
				nodes[i] = (KpiClusterNode) paths[i].getLastPathComponent();

			return nodes;
		} else {
			return null;
		}
	}

	/**
	 * dispara el calculo
	 */
	private void calculate() {

		// chequeamos que hayan nodos en el arbol
		KpiClusterRootNode root = context.getRoot();
		// With no clusters under the root nothing is calculated and only a warning is shown.
		if (root.getChildCount() > 0) {

			KpiClusterMainCalculateDialog dialog = new KpiClusterMainCalculateDialog(
					window, context.getChain());

			// si ya existen intervalos se los pasamos
			if (context.getData() != null && (!context.getData().getIntervalList().isEmpty())) {
				// When a previous run left a non-empty interval list, that list and its
				// accumulated interval are preloaded so the dialog starts from the last run.
				dialog.loadIntervals(context.getData().getIntervalList(), context.getData().getAcumInterval());
			}

			dialog.showMe();

			// Only a confirmed dialog goes on; the metric type is read from the root's options at
			// this moment, so later option changes take effect on the next run.
			if (dialog.isOk()) {
				List<IInterval> intervalList = dialog.getIntervalList();
				IInterval fullUserInterval = dialog.getFullUserInterval();
				KpiClusterMetricType type = root.getOptions().getType();

				process(type, intervalList, fullUserInterval);
			}

		} else
			ModalSuite.showWarn(this, Keys.get("Debe_agregar_clusters"));
	}

	/**
	 * Shares calculate() with the Calculate button, so both paths go through the same node check
	 * and the same dialog.
	 */
	private class CalculateAction extends SimpleAction {

		public CalculateAction() {
			super(Keys.get("Calcular"), "calculate", "control shift C");
		}

		public void actionPerformed(ActionEvent e) {
			calculate();
		}
	}

	/**
	 * este metodo es el que realiza el calculo efectivamente
	 */
	private void process(KpiClusterMetricType type, List<IInterval> intervalList, IInterval fullUserInterval) {

		// The wait cursor goes on both the button and the window; the finally block restores both,
		// including when an exception leaves the method.
		buttonCalculate.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try {
			KpiClusterRootNode root = context.getRoot();			
			KpiClusterKpiManager kpiManager = context.getKpiManager();

			// The full user interval drives the propagation and is stored as the accumulated
			// interval; the list of per-period intervals goes into the data as given.
			IInterval fullInterval = fullUserInterval;

			// A new propagator runs over the chain's root subsystem for the full interval and is
			// then stored in the data, so the calculator works from this run's propagation.
			ISsPropagator propagator = PropagatorFactory.createPropagator();
			propagator.propagate(context.getChain().getRootSubsystem(), fullInterval);
			
			KpiClusterCalculatorData data = new KpiClusterCalculatorData();
			data.setPropagator(propagator);
			data.setRootNode(root);
			data.setAcumInterval(fullInterval);
			data.setIntervalList(intervalList);
			data.setType(type);

			// context.setData runs only after this returns, so a failure here or in the
			// propagation leaves the previous data in the context.
			KpiClusterCalculator.calculate(data);

			// pasamos el resultado al contexto
			context.setData(data);

			// disparamos un evento CALCULATE
			selectedNodes = getSelectedNodes(tree.getSelectionPaths());
			// CALCULATE, carrying the new data and the selected KPIs, is triggered before
			// SELECTION re-sends the selection read just above, which may be null.
			context.getNotifier().trigger(
					"MAIN",
					"CALCULATE",
					new Object[] {
						"data",
						data,
						"kpis",
						kpiManager.getSelectedKpis()
					});

			// disparamos un evento
			context.getNotifier().trigger(
					"MAIN",
					"SELECTION",
					new Object[] {
						"nodes",
						selectedNodes
					});

			// The message contains a check box preset to true, and the flag takes its final state,
			// so unticking it stops the message for the rest of this panel's life.
			if (showCalculationFinished) {

				JPanel panel = new JPanel(new BorderLayout());
				panel.add(new JLabel(Keys.get("Puede_analizar_los_resultados_en_los_reportes")),
						BorderLayout.CENTER);

				JCheckBox check = new JCheckBox(Keys.get("Mostrar_este_mensaje"), showCalculationFinished);
				panel.add(check, BorderLayout.SOUTH);

				// showMessageDialog blocks until the user closes the message, so the check box is
				// read only after it has been dismissed.
				JOptionPane.showMessageDialog(this, panel, Keys.get("Calculo_finalizado"),
						JOptionPane.INFORMATION_MESSAGE);

				showCalculationFinished = check.isSelected();
			}

		} catch (PropagationException ex) {
			// Each of the two failures shows its exception message as a warning, and the finally
			// block still restores the cursors.
			ModalSuite.showWarn(this, ex.getMessage());
			return;
		} catch (CalculateException ex) {
			ModalSuite.showWarn(this, ex.getMessage());
			return;
		} finally {
			buttonCalculate.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	private class ExpandAllAction extends SimpleAction {

		public ExpandAllAction() {
			super(Keys.get("Expandir_todo"), "tree_expand_all", "control shift Z");
		}

		public void actionPerformed(ActionEvent e) {
			expandAll();
		}
	}

	private class ColapseAllAction extends SimpleAction {

		public ColapseAllAction() {
			super(Keys.get("Contraer_todo"), "tree_contract_all", "control shift X");
		}

		public void actionPerformed(ActionEvent e) {
			colapseAll();
		}
	}

	/**
	 * Expands each path from the root to a cluster, which shows that cluster's direct children.
	 */
	private void expandAll() {
		KpiClusterRootNode root = context.getRoot();

		List<KpiClusterLosNode> losNodes = root.getChilds();
		for (KpiClusterLosNode losNode : losNodes) {
			tree.expandPath(new TreePath(new Object[] {
				root,
				losNode
			}));
		}
	}

	/**
	 * Collapses each root-to-cluster path; with the root hidden, the tree then shows only the
	 * cluster rows.
	 */
	private void colapseAll() {
		KpiClusterRootNode root = context.getRoot();

		List<KpiClusterLosNode> losNodes = root.getChilds();
		// colapsa todo el arbol
		for (KpiClusterLosNode losNode : losNodes) {
			tree.collapsePath(new TreePath(new Object[] {
				root,
				losNode
			}));
		}
	}

	private class KpiManagerAction extends SimpleAction {

		public KpiManagerAction() {
			super(Keys.get("Indicadores"), "kpimanager", "control shift K");
		}

		public void actionPerformed(ActionEvent e) {
			showKpiSelector();
		}
	}

	/**
	 * Built with a label only, and not registered as a shortcut in initMenus.
	 */
	private class IntervalsManagerAction extends SimpleAction {

		public IntervalsManagerAction() {
			super(Keys.get("Intervalos"));
		}

		public void actionPerformed(ActionEvent e) {
			showIntervalsManager();
		}
	}

	private class OptionsAction extends SimpleAction {

		public OptionsAction() {
			super(Keys.get("Opciones"), "options", "control shift O");
		}

		public void actionPerformed(ActionEvent e) {
			showOptions();
		}
	}

	/**
	 * Passes the root's own options object to the dialog; calculate reads the metric type from
	 * that same object on its next run.
	 */
	private void showOptions() {
		KpiClusterRootNode root = context.getRoot();
		KpiClusterMainOptionsDialog dialog = new KpiClusterMainOptionsDialog(window, root.getOptions());
		dialog.showMe();
	}

	/**
	 * The dialog starts from the current KPI selection; on confirm the new list is stored in the
	 * manager before KPIS_CHANGED is triggered, so listeners that read the manager see the new
	 * list.
	 */
	private void showKpiSelector() {
		KpiClusterKpiManager kpiManager = context.getKpiManager();
		KpiClusterMainKpiManagerDialog dialog = new KpiClusterMainKpiManagerDialog(window, kpiManager
				.getSelectedKpis());
		dialog.showMe();

		if (dialog.isOk()) {

			List<IIndicator> kpis = dialog.getSeletedKpis();
			kpiManager.setSelectedKpis(kpis);

			// disparamos un evento KPIS_CHANGED
			context.getNotifier().trigger(
					"MAIN",
					"KPIS_CHANGED",
					new Object[] {
						"kpis",
						kpis
					});
		}
	}

	/**
	 * Needs a finished calculation: when the context has no data only a warning is shown, and
	 * otherwise the dialog receives the whole context.
	 */
	private void showIntervalsManager() {
		if (context.getData() == null) {
			ModalSuite.showWarn(this, Keys.Sin_datos);
		} else {
			KpiClusterMainIntervalsManagerDialog dialog = new KpiClusterMainIntervalsManagerDialog(
					window, this.context);
			dialog.showMe();

			if (dialog.isOk()) {
			}
		}
	}

	/**
	 * Report actions open nothing themselves; each triggers a SHOW event with its report id, the
	 * context's current data (possibly null), the last selection, the selected KPIs and the window
	 * size.
	 */
	private class ReportAction extends AbstractAction {

		private final String reportName;
		private final String reportId;
		private final String shortcut;
		/**
		 * Requested report window size in pixels: 700 by 500 by default, 800 by 550 where
		 * initMenus passes it.
		 */
		private final int w, h;

		ReportAction(String reportName, String reportId, String shortcut) {
			this(reportName, reportId, shortcut, 700, 500);
		}

		ReportAction(String reportName, String reportId, String shortcut, int w, int h) {
			this.reportName = reportName;
			this.reportId = reportId;
			this.shortcut = shortcut;
			this.w = w;
			this.h = h;
		}

		public void actionPerformed(ActionEvent e) {
			KpiClusterKpiManager kpiManager = context.getKpiManager();
			context.getNotifier()
					.trigger("MAIN", "SHOW", new Object[] {
										"reportId",
										reportId,
										"data",
										context.getData(),
										"nodes",
										selectedNodes,
										"kpis",
										kpiManager.getSelectedKpis(),
										"w",
										w,
										"h",
										h
					});
		}

		/**
		 * Name, command and accelerator are computed from the fields instead of being stored with
		 * putValue, so a menu item bound to the action picks them up; other keys fall back to the
		 * stored values.
		 */
		public Object getValue(String key) {
			if (key.equals(Action.NAME)) {
				return reportName;
			} else if (key.equals(Action.ACTION_COMMAND_KEY)) {
				return reportId;
			} else if (key.equals(Action.ACCELERATOR_KEY)) {
				// KeyStroke.getKeyStroke returns null for a string it cannot parse, and the item
				// then has no accelerator.
				return KeyStroke.getKeyStroke(shortcut);
			} else {
				return super.getValue(key);
			}
		}
	}

	KpiClusterContext getContext() {
		return context;
	}

	/**
	 * Builds the static layout: a menu strip on top, and a split with the tree and its +/- buttons
	 * on the left and the workspace with the calculate button on the right; initI18NResources
	 * later replaces the angle-bracketed placeholder texts.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		panelNorth = new javax.swing.JPanel();
		panelCenter = new javax.swing.JPanel();
		split = new javax.swing.JSplitPane();
		panelTree = new javax.swing.JPanel();
		scrollTree = new javax.swing.JScrollPane();
		tree = new javax.swing.JTree();
		panelTreeButtonsArea = new javax.swing.JPanel();
		buttonAddCluster = new javax.swing.JButton();
		buttonRemoveCluster = new javax.swing.JButton();
		panelRightArea = new javax.swing.JPanel();
		panelWorkspace = new javax.swing.JPanel();
		panelWorkspaceButtons = new javax.swing.JPanel();
		buttonCalculate = new javax.swing.JButton();

		setLayout(new java.awt.BorderLayout());

		panelNorth.setLayout(new javax.swing.BoxLayout(panelNorth, javax.swing.BoxLayout.LINE_AXIS));

		add(panelNorth, java.awt.BorderLayout.NORTH);

		panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));

		split.setBorder(null);
		// The divider starts 250 pixels from the left, and the one-touch arrows let the user hide
		// either side.
		split.setDividerLocation(250);
		split.setOneTouchExpandable(true);
		panelTree.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1),
				"<Clusters>"));
		panelTree.setLayout(new java.awt.BorderLayout());

		scrollTree.setViewportView(tree);

		panelTree.add(scrollTree, java.awt.BorderLayout.CENTER);

		panelTreeButtonsArea.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		buttonAddCluster.setText("+");
		// The handler this calls has an empty body; clicks on this button do their work through
		// the AddClusterAction that initValues sets on it.
		buttonAddCluster.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonAddClusterActionPerformed(evt);
			}
		});

		panelTreeButtonsArea.add(buttonAddCluster);

		buttonRemoveCluster.setText("-");
		buttonRemoveCluster.setMaximumSize(new java.awt.Dimension(44, 25));
		buttonRemoveCluster.setMinimumSize(new java.awt.Dimension(44, 25));
		buttonRemoveCluster.setPreferredSize(new java.awt.Dimension(44, 25));
		buttonRemoveCluster.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonRemoveClusterActionPerformed(evt);
			}
		});

		panelTreeButtonsArea.add(buttonRemoveCluster);

		panelTree.add(panelTreeButtonsArea, java.awt.BorderLayout.SOUTH);

		split.setLeftComponent(panelTree);

		panelRightArea.setLayout(new java.awt.BorderLayout());

		panelWorkspace.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(1,
				1, 1, 1), "<Espacio_de_trabajo>"));
		panelWorkspace.setLayout(new javax.swing.BoxLayout(panelWorkspace, javax.swing.BoxLayout.LINE_AXIS));

		panelRightArea.add(panelWorkspace, java.awt.BorderLayout.CENTER);

		panelWorkspaceButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		buttonCalculate.setText("<Calcular>");
		// The calculate button gets no action, so this listener is how a click on it reaches
		// calculate().
		buttonCalculate.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonCalculateActionPerformed(evt);
			}
		});

		panelWorkspaceButtons.add(buttonCalculate);

		panelRightArea.add(panelWorkspaceButtons, java.awt.BorderLayout.SOUTH);

		split.setRightComponent(panelRightArea);

		panelCenter.add(split);

		add(panelCenter, java.awt.BorderLayout.CENTER);

	}// GEN-END:initComponents

	/**
	 * Runs the same calculate() as the Calculate menu item and its shortcut.
	 */
	private void buttonCalculateActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonCalculateActionPerformed
		calculate();
	}// GEN-LAST:event_buttonCalculateActionPerformed

	/**
	 * Empty; the remove button works through the RemoveNodeAction that initValues sets on it.
	 */
	private void buttonRemoveClusterActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonRemoveClusterActionPerformed
	}// GEN-LAST:event_buttonRemoveClusterActionPerformed

	private void buttonAddClusterActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonAddClusterActionPerformed
	}// GEN-LAST:event_buttonAddClusterActionPerformed
}
