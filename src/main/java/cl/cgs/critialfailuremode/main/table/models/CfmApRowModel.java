/*
 * Backs a Swing table that lists action-plan rows and lets the user edit each row's working values
 * and choose whether the row belongs to an action plan. The constructor sets the mode and column
 * count, stores the row lists in init, prepares inclusion flags in setup, then sorts and builds
 * the headers. In editable mode every cell reads and writes the row's ...Temp accessors. In
 * read-only mode the committed values are shown, and only rows that the plan contains are kept.
 * setValueAt checks dates against each other and against the plan's entry date, and asks the user
 * through dialogs before changing anything further. Ticking a finished row appends a cloned row.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

public class CfmApRowModel extends AbstractTableModel {

    private String[] columnNames;
    /**
     * Eleven columns when editable. Read-only mode lowers this to 10, which drops INCLUIR because
     * it is the last index.
     */
    private int size = 11;
    private List<CriticalFailureActionPlanRow> listRows = new ArrayList<>();
    /**
     * Rows here are only marked as included in setup. The table itself shows and edits listRows
     * alone.
     */
    private List<CriticalFailureActionPlanRow> listRowsNew;
    private final int M_FALLA = 0;
    private final int CAUSA = 1;
    private final int ACCION = 2;
    private final int RESPONSABLE = 3;
    private final int AVISO = 4;
    private final int OT = 5;
    public final int FECHA_INICIO = 6;
    public final int FECHA_TERMINO = 7;
    public final int AVANCE = 8;
    public final int ESTADO = 9;
    public final int INCLUIR = 10;
    private CriticalFailureActionPlan actionPlan = null;
    private boolean readOnly = false;
    private String ssName = "";

    public CfmApRowModel(List<CriticalFailureActionPlanRow> listRowsFull,
            List<CriticalFailureActionPlanRow> listRowsNew,
            CriticalFailureActionPlan ap, boolean readOnly) {
        this.readOnly = readOnly;

        if (this.readOnly) {
            size = 10;
        }

        // init must run before setup, because setup walks the lists that init assigns. Sorting
        // comes after the read-only filter, and headers come last, once size is final.
        init(listRowsFull, listRowsNew, ap);

        setup();

        // Sorts in place. When not read-only, this is the same list object the caller passed,
        // since init keeps the reference.
        Collections.sort(listRows);

        setColumnNames();
    }

    /**
     * A null listRowsNew becomes an empty list. A null listRowsFull leaves the empty ArrayList
     * from the field initializer, giving zero rows.
     */
    public final void init(List<CriticalFailureActionPlanRow> listRowsFull,
            List<CriticalFailureActionPlanRow> listRowsNew,
            CriticalFailureActionPlan ap) {
        actionPlan = ap;
        if (listRowsNew != null) {
            this.listRowsNew = listRowsNew;

        } else {
            this.listRowsNew = new ArrayList<>();
        }
        if (listRowsFull != null) {
            this.listRows = listRowsFull;
        }
    }

    private void setup() {
        
        
         
        // Every row gets setTempData before the table reads it, because editable-mode cells use
        // only the ...Temp getters.
        for (CriticalFailureActionPlanRow row : listRows) {
            row.setTempData();
            // With no plan, every row starts included. With a plan, the include flag mirrors
            // whether the plan contains the row.
            if (actionPlan == null) {
                row.setIncludeInAp(true);
            } else {
                if(actionPlan.containsRow(row)){
                   row.setIncludeInAp(true); 
                }
                else{
                    row.setIncludeInAp(false);
                }
                
            }
       }
        
        // New rows are always included, whatever the plan holds.
        for (CriticalFailureActionPlanRow row : listRowsNew) {
            row.setIncludeInAp(true);
        }
        

        // Read-only mode depends on a non-null actionPlan here. It keeps only the rows the plan
        // contains.
        if (readOnly) {   
            List<CriticalFailureActionPlanRow> listRowsFiltered = new ArrayList<>();
            for(CriticalFailureActionPlanRow row: this.listRows){
                if(actionPlan.containsRow(row)){
                  listRowsFiltered.add(row);  
                }      
            }
            // The filtered rows go into a new list, so the later sort does not reorder the
            // caller's list.
            this.listRows = listRowsFiltered;
        }
    }

    public String getSsName() {
        return ssName;
    }

    public List<CriticalFailureActionPlanRow> getListRowsNew() {
        return listRowsNew;
    }

    public void setListRowsNew(List<CriticalFailureActionPlanRow> listRowsNew) {
        this.listRowsNew = listRowsNew;
    }

    

    public void setSsName(String ssName) {
        this.ssName = ssName;
    }

    /**
     * INCLUIR is filled only when not read-only, because in that mode the array has length 10 and
     * index 10 would be out of range.
     */
    private void setColumnNames() {
        columnNames = new String[size];
        columnNames[M_FALLA] = Utilities.getString("M_Falla");
        columnNames[CAUSA] = Keys.Causa;
        columnNames[ACCION] = Utilities.getString("Accion");
        columnNames[RESPONSABLE] = Utilities.getString("Responsable");
        columnNames[AVISO] = Utilities.getString("Aviso_SAP");
        columnNames[OT] = Utilities.getString("OT");
        columnNames[FECHA_INICIO] = Utilities.getString("Fecha_Inicio");
        columnNames[FECHA_TERMINO] = Utilities.getString("Fecha_Termino");
        columnNames[AVANCE] = Utilities.getString("Avance") + " [%]";
        columnNames[ESTADO] = Utilities.getString("Estado");

        if (!readOnly) {
            columnNames[INCLUIR] = Utilities.getString("Incluir");
        }
    }

    public void setActionPlan(CriticalFailureActionPlan actionPlan) {
        this.actionPlan = actionPlan;
    }

    public CriticalFailureActionPlan getActionPlan() {
        return actionPlan;
    }

    public List<CriticalFailureActionPlanRow> getListRows() {
        return listRows;
    }

    /**
     * Text columns 0 to 5 fall through to the default width of 250.
     */
    public int getColumnWidth(int col) {
        switch (col) {
            case FECHA_INICIO:
                return 150;
            case FECHA_TERMINO:
                return 150;
            case AVANCE:
                return 100;
            case ESTADO:
                return 100;
            case INCLUIR:
                return 50;
            default:
                return 250;
        }
    }

    /**
     * The index refers to listRows in its sorted, possibly filtered order.
     */
    public CriticalFailureActionPlanRow getSelectedRow(int row) {
        return this.listRows.get(row);
    }

    @Override
    public Object getValueAt(int row, int col) {

        CriticalFailureActionPlanRow apRow;
        apRow = listRows.get(row);

        // Read-only branches return the row's committed values. Editable branches return the
        // working ...Temp values.
        switch (col) {
            case (M_FALLA): {
                return apRow.getFailureMode().getName();
            }
            case (CAUSA): {
                return apRow.getCausa();
            }
            case (ACCION): {
                return apRow.getAccion();
            }

            case (RESPONSABLE): {
                if (this.readOnly) {
                    return apRow.getResponsable();
                } else {
                    return apRow.getResponsableTemp();
                }
            }
            case (AVISO): {
                if (this.readOnly) {
                    return apRow.getAvisoSAP();
                } else {
                    return apRow.getAvisoSAPTemp();
                }
            }
            case (OT): {
                if (this.readOnly) {
                    return apRow.getOT();
                } else {
                    return apRow.getOTTemp();
                }
            }
            case (FECHA_INICIO): {
                Date fechaInicio;
                if (this.readOnly) {
                    fechaInicio = apRow.getFechaInicio();
                } else {
                    fechaInicio = apRow.getFechaInicioTemp();
                }
                return fechaInicio;
            }
            case (FECHA_TERMINO): {
                Date fechaTermino;
                if (this.readOnly) {
                    fechaTermino = apRow.getFechaTermino();
                } else {
                    fechaTermino = apRow.getFechaTerminoTemp();
                }

                return fechaTermino;
            }
            case (AVANCE): {
                if (this.readOnly) {
                    // Avance is stored as a fraction that setValueAt divides by 100. For example,
                    // 0.25 becomes 25 before formatting.
                    return RmesNumberFormat.format(1, (apRow.getAvance() * 100));
                } else {
                    return RmesNumberFormat.format(1, (apRow.getAvanceTemp() * 100));
                }
            }
            case (ESTADO): {
                if (this.readOnly) {
                    // Status is computed against the current time on every read, so a cell can
                    // change with no edit.
                    return apRow.getStatus(new Date());
                } else {
                    return apRow.getStatusTemp(new Date());
                }
            }
            case (INCLUIR): {
                return apRow.isIncludeInAp();
            }

        }
        return "";
    }

    /**
     * Only working ...Temp fields and the include flag change here. Values are cast to the type
     * that getColumnClass declares, and columns 0 to 2 reach the default branch.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        CriticalFailureActionPlanRow row = listRows.get(rowIndex);
        switch (columnIndex) {
            case (RESPONSABLE): {
                String responsable = (String) value;
                row.setResponsableTemp(responsable);
                break;
            }
            case (AVISO): {
                String aviso = (String) value;
                row.setAvisoSAPTemp(aviso);
                break;
            }
            case (OT): {
                String ot = (String) value;
                row.setOTTemp(ot);
                break;
            }
            case (FECHA_INICIO): {
                Date date = (Date) value;
                if (actionPlan != null) {
                    Date fechaIngresoPlan = actionPlan.getDateEntry();
                    // Truncating to midnight makes a start date on the same day as the plan entry
                    // compare by date only.
                    date = DateUtilities.setHourMinutesSecondsMilisToZero(date);

                    Date fechaTermino = row.getFechaTerminoTemp();

                    // A start later than the current end date shows a warning and returns, leaving
                    // the row unchanged.
                    if (date.after(fechaTermino)) {
                        String msg = "La fecha de inicio de la acción no puede ser posterior a la fecha de término de la acción: "
                                + DateFormatRmes.getInstance().formatOnlyDateFormatA(fechaTermino);
                        Utilities.showWarn(null, msg);
                        return;
                    }
                    // A start before the plan's entry date asks the user. Yes moves the shared
                    // plan's entry date back to this start; anything else drops the edit.
                    if (date.before(fechaIngresoPlan)) {
                        String msg = "La fecha de inicio de la acción no puede ser anterior a la fecha de ingreso del plan. ¿Desea ajustar la fecha de ingreso del plan?";
                        int option = Utilities.showYesNoQuestion(null, msg);
                        if (option != JOptionPane.YES_OPTION) {
                            return;
                        } else {
                            actionPlan.setDateEntry(date);
                        }
                    }
                }
                // With no action plan, the date is stored as given, without truncation or checks.
                row.setFechaInicioTemp(date);
                break;
            }
            case (FECHA_TERMINO): {
                Date dateEnd = (Date) value;
                // The end date is pushed to 23:59:59 so that an end on the start's own day passes.
                // For example, a start of 5 Mar 00:00 and an end of 5 Mar give 23:59:59, which is
                // not before the start.
                dateEnd = DateUtilities.setHourMinutesSeconds(dateEnd, 23, 59, 59);
                Date dateStart = row.getFechaInicioTemp();
                if (dateEnd.before(dateStart)) {
                    String msg = "La fecha de término de la acción no puede ser anterior a la fecha de inicio de la acción: "
                            + DateFormatRmes.getInstance().formatOnlyDateFormatA(dateStart);
                    Utilities.showWarn(null, msg);
                    return;
                }
                row.setFechaTerminoTemp(dateEnd);
                break;
            }
            case (AVANCE): {
                // Avance is typed as a percentage. For example, "40" is stored as 0.4.
                String text = (String) value;
                // Non-numeric text throws NumberFormatException, which is caught, so the row stays
                // unchanged.
                try {
                    double avance = Double.valueOf(text);
                    double avanceDouble = avance / 100;

                    // A row already at 100% can only return to 0, after confirmation. The typed
                    // value is ignored in both cases.
                    if (row.getAvanceTemp() == 1) {
                        int option = Utilities.showYesNoQuestion(null, Utilities.getString("El_avance_100%_solo_puede_ser_cambiado_a_0%_Esto_abrira_cualquier_plan_de_accion_que_dependa_de_la_apertura_de_esta_accion_¿Desea_continuar?"));
                        if (option == JOptionPane.YES_OPTION) {
                            row.setAvanceTemp(0);
                        }
                        break;
                    }

                    // Values outside 0 to 100 are ignored. Exactly 100 also stamps the end date
                    // with the current time.
                    if (avanceDouble <= 1 && avanceDouble >= 0) {
                        row.setAvanceTemp(avanceDouble);
                        if (avanceDouble == 1) {
                            row.setFechaTerminoTemp(new Date());
                        }
                    }

                } catch (NumberFormatException ex) {
                }
                break;
            }
            case (INCLUIR): {
                // For a finished row, the tick does not change the row itself. It adds a new
                // action copied from it instead.
                if (value instanceof Boolean) {
                    if (row.getAvanceTemp() == 1) {
                        //añadir nueva acción.

                        CriticalFailureActionPlanRow rowCloned = row.getClone();
                        // The copy starts now and ends one day later, gets fresh working data, and
                        // is included.
                        rowCloned.setFechaInicio(new Date());
                        rowCloned.setFechaTermino(getDatePlusOne(new Date()));
                        rowCloned.setTempData();
                        rowCloned.setIncludeInAp(true);
                        // The clone goes to the end of listRows and is not re-sorted.
                        this.listRows.add(rowCloned);
                        this.fireTableStructureChanged();
                    } else {
                        row.setIncludeInAp((Boolean) value);
                    }

                }
                break;
            }
            default: {
                throw new RuntimeException("Columna desconocida: " + columnIndex);
            }
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        CriticalFailureActionPlanRow row = listRows.get(rowIndex);
        // Failure mode, cause and action (columns 0 to 2) are never editable, and no cell is
        // editable in read-only mode.
        if (readOnly || (columnIndex < 3)) {
            return false;
        }

        // A finished row's checkbox can be edited only while it is unticked. Ticking it then
        // creates the new action in setValueAt.
        if (columnIndex == INCLUIR) {
            if (row.getAvanceTemp() == 1) {
                //una acción terminada solo se puede marcar si no está incluida; al marcarla se crea una nueva acción.

                if (row.isIncludeInAp()) {
                    return false;
                } else {
                    return true;
                }

            }
            return true;
        }

        // A finished included row allows only Avance, which is how it is reopened. A finished
        // excluded row allows nothing except the checkbox above.
        if (row.getAvanceTemp() == 1) {
            return (columnIndex == AVANCE && row.isIncludeInAp());
        }

        // Once progress has started, the start date is editable only when the row's owner plan has
        // the same name as this plan. This check needs actionPlan to be non-null.
        if ((columnIndex == FECHA_INICIO) && row.isIncludeInAp() && row.getAvanceTemp() > 0) {
            //con avance iniciado, la fecha de inicio solo se puede cambiar desde el plan dueño de la acción
            if (row.getActionPlanOwner().getName().equals(actionPlan.getName())) {
                return true;
            } else {
                return false;
            }
        }

        // Every other cell is editable exactly when the row is included.
        return (row.isIncludeInAp());

    }

    /**
     * Adds one calendar day and keeps the time of day.
     */
    private Date getDatePlusOne(Date dt) {
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        c.add(Calendar.DATE, 1);
        return c.getTime();
    }

    @Override
    public int getColumnCount() {
        return size;
    }

    @Override
    public int getRowCount() {
        return listRows.size();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    /**
     * Boolean makes JTable draw INCLUIR as a check box. Date lets its default renderer format the
     * two date columns.
     */
    @Override
    public Class getColumnClass(int col) {
        if (col == FECHA_INICIO || col == FECHA_TERMINO) {
            return Date.class;
        } else if (col == INCLUIR) {
            return Boolean.class;
        } else {
            return String.class;
        }
    }
}
