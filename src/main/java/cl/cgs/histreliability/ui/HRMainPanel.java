/*
 * Shows a list of equipment on the left and, in tabs on the right, the report and configuration
 * panels for the selected one. The list model is what the user edits, and each add or remove
 * copies it into the context through updateSsList, because the calculation reads the context's
 * list. Selection changes send "SELECT" or "REMOVE" through the notifier to the report panel and
 * set the configuration panel's subsystem. Calculate asks for an interval, runs HRCalculator as a
 * task, and stores the interval and result in the context. It then sends "CALCULATE" with the data
 * and enables export, which needs that data.
 */
package cl.cgs.histreliability.ui;

import cl.cgs.histreliability.context.HRContext;
import cl.cgs.rmes.calculators.reliability.HRCalculator;
import cl.cgs.rmes.calculators.reliability.HRCalculatorException;
import cl.cgs.rmes.calculators.reliability.HRData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.SimpleSubsystemTTModel;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmes.utilities.notifier.NotifierManager;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

/**
 * Confiabilidad Historica: la lista de equipos a analizar a la izquierda y, a la derecha, sus
 * curvas de confiabilidad y de tasa de falla y su configuracion. Calcular pide el intervalo,
 * calcula para todos los equipos de la lista y avisa a los paneles del reporte.
 */
public class HRMainPanel extends JPanel {

    private final Window window;
    private final HRContext context;
    /**
     * Carries the "SELECT" (with "ss"), "REMOVE" and "CALCULATE" (with "data") events; the report
     * panel is the only listener registered here.
     */
    private final NotifierManager notifier = new NotifierManager();
    /**
     * Holds the list the user sees; the context keeps a separate copy that must be refreshed with
     * updateSsList after every change, or calculate would work on stale equipment.
     */
    private final DefaultListModel<Subsystem> listModel = new DefaultListModel<>();
    private final JList<Subsystem> listSs = new JList<>(listModel);
    private final JPanel panelButtonsEast = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private final JButton buttonAdd = new JButton("+");
    private final JButton buttonRemove = new JButton("-");
    private final JButton buttonCalculate = new JButton(Keys.Calcular);
    private final JButton buttonExport = new JButton(Keys.Exportar);
    /**
     * Created in initComponents rather than here, because field initialisers run before the
     * constructor has assigned context.
     */
    private HRReportPanel panelReport;
    private HRConfigurationPanel panelConfiguration;

    public HRMainPanel(Window window, HRContext context) {
        super(new BorderLayout());
        this.window = window;
        this.context = context;
        initComponents();
    }

    private void initComponents() {
        panelReport = new HRReportPanel(context);
        panelConfiguration = new HRConfigurationPanel(context);
        // Registered before any selection can happen, so the report panel receives every event
        // sent from this panel.
        notifier.addListener(panelReport);

        listSs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listSs.addListSelectionListener(e -> {
            // Events fired while the selection is still changing are skipped, so select runs once
            // for each settled change.
            if (!e.getValueIsAdjusting()) {
                select();
            }
        });
        JPanel panelList = new JPanel(new BorderLayout());
        panelList.setBorder(new TitledBorder(Keys.get("Equipos")));
        panelList.add(new JScrollPane(listSs), BorderLayout.CENTER);
        JPanel panelListButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonAdd.addActionListener(e -> addElements());
        buttonRemove.addActionListener(e -> removeSelected());
        panelListButtons.add(buttonAdd);
        panelListButtons.add(buttonRemove);
        panelList.add(panelListButtons, BorderLayout.SOUTH);

        JTabbedPane tabbed = new JTabbedPane();
        tabbed.addTab(Keys.get("Reporte"), panelReport);
        tabbed.addTab(Keys.get("Configuracion"), panelConfiguration);

        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelList, tabbed);
        // Leaves 250 pixels for the equipment list.
        splitPane.setDividerLocation(250);
        splitPane.setOneTouchExpandable(true);
        add(splitPane, BorderLayout.CENTER);

        buttonCalculate.addActionListener(e -> calculate());
        buttonExport.addActionListener(e -> export());
        // Nothing can be exported before a calculation.
        buttonExport.setEnabled(false);
        panelButtonsEast.add(buttonCalculate);
        panelButtonsEast.add(buttonExport);
        JPanel panelButtons = new JPanel(new BorderLayout());
        panelButtons.add(panelButtonsEast, BorderLayout.EAST);
        add(panelButtons, BorderLayout.SOUTH);
    }

    /**
     * Shows the selected element in the report and configuration panels.
     */
    private void select() {
        // A null selection, such as after the selected item is removed, sends "REMOVE" instead of
        // "SELECT" and hands null to the configuration panel.
        Subsystem ss = listSs.getSelectedValue();
        if (ss != null) {
            notifier.trigger(this, "SELECT", "ss", ss);
        } else {
            notifier.trigger(this, "REMOVE");
        }
        panelConfiguration.setSubsystem(ss);
        panelConfiguration.updateForm();
    }

    /**
     * Asks for the equipment to analyse in a tree of the plant and adds the checked ones that
     * are not already in the list.
     */
    public void addElements() {
        // The dialog is application-modal, so setVisible below blocks until one of the buttons
        // disposes it, and ok[0] is read only after that.
        final JDialog dialog = new JDialog(window, Keys.get("Agregar"), Dialog.ModalityType.APPLICATION_MODAL);
        MesNodeTTPanel treePanel = new MesNodeTTPanel(dialog,
                new SimpleSubsystemTTModel(context.getChain().getRootSubsystem()), true);
        // A one-element array lets the lambda record the choice, because a lambda cannot assign a
        // local variable.
        final boolean[] ok = {false};
        JButton buttonOk = new JButton(Keys.Aceptar);
        buttonOk.addActionListener(e -> {
            ok[0] = true;
            dialog.dispose();
        });
        JButton buttonCancel = new JButton(Keys.Cancelar);
        buttonCancel.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(buttonOk);
        buttons.add(buttonCancel);
        dialog.getContentPane().add(treePanel, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(new Dimension(500, 600));
        dialog.setLocationRelativeTo(window);
        dialog.setVisible(true);
        if (ok[0]) {
            for (Object node : treePanel.getTreeTable().getSelectedNodesChecked()) {
                // Checked tree nodes that are not subsystems are ignored, and one already in the
                // list (by equals) is not added twice.
                if (node instanceof Subsystem && !listModel.contains(node)) {
                    listModel.addElement((Subsystem) node);
                }
            }
            // Runs only when OK was pressed, so cancelling leaves both the list and the context
            // unchanged.
            updateSsList();
        }
    }

    private void removeSelected() {
        Subsystem ss = listSs.getSelectedValue();
        if (ss != null) {
            listModel.removeElement(ss);
            updateSsList();
            // Sent even though select may also run when the selection changes, so the report is
            // cleared after any removal.
            notifier.trigger(this, "REMOVE");
        }
    }

    private void updateSsList() {
        List<Subsystem> ssList = new ArrayList<>();
        for (int i = 0; i < listModel.size(); i++) {
            ssList.add(listModel.get(i));
        }
        context.setSsList(ssList);
    }

    /**
     * Asks for the interval and calculates the reliability of every element of the list; the
     * report panels get the result.
     */
    public void calculate() {
        // Reads the context's list, which matches the visible list only because every add and
        // remove calls updateSsList.
        if (context.getSsList().isEmpty()) {
            Utilities.showWarn(window, Keys.get("Debe_agregar_al_menos_un_equipo"));
            return;
        }
        HRCalculateDialog dialog = new HRCalculateDialog(window, context.getChain());
        dialog.showMe();
        // Cancelling the dialog, or closing it without an interval, returns before anything in the
        // context changes.
        if (!dialog.isOk()) {
            return;
        }
        final IInterval interval = dialog.getInterval();
        if (interval == null) {
            return;
        }
        // Holds the exception thrown inside the task's run, since the anonymous class cannot
        // assign a local variable; the lines after this call read it, together with the context's
        // data.
        final HRCalculatorException[] error = {null};
        Utilities.runIndeterminateTask(window, new IndeterminateMesTask() {
            @Override
            public void run() {
                setProgressMessage(Keys.Calculando);
                try {
                    HRData data = new HRCalculator().calculate(interval, context.getChain().getRootSubsystem(),
                            context.getManager(), context.getSsList());
                    // The interval and data are stored together, and only when the calculation
                    // succeeds; after an exception the context keeps the previous result.
                    context.setInterval(interval);
                    context.setData(data);
                } catch (HRCalculatorException ex) {
                    error[0] = ex;
                }
            }
        });
        // On failure no "CALCULATE" is sent and the export button keeps its previous state.
        if (error[0] != null) {
            Utilities.showError(window, error[0]);
            return;
        }
        notifier.trigger(this, "CALCULATE", "data", context.getData());
        buttonExport.setEnabled(true);
        // With nothing selected, selecting the first item fires the selection listener, which
        // calls select. Otherwise select is called directly so the chosen equipment is redrawn
        // with the new data. For example, with three items and none selected, index 0 is chosen;
        // with the second already selected, that one is refreshed.
        if (listSs.getSelectedValue() == null && !listModel.isEmpty()) {
            listSs.setSelectedIndex(0);
        } else {
            select();
        }
    }

    private void export() {
        ExportConfigDialog exportConfigDialog = new ExportConfigDialog(window, true, true,
                MainConfig.getInstance().getActualFlavor().isAndina());
        exportConfigDialog.showMe();
        if (exportConfigDialog.isOk()) {
            // The exporter gets the orientation, logo and image options chosen in the dialog, and
            // reads the result from the context.
            HRPdfExporter exporter = new HRPdfExporter(this, context, exportConfigDialog.isVertical(),
                    exportConfigDialog.hasLogo(), exportConfigDialog.hasVertImg());
            exporter.exportUi();
        }
    }

    public JPanel getPanelButtonsEast() {
        return panelButtonsEast;
    }

    /**
     * Gives the panel and its buttons the suite's style.
     */
    public void setSuite() {
        // Applies the suite's margin to this panel and its painting to the calculate and export
        // buttons.
        ButtonSuite style = new ButtonSuite();
        style.setMargin(this);
        style.paintCalculateButton(buttonCalculate);
        style.paintExportButton(buttonExport);
    }
}
