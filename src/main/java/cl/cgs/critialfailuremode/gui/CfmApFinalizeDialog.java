/*
 * A modal Swing dialog for editing and saving an action plan that covers one or more critical
 * failure modes, each of which carries an Ishikawa diagram. After building its widgets, the
 * constructor runs a fixed sequence of setup steps. That sequence turns each diagram's
 * characteristics into action rows, either reusing rows already stored by id or creating them from
 * the wizard's page-5 model, and shows them through a CfmApRowModel. Table edits and the
 * open/close check boxes change only each row's temporary progress and end date. saveAction
 * validates the dates, commits the rows into the plan, lets the manager close any plans that are
 * now complete, and resolves each direct-cause code in the SimOCA cause lists.
 */
package cl.cgs.critialfailuremode.gui;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRowModel5;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage5;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.critialfailuremode.main.table.editor.CriticalFailActionPlanTableEditor;
import cl.cgs.critialfailuremode.main.table.models.CfmApRowModel;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CauseRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.date.DateUtilities;
import cl.cgs.rmes.utilities.listeners.mouse.ListenerMouseChangeCursorHandOverTable;
import cl.cgs.rmes.utilities.listeners.mouse.ListenerMouseChangeCursorOnHover;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSearchAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;
import cl.sytenix.ishikawa.to.Caracteristicas;
import cl.sytenix.ishikawa.util.IshikawaConverter;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Modal because the constructor passes true to JDialog, so showMe blocks its caller until
 * saveAction or the cancel handler disposes the dialog.
 */
public class CfmApFinalizeDialog extends JDialog {

    private final static PluginLogger log = PluginServices.getLogger(CfmApFinalizeDialog.class);
    
    /**
     * Only failure modes that have an Ishikawa diagram, each added once; setListFm fills it before
     * any widget exists, and getInfo and initTableRows iterate it.
     */
    private List<CriticalFailureMode> listFm = new ArrayList();
    /**
     * Rewritten for every failure mode inside getInfo's loop, so afterwards it holds the
     * characteristics of the last failure mode processed.
     */
    private List<Caracteristicas> listCCs;
    private CfmApRowModel tableModel;
    private final CriticalFailureManager manager;
    private CriticalFailureActionPlan actionPlan;
    /**
     * Rows that getInfo creates from the wizard model because no stored row had their id; they are
     * a subset of listRows, and initTableRows empties this list when cloning.
     */
    private transient List<CriticalFailureActionPlanRow> listRowsNew = new ArrayList();
    /**
     * Every row shown in the table, gathered from all failure modes by initTableRows; the date
     * helpers, mustCloseActionPlan and saveActionPlanRows read it.
     */
    private transient List<CriticalFailureActionPlanRow> listRows = new ArrayList();
    /**
     * When true, newly generated rows are not handed to the table model as new rows, and
     * saveAction assigns this plan only to rows that have no owner yet.
     */
    private transient boolean cloning = false;

    /**
     * Entry date currently shown in chooserDateEntry; it is copied into the plan by initActionPlan
     * and again by saveAction.
     */
    private transient Date dateEntry;
    
    /**
     * True for a plan being created; setTableEditors then forces the status to open with only the
     * close box enabled.
     */
    private final boolean newPlan;
    /**
     * The three date choosers exist before initComponents runs, but they appear on screen only
     * after initDateChoosers adds them to their placeholder panels.
     */
    private final JDateChooser chooserDateEntry = new JDateChooser();
    private final JDateChooser chooserDateEnd = new JDateChooser();
    private final JDateChooser chooserDateInit = new JDateChooser();
    /**
     * Supplies the failure-mode manager and the SimOCA chain, and is flagged as updated once a
     * save succeeds.
     */
    private AcrGuiContext context;


    /**
     * setListFm must run before initStuff because getInfo and initTableRows iterate listFm, and
     * initComponents must run before initStuff because every setup step touches widgets. A null ap
     * is allowed; initActionPlan creates a plan for the selected subsystem.
     */
    public CfmApFinalizeDialog(JDialog parent, List<CriticalFailureMode> list, CriticalFailureActionPlan ap, boolean cloning, boolean newPlan, AcrGuiContext context) {
        super(parent, true);
        this.context = context;
        this.manager = context.getCfmManager();
        this.cloning = cloning;
        this.actionPlan = ap;
        this.newPlan = newPlan;
        setListFm(list);
        initComponents();
        initStuff();
    }

    /**
     * The order matters. getInfo fills the text fields before initActionPlan copies them into the
     * plan. setDateEntry sets dateEntry before initActionPlan stores it. initActionPlan makes
     * actionPlan non-null before the table model receives it. initTableRows fills listRows before
     * updateActionPlanDate derives dates from it. The editor goes in last, after tableModel
     * exists.
     */
    private void initStuff() {
        
        i18n();
        initDateChoosers();
        getInfo();
        setDateEntry();
        initActionPlan();
        initTableRows();
        updateActionPlanDate();
        setTableEditors();
        // The hand cursor is shown only while the mouse is over view columns 3 to 8.
        table.addMouseListener(new ListenerMouseChangeCursorHandOverTable(table, new int[]{3, 4, 5, 6, 7, 8}));
    }

    /**
     * The choosers go into panels that initComponents laid out in the label/value grid; nothing
     * else places them.
     */
    private void initDateChoosers() {
        panelDateEntry.add(chooserDateEntry);
        panelDateEnd.add(chooserDateEnd);
        panelDateInit.add(chooserDateInit);
    }
    
    /**
     * With no stored entry date the dialog shows the current time and writes it into an existing
     * plan. A null plan is stamped later by initActionPlan. It is also called after edits to
     * columns 6, 7 or 10, so the chooser is reset to the plan's stored entry date at that point.
     */
    private void setDateEntry() {
        if (actionPlan != null && actionPlan.getDateEntry() != null) {
            dateEntry = actionPlan.getDateEntry();
        } else {
            dateEntry = new Date();
            if (actionPlan != null) {
                actionPlan.setDateEntry(dateEntry);
            }
        }
        chooserDateEntry.setDate(dateEntry);
        chooserDateEntry.getDate();
        Utilities.updateComponent(panelDateEntry);
    }

    /**
     * Duplicates are detected with contains, that is with equals, and failure modes without an
     * Ishikawa diagram are dropped. A null or empty list leaves listFm empty and the table without
     * rows.
     */
    private void setListFm(List<CriticalFailureMode> list) {
        if (list != null && !list.isEmpty()) {
            for (CriticalFailureMode fm : list) {
                if (fm.getIshikawa() != null && !listFm.contains(fm)) {
                    listFm.add(fm);
                }
            }
        }
    }

    /**
     * Returns the live field, so callers see and can change the dialog's own list.
     */
    public List<CriticalFailureMode> getListFailureModes() {
        return listFm;

    }

    /**
     * The size is fixed and resizing is turned off. A null argument to setLocationRelativeTo
     * centres the dialog on the screen.
     */
    public void showMe() {
        Dimension dimension = Utilities.get1280x680();
        setSize(dimension);
        setLocationRelativeTo(null);
        setResizable(false);
        setVisible(true);
    }

    /**
     * cols lists the view columns the search action looks through. The same search action is both
     * in the popup and bound to a keyboard shortcut on the table.
     */
    private void setPopups(JTable table, int[] cols) {
        TableSearchAction searchAction = new TableSearchAction(this, table, cols, false);
        JPopupMenu popupTable = new JPopupMenu();
        popupTable.add(new TableSelectAllAction(table));
        popupTable.add(new TableExportCsvAction(table));
        popupTable.add(new TableColumnManagerAction(table));
        popupTable.add(searchAction);
        popupTable.add(new JSeparator());
        table.setComponentPopupMenu(popupTable);
        UtilitiesGUI.addShortcut(table, searchAction, 0);
    }

    /**
     * True only when this row's temporary progress is exactly 1 and every other row flagged for
     * the plan is also at 1 or more; rows not included are ignored. For example, included rows A
     * (just set to 1.0) and B (0.5) give false, and raising B to 1.0 gives true. Other rows are
     * compared by reference, not by id.
     */
    private boolean mustCloseActionPlan(CriticalFailureActionPlanRow row) {
        boolean rowClosed = row.getAvanceTemp() == 1;
        if (rowClosed) {
            for (CriticalFailureActionPlanRow rowAp : listRows) {
                if (rowAp.isIncludeInAp()) {
                    if (rowAp.getAvanceTemp() < 1.0 && row != rowAp) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * A single editor instance serves every column whose class resolves to Object. Its listener
     * reacts to finished and cancelled edits using the table's current selection.
     */
    private void setTableEditors() {
        
        final CriticalFailActionPlanTableEditor editor = new CriticalFailActionPlanTableEditor();
        // Both callbacks read getSelectedRow and getSelectedColumn, so they assume the edited cell
        // is still the selected one when editing ends.
        editor.addCellEditorListener(new CellEditorListener() {
            
            @Override
            public void editingStopped(ChangeEvent e) {
                //Seleccion actual
                int selectedRow = table.getSelectedRow();
                int selectedColumn = table.getSelectedColumn();
                CriticalFailureActionPlanRow row = tableModel.getSelectedRow(selectedRow);
                //Columna de avance
                if (selectedColumn == 8) {
                    // A finished progress edit that completes the last pending included row asks
                    // for confirmation before the plan is treated as closed.
                    boolean closePlan = mustCloseActionPlan(row);
                    if (closePlan) {
                        String msjVulnerability = "";
                        if (actionPlan.isVulnerable()) {
                            msjVulnerability = "\nAdicionalmente, se eliminarán las vulnerabilidades de los modos de falla asociados.\n";
                        }
                        String msjListAp = "";
                        // Other plans that this row alone would also complete are named in the
                        // prompt, one per line.
                        List<CriticalFailureActionPlan> listApToClose = getActionPlansClosedByActionRow(row, actionPlan);
                        if (listApToClose != null && !listApToClose.isEmpty()) {
                            String apNames = "";
                            // Inside this loop, actionPlan is the loop variable and hides the
                            // field of the same name.
                            for (CriticalFailureActionPlan actionPlan : listApToClose) {
                                apNames += "\n" + actionPlan.getName();
                            }
                            msjListAp = "\nAdicionalmente, se cerrarán los siguientes planes de acción:\n" + apNames + "\n";
                        }
                        String message = "Está completando la última acción pendiente. "
                                + "Esto cerrará su plan de acción, " + msjVulnerability + msjListAp + "\n¿Desea completar la acción y cerrar el plan?";
                        // A null parent means the question is not tied to this dialog's window.
                        int answer = Utilities.showYesNoQuestion(null, message);
                        // A No cancels the edit. editingCanceled then restores the row's
                        // saved progress and end date.
                        if (answer == JOptionPane.NO_OPTION) {
                            editor.cancelCellEditing();
                        }else{
                            // Accepting shows the plan as closed: the open box is unticked and
                            // disabled, and the plan end date becomes now. All of this is still
                            // unsaved until saveAction.
                            checkOpen.setSelected(false);
                            checkOpen.setEnabled(false);
                            chooserDateEnd.setDate(new Date());
                        }
                    }
                }
                // Columns 6, 7 and 10 reload the entry date from the plan, which discards any
                // unsaved change made in the entry-date chooser.
                if (selectedColumn == 6 || selectedColumn == 7 || selectedColumn == 10) {
                    setDateEntry();
                }
                // Runs after every finished edit whatever the column, so the open box ends up
                // matching the plan's temporary open state even after the branch above.
                checkOpen.setSelected(actionPlan.isOpenTemp());
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
                // Only progress-column cancels are handled: the row's temporary progress and end
                // date go back to their saved values, as the No answer above relies on.
                int selectedRow = table.getSelectedRow();
                int selectedColumn = table.getSelectedColumn();
                if (selectedColumn == 8) {
                    CriticalFailureActionPlanRow row = tableModel.getSelectedRow(selectedRow);
                    //Refrescar tabla
                    double avance = row.getAvance();
                    row.setAvanceTemp(avance);
                    row.setFechaTerminoTemp(row.getFechaTermino());
                    // Fires a structure change so the table rebuilds its view from the reset
                    // values.
                    tableModel.fireTableStructureChanged();
                    System.out.println("Deteniendo edicion");
                }

            }
        });

        // Installed after tableModel is set, because the listener reads rows through tableModel.
        table.setDefaultEditor(Object.class, editor);

        //Set open/close plan status
        if (newPlan) {
            // For a new plan this overrides the status initActionPlan derived from isOpen. The
            // plan starts as open and can only be closed from the check boxes.
            labelStatus.setText(Keys.Abierto);
            checkClose.setEnabled(true);
            checkOpen.setEnabled(false);
        }
    }

    /**
     * Returns an empty list unless the row's temporary progress is exactly 1. Otherwise it keeps
     * each plan the manager lists for the row, except aplan (compared with equals), that
     * checkCloseCondition says this row would complete.
     */
    public List<CriticalFailureActionPlan> getActionPlansClosedByActionRow(CriticalFailureActionPlanRow row, CriticalFailureActionPlan aplan) {
        List<CriticalFailureActionPlan> returnActionPlanList = new ArrayList();
        if (row.getAvanceTemp() == 1) {
            List<CriticalFailureActionPlan> listAp = manager.getActionPlansList(row);
            for (CriticalFailureActionPlan ap : listAp) {
                if (!((Object) ap).equals(aplan) && checkCloseCondition(row, ap)) {
                    returnActionPlanList.add(ap);
                }
            }
        }
        return returnActionPlanList;
    }

    /**
     * The row must belong to ap and be at temporary progress 1. A one-row plan closes at once.
     * Otherwise every other row, matched by id, must have saved progress of at least 1. For
     * example, with this row at 1, R2 saved at 1 and R3 saved at 0.8, the result is false. Other
     * rows are read through getAvance, not the temporary value.
     */
    public boolean checkCloseCondition(CriticalFailureActionPlanRow row, CriticalFailureActionPlan ap) {
        if (ap.containsRow(row) && row.getAvanceTemp() == 1) {
            //Si es la única acción, cierra plan
            if (ap.getListRows().size() == 1) {
                return true;
            }
            //De lo contrario, debe revisar el resto.
            //Mientras encuentre uno que no esté completo a 100%, retorna false.
            for (CriticalFailureActionPlanRow rowAp : ap.getListRows()) {
                // The row being edited is skipped by id, because its saved progress can still be
                // below 1 while its temporary value is 1.
                if (rowAp.getAvance() < 1) {
                    if (!row.getId().equals(rowAp.getId())) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Both boxes start unticked and are then set from the plan. The rest of the method rebuilds
     * every failure mode's row list from its Ishikawa characteristics.
     */
    private void getInfo() {
        checkOpen.setSelected(false);
        checkClose.setSelected(false);

        if (actionPlan != null) {
            textName.setText(actionPlan.getName());
            textCriticidad.setText(actionPlan.getDefinition());
            textAvisoSAP.setText(actionPlan.getAvisoSAP());
            checkOpen.setSelected(actionPlan.isOpen());
            checkOpen.setSelected(actionPlan.isOpen());
        }
        //Lo limpio... para ponerlo otra vez.
        listRowsNew.clear();
        // listRowsNew is emptied first, so calling this method twice does not duplicate generated
        // rows.
        for (CriticalFailureMode cfm : listFm) {
            // Stored rows are looked up by the characteristic id that cc.getId builds from the
            // failure mode's id.
            Map<String,List<CriticalFailureActionPlanRow>> rowsFmList = cfm.generateMapIdToRow();
            listCCs = IshikawaConverter.nodoToCaracteristicas(cfm.getIshikawa());
            List<CriticalFailureActionPlanRow> listRowsFinal = new ArrayList<>();
            for (Caracteristicas cc : listCCs) {
                String id = cc.getId(cfm.getId());
                List<CriticalFailureActionPlanRow> rowsId = rowsFmList.get(id);
                if (rowsId == null) {
                    // The plan's own wizard context for this failure mode is preferred; a fresh
                    // context built from the failure mode is the fallback, including when there is
                    // no plan.
                    AcrWizardContext wizardContext = actionPlan != null ? actionPlan.getWizardContext(cfm) : null;
                    wizardContext = wizardContext == null ? new AcrWizardContext(cfm) : wizardContext;
                    AcrWizModelPage5 page5_tableModel = wizardContext.getPage5_tableModel();
                    
                    
                    
                    for (AcrWizRowModel5 rowTable : page5_tableModel.getListRows()) {
                        // A page-5 row matches only when its ambito, direct cause and root cause
                        // all equal those of the characteristic. Several matches produce several
                        // rows with the same id, and no match produces no row.
                        if ( cc.getAmbito().equals(rowTable.getAmbito())
                                && cc.getCausaDirecta().equals(rowTable.getCausaDirecta())
                                && cc.getCausaRaiz().equals(rowTable.getCausaRaiz())) {
                            CriticalFailureActionPlanRow row = new CriticalFailureActionPlanRow();
                            row.setId(id);
                            row.setFailureMode(cfm);
                            row.setCausa(cc.getCausaRaiz());
                            row.setAccion(rowTable.getAccion().getAction());
                            row.setResponsable(rowTable.getResponsable());
                            // Start and end dates come from the page-5 row's deadline range.
                            row.setFechaInicio(rowTable.getPlazo().getPlazo().getFromAsDate());
                            row.setFechaTermino(rowTable.getPlazo().getPlazo().getToAsDate());
                            row.setCaracteristica(cc);
                            listRowsNew.add(row);
                            listRowsFinal.add(row);
                        }
                    }

                } else {
                    // Stored rows for this id are reused as they are and are not added to
                    // listRowsNew.
                    for (CriticalFailureActionPlanRow row : rowsId) {
                        listRowsFinal.add(row);

                    }
                }
            }
            // Replaces the failure mode's rows, so a stored row whose id matches none of the
            // current characteristics is no longer in the list.
            cfm.setListRows(listRowsFinal);
        }

    }

    /**
     * Flattens every failure mode's rows, as set by getInfo, into listRows in listFm order.
     */
    private void initTableRows() {
        listRows = new ArrayList<>();
        for (CriticalFailureMode failureMode : listFm) {
            listRows.addAll(failureMode.getListRows());

        }
        // With cloning, the model gets an empty new-row list, and saveAction's cloning branch
        // assigns ownership instead of looping over listRowsNew.
        if (cloning) {
            listRowsNew.clear();
        }
        // From here on the table shows listRows through this model; the placeholder model from
        // initComponents is discarded.
        tableModel = new CfmApRowModel(listRows, listRowsNew, actionPlan, false);
        table.setModel(tableModel);
        Utilities.updateComponent(table);
        // Search covers view columns 0 through 9.
        setPopups(this.table, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
    }

    /**
     * Does nothing without a plan. After initActionPlan there always is one, so both date pickers
     * and the plan's dates get set here.
     */
    private void updateActionPlanDate() {
        if (actionPlan != null) {

            //Si hay información asociada al plan de acción:
            Date dateInitAp = actionPlan.getDateInit();
            Date initDate;
            // Start date: the plan's own, else the earliest start of an included row, else now.
            if (dateInitAp == null) {
                initDate = getActivityFirstInitDate();
                if (initDate == null) {
                    initDate = new Date();
                }
            } else {
                initDate = dateInitAp;
            }
            chooserDateInit.setDate(initDate);
            actionPlan.setDateInit(initDate);

            // End date: the later of the latest included row end and the plan's end; on a tie the
            // plan's date is kept. A row ending two days after the plan's end moves the plan's end
            // to that row's date.
            Date dateEndRow = getActivityLastEndDate();
            Date dateEndAp = actionPlan.getDateEnd();
            Date dateEndFinal = null;
            if (dateEndRow.after(dateEndAp)) {
                dateEndFinal = dateEndRow;
            } else {
                dateEndFinal = dateEndAp;
            }
            chooserDateEnd.setDate(dateEndFinal);
            actionPlan.setDateEnd(dateEndFinal);
            Utilities.updateComponent(panelDateInit);

        }
    }

    /**
     * Sorts the temporary end dates of the included rows in ascending order and returns the last
     * one; with no included rows it returns now. saveAction relies on it to reject an end date
     * that falls before the last activity.
     */
    public Date getActivityLastEndDate() {
        List<Date> dateList = new ArrayList<>();
        for (CriticalFailureActionPlanRow row : this.listRows) {
            if (row.isIncludeInAp()) {
                Date fechaTermino = row.getFechaTerminoTemp();

                dateList.add(fechaTermino);
            }
        }
        // Sorting uses Date's natural order, oldest first.
        Collections.sort(dateList);
        if (!dateList.isEmpty()) {
            return dateList.get(dateList.size() - 1);
        } else {
            return new Date();
        }
    }
    
    /**
     * Same scan over temporary start dates, but it returns null when no row is included, so
     * updateActionPlanDate can fall back to now.
     */
    public Date getActivityFirstInitDate() {
        List<Date> dateList = new ArrayList<>();
        for (CriticalFailureActionPlanRow row : this.listRows) {
            if (row.isIncludeInAp()) {
                Date fechaInicio = row.getFechaInicioTemp();
                dateList.add(fechaInicio);
            }
        }
        Collections.sort(dateList);
        if (dateList.isEmpty()) {
            return null;
        } else {
            return dateList.get(0);
        }
    }


    /**
     * Checks run in order and the first failure shows an error and returns, leaving the plan
     * untouched. The name must not be blank, the chosen end must not fall before the last activity
     * end, and the chosen start must not fall after the chosen end.
     */
    private void saveAction() {
        if (textName.getText().trim().isEmpty()) {
            Utilities.showError(this, Utilities.getString("Debe_ingresar_un_nombre_para_el_Plan_de_Accion"));
            return;
        }
        Date dateEndChooser = chooserDateEnd.getDate();
        Date dateEndRows = getActivityLastEndDate();

        if (dateEndChooser.before(dateEndRows)) {
            Utilities.showError(this, Utilities.getString("Fecha_de_termino_seleccionada_debe_ser_despues_del_fin_de_la_ultima_actividad"));
            return;
        }

        Date dateInitChooser = chooserDateInit.getDate();

        if (dateInitChooser.after(dateEndChooser)) {
            Utilities.showError(this, Utilities.getString("Fecha_de_inicio_seleccionada_debe_ser_antes_de_fecha_de_termino"));
            return;
        }

        // Nothing is written to the plan until all three checks pass.
        actionPlan.setName(textName.getText());
        actionPlan.setDefinition(textCriticidad.getText());
        checkOpen.isSelected();
        actionPlan.setAvisoSAP(textAvisoSAP.getText());
        dateEntry = chooserDateEntry.getDate();
        actionPlan.setDateEntry(dateEntry);
        actionPlan.setDateInit(dateInitChooser);
        actionPlan.setDateEnd(dateEndChooser);

        // The plan is registered under the selected subsystem only if that subsystem's list does
        // not already contain it, compared with equals, so saving twice does not add it twice.
        List<CriticalFailureActionPlan> listAps = manager.getActionPlansList(manager.selectedSubsystem);
        if (!listAps.contains(actionPlan)) {
            manager.addActionPlan(manager.selectedSubsystem, actionPlan);
        }

        // With cloning, only rows that have no owner are claimed, and their cloned flag is cleared
        // so they are no longer treated as clones. Otherwise every generated row is owned by this
        // plan, even if the user did not include it.
        if (cloning) {
            for (CriticalFailureActionPlanRow row : listRows) {
                if (row.getActionPlanOwner() == null) {
                    row.setActionPlanOwner(actionPlan);
                    row.cloned = false;
                }
            }
        } else {
            for (CriticalFailureActionPlanRow row : listRowsNew) {
                row.setActionPlanOwner(actionPlan);
            }
        }

        // Commits the included rows and closes completed plans before the vulnerability is
        // recomputed from the new row list.
        saveActionPlanRows(actionPlan, listRows);
        actionPlan.setVulnerability();
        context.setUpdated(true);

        //Crear causas virtuales en SimOCA
        for (CriticalFailureMode cfm : actionPlan.getListFm()) {
            // For each characteristic in the saved plan, the direct-cause code is resolved in this
            // order: the subsystem's causes for this failure mode, then the main cause list, then
            // the manager's virtual causes.
            List<Caracteristicas> listCaracteristicas = actionPlan.getListCaracteristicas(cfm);
            for (Caracteristicas c : listCaracteristicas) {
                String causaCode = c.getCausaDirecta();
                SimocaManagerNew simocaManager = context.getChain().getSimocaManager();
                List<ISO> listCausesSs = simocaManager.getCauses(manager.getSelectedSubsystem().getNickname(), cfm.getId());
                CauseRf causeNew = null;
                boolean foundInSsCauses = false;
                // There is no break here, so when several causes share the code, the last match
                // wins; the same holds for the main-list scan.
                for (ISO iso : listCausesSs) {
                    if(iso.getCode().equals(causaCode)){
                        foundInSsCauses = true;
                        causeNew = (CauseRf) iso;
                    }
                }
                if(!foundInSsCauses){
                    List<ISO> listCausesMain = simocaManager.getListCauses();
                    boolean foundInMain = false;
                    for (ISO iso : listCausesMain) {
                        if (iso.getCode().equals(causaCode)) {
                            foundInMain = true;
                            causeNew = (CauseRf) iso;
                        }
                    }
                    // A cause that only exists among the virtual causes is added to the main list.
                    // A code found nowhere throws a RuntimeException, which ends saveAction before
                    // dispose after the plan and its rows have already been written.
                    if(!foundInMain){
                        //Buscar dentro de virtuales
                        for (ISO iso : manager.getListCausesVirtual()) {
                            if (iso.getCode().equals(causaCode)) {
                                causeNew = (CauseRf) iso;
                                break;
                            }
                        }
                        if(causeNew == null){
                            throw new RuntimeException("CfmApFinalizeDialog l 653: Causa Virtual nula!!");
                        }
                        listCausesMain.add(causeNew);
                    }
                    if(causeNew == null){
                        throw new RuntimeException("CfmApFinalizeDialog l 653: Causa Virtual nula!!");
                    }
                    // Whether it came from the main list or from the virtual causes, the cause is
                    // then added to the list returned for the subsystem.
                    listCausesSs.add(causeNew);
                        
                }
                if(causeNew == null){
                    throw new RuntimeException("CfmApFinalizeDialog l 653: Causa Virtual nula!!");
                }
                // Removing the resolved cause from the virtual list means a later save finds it
                // through the subsystem or main lists instead.
                manager.getListCausesVirtual().remove(causeNew);
            }
        }

        // Dispose is reached only after every cause resolves, and it ends the modal showMe call.
        dispose();
    }

    /**
     * Keeps listFmFinal free of duplicates by failure-mode id using a linear scan; a row whose
     * failure mode's id is already present adds nothing.
     */
    private void addFmToListFmFinal(List<CriticalFailureMode> listFmFinal, CriticalFailureActionPlanRow row) {
        CriticalFailureMode fmRow = row.getFailureMode();

        boolean found = false;
        for (CriticalFailureMode fm : listFmFinal) {
            if (fmRow.getId().equals(fm.getId())) {
                found = true;
            }
        }
        if (!found) {
            listFmFinal.add(fmRow);
        }
    }

    
    /**
     * Writes the result into the actionPlan field; saveAction passes that same object as ap. Rows
     * without the include flag are neither saved nor kept in the plan.
     */
    private void saveActionPlanRows(CriticalFailureActionPlan ap, List<CriticalFailureActionPlanRow> listRowsFull) {
        List<CriticalFailureActionPlanRow> listRowsAp = new ArrayList<>();
        List<CriticalFailureMode> listFmFinal = new ArrayList<>();        
        for (CriticalFailureActionPlanRow row : listRowsFull) {//Recorre todas no importa si existe
            if (row.isIncludeInAp()) {
                row.save();
                listRowsAp.add(row);
                checkFailureMode(row);
                addFmToListFmFinal(listFmFinal, row);
            }
        }
        // Both lists are replaced outright, so rows and failure modes from an earlier save that
        // are no longer included drop out of the plan.
        actionPlan.setListFm(listFmFinal);        
        actionPlan.setListRows(listRowsAp);

        // The second pass runs after the plan holds its new row list. Each included row at
        // temporary progress exactly 1 records this plan as its closer, and the manager closes
        // plans on it and removes it from other plans' pending rows.
        for (CriticalFailureActionPlanRow row : listRowsFull) {
            if (row.isIncludeInAp()) {
                if (row.getAvanceTemp() == 1) {
                    //Quitar de lista acciones pendientes y agregarlo en lista acciones cerradas
                    row.setActionPlanCloser(actionPlan);
                    manager.closeActionPlans(row);
                    //Remover de la lista de otros planes acciones pendientes
                    manager.removeClosedRowFromPlans(row);
                }
            }
        }

    }

    /**
     * Puts a saved row back into its failure mode's list when it is missing, using contains, that
     * is equals.
     */
    private void checkFailureMode(CriticalFailureActionPlanRow row) {
        CriticalFailureMode fm = row.getFailureMode();
        if (!fm.getListRows().contains(row)) {
            fm.getListRows().add(row);
        }
    }

    /**
     * Besides the texts, it gives the three editable text fields a hand cursor on hover and sets
     * the title, so the plan name must already be known.
     */
    private void i18n() {
        buttonFinalize.setText(Keys.Guardar);
        buttonCancel.setText(Keys.Cancelar);
        checkOpen.setText(Keys.Abrir);
        checkClose.setText(Keys.Cerrar);
        
        textName.addMouseListener(new ListenerMouseChangeCursorOnHover(textName, Cursor.HAND_CURSOR, true));
        textAvisoSAP.addMouseListener(new ListenerMouseChangeCursorOnHover(textAvisoSAP, Cursor.HAND_CURSOR, true));
        textCriticidad.addMouseListener(new ListenerMouseChangeCursorOnHover(textCriticidad, Cursor.HAND_CURSOR, true));
        setTitle();
    }

    /**
     * With a plan the title reads "<plan label>: <name> - <team label>: <subsystem name>"; without
     * one the ": <name>" part is left out. manager.selectedSubsystem must be set.
     */
    private void setTitle() {
        String name = "";
        if (actionPlan != null) {
            name = ": " + actionPlan.getName();
        }
        this.setTitle(Utilities.getString("Plan_de_Accion") + name + " - "
                + Utilities.getString("Equipo") + ": " + manager.selectedSubsystem.getName());
    }

    /**
     * Guarantees a non-null plan for every later step. It copies the name and definition that
     * getInfo placed in the fields, and the entry date chosen by setDateEntry.
     */
    private void initActionPlan() {

        if (actionPlan == null) {
            actionPlan = new CriticalFailureActionPlan(manager.selectedSubsystem);
        }
        actionPlan.setName(textName.getText());
        actionPlan.setDefinition(textCriticidad.getText());
        actionPlan.setDateEntry(dateEntry);

        // Only the box that changes the current state is enabled: an open plan can only be closed,
        // and a closed plan can only be reopened.
        String statusText = actionPlan.isOpen() ? Keys.Abierto : Keys.Cerrado;
        checkOpen.setEnabled(!actionPlan.isOpen());
        checkClose.setEnabled(actionPlan.isOpen());
        labelStatus.setText(statusText);

    }

    /**
     * Builds the layout: a six-row grid of label/value pairs, then the definition text area, then
     * the action table and the save/cancel buttons. The date panels stay empty until
     * initDateChoosers, and the table model is a placeholder until initTableRows.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        jPanel14 = new JPanel();
        panelActionPlan = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jPanel4 = new JPanel();
        textName = new JTextField();
        jPanel13 = new JPanel();
        jLabel6 = new JLabel();
        panelDateEntry = new JPanel();
        jPanel5 = new JPanel();
        jLabel2 = new JLabel();
        panelDateInit = new JPanel();
        jPanel7 = new JPanel();
        jLabel3 = new JLabel();
        panelDateEnd = new JPanel();
        jPanel10 = new JPanel();
        jLabel5 = new JLabel();
        jPanel9 = new JPanel();
        labelStatus = new JLabel();
        filler1 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        checkOpen = new JCheckBox();
        checkClose = new JCheckBox();
        jPanel11 = new JPanel();
        labelAvisoSap = new JLabel();
        jPanel12 = new JPanel();
        textAvisoSAP = new JTextField();
        jPanel15 = new JPanel();
        jPanel6 = new JPanel();
        jLabel4 = new JLabel();
        jPanel8 = new JPanel();
        jScrollPane4 = new JScrollPane();
        textCriticidad = new JTextArea();
        panelTable = new JPanel();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        jPanel2 = new JPanel();
        buttonFinalize = new JButton();
        buttonCancel = new JButton();

        // Closing with the window button disposes directly and skips the cancel handler's removal
        // of cloned rows.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setLayout(new BorderLayout());

        jPanel14.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Plan_de_Accion")));
        jPanel14.setLayout(new BoxLayout(jPanel14, BoxLayout.Y_AXIS));

        panelActionPlan.setLayout(new GridLayout(6, 2));

        jPanel3.setMaximumSize(new Dimension(50, 32767));
        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setText("Nombre:");
        jPanel3.add(jLabel1);

        panelActionPlan.add(jPanel3);

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

        textName.setColumns(43);
        jPanel4.add(textName);

        panelActionPlan.add(jPanel4);

        jPanel13.setMaximumSize(new Dimension(50, 32767));
        jPanel13.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel6.setText("Fecha Ingreso:");
        jPanel13.add(jLabel6);

        panelActionPlan.add(jPanel13);

        panelDateEntry.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelActionPlan.add(panelDateEntry);

        jPanel5.setMaximumSize(new Dimension(50, 32767));
        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel2.setText("Fecha Inicio:");
        jPanel5.add(jLabel2);

        panelActionPlan.add(jPanel5);

        panelDateInit.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelActionPlan.add(panelDateInit);

        jPanel7.setMaximumSize(new Dimension(50, 32767));
        jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel3.setText("Fecha Término:");
        jPanel7.add(jLabel3);

        panelActionPlan.add(jPanel7);

        panelDateEnd.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelActionPlan.add(panelDateEnd);

        jPanel10.setMaximumSize(new Dimension(50, 32767));
        jPanel10.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel5.setText("Estado:");
        jPanel10.add(jLabel5);

        panelActionPlan.add(jPanel10);

        jPanel9.setLayout(new BoxLayout(jPanel9, BoxLayout.LINE_AXIS));

        labelStatus.setText("planStatus ");
        jPanel9.add(labelStatus);
        jPanel9.add(filler1);

        checkOpen.setText("Abrir");
        checkOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkOpenActionPerformed(evt);
            }
        });
        jPanel9.add(checkOpen);

        checkClose.setText("Cerrar");
        checkClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkCloseActionPerformed(evt);
            }
        });
        jPanel9.add(checkClose);

        panelActionPlan.add(jPanel9);

        jPanel11.setMaximumSize(new Dimension(50, 32767));
        jPanel11.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelAvisoSap.setText("Aviso de investigación 1 SAP");
        jPanel11.add(labelAvisoSap);

        panelActionPlan.add(jPanel11);

        jPanel12.setLayout(new FlowLayout(FlowLayout.LEFT));

        textAvisoSAP.setColumns(43);
        jPanel12.add(textAvisoSAP);

        panelActionPlan.add(jPanel12);

        jPanel14.add(panelActionPlan);

        jPanel15.setLayout(new GridLayout(1, 2));

        jPanel6.setMinimumSize(new Dimension(100, 25));
        jPanel6.setPreferredSize(new Dimension(100, 25));
        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel4.setText("Definición de Criticidad:");
        jPanel6.add(jLabel4);

        jPanel15.add(jPanel6);

        jPanel8.setLayout(new FlowLayout(FlowLayout.LEFT));

        textCriticidad.setColumns(43);
        textCriticidad.setLineWrap(true);
        textCriticidad.setRows(5);
        textCriticidad.setWrapStyleWord(true);
        jScrollPane4.setViewportView(textCriticidad);

        jPanel8.add(jScrollPane4);

        jPanel15.add(jPanel8);

        jPanel14.add(jPanel15);

        jPanel1.add(jPanel14, BorderLayout.PAGE_START);

        panelTable.setBorder(BorderFactory.createTitledBorder("Acciones"));
        panelTable.setLayout(new BoxLayout(panelTable, BoxLayout.LINE_AXIS));

        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Header dragging is disabled, so the fixed column indexes that the editor listener and
        // the popups check are not shifted by reordering.
        table.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(table);

        panelTable.add(jScrollPane1);

        jPanel1.add(panelTable, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonFinalize.setText("Guardar");
        buttonFinalize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonFinalizeActionPerformed(evt);
            }
        });
        jPanel2.add(buttonFinalize);

        buttonCancel.setText("Cancelar");
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        jPanel2.add(buttonCancel);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pack();
    }

    /**
     * On Yes, rows flagged as cloned are taken out of their failure modes' row lists before the
     * dialog closes, and no other plan or row change is written. On No, the dialog stays open.
     */
    private void buttonCancelActionPerformed(ActionEvent evt) {                                             
        int option = Utilities.showYesNoQuestion(this, "Las modificaciones realizadas a su plan de acción no se aplicarán\n"
                + "" + Utilities.getString("Esta_seguro_que_desea_cancelar"));
        if (option == JOptionPane.YES_OPTION) {
            //Entonces si se creó, eliminar las filas creadas del FailureMode
            for (CriticalFailureActionPlanRow row : listRows) {
                if (row.cloned) {
                    row.getFailureMode().getListRows().remove(row);
                }
            } 
            dispose();
        }
    }                                            

    private void buttonFinalizeActionPerformed(ActionEvent evt) {                                               
        saveAction();
    }                                              

    /**
     * On Yes, every included row gets temporary progress 0 and a temporary end date of
     * DateUtilities.addTimeToDate(today, 24), and the plan end chooser shows that same value. Only
     * the temporary values change until saveAction.
     */
    private void checkOpenActionPerformed(ActionEvent evt) {                                          
        int option = Utilities.showYesNoQuestion(this, "Se remplazaran los avances a 0%, ¿está seguro que desea abrir el plan?");
        if (option == JOptionPane.YES_OPTION) {
            boolean setOpened = false;
            List<CriticalFailureActionPlanRow> listRows = tableModel.getListRows();
            for (CriticalFailureActionPlanRow actionPlanRow : listRows) {
                if (actionPlanRow.isIncludeInAp()) {
                    actionPlanRow.setAvanceTemp(0);
                    Date today = new Date();
                    Date nextDay = DateUtilities.addTimeToDate(today, 24);
                    chooserDateEnd.setDate(nextDay);
                    actionPlanRow.setFechaTerminoTemp(nextDay);
                    Utilities.updateComponent(table);
                    setOpened = true;
                }
            }
            // The status changes to open only if at least one row was included; with none, the
            // label and boxes keep their previous enabled state.
            if (setOpened) {
                checkClose.setEnabled(true);
                checkOpen.setEnabled(false);
                checkClose.setSelected(false);
                checkOpen.setSelected(false);
                labelStatus.setText(Keys.Abierto);

            }
        } else {
            checkOpen.setSelected(false);
        }
    }                                         

    private void chooserDateInitMouseReleased(MouseEvent evt) {                                              
    }                                             

    private void chooserDateInitPropertyChange(PropertyChangeEvent evt) {                                               
    }                                              

    private void chooserDateEndMouseReleased(MouseEvent evt) {                                             
    }                                            

    private void chooserDateEndPropertyChange(PropertyChangeEvent evt) {                                              
    }                                             

    /**
     * On Yes, every included row gets temporary progress 1 with an end date of now, the plan end
     * chooser shows now, and the status switches to closed with only the open box enabled. On No,
     * the box is just unticked. saveAction later treats rows at progress 1 as closing actions.
     */
    private void checkCloseActionPerformed(ActionEvent evt) {                                           
        String msjVulnerability = "";
        if (actionPlan.isVulnerable()) {
            msjVulnerability = "\nAdicionalmente, se eliminarán las vulnerabilidades de los modos de falla asociados.\n";
        }
        int option = Utilities.showYesNoQuestion(this, "Se cerrará el plan de acción, todas las acciones se finalizarán con la fecha término\n"
                + "igual a fecha de cierre y sus avances se completarán automáticamente a 100%.\n\n¿Desea cerrar el plan?");
        if (option == JOptionPane.YES_OPTION) {

            List<CriticalFailureActionPlanRow> listRows = tableModel.getListRows();
            // tableModel.getListRows is the model's list, which was built from listRows in
            // initTableRows.
            for (CriticalFailureActionPlanRow actionPlanRow : listRows) {
                if (actionPlanRow.isIncludeInAp()) {
                    actionPlanRow.setAvanceTemp(1);
                    chooserDateEnd.setDate(new Date());
                    actionPlanRow.setFechaTerminoTemp(new Date());
                }
            }

            Utilities.updateComponent(table);

            // The table is refreshed once after the loop, so the new progress values appear before
            // the status changes.
            labelStatus.setText(Keys.Cerrado);
            checkClose.setEnabled(false);
            checkClose.setSelected(false);
            checkOpen.setEnabled(true);
            checkOpen.setSelected(false);
        } else {
            checkClose.setSelected(false);

        }

    }                                            

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonFinalize;
    private javax.swing.JCheckBox checkClose;
    private javax.swing.JCheckBox checkOpen;
    private javax.swing.Box.Filler filler1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JLabel labelAvisoSap;
    private javax.swing.JLabel labelStatus;
    private javax.swing.JPanel panelActionPlan;
    private javax.swing.JPanel panelDateEnd;
    private javax.swing.JPanel panelDateEntry;
    private javax.swing.JPanel panelDateInit;
    private javax.swing.JPanel panelTable;
    private javax.swing.JTable table;
    private javax.swing.JTextField textAvisoSAP;
    private javax.swing.JTextArea textCriticidad;
    private javax.swing.JTextField textName;
    // End of variables declaration                   
}
