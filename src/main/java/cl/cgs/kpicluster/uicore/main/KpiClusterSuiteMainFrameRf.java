/*
 * Hosts the main window of the KPI cluster module: a tree of clusters and their units on the left,
 * a workspace panel on the right, and menus, a popup and keyboard shortcuts that share the same
 * Action objects. A KpiClusterContext built from a plant chain holds the tree root with its
 * options, the KPI manager, the chain and the last calculation result. The context is created
 * directly from a workspace, or each time the storage open action delivers a project. Every load
 * rebuilds the tree model, the workspace panel and a NotifierManager whose only listener is that
 * panel. User actions edit the tree in place, run a propagation and calculation over chosen
 * intervals, and report selection, results, KPI changes and report requests to the panel as "MAIN"
 * events carrying flat key/value arrays.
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
import cl.cgs.kpicluster.module.KpiClusterSuiteContext;
import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.lib.suitermes.reports.gui.PanelSuiteHeader;
import cl.cgs.lib.suitermes.util.SuiteUtils;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.ModulePluginContext;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.listReportSelector.util.UtilitiesList;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextFactory;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageSuiteOpenAction;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.notifier.NotifierManager;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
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

/**
 * Ventana principal del suite
 */
public class KpiClusterSuiteMainFrameRf extends MainForm implements PluginContextFactory {

    /**
     * Current model for the loaded chain: tree root with options, KPI manager, chain and last
     * calculation data. It is replaced on every load; with the one-argument constructor it is
     * first assigned when the storage open action delivers a project.
     */
    private KpiClusterContext context;
    /**
     * Event channel to the workspace panel. It is recreated in initValues, and every trigger reads
     * this field at the moment it fires, so events always go to the panel of the current context.
     */
    private NotifierManager notifier;
    private KpiClusterMainWorkspacePanel workspacePanel;
    /**
     * Nodes of the current tree selection, refreshed on each selection event and after each
     * successful calculation; null when nothing is selected. Sent as the "nodes" entry of
     * SELECTION and SHOW events.
     */
    private KpiClusterNode[] selectedNodes;
    /**
     * Controls the end-of-calculation message; the user can switch it off from the check box
     * inside that message, and the choice lasts for this frame instance.
     */
    private boolean showCalculationFinished = true;
    /**
     * Module context handed to the storage open action, returned by getContext and wrapped by
     * createContext.
     */
    private KpiClusterSuiteContext suiteContext;
    /**
     * Context passed to the header panel; only the three-argument constructor assigns it.
     */
    private SuiteContext ctx;

    /**
     * Builds the frame without a plant: components, texts and actions are wired, and the tree gets
     * its content only after the storage action from initActions delivers a project.
     */
    public KpiClusterSuiteMainFrameRf(KpiClusterSuiteContext suiteContext) {
        this.suiteContext=suiteContext;
        initComponents();
        initI18NResources();
        initActions();
    }

    /**
     * Builds the frame for an already open workspace and creates the context from its chain at
     * once. ctx is assigned before initI18NResources because that method passes it to the header
     * panel.
     */
    public KpiClusterSuiteMainFrameRf(KpiClusterSuiteContext suiteContext,Workspace ws,SuiteContext ctx){
        this.suiteContext=suiteContext;
        this.ctx = ctx;
        initComponents();
        initI18NResources();
        Chain chain = ws.getChain();
        chain.getRootSubsystem();
        this.context = new KpiClusterContext(chain);
        initValues(context);
    }

    /**
     * Sets translated texts, then creates one instance of each action and shares it among popup,
     * menu items, tree buttons and content-pane shortcuts, so every place that triggers an action
     * uses the same object with the same name and accelerator. Finally installs the header panel.
     */
    private void initI18NResources() {
        setTitle(Keys.get("KPI_Cluster"));
        setIconImage(new ImageIcon(this.getClass().getResource("/icons/16x16/mes.png")).getImage());
        menuFile.setText(Keys.get("Archivo"));
        menuTools.setText(Keys.get("Herramientas"));
        menuGeneral.setText(Keys.get("General"));
        menuCluster.setText(Keys.get("Cluster"));
        buttonAddCluster.setToolTipText(Keys.get("Agregar_clusters"));
        buttonRemoveCluster.setToolTipText(Keys.get("Quitar_clusters"));
        Utilities.setTitledBorderText(panelTree, Keys.get("Clusters"));
        Utilities.setTitledBorderText(panelWorkspace, Keys.get("Espacio_de_trabajo"));
        buttonCalculate.setText(Keys.Calcular);
        // The calculate button and the button strip below the workspace get their look and size
        // from the suite's ButtonSuite style helper.
        ButtonSuite style = new ButtonSuite();
        style.paintCalculateButton(buttonCalculate);
        style.setPanelButtonsDimension(panelWorkspaceButtons);

        AddClusterAction addClusterAction = new AddClusterAction();
        RemoveNodeAction removeNodeAction = new RemoveNodeAction();
        CalculateAction calculateAction = new CalculateAction();
        ExpandAllAction expandAllAction = new ExpandAllAction();
        ColapseAllAction colapseAllAction = new ColapseAllAction();
        KpiManagerAction kpiManagerAction = new KpiManagerAction();
        OptionsAction optionsAction = new OptionsAction();
        
        // Each report action carries a display name, a report id that travels in SHOW events, a
        // KeyStroke string and a preferred report size. The three-argument form uses 700 by 500,
        // so RESUME asks for 700x500 while PLOT, given explicit numbers, asks for 800x550.
        ReportAction reportResumeAction = new ReportAction(Keys.get("Resumen"),"RESUME","control shift R");
        ReportAction reportPlotAction = new ReportAction(Keys.get("Graficar"),"PLOT","control shift G",800,550);
        ReportAction reportTrendAction = new ReportAction(Keys.get("Tendencia"),"TREND","control shift T",800,550);
        ReportAction reportLosDetailsAction = new ReportAction(Keys.get("Detalles"),"DETAILS","control shift 1");
        ReportAction reportLosHistogramAction = new ReportAction(Keys.get("Histograma"),"HISTOGRAM","control shift 2");
        ReportAction reportLosBarPlotAction = new ReportAction(Keys.get("Grafico_Barras"),"BARPLOT","control shift 3");
        ReportAction reportLosRelAction = new ReportAction(Keys.get("Confiabilidad"),"REL","control shift 4");
        ReportAction reportLosMixAction = new ReportAction(Keys.get("Mix_de_Mantencion"),"MIX","control shift 5",800,550);
        ReportAction reportLosParetoAction = new ReportAction(Keys.get("Pareto"),"PARETO","control shift 6",800,550);
        ReportAction reportLosOeeAction = new ReportAction(Keys.get("OEE"),"OEE","control shift 7",800,550);
        ReportAction reportLosFmAction = new ReportAction(Keys.get("Modos_de_Falla"),"FM","control shift 8",800,550);
        ReportAction reportLosJkAction = new ReportAction(Keys.get("Jack_Knife"),"JK","control shift 9",800,550);
        ReportAction reportLosEpmAction = new ReportAction(Keys.get("Efectividad_PM"),"EPM","control shift P");

        // The tree's context menu offers cluster editing, goals for the selected cluster and
        // expand/collapse; the goals action is created inline because no menu item or button
        // shares it.
        JPopupMenu popup = new JPopupMenu();
        popup.add(addClusterAction);
        popup.add(removeNodeAction);
        
        popup.add(new GoalsAction());

        popup.add(new JSeparator());
        popup.add(expandAllAction);
        popup.add(colapseAllAction);
        // Attaching the popup to the tree makes it open on the platform's popup trigger over any
        // row.
        tree.setComponentPopupMenu(popup);

        buttonAddCluster.setAction(addClusterAction);
        // setAction copies the action's name into the button text, so the short symbols are
        // written back afterwards to keep the tree buttons compact.
        buttonAddCluster.setText("+");
        buttonRemoveCluster.setAction(removeNodeAction);
        buttonRemoveCluster.setText("-");
        menuitemAddClusters.setAction(addClusterAction);
        menuitemRemoveNode.setAction(removeNodeAction);
        menuitemCalculate.setAction(calculateAction);
        menuitemExpandAll.setAction(expandAllAction);
        menuitemColapseAll.setAction(colapseAllAction);
        menuitemKpiManager.setAction(kpiManagerAction);
        menuitemOptions.setAction(optionsAction);
        
        // Report actions answer getValue for name, command and accelerator from their own fields,
        // so setAction gives each menu item its text and shortcut hint from these objects.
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

        // Tooltips are set after setAction because setAction copies the action's short description
        // into the tooltip, even when that description is null, and would replace anything set
        // earlier.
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

        // Binds each listed action to the frame's content pane through UtilitiesGUI; the KPI
        // manager action and the goals action are not in this list.
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), addClusterAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), removeNodeAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), calculateAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), expandAllAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), colapseAllAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), optionsAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), reportResumeAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), reportLosDetailsAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), reportLosHistogramAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), reportLosBarPlotAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), reportPlotAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), reportTrendAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), reportLosRelAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), reportLosMixAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), reportLosParetoAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), reportLosOeeAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), reportLosFmAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), reportLosJkAction);
        UtilitiesGUI.addShortcut((JPanel) this.getContentPane(), reportLosEpmAction);

        // The header text is the translated "CLUSTER" key prefixed with three spaces of padding,
        // built with the ctx field.
        PanelSuiteHeader panelHeaderContent = new PanelSuiteHeader("   "+Keys.get("CLUSTER"),ctx);
        panelHeader.add(panelHeaderContent);

    }

    /**
     * Called once per loaded chain. It replaces the tree model, the workspace panel and the
     * notifier. Each call swaps the previous workspace panel in panelWorkspace for a new one.
     */
    private void initValues(KpiClusterContext context) {
        // set tree model
        DefaultTreeModel treeModel = new DefaultTreeModel(context.getRoot());
        // A fresh model over the new root replaces the previous one; hiding the root makes
        // clusters appear as top-level rows.
        tree.setModel(treeModel);
        tree.setRootVisible(false);
        tree.setCellRenderer(new KpiClusterSuiteMainFrameRf.TreeRenderer());
        // Converts the selection into nodes and forwards it. The listener reads the notifier field
        // when it fires, so after a reload it reports to the new workspace panel.
        tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e) {
                selectedNodes = getSelectedNodes(tree.getSelectionPaths());
                // The payload is a flat key/value array: the key "nodes" followed by the node
                // array, which is null when nothing is selected.
                notifier.trigger("MAIN", "SELECTION", new Object[]{"nodes", selectedNodes});
            }
        });
        // A newly loaded tree starts with every cluster collapsed.
        colapseAll();
        // workspace
        if (workspacePanel != null) {
            panelWorkspace.remove(workspacePanel);
        }
        // The panel is built with a null first argument and the new context, so it works against
        // the same model as the tree.
        workspacePanel = new KpiClusterMainWorkspacePanel(null, context);
        panelWorkspace.add(workspacePanel);
        panelWorkspace.revalidate();
        panelWorkspace.repaint();
        // set notifier
        notifier = new NotifierManager();
        notifier.addListener(workspacePanel);
    }

    /**
     * Root panel of the frame's content; process also sets the wait cursor on it.
     */
    public JPanel getMainPanel() {
        return panelMain;
    }

    /**
     * Returns the same bar that initComponents installs on the frame with setJMenuBar.
     */
    public JMenuBar getJMenuBar() {
        return menubar;
    }

    /**
     * Sizes the frame to the suite default, centres it on screen by passing null as the reference
     * component, and shows it.
     */
    public void showMe() {
        setSize(SuiteUtils.getDefaultFrameSize());
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * The storage open action fires a property change whose new value is the opened RmesProject;
     * each event rebuilds the context and the view from that project's chain. Only the
     * one-argument constructor calls this method.
     */
    private void initActions() {
        StorageSuiteOpenAction storageAction = new StorageSuiteOpenAction(this, suiteContext);
        storageAction.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                RmesProject project = (RmesProject) evt.getNewValue();
                Workspace ws = project.getWorkspace();
                Chain chain = ws.getChain();
                Subsystem ss = chain.getRootSubsystem();
                // Writes the root subsystem's name to standard output.
                System.out.println("Planta: " + ss.getName());
                // Replacing the context drops the previous clusters, KPI selection and calculation
                // data together.
                context = new KpiClusterContext(chain);
                initValues(context);
            }
        });

    }

    /**
     * Maps each selected path to its last component, so two selected rows give a two-element array
     * in the order getSelectionPaths returns them. Returns null, not an empty array, when nothing
     * is selected; each row is cast to KpiClusterNode.
     */
    private KpiClusterNode[] getSelectedNodes(TreePath[] paths) {
        if (paths != null) {
            KpiClusterNode[] nodes = new KpiClusterNode[paths.length];
            for (int i = 0; i < paths.length; i++) {
                nodes[i] = (KpiClusterNode) paths[i].getLastPathComponent();
            }
            return nodes;
        }
        return null;
    }

    /**
     * Runs only when the root has at least one cluster, otherwise warns. The calculate dialog
     * supplies the interval list and the full user interval, the metric type comes from the root's
     * options, and cancelling the dialog leaves everything as it was.
     */
    private void calculate() {
    	KpiClusterRootNode root = context.getRoot();
        if (root.getChildCount() > 0) {
            KpiClusterMainCalculateDialog dialog = new KpiClusterMainCalculateDialog(this, context.getChain());
            dialog.showMe();
            if (dialog.isOk()) {
            	
            	List<IInterval> intervalList = dialog.getIntervalList();
            	IInterval fullUserInterval = dialog.getFullUserInterval();
            	KpiClusterMetricType type = root.getOptions().getType();
            	process(type,intervalList,fullUserInterval);
            }
        } else {
            ModalSuite.showWarn(this,  Keys.get("Debe_agregar_clusters") );
        }
    }

    /**
     * Propagates the plant's root subsystem over the full interval, bundles propagator, root,
     * intervals and metric type into calculator data and runs the calculation. Only a successful
     * run stores the data and notifies the panel; every exit, including the early returns,
     * restores the default cursor in the finally block.
     */
    private void process(KpiClusterMetricType type,List<IInterval> intervalList, IInterval fullUserInterval) {
        // The wait cursor is set on the main panel for the whole propagation and calculation.
        getMainPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            KpiClusterRootNode root = context.getRoot();
            KpiClusterKpiManager kpiManager = context.getKpiManager();
            IInterval fullInterval=fullUserInterval;
            
            // The propagator reaches the calculator already propagated over fullInterval, and the
            // same interval is stored as the accumulated interval, so both use one span.
            ISsPropagator propagator = PropagatorFactory.createPropagator();
            propagator.propagate(context.getChain().getRootSubsystem(), fullInterval);
            KpiClusterCalculatorData data = new KpiClusterCalculatorData();
            data.setPropagator(propagator);
            data.setRootNode(root);
            data.setAcumInterval(fullInterval);
            data.setIntervalList(intervalList);
            data.setType(type);
            try{
            KpiClusterCalculator.calculate(data);
            }catch (NullPointerException nex) {
                Object[] options = {Keys.Si,
                    Keys.No};
                int n = JOptionPane.showOptionDialog(this,
                		Utilities.getString("Existen_inconsistencias_en_las_listas"), Keys.Advertencia,
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null, options, options[0]);
                if (n == JOptionPane.YES_OPTION) {
                    UtilitiesList.repairLists2(context.getChain());
                    // After the repair the tree is empty, so clusters must be added again before
                    // calculate accepts another run.
                    clearClusters();
                    JOptionPane.showMessageDialog(this, Utilities.getString("Los_cambios_seran_permanentes_la_proxima_vez_que_guarde_la_planta"));
                    return;
                } else if (n == JOptionPane.NO_OPTION) {
                    return;
                } else {
                    return;
                }
            }
            // Data is stored only after a successful calculation, so report requests read the
            // latest complete result; failed runs leave the previous data in place.
            context.setData(data);
            // Selection is read again so the SELECTION event sent right after CALCULATE carries
            // the current nodes; the panel receives results first, then selection.
            selectedNodes = getSelectedNodes(tree.getSelectionPaths());
            // CALCULATE carries the calculator data and the KPIs selected at this moment.
            notifier.trigger("MAIN", "CALCULATE", new Object[]{"data", data,
                        "kpis", kpiManager.getSelectedKpis()});
            notifier.trigger("MAIN", "SELECTION", new Object[]{"nodes", selectedNodes});
            // The message shows a check box initialised from showCalculationFinished (true here);
            // if the user clears it, the field becomes false and later calculations skip the
            // message.
            if (showCalculationFinished) {
                JPanel panel = new JPanel(new BorderLayout());
                panel.add(new JLabel(Keys.get("Puede_analizar_los_resultados_en_los_reportes")), "Center");
                JCheckBox check = new JCheckBox(Keys.get("Mostrar_este_mensaje"),showCalculationFinished);
                panel.add(check, "South");
                JOptionPane.showMessageDialog(this, panel,
                		Keys.get("Calculo_finalizado"), JOptionPane.INFORMATION_MESSAGE);
                showCalculationFinished = check.isSelected();
            }
        } catch (PropagationException ex) {
            ModalSuite.showWarn(this, ex.getMessage());
            return;
        } catch (CalculateException ex) {
            ModalSuite.showWarn(this, ex.getMessage());
            return;
        } finally {
            getMainPanel().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Expands each path from the root to a cluster, which reveals that cluster's units. The paths
     * are built from the current root and its children, the same objects the model holds, so they
     * match the tree's rows.
     */
    private void expandAll() {
        KpiClusterRootNode root = context.getRoot();
        List<KpiClusterLosNode> losNodes = root.getChilds();
        for (KpiClusterLosNode losNode : losNodes) {
            tree.expandPath(new TreePath(new Object[]{root, losNode}));
        }
    }

    /**
     * Collapses each root-to-cluster path, the mirror of expandAll; initValues also uses it on
     * every load.
     */
    private void colapseAll() {
        KpiClusterRootNode root = context.getRoot();
        List<KpiClusterLosNode> losNodes = root.getChilds();
        for (KpiClusterLosNode losNode : losNodes) {
            tree.collapsePath(new TreePath(new Object[]{root, losNode}));
        }
    }

    /**
     * Opens the options dialog on the root's options object; nothing is read back here, and
     * calculate later takes the metric type from root.getOptions().
     */
    private void showOptions() {
        KpiClusterRootNode root = context.getRoot();
        KpiClusterMainOptionsDialog dialog = new KpiClusterMainOptionsDialog(this, root.getOptions());
        dialog.showMe();
    }

    /**
     * Opens the KPI selector on the manager's current list. On OK the chosen KPIs are stored in
     * the manager and broadcast as KPIS_CHANGED; cancelling leaves the manager unchanged and sends
     * nothing.
     */
    private void showKpiSelector() {
        KpiClusterKpiManager kpiManager = context.getKpiManager();
        KpiClusterMainKpiManagerDialog dialog = new KpiClusterMainKpiManagerDialog(this, kpiManager.getSelectedKpis());
        dialog.showMe();
        if (dialog.isOk()) {
            List<IIndicator> kpis = dialog.getSeletedKpis();
            kpiManager.setSelectedKpis(kpis);
            notifier.trigger("MAIN", "KPIS_CHANGED", new Object[]{"kpis", kpis});
        }
    }

    /**
     * Removes every cluster from the root. It loops over a copy of getChilds rather than the live
     * list while removeNode runs, then redraws the tree.
     */
    private void clearClusters() {
        KpiClusterRootNode root = context.getRoot();
        List<KpiClusterLosNode> losNodes= new ArrayList<KpiClusterLosNode>();
        losNodes.addAll(root.getChilds());
        for (KpiClusterLosNode losNode : losNodes) {
            root.removeNode(losNode);
        }
        // The nodes are changed directly, not through the DefaultTreeModel, so updateUI is called
        // to redraw the tree.
        tree.updateUI();
    }

    /**
     * Draws clusters and units with their own icons and appends the child count to non-leaf rows:
     * a cluster named A with three units renders as "A (3)", while a leaf shows only its name.
     */
    private class TreeRenderer extends DefaultTreeCellRenderer {

        private static final String path = "/icons/16x16/";
        private ImageIcon los;
        private ImageIcon unit;

        /**
         * Both icons are loaded once per renderer from the classpath folder in path.
         */
        public TreeRenderer() {
            los = new ImageIcon(getClass().getResource(path + "los.png"));
            unit = new ImageIcon(getClass().getResource(path + "unit.png"));
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree,
                Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel,
                    expanded, leaf, row, hasFocus);
            // Each value is cast to KpiClusterNode, so the model may hold only such nodes.
            KpiClusterNode node = (KpiClusterNode) value;
            int count = node.getChildCount();
            String strValue = node.isLeaf() ? node.getName() : node.getName() + " (" + count + ")";
            label.setText(strValue);
            label.setIcon(getIcon(node));
            return label;
        }

        /**
         * Any node that is not a cluster node, the root included, gets the unit icon.
         */
        private Icon getIcon(KpiClusterNode node) {
            if (node.isLosNode()) {
                return los;
            }
            return unit;
        }
    }

    /**
     * The frame's module context is the suite context it was built with.
     */
    public ModuleContext getContext() {
        return suiteContext;
    }

    /**
     * This frame has no desktop pane; callers receive null.
     */
    public JDesktopPane getDesktopPane() {
        return null;
    }

    /**
     * Each call returns a new ModulePluginContext bound to this frame and suiteContext.
     */
    public PluginContext createContext() {
        return new ModulePluginContext(this,suiteContext);
    }

    public void triggerSuite() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Opens the add-cluster dialog for the current chain. On OK each selected bean becomes a
     * cluster through context.addLos; then every cluster, old and new, is expanded and the tree
     * redrawn.
     */
    private class AddClusterAction extends SimpleAction {

        public AddClusterAction() {
            super(Keys.get("Agregar_Cluster"), "add_clusters", "control shift A");
        }

        public void actionPerformed(ActionEvent e) {
            KpiClusterRootNode root = context.getRoot();
            KpiClusterMainAddClusterDialog dialog = new KpiClusterMainAddClusterDialog(null,context.getChain());
            dialog.showMe();
            if (dialog.isOk()) {
                List<KpiClusterMainAddClusterDialogBean> beans = dialog.getSelectedLosList();
                for (KpiClusterMainAddClusterDialogBean bean : beans) {
                    context.addLos(bean);
                }
                List<KpiClusterLosNode> childs = root.getChilds();
                for (KpiClusterLosNode child : childs) {
                    tree.expandPath(new TreePath(new Object[]{root, child}));
                }
                tree.updateUI();
            }
        }
    }

    /**
     * Removes each selected node: clusters leave the root, units leave their parent cluster. A
     * cluster emptied this way is removed as well, so this action never leaves an empty cluster
     * behind; removing the only unit of cluster A also removes A. Without a selection nothing
     * happens.
     */
    private class RemoveNodeAction extends SimpleAction {

        public RemoveNodeAction() {
            super(Keys.get("Quitar"), "remove_node", "control shift DELETE");
        }

        public void actionPerformed(ActionEvent e) {
            KpiClusterRootNode root = context.getRoot();
            KpiClusterNode[] nodes = getSelectedNodes(tree.getSelectionPaths());
            if (nodes != null) {
                for (KpiClusterNode node : nodes) {
                    if (node.isLosNode()) {
                        root.removeNode((KpiClusterLosNode) node);
                    } else {
                        KpiClusterUnitNode unit = (KpiClusterUnitNode) node;
                        KpiClusterLosNode parent = unit.getParent();
                        parent.removeNode(unit);
                        if (parent.getChilds().isEmpty()) {
                            root.removeNode(parent);
                        }
                    }
                }
                tree.updateUI();
            }
        }
    }

    /**
     * Shared by the menu item and the shortcut; it only delegates to calculate.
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
     * Acts only when the first selected row is a cluster, opening the goals dialog for that
     * cluster with the KPIs currently selected in the manager. Unit rows and an empty selection
     * are ignored.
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
                    KpiClusterMainGoalsManagerDialog dialog = new KpiClusterMainGoalsManagerDialog(KpiClusterSuiteMainFrameRf.this, context,losNode, kpis);
                    dialog.showMe();
                }
            }
        }
    }

    /**
     * Shared by popup, menu item and shortcut; delegates to expandAll.
     */
    private class ExpandAllAction extends SimpleAction {

        public ExpandAllAction() {
            super(Keys.get("Expandir_todo"), "tree_expand_all", "control shift Z");
        }

        public void actionPerformed(ActionEvent e) {
            expandAll();
        }
    }

    /**
     * Shared by popup, menu item and shortcut; delegates to colapseAll.
     */
    private class ColapseAllAction extends SimpleAction {

        public ColapseAllAction() {
            super(Keys.get("Contraer_todo"), "tree_contract_all", "control shift X");
        }

        public void actionPerformed(ActionEvent e) {
            colapseAll();
        }
    }

    /**
     * Reached from the menu item; delegates to showKpiSelector.
     */
    private class KpiManagerAction extends SimpleAction {

        public KpiManagerAction() {
            super(Keys.get("Indicadores"), "kpimanager", "control shift K");
        }

        public void actionPerformed(ActionEvent e) {
            showKpiSelector();
        }
    }

    /**
     * Shared by menu item and shortcut; delegates to showOptions.
     */
    private class OptionsAction extends SimpleAction {

        public OptionsAction() {
            super(Keys.get("Opciones"), "options", "control shift O");
        }

        public void actionPerformed(ActionEvent e) {
            showOptions();
        }
    }

    /**
     * Does not open a report itself: it sends a SHOW request to the workspace panel carrying the
     * report id, the context's current data, the current selection, the selected KPIs and the
     * preferred width and height.
     */
    private class ReportAction extends AbstractAction{

        private final String reportName;
        private final String reportId;
        private final String shortcut;
        private final int w;
        private final int h;

        /**
         * Default report size of 700 by 500.
         */
        ReportAction(String reportName, String reportId,String shortcut){
            this(reportName,reportId,shortcut,700,500);
        }

        ReportAction(String reportName, String reportId,String shortcut,int w, int h){
            this.reportName=reportName;
            this.reportId=reportId;
            this.shortcut=shortcut;
            this.w=w;
            this.h=h;
        }
 
        /**
         * data is whatever the last successful calculation stored and selectedNodes may be null;
         * the panel receives both as they are.
         */
        public void actionPerformed(ActionEvent e) {
            KpiClusterKpiManager kpiManager = context.getKpiManager();
            notifier.trigger("MAIN", "SHOW", new Object[]{"reportId", reportId,
                        "data", context.getData(), "nodes", selectedNodes,
                        "kpis", kpiManager.getSelectedKpis(), "w", w, "h", h});
        }

        /**
         * Name, command key and accelerator come from the final fields, not the action's property
         * table, so putValue for these keys does not change what components read. The accelerator
         * is parsed from shortcut on each call, so "control shift R" yields Ctrl+Shift+R.
         */
        public Object getValue(String key) {
            if(key.equals(Action.NAME))
                return reportName;
            else if(key.equals(Action.ACTION_COMMAND_KEY))
                return reportId;
            else if(key.equals(Action.ACCELERATOR_KEY))
                return KeyStroke.getKeyStroke(shortcut);
            else
                return super.getValue(key);
        }

    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any layout or listener is attached; initI18NResources
        // later replaces the bracketed placeholder texts and titles set below.
        panelMain = new JPanel();
        panelHeader = new JPanel();
        split = new JSplitPane();
        panelTree = new JPanel();
        scrollTree = new JScrollPane();
        tree = new JTree();
        panelTreeButtonsArea = new JPanel();
        buttonAddCluster = new JButton();
        buttonRemoveCluster = new JButton();
        panelRightArea = new JPanel();
        panelWorkspace = new JPanel();
        panelWorkspaceButtons = new JPanel();
        buttonCalculate = new JButton();
        menubar = new JMenuBar();
        menuFile = new JMenu();
        menuitemAddClusters = new JMenuItem();
        menuitemRemoveNode = new JMenuItem();
        menuTools = new JMenu();
        menuitemCalculate = new JMenuItem();
        jSeparator2 = new JPopupMenu.Separator();
        menuitemExpandAll = new JMenuItem();
        menuitemColapseAll = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        menuitemKpiManager = new JMenuItem();
        menuitemOptions = new JMenuItem();
        menuGeneral = new JMenu();
        menuitemReportResume = new JMenuItem();
        menuitemReportPlot = new JMenuItem();
        menuitemReportTrend = new JMenuItem();
        menuCluster = new JMenu();
        menuitemReportLosDetails = new JMenuItem();
        menuitemReportLosHistogram = new JMenuItem();
        menuitemReportLosBarPlot = new JMenuItem();
        menuitemReportLosRel = new JMenuItem();
        menuitemReportLosMix = new JMenuItem();
        menuitemReportLosPareto = new JMenuItem();
        menuitemReportLosOee = new JMenuItem();
        menuitemReportLosFm = new JMenuItem();
        menuitemReportLosJk = new JMenuItem();
        menuitemReportLosEpm = new JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The content pane holds only panelMain, laid out along the line axis.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.LINE_AXIS));

        panelMain.setLayout(new java.awt.BorderLayout());

        // The header strip is held at 30 pixels high by equal minimum, preferred and maximum
        // heights, while its width can stretch.
        panelHeader.setBackground(new java.awt.Color(92, 92, 97));
        panelHeader.setToolTipText("");
        panelHeader.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelHeader.setMinimumSize(new java.awt.Dimension(10, 30));
        panelHeader.setPreferredSize(new java.awt.Dimension(100, 30));
        panelHeader.setLayout(new javax.swing.BoxLayout(panelHeader, javax.swing.BoxLayout.LINE_AXIS));
        panelMain.add(panelHeader, java.awt.BorderLayout.PAGE_START);

        split.setBorder(null);
        // The tree column starts 250 pixels wide, and the one-touch arrows let the user collapse
        // either side.
        split.setDividerLocation(250);
        split.setOneTouchExpandable(true);

        // These titled borders carry placeholder text that Utilities.setTitledBorderText replaces
        // with translated titles.
        panelTree.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1), "<Clusters>"));
        panelTree.setLayout(new java.awt.BorderLayout());

        scrollTree.setViewportView(tree);

        panelTree.add(scrollTree, java.awt.BorderLayout.CENTER);

        panelTreeButtonsArea.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonAddCluster.setText("+");
        buttonAddCluster.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddClusterActionPerformed(evt);
            }
        });
        panelTreeButtonsArea.add(buttonAddCluster);

        buttonRemoveCluster.setText("-");
        // The remove button is pinned at 44 by 25 pixels.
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

        panelWorkspace.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1), "<Espacio_de_trabajo>"));
        // panelWorkspace holds the workspace panel that initValues adds and swaps on each load.
        panelWorkspace.setLayout(new javax.swing.BoxLayout(panelWorkspace, javax.swing.BoxLayout.LINE_AXIS));
        panelRightArea.add(panelWorkspace, java.awt.BorderLayout.CENTER);

        panelWorkspaceButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonCalculate.setText("<Calcular>");
        // The calculate button is never given an Action, so this listener is what runs calculate
        // for it.
        buttonCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelWorkspaceButtons.add(buttonCalculate);

        panelRightArea.add(panelWorkspaceButtons, java.awt.BorderLayout.SOUTH);

        split.setRightComponent(panelRightArea);

        panelMain.add(split, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelMain);

        menuFile.setText("<Archivo>");

        menuitemAddClusters.setText("<Agregar_Clusters>");
        menuitemAddClusters.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemAddClustersActionPerformed(evt);
            }
        });
        menuFile.add(menuitemAddClusters);

        menuitemRemoveNode.setText("<Quitar_nodo>");
        menuitemRemoveNode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemRemoveNodeActionPerformed(evt);
            }
        });
        menuFile.add(menuitemRemoveNode);

        menubar.add(menuFile);

        menuTools.setText("<Herramientas>");

        menuitemCalculate.setText("<Calcular>");
        menuitemCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemCalculateActionPerformed(evt);
            }
        });
        menuTools.add(menuitemCalculate);

        menuTools.add(jSeparator2);

        menuitemExpandAll.setText("<Expandir_todo>");
        menuitemExpandAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemExpandAllActionPerformed(evt);
            }
        });
        menuTools.add(menuitemExpandAll);

        menuitemColapseAll.setText("<Contraer_todo>");
        menuitemColapseAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemColapseAllActionPerformed(evt);
            }
        });
        menuTools.add(menuitemColapseAll);

        menuTools.add(jSeparator5);

        menuitemKpiManager.setText("<Indicadores>");
        menuitemKpiManager.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemKpiManagerActionPerformed(evt);
            }
        });
        menuTools.add(menuitemKpiManager);

        menuitemOptions.setText("<Opciones>");
        menuitemOptions.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemOptionsActionPerformed(evt);
            }
        });
        menuTools.add(menuitemOptions);

        menubar.add(menuTools);

        menuGeneral.setText("<General>");

        // Resume, details and histogram get no listener here; their behaviour comes entirely from
        // the ReportAction set in initI18NResources.
        menuitemReportResume.setText("<Resumen>");
        menuGeneral.add(menuitemReportResume);

        menuitemReportPlot.setText("<Graficar>");
        menuitemReportPlot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemReportPlotActionPerformed(evt);
            }
        });
        menuGeneral.add(menuitemReportPlot);

        menuitemReportTrend.setText("<Tendencia>");
        menuitemReportTrend.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemReportTrendActionPerformed(evt);
            }
        });
        menuGeneral.add(menuitemReportTrend);

        menubar.add(menuGeneral);

        menuCluster.setText("<Cluster>");

        menuitemReportLosDetails.setText("<Detalles>");
        menuCluster.add(menuitemReportLosDetails);

        menuitemReportLosHistogram.setText("<Histograma>");
        menuCluster.add(menuitemReportLosHistogram);

        menuitemReportLosBarPlot.setText("<Grafico Barras>");
        menuitemReportLosBarPlot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemReportLosBarPlotActionPerformed(evt);
            }
        });
        menuCluster.add(menuitemReportLosBarPlot);

        menuitemReportLosRel.setText("<Confiabilidad>");
        menuitemReportLosRel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemReportLosRelActionPerformed(evt);
            }
        });
        menuCluster.add(menuitemReportLosRel);

        menuitemReportLosMix.setText("<Mix_de_Mantencion>");
        menuitemReportLosMix.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemReportLosMixActionPerformed(evt);
            }
        });
        menuCluster.add(menuitemReportLosMix);

        menuitemReportLosPareto.setText("<Pareto>");
        menuitemReportLosPareto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemReportLosParetoActionPerformed(evt);
            }
        });
        menuCluster.add(menuitemReportLosPareto);

        menuitemReportLosOee.setText("<OEE>");
        menuitemReportLosOee.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemReportLosOeeActionPerformed(evt);
            }
        });
        menuCluster.add(menuitemReportLosOee);

        menuitemReportLosFm.setText("<Modos_de_Falla>");
        menuitemReportLosFm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemReportLosFmActionPerformed(evt);
            }
        });
        menuCluster.add(menuitemReportLosFm);

        menuitemReportLosJk.setText("<Jack_Knife>");
        menuitemReportLosJk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemReportLosJkActionPerformed(evt);
            }
        });
        menuCluster.add(menuitemReportLosJk);

        menuitemReportLosEpm.setText("<Efectividad PM>");
        menuitemReportLosEpm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuitemReportLosEpmActionPerformed(evt);
            }
        });
        menuCluster.add(menuitemReportLosEpm);

        menubar.add(menuCluster);

        // Installs the bar that getJMenuBar also returns, then packs to preferred sizes; showMe
        // later applies the suite default size.
        setJMenuBar(menubar);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void menuitemCalculateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemCalculateActionPerformed
    }//GEN-LAST:event_menuitemCalculateActionPerformed

    private void menuitemOptionsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemOptionsActionPerformed
    }//GEN-LAST:event_menuitemOptionsActionPerformed

    private void buttonAddClusterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonAddClusterActionPerformed
    }//GEN-LAST:event_buttonAddClusterActionPerformed

    private void buttonRemoveClusterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonRemoveClusterActionPerformed
    }//GEN-LAST:event_buttonRemoveClusterActionPerformed

    private void menuitemAddClustersActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemAddClustersActionPerformed
    }//GEN-LAST:event_menuitemAddClustersActionPerformed

    private void menuitemRemoveNodeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemRemoveNodeActionPerformed
    }//GEN-LAST:event_menuitemRemoveNodeActionPerformed

    private void menuitemKpiManagerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemKpiManagerActionPerformed
    }//GEN-LAST:event_menuitemKpiManagerActionPerformed

    private void menuitemReportPlotActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemReportPlotActionPerformed
    }//GEN-LAST:event_menuitemReportPlotActionPerformed

    private void menuitemReportLosBarPlotActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemReportLosBarPlotActionPerformed
    }//GEN-LAST:event_menuitemReportLosBarPlotActionPerformed

    private void menuitemReportLosRelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemReportLosRelActionPerformed
    }//GEN-LAST:event_menuitemReportLosRelActionPerformed

    private void menuitemReportLosMixActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemReportLosMixActionPerformed
    }//GEN-LAST:event_menuitemReportLosMixActionPerformed

    private void menuitemReportLosParetoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemReportLosParetoActionPerformed
    }//GEN-LAST:event_menuitemReportLosParetoActionPerformed

    private void menuitemReportLosOeeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemReportLosOeeActionPerformed
    }//GEN-LAST:event_menuitemReportLosOeeActionPerformed

    private void menuitemReportLosFmActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemReportLosFmActionPerformed
    }//GEN-LAST:event_menuitemReportLosFmActionPerformed

    private void menuitemReportLosJkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemReportLosJkActionPerformed
    }//GEN-LAST:event_menuitemReportLosJkActionPerformed

    private void menuitemReportLosEpmActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemReportLosEpmActionPerformed
    }//GEN-LAST:event_menuitemReportLosEpmActionPerformed

    private void menuitemReportTrendActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemReportTrendActionPerformed
    }//GEN-LAST:event_menuitemReportTrendActionPerformed

    private void menuitemExpandAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemExpandAllActionPerformed
    }//GEN-LAST:event_menuitemExpandAllActionPerformed

    private void menuitemColapseAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemColapseAllActionPerformed
    }//GEN-LAST:event_menuitemColapseAllActionPerformed

    private void buttonCalculateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCalculateActionPerformed

       // initI18NResources gives this button no Action, so the calculation it starts goes through
       // this call.
       calculate();
    }//GEN-LAST:event_buttonCalculateActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonAddCluster;
    private JButton buttonCalculate;
    private JButton buttonRemoveCluster;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator5;
    private JMenu menuCluster;
    private JMenu menuFile;
    private JMenu menuGeneral;
    private JMenu menuTools;
    private JMenuBar menubar;
    private JMenuItem menuitemAddClusters;
    private JMenuItem menuitemCalculate;
    private JMenuItem menuitemColapseAll;
    private JMenuItem menuitemExpandAll;
    private JMenuItem menuitemKpiManager;
    private JMenuItem menuitemOptions;
    private JMenuItem menuitemRemoveNode;
    private JMenuItem menuitemReportLosBarPlot;
    private JMenuItem menuitemReportLosDetails;
    private JMenuItem menuitemReportLosEpm;
    private JMenuItem menuitemReportLosFm;
    private JMenuItem menuitemReportLosHistogram;
    private JMenuItem menuitemReportLosJk;
    private JMenuItem menuitemReportLosMix;
    private JMenuItem menuitemReportLosOee;
    private JMenuItem menuitemReportLosPareto;
    private JMenuItem menuitemReportLosRel;
    private JMenuItem menuitemReportPlot;
    private JMenuItem menuitemReportResume;
    private JMenuItem menuitemReportTrend;
    /**
     * Strip that holds the PanelSuiteHeader.
     */
    private JPanel panelHeader;
    private JPanel panelMain;
    private JPanel panelRightArea;
    private JPanel panelTree;
    private JPanel panelTreeButtonsArea;
    /**
     * Container for the single workspace panel of the current context.
     */
    private JPanel panelWorkspace;
    private JPanel panelWorkspaceButtons;
    private JScrollPane scrollTree;
    private JSplitPane split;
    /**
     * The cluster tree; its model is replaced on each loaded chain, and its selection feeds
     * selectedNodes.
     */
    private JTree tree;
    // End of variables declaration//GEN-END:variables

}
