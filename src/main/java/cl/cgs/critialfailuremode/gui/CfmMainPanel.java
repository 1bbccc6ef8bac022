/*
 * Drives the critical failure mode screen: calculate() propagates the chain over the chosen
 * interval, builds one risk block per equipment, scores each block by the chosen order and fills
 * the table through updateTable(). The results (listRiskBlocks, listEquipments, periodicData) and
 * manager.selectedInterval are state read by the later actions; the performance, vulnerability,
 * criticality and main report actions stop in checkCalculated until a calculation has produced
 * them. actionPlan and actionPlanAllPlans work on the row selected in the table and rebuild the
 * table once their dialog returns. Export writes a subsystem's plans as detached copies into an
 * XML properties file, and import reads them back and assigns them to matching subsystems, virtual
 * ones included.
 */
package cl.cgs.critialfailuremode.gui;

import cl.cgs.critialfailuremode.exceptions.CriticalFailureModeNoActionPlanException;
import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.gui.export.CfmExportSubsystem;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.critialfailuremode.main.chart.CriticalFailureIncidenceConsequenceUnavailabilityChart;
import cl.cgs.critialfailuremode.main.export.CfmAutomaticImportVisitor;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.critialfailuremode.main.table.models.CfmApImportRow;
import cl.cgs.critialfailuremode.main.table.models.CfmApListImportModel;
import cl.cgs.critialfailuremode.main.table.models.CfmApListModel;
import cl.cgs.critialfailuremode.main.table.models.CfmGld017Model;
import cl.cgs.critialfailuremode.main.table.models.CfmModelEmpty;
import cl.cgs.critialfailuremode.main.table.models.CfmTableModel;
import cl.cgs.critialfailuremode.main.table.models.VirtualCausesTableModel;
import cl.cgs.critialfailuremode.main.table.models.VirtualSubsystemsTableModel;
import cl.cgs.rmes.calculators.auuehist.AUUEHistCalculator;
import cl.cgs.rmes.calculators.criticalanalysis.CriticalAnalysisCalculator;
import cl.cgs.rmes.calculators.criticalfailuremode.CriticalFailureModeIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterSimple;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.PluginXmlSerializer;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;
import cl.garvonix.odb.core.ODBException;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Pantalla principal del modulo de modos de falla criticos: el ranking de equipos del intervalo
 * (por consecuencia, inoperatividad o indisponibilidad) con el estado de sus planes de accion y sus
 * vulnerabilidades. Sus acciones (menu) abren el plan de accion de un equipo, la lista de sus
 * planes, el rendimiento de los planes, la exportacion e importacion de planes y los reportes de
 * vulnerabilidad, criticidad y el reporte principal.
 */
public class CfmMainPanel extends JPanel {

    private static final PluginLogger LOG = PluginServices.getLogger(CfmMainPanel.class);
    /**
     * Shared with every dialog opened here; it holds the direct parent window, the chosen order
     * and the updated flag that the plan actions set after a change.
     */
    private final AcrGuiContext context;
    /**
     * Source of the chain, the plans per subsystem, the virtual subsystems and causes, and of
     * selectedInterval, which calculate sets and which updateTable and checkCalculated test.
     */
    private final CriticalFailureManager manager;
    private final JDateChooser chooserFrom = new JDateChooser();
    private final JDateChooser chooserTo = new JDateChooser();
    /**
     * The selected index, not the text, is what calculate compares with AcrGuiContext's order
     * constants and stores in the context.
     */
    private final JComboBox<String> comboOrder = new JComboBox<>(new String[]{
        Keys.Consecuencia, Keys.get("Inoperatividad"), Keys.Indisponibilidad});
    /**
     * Both checkboxes only filter what is already calculated; they are passed to every table model
     * built by updateTable and actionPerformance.
     */
    private final JCheckBox checkFilter = new JCheckBox(Keys.get("Solo_equipos_con_plan"));
    private final JCheckBox checkClosePlans = new JCheckBox(Keys.get("Incluir_planes_cerrados"));
    /**
     * Starts with CfmModelEmpty; until the first successful calculate replaces it with a
     * CfmTableModel, getSelectedSubsystem rejects every selection.
     */
    private final JTable table = new JTable(new CfmModelEmpty());
    /**
     * Ranked blocks of the last calculation, with the virtual subsystems appended at the end;
     * empty until the first one.
     */
    private List<RiskBlock> listRiskBlocks = new ArrayList<>();
    /**
     * Chain equipment only, in preorder, from the last calculation; the criticality chart receives
     * a copy of it.
     */
    private List<Subsystem> listEquipments = new ArrayList<>();
    /**
     * Indicator values of the last calculation; null until one succeeds, which checkCalculated
     * treats as not calculated.
     */
    private PluginCalculatorPeriodData periodicData;

    public CfmMainPanel(AcrGuiContext context) {
        this.context = context;
        this.manager = context.getCfmManager();
        IInterval interval = Utilities.getDataIntervalOrDefault(manager.getChain().getRootSubsystem());
        // These are only starting dates; nothing is calculated until Calculate is pressed.
        chooserFrom.setDate(interval.getFromAsDate());
        chooserTo.setDate(interval.getToAsDate());
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel panelTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelTop.add(new JLabel(Keys.Desde));
        panelTop.add(chooserFrom);
        panelTop.add(new JLabel(Keys.Hasta));
        panelTop.add(chooserTo);
        panelTop.add(new JLabel(Keys.get("Ordenar_por")));
        panelTop.add(comboOrder);
        panelTop.add(checkFilter);
        panelTop.add(checkClosePlans);
        JButton buttonCalculate = new JButton(Keys.get("Calcular"));
        buttonCalculate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                calculate();
            }
        });
        panelTop.add(buttonCalculate);
        // The checkboxes only rebuild the table from the blocks already calculated; a change of
        // dates or order needs another Calculate to take effect.
        ActionListener refresh = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateTable();
            }
        };
        checkFilter.addActionListener(refresh);
        checkClosePlans.addActionListener(refresh);
        add(panelTop, BorderLayout.NORTH);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A double click on a row does the same as calling actionPlan, opening a new plan for that
        // row's subsystem.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    actionPlan();
                }
            }
        });
        // The context menu offers select-all and CSV export of the table.
        JPopupMenu popup = new JPopupMenu();
        popup.add(new TableSelectAllAction(table));
        popup.add(new TableExportCsvAction(table));
        table.setComponentPopupMenu(popup);
        add(new JScrollPane(table), BorderLayout.CENTER);

        JButton buttonVirtualSs = new JButton(Keys.get("Equipos_virtuales"));
        buttonVirtualSs.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                virtualSubsystemsAction();
            }
        });
        JButton buttonVirtualCauses = new JButton(Keys.get("Causas_temporales"));
        buttonVirtualCauses.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                virtualCausesAction();
            }
        });
        JPanel panelBottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelBottom.add(buttonVirtualSs);
        panelBottom.add(buttonVirtualCauses);
        add(panelBottom, BorderLayout.SOUTH);
    }

    /**
     * The window registered in the context by CfmMainDialog owns the dialogs opened here; when
     * none is registered, the window that contains this panel is used, which is null while the
     * panel sits in no window.
     */
    private Window getWindow() {
        Window window = context.getDirectParent();
        return window != null ? window : SwingUtilities.getWindowAncestor(this);
    }

    /**
     * Equipos de la cadena (sin los virtuales).
     */
    private List<Subsystem> getEquipments() {
        // Walks the chain from the root in preorder and keeps only the nodes whose isEquipment is
        // true, so the result follows the tree's preorder; virtual subsystems are added separately
        // by calculate.
        final List<Subsystem> list = new ArrayList<>();
        manager.getChain().getRootSubsystem().preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                if (ss.isEquipment()) {
                    list.add(ss);
                }
            }
        });
        return list;
    }

    /**
     * Calcula, en el intervalo elegido, la disponibilidad, la utilizacion efectiva y la incidencia
     * de cada equipo, y los ordena por el criterio elegido: consecuencia (incidencia sobre
     * disponibilidad, hasta 100%), inoperatividad (1 - utilizacion efectiva) o indisponibilidad
     * (1 - disponibilidad). Los equipos virtuales van al final, sin valor.
     */
    public void calculate() {
        // Both dates must be set and From must be strictly before To; equal dates are rejected as
        // well, so the interval is never empty or reversed.
        if (chooserFrom.getDate() == null || chooserTo.getDate() == null
                || !chooserFrom.getDate().before(chooserTo.getDate())) {
            Utilities.showWarn(this, Keys.get("Intervalo_invalido"));
            return;
        }
        Interval interval = new Interval(chooserFrom.getDate(), chooserTo.getDate());
        // The interval and order are stored before calculating; updateTable and checkCalculated
        // test selectedInterval, and the vulnerability report passes it on to the manager.
        manager.selectedInterval = interval;
        int orderBy = comboOrder.getSelectedIndex();
        context.setOrderBy(orderBy);
        // The wait cursor is restored in finally, so it also resets when the calculation throws.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // Propagation over the root runs first, and the same propagator then feeds both the
            // risk block calculation and the indicator history.
            ISsPropagator propagator = PropagatorFactory.createPropagator();
            propagator.propagate(manager.getChain().getRootSubsystem(), interval);
            // Rebuilt from the chain on every run, so subsystems added or removed since the last
            // run are picked up.
            listEquipments = getEquipments();
            List<RiskBlock> blocks = CriticalAnalysisCalculator.calculateRiskBlocksByEquipments(manager.getChain(),
                    propagator, interval, listEquipments, listEquipments.size());
            // IntervalCutterSimple receives the interval as its only cut, so the history has a
            // single period that spans the whole interval.
            periodicData = new AUUEHistCalculator().calculate(propagator, manager.getChain(),
                    new IntervalCutterSimple(interval, Collections.<IInterval>singletonList(interval)),
                    CriticalFailureModeIndicators.getInstance());
            for (RiskBlock block : blocks) {
                Subsystem ss = block.getSubsystem();
                double avail = periodicData.getAcumValue(ss, CriticalFailureModeIndicators.AVAIL_INDEX);
                double effUsage = periodicData.getAcumValue(ss, CriticalFailureModeIndicators.EFF_USAGE_INDEX);
                double value;
                // The selected index picks the score. Example: effUsage 0.7 gives inoperativity
                // 0.3; avail 0.9 gives unavailability 0.1; incidence 0.12 over avail 0.9 gives
                // consequence 0.133, while 0.95 over 0.9 is clamped to 1.0. Any index that matches
                // neither constant, including -1 when nothing is selected, uses consequence. With
                // avail 0, a positive incidence yields infinity, clamped to 1.0, and zero
                // incidence yields NaN, which Math.min keeps.
                switch (orderBy) {
                    case AcrGuiContext.ORDER_INOPERATIVITY:
                        value = 1 - effUsage;
                        break;
                    case AcrGuiContext.ORDER_UNAVAILABILITY:
                        value = 1 - avail;
                        break;
                    default:
                        value = Math.min(1.0, block.getIncidencePercentual() / avail);
                }
                block.setConsecuence(value);
            }
            // Sorting uses RiskBlock's natural ordering over the scores just set; virtual
            // subsystems are appended afterwards with a NaN score, so they always end up last and
            // take no part in the ranking.
            Collections.sort(blocks);
            for (Subsystem virtual : getVirtualSubsystems()) {
                RiskBlock block = new RiskBlock();
                block.subsystem = virtual;
                block.setConsecuence(Double.NaN);
                blocks.add(block);
            }
            // Assigned only after every step has succeeded; when an exception is thrown,
            // listRiskBlocks and the table keep the previous run.
            listRiskBlocks = blocks;
            updateTable();
        } catch (PropagationException | VisitException ex) {
            LOG.error(ex);
            Utilities.showError(this, ex);
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Virtual subsystems are taken from the manager's rows, in the order they appear there, not
     * from the chain.
     */
    private List<Subsystem> getVirtualSubsystems() {
        List<Subsystem> list = new ArrayList<>();
        for (cl.cgs.critialfailuremode.main.table.models.VirtualSubsystemsRow row : manager.getListVirtualSs()) {
            list.add(row.getSs());
        }
        return list;
    }

    private void updateTable() {
        // Before the first calculate there is nothing to show, so checkbox clicks leave the empty
        // model in place; after that, each call builds a fresh CfmTableModel from the current
        // blocks and both flags.
        if (manager.selectedInterval == null) {
            return;
        }
        table.setModel(new CfmTableModel(listRiskBlocks, checkFilter.isSelected(), checkClosePlans.isSelected(), context));
    }

    private Subsystem getSelectedSubsystem() {
        int row = table.getSelectedRow();
        // Warns and returns null when no row is selected or the table still holds the empty model;
        // every caller stops on null.
        if (row < 0 || !(table.getModel() instanceof CfmTableModel)) {
            Utilities.showWarn(this, Keys.get("Debe_seleccionar_un_equipo"));
            return null;
        }
        // The view row is converted to a model row before it indexes the model's rows; with no
        // sorter installed, the two are equal.
        return ((CfmTableModel) table.getModel()).getRows().get(table.convertRowIndexToModel(row)).getSubsystem();
    }

    /**
     * Nuevo plan de accion del equipo elegido, desde sus modos de falla.
     */
    public void actionPlan() {
        Subsystem ss = getSelectedSubsystem();
        if (ss == null) {
            return;
        }
        // Unlike Edit in actionPlanAllPlans, no existing plan is passed. The table is rebuilt
        // after showMe returns so that plan states reflect any change.
        new CfmJackKnifeDialog(getWindow(), context, ss, null).showMe();
        updateTable();
    }

    /**
     * Planes de accion del equipo elegido: verlos, editarlos, clonarlos o borrarlos.
     */
    public void actionPlanAllPlans() {
        final Subsystem ss = getSelectedSubsystem();
        if (ss == null) {
            return;
        }
        // Stored on the manager before any button can run, because removeUnsavedClone looks up the
        // plan list through manager.getSelectedSubsystem.
        manager.setSelectedSubsystem(ss);
        final JDialog dialog = new JDialog(getWindow(), Utilities.getString("Todos_los_Planes") + " - " + ss.getName(),
                Dialog.ModalityType.APPLICATION_MODAL);
        final JTable tablePlans = new JTable(new CfmApListModel(manager.getActionPlansList(ss)));
        tablePlans.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JButton buttonEdit = new JButton(Keys.get("Editar"));
        buttonEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CriticalFailureActionPlan ap = getSelectedPlan(tablePlans);
                if (ap != null) {
                    // After the edit dialog returns, the list is refreshed from its model to show
                    // the edited plan.
                    new CfmJackKnifeDialog(dialog, context, ss, ap).showMe();
                    ((CfmApListModel) tablePlans.getModel()).fireTableDataChanged();
                }
            }
        });
        JButton buttonClone = new JButton(Keys.get("Clonar"));
        buttonClone.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CriticalFailureActionPlan ap = getSelectedPlan(tablePlans);
                if (ap != null) {
                    // The clone gets a distinct name and no entry date and then goes through the
                    // finalize dialog; when it was not saved there, removeUnsavedClone detaches
                    // its rows from the failure modes.
                    CriticalFailureActionPlan clone = ap.getClone();
                    clone.setName(ap.getName() + " (" + Keys.get("copia") + ")");
                    clone.setDateEntry(null);
                    new CfmApFinalizeDialog(dialog, clone.getListFm(), clone, true, true, context).showMe();
                    removeUnsavedClone(clone);
                    ((CfmApListModel) tablePlans.getModel()).fireTableDataChanged();
                }
            }
        });
        JButton buttonDelete = new JButton(Keys.get("Eliminar"));
        buttonDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CriticalFailureActionPlan ap = getSelectedPlan(tablePlans);
                if (ap != null && Utilities.showYesNoQuestion(dialog,
                        Keys.get("Desea_eliminar_el_plan_de_accion") + " " + ap.getName() + "?") == JOptionPane.YES_OPTION) {
                    // Besides removing the plan from the manager, each of its rows is taken out of
                    // its failure mode's row list, so no failure mode keeps rows of a deleted
                    // plan; rows without a failure mode are skipped. The context is then marked
                    // updated.
                    manager.removeActionPlan(ss, ap);
                    for (CriticalFailureActionPlanRow row : ap.getListRows()) {
                        if (row.getFailureMode() != null) {
                            row.getFailureMode().getListRows().remove(row);
                        }
                    }
                    context.setUpdated(true);
                    ((CfmApListModel) tablePlans.getModel()).fireTableDataChanged();
                }
            }
        });
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(buttonEdit);
        buttons.add(buttonClone);
        buttons.add(buttonDelete);
        buttons.add(buttonClose);
        showDialog(dialog, new JScrollPane(tablePlans), buttons);
        // showDialog blocks until this modal dialog closes, so the main table is rebuilt once,
        // after all edits, clones and deletions.
        updateTable();
    }

    /**
     * Un clon que no se guardo deja sus filas en los modos de falla: se quitan.
     */
    private void removeUnsavedClone(CriticalFailureActionPlan clone) {
        // A clone found in the selected subsystem's plan list was saved and keeps its rows.
        // Otherwise only the rows flagged cloned are removed from their failure modes, and the
        // other rows are left as they are.
        if (manager.getActionPlansList(manager.getSelectedSubsystem()).contains(clone)) {
            return;
        }
        for (CriticalFailureActionPlanRow row : clone.getListRows()) {
            if (row.cloned && row.getFailureMode() != null) {
                row.getFailureMode().getListRows().remove(row);
            }
        }
    }

    private CriticalFailureActionPlan getSelectedPlan(JTable tablePlans) {
        int row = tablePlans.getSelectedRow();
        // Warns and returns null when nothing is selected; each button then does nothing.
        if (row < 0) {
            Utilities.showWarn(tablePlans, Keys.get("Debe_seleccionar_un_plan_de_accion"));
            return null;
        }
        // Converts the view row to the model row before indexing the model's plan list.
        return ((CfmApListModel) tablePlans.getModel()).getActionPlansList().get(tablePlans.convertRowIndexToModel(row));
    }

    /**
     * Places the center component and the optional south component, sizes and centers the dialog,
     * then shows it. Every dialog built in this class is application modal, so setVisible blocks
     * and the code after showDialog runs only once the dialog closes.
     */
    private void showDialog(JDialog dialog, java.awt.Component center, java.awt.Component south) {
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(center, BorderLayout.CENTER);
        if (south != null) {
            dialog.getContentPane().add(south, BorderLayout.SOUTH);
        }
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.setSize(Utilities.get1280x680());
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    private static JTable createReportTable(javax.swing.table.TableModel model) {
        JTable reportTable = new JTable(model);
        // Report tables get a row sorter so that clicking a header sorts the column, plus the same
        // select-all and CSV popup as the main table.
        reportTable.setAutoCreateRowSorter(true);
        JPopupMenu popup = new JPopupMenu();
        popup.add(new TableSelectAllAction(reportTable));
        popup.add(new TableExportCsvAction(reportTable));
        reportTable.setComponentPopupMenu(popup);
        return reportTable;
    }

    private boolean checkCalculated() {
        // Both the interval and periodicData must exist; otherwise the user is told to calculate
        // first and no report opens.
        if (manager.selectedInterval == null || periodicData == null) {
            Utilities.showWarn(this, Keys.get("Debe_calcular_primero"));
            return false;
        }
        return true;
    }

    /**
     * Rendimiento de los planes: por equipo, su valoracion (riesgo o GLD017), el estado de sus
     * planes y del ultimo, y sus vulnerabilidades.
     */
    public void actionPerformance() {
        if (!checkCalculated()) {
            return;
        }
        // Subsystems are taken from listRiskBlocks, so the list keeps the ranking order and
        // includes the virtual subsystems appended at its end.
        List<Subsystem> list = new ArrayList<>();
        for (RiskBlock block : listRiskBlocks) {
            list.add(block.getSubsystem());
        }
        // The same filter flags as the main table are passed.
        CfmGld017Model model = new CfmGld017Model(list, checkFilter.isSelected(), checkClosePlans.isSelected(), context);
        JDialog dialog = new JDialog(getWindow(), Utilities.getString("Rendimiento"), Dialog.ModalityType.APPLICATION_MODAL);
        showDialog(dialog, new JScrollPane(createReportTable(model)), null);
    }

    /**
     * Reporte de vulnerabilidad: por equipo, sus modos de falla vulnerables, su consecuencia y su
     * indisponibilidad.
     */
    public void actionVulneratility() {
        if (!checkCalculated()) {
            return;
        }
        DefaultTableModel model = new DefaultTableModel(new Object[]{Keys.Equipo, Utilities.getString("Vulnerabilidades"),
            Keys.Consecuencia + " [%]", Keys.Indisponibilidad + " [%]"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            @Override
            public Class<?> getColumnClass(int column) {
                // The declared column classes make the sorter compare vulnerabilities as integers
                // and percentages as doubles rather than as text.
                return column == 0 ? String.class : column == 1 ? Integer.class : Double.class;
            }
        };
        for (RiskBlock block : listRiskBlocks) {
            Subsystem ss = block.getSubsystem();
            // Virtual subsystems have no calculated values and are left out; the check builds a
            // fresh virtual list for each block.
            if (getVirtualSubsystems().contains(ss)) {
                continue;
            }
            double avail = periodicData.getAcumValue(ss, CriticalFailureModeIndicators.AVAIL_INDEX);
            // Here consequence is always computed, whatever order was chosen. Example: incidence
            // 0.05 with avail 0.8 gives 0.0625, shown as 6.25, and unavailability is (1 - 0.8) *
            // 100 = 20.
            double consecuence = Math.min(1.0, block.getIncidencePercentual() / avail);
            model.addRow(new Object[]{ss.getName(),
                manager.getNumberOfVulnerabilities(ss, checkClosePlans.isSelected(), manager.selectedInterval),
                consecuence * 100, (1 - avail) * 100});
        }
        JDialog dialog = new JDialog(getWindow(), Utilities.getString("Vulnerabilidad"), Dialog.ModalityType.APPLICATION_MODAL);
        showDialog(dialog, new JScrollPane(createReportTable(model)), null);
    }

    /**
     * Reporte de criticidad: indisponibilidad, consecuencia e incidencia de los equipos.
     */
    public void actionCritical() {
        if (!checkCalculated()) {
            return;
        }
        JDialog dialog = new JDialog(getWindow(), Utilities.getString("Criticidad"), Dialog.ModalityType.APPLICATION_MODAL);
        // The chart receives a copy of the equipment list, so changes it makes do not reach
        // listEquipments.
        CriticalFailureIncidenceConsequenceUnavailabilityChart chart = new CriticalFailureIncidenceConsequenceUnavailabilityChart(
                periodicData, new ArrayList<>(listEquipments), listRiskBlocks, false, manager);
        showDialog(dialog, new MesChartPanel(dialog, chart.getChart()), null);
    }

    /**
     * Reporte principal del equipo elegido (necesita al menos un plan de accion).
     */
    public void actionMainReport() {
        if (!checkCalculated()) {
            return;
        }
        Subsystem ss = getSelectedSubsystem();
        if (ss == null) {
            return;
        }
        try {
            // The report dialog's constructor throws CriticalFailureModeNoActionPlanException when
            // there is no plan; that case is shown as a warning with the subsystem name, not as an
            // error.
            new CfmMainReportDialog(getWindow(), context, ss, periodicData, listEquipments, listRiskBlocks).showMe();
        } catch (CriticalFailureModeNoActionPlanException ex) {
            Utilities.showWarn(this, Utilities.getString("Sin_Plan") + ": " + ss.getName());
        }
    }

    /**
     * Exporta los planes de accion del equipo elegido a un archivo, o importa los planes de un
     * archivo a los equipos de la cadena con el mismo codigo.
     */
    public void actionExportImport() {
        String[] options = {Keys.get("Exportar"), Keys.get("Importar"), Keys.Cancelar};
        // showOptionDialog returns the index of the chosen option: 0 exports, 1 imports, and
        // Cancel (2) or closing the dialog (-1) does nothing.
        int option = JOptionPane.showOptionDialog(this, Utilities.getString("Exportar/Importar"),
                Utilities.getString("Exportar/Importar"), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, options, options[0]);
        if (option == 0) {
            exportPlans();
        } else if (option == 1) {
            importPlans();
        }
    }

    /**
     * Used both by the file chooser filters and when the export file name is resolved.
     */
    private static final String FILE_EXTENSION = "acr";

    /**
     * El archivo guarda el equipo (nombre y codigo) y una copia de cada plan sin referencias a la
     * cadena.
     */
    private void exportPlans() {
        Subsystem ss = getSelectedSubsystem();
        if (ss == null) {
            return;
        }
        List<CriticalFailureActionPlan> plans = manager.getActionPlansList(ss);
        // With no plans, nothing is written and no file chooser opens.
        if (plans.isEmpty()) {
            Utilities.showWarn(this, Utilities.getString("Sin_Plan") + ": " + ss.getName());
            return;
        }
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(new FileNameExtensionFilter("ACR (*." + FILE_EXTENSION + ")", FILE_EXTENSION));
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = Utilities.getExportableFile(fc.getSelectedFile(), FILE_EXTENSION);
        Properties properties = new Properties();
        // File layout, read back by importPlans: the key subsystem holds the serialized
        // CfmExportSubsystem, plans holds the count, and plan.0 through plan.(count-1) hold each
        // plan's XML. Example: two plans give plans=2, plan.0 and plan.1.
        properties.setProperty("subsystem", new CfmExportSubsystem(ss.getName(), ss.getNickname(), context).serialize());
        properties.setProperty("plans", Integer.toString(plans.size()));
        try {
            for (int i = 0; i < plans.size(); i++) {
                // Each plan is serialized with the manager's class loader as a detached copy, not
                // as the live plan.
                properties.setProperty("plan." + i,
                        PluginXmlSerializer.serialize(detachedCopy(plans.get(i)), manager.getClassLoader()));
            }
            // The file is opened only after every plan has been serialized, so a serialization
            // failure leaves any existing file untouched.
            try (OutputStream out = new FileOutputStream(file)) {
                properties.storeToXML(out, "ACR");
            }
            Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
        } catch (ODBException | IOException ex) {
            LOG.error(ex);
            Utilities.showError(this, ex);
        }
    }

    /**
     * Copia del plan con sus modos de falla y acciones, sin equipo ni contextos del asistente.
     */
    private static CriticalFailureActionPlan detachedCopy(CriticalFailureActionPlan ap) {
        // Only the fields set below are copied; everything else keeps the value a new
        // CriticalFailureActionPlan starts with.
        CriticalFailureActionPlan copy = new CriticalFailureActionPlan();
        copy.setName(ap.getName());
        copy.setDefinition(ap.getDefinition());
        copy.setAvisoSAP(ap.getAvisoSAP());
        copy.setDateEntry(ap.getDateEntry());
        copy.setDateInit(ap.getDateInit());
        copy.setDateEnd(ap.getDateEnd());
        // Maps each original failure mode to its copy, so the copied rows can be linked to the
        // copies instead of the originals.
        Map<CriticalFailureMode, CriticalFailureMode> fmCopies = new HashMap<>();
        List<CriticalFailureMode> listFm = new ArrayList<>();
        for (CriticalFailureMode fm : ap.getListFm()) {
            CriticalFailureMode fmCopy = new CriticalFailureMode();
            fmCopy.setId(fm.getId());
            fmCopy.setName(fm.getName());
            fmCopy.setCfmObj(fm.getCfmObject());
            fmCopy.setIshikawa(fm.getIshikawa());
            fmCopy.setIsManual(fm.isManual());
            fmCopy.setTupleType(fm.getTupleType());
            fmCopy.setCuadranteJackKnife(fm.getCuadranteJackKnife());
            fmCopies.put(fm, fmCopy);
            listFm.add(fmCopy);
        }
        copy.setListFm(listFm);
        List<CriticalFailureActionPlanRow> rows = new ArrayList<>();
        for (CriticalFailureActionPlanRow row : ap.getListRows()) {
            CriticalFailureActionPlanRow rowCopy = new CriticalFailureActionPlanRow();
            rowCopy.setId(row.getId());
            rowCopy.setCaracteristica(row.getCaracteristica());
            rowCopy.setCausa(row.getCausa());
            rowCopy.setAccion(row.getAccion());
            rowCopy.setResponsable(row.getResponsable());
            rowCopy.setAvisoSAP(row.getAvisoSAP());
            rowCopy.setOT(row.getOT());
            rowCopy.setFechaInicio(row.getFechaInicio());
            rowCopy.setFechaTermino(row.getFechaTermino());
            rowCopy.setAvance(row.getAvance());
            // A row whose failure mode is null or is missing from the plan's failure mode list
            // gets no failure mode in the copy. Otherwise the copied row is also added to the
            // copied failure mode's row list, the same link that delete and removeUnsavedClone
            // walk on the live plans.
            CriticalFailureMode fmCopy = fmCopies.get(row.getFailureMode());
            rowCopy.setFailureMode(fmCopy);
            rowCopy.setActionPlanOwner(copy);
            if (fmCopy != null) {
                fmCopy.getListRows().add(rowCopy);
            }
            rows.add(rowCopy);
        }
        copy.setListRows(rows);
        return copy;
    }

    /**
     * Lee los planes de un archivo y los asigna a los equipos de la cadena con el mismo codigo; los
     * que no encuentran equipo se informan.
     */
    private void importPlans() {
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(new FileNameExtensionFilter("ACR (*." + FILE_EXTENSION + ")", FILE_EXTENSION));
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        List<CfmApImportRow> rows = new ArrayList<>();
        try (InputStream in = new FileInputStream(fc.getSelectedFile())) {
            Properties properties = new Properties();
            properties.loadFromXML(in);
            // The export subsystem is created empty and then filled from the subsystem key; its
            // getNick value is stamped on every imported row so rows can be matched to subsystems.
            CfmExportSubsystem exported = new CfmExportSubsystem("", "", context);
            exported.deserialize(properties.getProperty("subsystem"));
            // A missing plans key counts as zero and gives an empty import list.
            int n = Integer.parseInt(properties.getProperty("plans", "0"));
            for (int i = 0; i < n; i++) {
                CfmApImportRow row = new CfmApImportRow();
                row.setSsNick(exported.getNick());
                row.setActionPlan((CriticalFailureActionPlan) PluginXmlSerializer.deserialize(
                        properties.getProperty("plan." + i), manager.getClassLoader()));
                rows.add(row);
            }
        } catch (IOException | ODBException | RuntimeException ex) {
            LOG.error(ex);
            Utilities.showError(this, Keys.get("Archivo_invalido") + ": " + ex.getMessage());
            return;
        }
        final JDialog dialog = new JDialog(getWindow(), Keys.get("Importar"), Dialog.ModalityType.APPLICATION_MODAL);
        // pending is the same list the table model shows and the visitor receives; its size after
        // the visit is reported as the plans left without a matching subsystem.
        final List<CfmApImportRow> pending = rows;
        final CfmApListImportModel model = new CfmApListImportModel(pending);
        JTable tableImport = new JTable(model);
        JButton buttonAssign = new JButton(Keys.get("Asignar_automaticamente"));
        buttonAssign.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CfmAutomaticImportVisitor visitor = new CfmAutomaticImportVisitor(pending, context);
                // The chain is visited in preorder, then each virtual subsystem is visited
                // directly, because they are not reached from the root.
                manager.getChain().getRootSubsystem().preOrden(visitor);
                for (Subsystem virtual : getVirtualSubsystems()) {
                    visitor.visit(virtual);
                }
                // The context is marked updated only when at least one subsystem received plans.
                if (!visitor.getListAsignedSubsystems().isEmpty()) {
                    context.setUpdated(true);
                }
                model.fireTableDataChanged();
                String message = Keys.get("Equipos_asignados") + ": " + visitor.getListAsignedSubsystems().size();
                if (!pending.isEmpty()) {
                    message += "\n" + Keys.get("Planes_sin_equipo_con_el_codigo") + ": " + pending.size();
                }
                Utilities.showInfo(dialog, message);
            }
        });
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(buttonAssign);
        buttons.add(buttonClose);
        showDialog(dialog, new JScrollPane(tableImport), buttons);
        // Runs after the import dialog closes, so newly assigned plans show in the main table.
        updateTable();
    }

    /**
     * Equipos virtuales: equipos que no estan en la cadena y que pueden tener planes de accion.
     */
    private void virtualSubsystemsAction() {
        JDialog dialog = new JDialog(getWindow(), Keys.get("Equipos_virtuales"), Dialog.ModalityType.APPLICATION_MODAL);
        final VirtualSubsystemsTableModel model = new VirtualSubsystemsTableModel(manager.getListVirtualSs(), manager);
        final JTable tableVirtual = new JTable(model);
        JButton buttonAdd = new JButton(Keys.get("Agregar"));
        buttonAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                model.addRow();
                // Adding or removing rows marks the context updated; the remove button does so
                // even when nothing was checked.
                context.setUpdated(true);
            }
        });
        JButton buttonRemove = new JButton(Keys.get("Eliminar"));
        buttonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // For each checked subsystem the rows are searched again, by identity, and the
                // first match is removed, because every removal shifts the indices of later rows.
                for (Subsystem ss : model.getCheckedSubsystems()) {
                    for (int i = 0; i < model.getRowCount(); i++) {
                        if (model.getSubsystem(i) == ss) {
                            model.removeRow(i);
                            break;
                        }
                    }
                }
                context.setUpdated(true);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(buttonAdd);
        buttons.add(buttonRemove);
        showDialog(dialog, new JScrollPane(tableVirtual), buttons);
    }

    /**
     * Causas temporales de los diagramas de Ishikawa (pasan a SimOCA al guardar un plan).
     */
    private void virtualCausesAction() {
        JDialog dialog = new JDialog(getWindow(), Keys.get("Causas_temporales"), Dialog.ModalityType.APPLICATION_MODAL);
        final VirtualCausesTableModel model = new VirtualCausesTableModel(manager.getListCausesVirtual(), manager, dialog);
        final JTable tableCauses = new JTable(model);
        JButton buttonAdd = new JButton(Keys.get("Agregar"));
        buttonAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                model.addRow();
            }
        });
        JButton buttonRemove = new JButton(Keys.get("Eliminar"));
        buttonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The selected view row is passed as is; this table installs no sorter, so it
                // equals the model row.
                model.removeRow(tableCauses.getSelectedRow());
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(buttonAdd);
        buttons.add(buttonRemove);
        showDialog(dialog, new JScrollPane(tableCauses), buttons);
    }
}
