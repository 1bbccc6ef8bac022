/*
 * Modal dialog for one subsystem that shows its failure modes over the manager's selected interval
 * as a Jack Knife chart beside a table. From it the user rates, analyses and groups those modes
 * into an action plan. initComponents computes the Jack Knife data once, builds the table model
 * with log-scaled limit marks, and preselects rows already in the plan being edited. The rating,
 * ACR and plan buttons read the table selection through view-to-model row conversion. Ratings go
 * into the manager's shared data containers, ACR wizard contexts are cached per failure mode in
 * this dialog, and closing the dialog clears the manager's wizard context.
 */
package cl.cgs.critialfailuremode.gui;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.gui.gld.VulGldSetterDialog;
import cl.cgs.critialfailuremode.gui.risk.CfmGLD017;
import cl.cgs.critialfailuremode.gui.risk.CfmObjectI;
import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRowModel5;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage5;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardPanelMain;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.manager.AcrRiskManager;
import cl.cgs.critialfailuremode.main.manager.CfmDataContainer;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.critialfailuremode.main.table.models.CfmJackKnifeModel;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanelModel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * Modos de falla de un equipo en el intervalo seleccionado: su grafico Jack Knife y la tabla con
 * su cuadrante, valoracion (GLD017 o riesgo), Ishikawa, vulnerabilidad y ACR. Desde aqui se valora
 * cada modo de falla, se hace su analisis causa raiz (asistente ACR) y se crea o edita el plan de
 * accion con los modos de falla elegidos.
 */
public class CfmJackKnifeDialog extends JDialog {

    private final AcrGuiContext context;
    private final CriticalFailureManager manager;
    private final Subsystem ss;
    private final CriticalFailureActionPlan actionPlan;
    /**
     * Wizard contexts opened in this dialog, keyed by failure mode; only acrAction adds to it, and
     * getWizardContext checks it before the plan's contexts.
     */
    private final Map<CriticalFailureMode, AcrWizardContext> mapWizardContexts = new HashMap<>();
    /**
     * Failure modes in model order; table rows map into it only after convertRowIndexToModel.
     */
    private List<CriticalFailureMode> listFm;
    private CfmJackKnifeModel tableModel;
    private final JTable table = new JTable();

    /**
     * @param actionPlan el plan a editar, o null para crear uno nuevo.
     */
    public CfmJackKnifeDialog(Window parent, AcrGuiContext context, Subsystem ss, CriticalFailureActionPlan actionPlan) {
        // Application-modal, so setVisible in showMe blocks the caller until the dialog is
        // disposed.
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        this.context = context;
        this.manager = context.getCfmManager();
        this.ss = ss;
        this.actionPlan = actionPlan;
        // The subsystem is set on the manager before initComponents, which calculates through the
        // same manager.
        manager.setSelectedSubsystem(ss);
        setTitle(Utilities.getString("Plan_de_Accion") + " - " + Utilities.getString("Equipo") + ": " + ss.getName());
        initComponents();
    }

    private void initComponents() {
        // The manager's selected interval is read once and reused for the chart, the label and, in
        // planAction, the plan's analysis interval.
        IInterval interval = manager.selectedInterval;
        Map<JackKnifeComparable, DispData> disp = manager.calculateJackKnife(ss, interval);
        // Failure modes come from the same Jack Knife map as the chart, so table rows and chart
        // points describe the same data.
        listFm = manager.getFailureModes(ss, disp);
        JackKnifeDispData dispData = new JackKnifeDispData(interval, disp);
        // Marks are natural logarithms of the limits, e.g. a limit of 10 gives about 2.303; a
        // non-positive limit gives 0 instead of negative infinity or NaN.
        double markX = dispData.getLimitN() > 0 ? Math.log(dispData.getLimitN()) : 0;
        double markY = dispData.getLimitMttr() > 0 ? Math.log(dispData.getLimitMttr()) : 0;
        MesXYDataset dataset = manager.createJackKnifeDataset(disp);
        tableModel = new CfmJackKnifeModel(listFm, markX, markY, dataset, actionPlan, manager);
        table.setModel(tableModel);
        // With a row sorter, view rows can differ from model rows once the user sorts, which is
        // why getSelectedFailureModes converts indices.
        table.setAutoCreateRowSorter(true);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        if (actionPlan != null) {
            // No sort has been applied yet, so the model index i is also the view index passed to
            // the selection model.
            for (int i = 0; i < listFm.size(); i++) {
                if (actionPlan.getListFm().contains(listFm.get(i))) {
                    table.getSelectionModel().addSelectionInterval(i, i);
                }
            }
        }

        JackKnifeChartPanel chartPanel = new JackKnifeChartPanel(this, new JackKnifeChartPanelModel(dispData),
                Keys.get("Jack_Knife") + " - " + ss.getName(), null);

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, chartPanel, new JScrollPane(table));
        split.setResizeWeight(0.45);

        JLabel labelInfo = new JLabel(Utilities.getString("Equipo") + ": " + ss.getName() + "   "
                + Keys.get("Intervalo") + ": " + IntervalUtilities.toString(interval));

        // The button label follows the risk mode; valueAction checks the same flag to choose its
        // behaviour.
        JButton buttonValue = new JButton(AcrRiskManager.instance.useRisk()
                ? Utilities.getString("Riesgo") : Utilities.getString("GLD017"));
        buttonValue.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                valueAction();
            }
        });
        JButton buttonAcr = new JButton(Keys.get("ACR"));
        buttonAcr.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                acrAction();
            }
        });
        JButton buttonPlan = new JButton(Utilities.getString("Plan_de_Accion"));
        buttonPlan.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                planAction();
            }
        });
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonValue);
        panelButtons.add(buttonAcr);
        panelButtons.add(buttonPlan);
        panelButtons.add(buttonClose);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(labelInfo, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The model raises showNoIshikawaMessage; clearing it before the warning shows the message
        // once per raise, whether a model change or a mouse release sees it first.
        tableModel.addTableModelListener(new javax.swing.event.TableModelListener() {
            @Override
            public void tableChanged(javax.swing.event.TableModelEvent e) {
                if (tableModel.showNoIshikawaMessage) {
                    tableModel.showNoIshikawaMessage = false;
                    Utilities.showWarn(CfmJackKnifeDialog.this,
                            Keys.get("Debe_realizar_el_diagrama_de_Ishikawa_del_modo_de_falla"));
                }
            }
        });
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
                if (tableModel.showNoIshikawaMessage) {
                    tableModel.showNoIshikawaMessage = false;
                    Utilities.showWarn(CfmJackKnifeDialog.this,
                            Keys.get("Debe_realizar_el_diagrama_de_Ishikawa_del_modo_de_falla"));
                }
            }
        });
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // windowClosed fires both after the Close button's dispose and after a
                // window-close with DISPOSE_ON_CLOSE, so the manager's wizard context is cleared
                // either way.
                manager.setContextWizard(null);
            }
        });
    }

    public void showMe() {
        // Fixed size from Utilities, centred on the screen because the location is relative to
        // null.
        setSize(Utilities.get1280x680());
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private List<CriticalFailureMode> getSelectedFailureModes() {
        List<CriticalFailureMode> list = new ArrayList<>();
        for (int row : table.getSelectedRows()) {
            // Selected view rows are converted to model rows before indexing listFm, so sorting
            // does not change which failure modes are picked.
            list.add(listFm.get(table.convertRowIndexToModel(row)));
        }
        return list;
    }

    private CfmDataContainer getContainer(CriticalFailureMode cfm) {
        // Creates and stores a container in the manager's shared map on first use, so later
        // lookups for the same failure mode get the same object.
        CfmDataContainer container = manager.mapCfmToDataContainer.get(cfm);
        if (container == null) {
            container = new CfmDataContainer();
            manager.mapCfmToDataContainer.put(cfm, container);
        }
        return container;
    }

    /**
     * Valora el modo de falla elegido. Con GLD017 se calcula en su dialogo; con riesgo, el riesgo
     * es el de la matriz de SimOCA del equipo.
     */
    private void valueAction() {
        List<CriticalFailureMode> selected = getSelectedFailureModes();
        // Exactly one failure mode must be selected; none or several only show a warning.
        if (selected.size() != 1) {
            Utilities.showWarn(this, Keys.get("Debe_seleccionar_un_modo_de_falla"));
            return;
        }
        CriticalFailureMode cfm = selected.get(0);
        // In risk mode nothing is changed here; only an informational message is shown.
        if (AcrRiskManager.instance.useRisk()) {
            Utilities.showInfo(this, Keys.get("El_riesgo_del_modo_de_falla_se_define_en_SimOCA"));
            return;
        }
        CfmDataContainer container = getContainer(cfm);
        // A rating already pending in the container takes precedence over the failure mode's own
        // object as the dialog's starting value.
        CfmObjectI current = container.getCfmObject() != null ? container.getCfmObject() : cfm.getCfmObject();
        VulGldSetterDialog dialog = new VulGldSetterDialog(this, current, cfm.getName());
        dialog.showMe();
        // The GLD017 read from the dialog after it closes replaces the container's object, and the
        // table is redrawn to show it.
        container.setCfmObject(new CfmGLD017(dialog.getGLD017()));
        tableModel.fireTableDataChanged();
    }

    /**
     * Contexto del asistente ACR del modo de falla: el de esta sesion, el del plan, o uno nuevo.
     */
    private AcrWizardContext getWizardContext(CriticalFailureMode cfm) {
        // Lookup order is this dialog's cache, then the plan being edited, then a new context for
        // the failure mode.
        AcrWizardContext wizardContext = mapWizardContexts.get(cfm);
        if (wizardContext == null && actionPlan != null) {
            wizardContext = actionPlan.getWizardContext(cfm);
        }
        if (wizardContext == null) {
            wizardContext = new AcrWizardContext(cfm);
        }
        // Makes sure a context taken from the cache or the plan is bound to a failure mode.
        if (wizardContext.getFailureMode() == null) {
            wizardContext.setFailureMode(cfm);
        }
        // The parent is reset to this dialog every time, including for contexts that came from the
        // plan.
        wizardContext.setParentDialog(this);
        return wizardContext;
    }

    /**
     * Abre el asistente ACR (con el diagrama de Ishikawa) del modo de falla elegido.
     */
    private void acrAction() {
        List<CriticalFailureMode> selected = getSelectedFailureModes();
        if (selected.size() != 1) {
            Utilities.showWarn(this, Keys.get("Debe_seleccionar_un_modo_de_falla"));
            return;
        }
        CriticalFailureMode cfm = selected.get(0);
        AcrWizardContext wizardContext = getWizardContext(cfm);
        JDialog dialog = new JDialog(this, Keys.get("Analisis_Causa_Raiz") + ": " + cfm.getName(),
                Dialog.ModalityType.APPLICATION_MODAL);
        final AcrWizardPanelMain panelMain = new AcrWizardPanelMain(wizardContext, context, ss);
        dialog.getContentPane().add(panelMain, BorderLayout.CENTER);
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // saveAll runs when the user closes the window; disposing the dialog from code
                // does not fire windowClosing.
                panelMain.saveAll();
            }
        });
        dialog.setSize(Utilities.get1280x680());
        dialog.setLocationRelativeTo(null);
        // Blocks until the modal wizard closes; the context is then cached and the table refreshed
        // to show the new ACR state.
        dialog.setVisible(true);
        mapWizardContexts.put(cfm, wizardContext);
        tableModel.fireTableDataChanged();
    }

    /**
     * Crea (o edita) el plan de accion con los modos de falla elegidos que tienen diagrama de
     * Ishikawa; sus acciones salen de las causas raices.
     */
    private void planAction() {
        List<CriticalFailureMode> selected = getSelectedFailureModes();
        // Pending data containers are applied before the Ishikawa check below reads the failure
        // modes.
        manager.applyDataContainers();
        List<CriticalFailureMode> withIshikawa = new ArrayList<>();
        for (CriticalFailureMode cfm : selected) {
            // Selected failure modes without an Ishikawa diagram are left out of the plan without
            // a message, unless none qualify.
            if (cfm.getIshikawa() != null) {
                withIshikawa.add(cfm);
            }
        }
        if (withIshikawa.isEmpty()) {
            Utilities.showWarn(this, Keys.get("Debe_seleccionar_modos_de_falla_con_diagrama_de_Ishikawa"));
            return;
        }
        boolean newPlan = actionPlan == null;
        CriticalFailureActionPlan plan = newPlan ? new CriticalFailureActionPlan(ss) : actionPlan;
        // The analysis interval is set to the current selection even when an existing plan is
        // edited.
        plan.setIntervalAnalysis(manager.selectedInterval);
        for (CriticalFailureMode cfm : withIshikawa) {
            AcrWizardContext wizardContext = getWizardContext(cfm);
            // Gives each context an empty page-5 table model if it has none, so every context
            // stored in the plan has one.
            if (wizardContext.getPage5_tableModel() == null) {
                wizardContext.setPage5_tableModel(new AcrWizModelPage5(new ArrayList<AcrWizRowModel5>(), false));
            }
            plan.setContext(cfm, wizardContext);
        }
        CfmApFinalizeDialog dialog = new CfmApFinalizeDialog(this, withIshikawa, plan, false, newPlan, context);
        dialog.showMe();
        tableModel.fireTableDataChanged();
        // If the manager's plans for this subsystem include the plan after the finalize dialog,
        // this dialog closes; otherwise it stays open for further edits.
        if (manager.getActionPlansList(ss).contains(plan)) {
            dispose();
        }
    }
}
