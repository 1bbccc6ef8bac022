/*
 * Shows in a table the failures that a propagator computed for one subsystem, cut to a selected
 * interval, and lets a double click ask for navigation to a failure's origin node. The owner sets
 * the propagator, subsystem and interval through the setters, then calls updateForm, which filters
 * and cuts the failures and hands them to FailsTableModel; clear empties the table.
 * FailsTableModel flattens each composite failure into its own row followed by one row per
 * element. It also puts a type code in column 0: 0 for composite, 1 for unitary, -1 for an element
 * of a composite. FailTableRenderer reads that code to choose the text and background of every
 * cell, and the GOTO property change carries the origin node to listeners.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IPropagator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class MainHiddenHistoricPropagationPanel extends JPanel {
    //--------------------------------------------------------------------------

    public static final String GOTO = "goto";
    
    //--------------------------------------------------------------------------
    
    private FailsTableModel tableModel;
    /**
     * Formats hours and impact with at most three decimals and no trailing zeros, e.g. 2.5 gives
     * "2.5", 1.23456 gives "1.235" and 3.0 gives "3".
     */
    private DecimalFormat df = new DecimalFormat("0.###");
    
    //--------------------------------------------------------------------------

    public MainHiddenHistoricPropagationPanel() {
        // initComponents must run first because initValues configures the table it creates.
        initComponents();
        initValues();
    }
    
    //--------------------------------------------------------------------------
    
    private void initValues() {
        // Replaces the placeholder four-column model from initComponents; the new model has no
        // list yet, so getRowCount gives 0 until updateForm or clear runs.
        tableModel = new FailsTableModel();
        table.setModel(tableModel);
        // One renderer registered for Object covers all eight columns, because getColumnClass
        // reports Object for each of them.
        table.setDefaultRenderer(Object.class, new FailTableRenderer());
        // With auto resize off the eight widths set below stay fixed, and the scroll pane scrolls
        // horizontally when they exceed the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(true);
        //
        TableUtilities.widths(table, new int[]{80, 160, 160, 90, 80, 50, 150, 80});
        //
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    if (e.getClickCount() == 2) {
                        // The selected view row is converted to a model row so the right failure
                        // is taken even when the table's rows are sorted or filtered.
                        int vrow = table.getSelectedRow();
                        if (vrow >= 0) {
                            int mrow = table.convertRowIndexToModel(vrow);
                            IFailure failure = tableModel.getFailList().get(mrow);
                            IMesNode node = failure.getNodeOrigin();
                            if (node != null) {
                                // A failure with no origin node fires nothing; the report panel
                                // listens for this event to move its plot to the node.
                                firePropertyChange(GOTO, null, node);
                            }
                        }
                    }
                }
            }
        });
        // popup in table
        JPopupMenu popup = new JPopupMenu();
        popup.add(new TableSelectAllAction(table));
        popup.add(new TableExportCsvAction(table));
        popup.add(new TableColumnManagerAction(table));
        // Because the column manager lets columns be moved or hidden, the renderer converts view
        // columns to model columns before choosing a format.
        table.setComponentPopupMenu(popup);
    }

    //--------------------------------------------------------------------------
    
    private Subsystem selectedSubsystem;
    private IPropagator propagator;
    private IInterval selectedInterval;
    
    public void setPropagator(IPropagator propagator) {
        this.propagator = propagator;
    }

    public void setSelectedSubsystem(Subsystem selectedSubsystem) {
        this.selectedSubsystem = selectedSubsystem;
    }
    
    public void setSelectedInterval(IInterval selectedInterval) {
        this.selectedInterval = selectedInterval;
    }
    
    /**
     * Does nothing until propagator, subsystem and interval are all set, leaving the table as it
     * was.
     */
    public void updateForm() {
        if (propagator == null)
            return;
        if (selectedSubsystem == null)
            return;
        if (selectedInterval == null)
            return;
        // cut internal fails by given interval
        List<IFailure> intervalFails = new ArrayList<>();
        PropagationDataInterface pd = propagator.getData(selectedSubsystem, 0);
        List<IFailure> failures = pd.getFailures();
        Iterator<IFailure> iterator = failures.iterator();
        while (iterator.hasNext()) {
            IFailure fail = iterator.next();
            // Stops at the first failure that starts after the interval ends, which relies on the
            // list being ordered by start time; any failure after that point is never examined.
            if (fail.getFrom() > selectedInterval.getTo())
                break;
            // A null result means the failure and the interval do not overlap, and the failure is
            // left out. With interval 100–200, a failure 120–180 cuts to the same duration and is
            // added unchanged, while a failure 150–300 cuts to 150–200 and a cut copy is added
            // instead.
            IInterval cut = IntervalUtilities.cut(
                selectedInterval.getFrom(), 
                selectedInterval.getTo(), 
                fail.getFrom(), 
                fail.getTo());
            if (cut != null) {
                if (cut.getDurInSecs() == fail.getDurInSecs()) {
                    intervalFails.add(fail);
                    continue;
                }
                IFailure cutted = fail.cut(cut);
                intervalFails.add(cutted);
                continue;
            }
        }
        // update table model
        tableModel.setIntervalFails(intervalFails);
        tableModel.fireTableDataChanged();
    }
    
    public void clear() {
        // A null list leaves both collections empty, so no rows show, while the propagator and
        // selections stay in place for the next updateForm.
        tableModel.setIntervalFails(null);
        tableModel.fireTableDataChanged();
    }
    
    //--------------------------------------------------------------------------
    
    private class FailsTableModel extends AbstractTableModel {
        
        /**
         * Eight headers, one per case in getValueAt and in the renderer; index 0 holds the
         * composite/unitary code and index 5 the FailureType.
         */
        String[] colNames = {
            "Tipo", 
            Utilities.getString("Inicio"), 
            Utilities.getString("Fin"), 
            "Duracion [H]", 
            Utilities.getString("Impacto"), 
            Utilities.getString("Tipo"), 
            "Origen",
            "Modo"
        };
        
        /**
         * Rows in display order: each failure, followed directly by its elements when it is
         * composite.
         */
        private List<IFailure> failList;
        /**
         * Elements taken from composites; column 0 reports -1 for these rows. Membership is
         * decided by the equals and hashCode of IFailure.
         */
        private HashSet<IFailure> inCompositeFail;

        FailsTableModel() {
        }
        
        /**
         * Builds new collections on every call instead of reusing them. For example, a composite
         * with two elements plus one unitary failure gives four rows: composite, element, element,
         * unitary.
         */
        public void setIntervalFails(List<IFailure> list) {
            failList = new ArrayList<>();
            inCompositeFail = new HashSet<>();
            if (list != null) {
                // iterate over all
                for (IFailure fail : list) {
                    failList.add(fail);
                    if (fail.isComposite()) {
                        int n = fail.getElementCount();
                        for (int i = 0; i < n; i++) {
                            IFailure fc = fail.getElementAt(i);
                            failList.add(fc);
                            inCompositeFail.add(fc);
                        }
                    } 
                }
            }
        }
  
        @Override
        public int getRowCount() {
            // Null-safe because the JTable can ask for the row count before setIntervalFails has
            // run.
            return failList != null ? failList.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int colum) {
            return colNames[colum];
        }

        @Override
        public Class<?> getColumnClass(int colum) {
            return Object.class;
        }   

        /**
         * Values stay raw because the renderer formats them and casts columns 1 and 2 to Integer,
         * 3 and 4 to Double and 5 to FailureType.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // get failure for row
            IFailure fail = failList.get(rowIndex);
            // return column value
            switch (columnIndex) {
                case 0: {
                    // Elements are checked first, so an element that is itself composite still
                    // reads -1.
                    if (inCompositeFail.contains(fail))
                        return -1;
                    return fail.isComposite() ? 0 : 1; 
                }
                case 1: return fail.getFrom();
                case 2: return fail.getTo();
                case 3: return fail.getDurInHours();
                case 4: return fail.getImpact();
                case 5: return fail.getType();
                // Empty strings replace a missing node or mode, so the renderer always gets a
                // value to print.
                case 6: return fail.getNodeOrigin() != null ? fail.getNodeOrigin().getName() : "";
                case 7: return fail.getFailureMode() != null ? fail.getFailureMode() : "";
                default: 
                    // Any column index beyond the eight headers is rejected.
                    throw new RuntimeException("Columna no soportada");
            }
        }

        public List<IFailure> getFailList() {
            return failList;
        }
    }
    
    //--------------------------------------------------------------------------
    
    private class FailTableRenderer extends DefaultTableCellRenderer {   

        /**
         * Takes the label from the superclass for its selection foreground and focus border, then
         * replaces its text and background for every cell.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, 
            Object val, boolean sel, boolean foc, int r, int c) {
            // get default elements
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, val, sel, foc, r, c);
            // here we format the strings
            String strVal = "";
            // get type
            int type = (Integer) table.getModel().getValueAt(table.convertRowIndexToModel(r), 0);
            // The type code is read from model column 0 of the same row, converted from the view
            // row, and the switch uses the model column so moved columns keep their format.
            switch (table.convertColumnIndexToModel(c)) {
                case 0: {
                    // 0 shows Compuesta, 1 Unitaria and -1 "... Unitaria", marking an element of
                    // the composite row above it.
                    strVal = type == 0 ? "Compuesta" : type == 1 ? "Unitaria" : "... Unitaria";
                    break;
                }
                case 1: {
                    // Times arrive as Integer and are turned into a Date by RmesDateManager;
                    // element rows leave start and end blank.
                    Date from = RmesDateManager.toDate((Integer) val);
                    strVal = type >= 0 ? DateFormatRmes.getInstance().format(from) : "";
                    break;
                }
                case 2: {
                    Date to = RmesDateManager.toDate((Integer) val);
                    strVal = type >= 0 ? DateFormatRmes.getInstance().format(to) : "";
                    break;
                }
                case 3: {
                    // Duration is blanked for element rows, while impact in column 4 is shown for
                    // every row.
                    strVal = type >= 0 ? df.format((Double) val) : "";
                    break;
                }
                case 4: {
                    strVal = df.format((Double) val);
                    break;
                }
                case 5: {
                    strVal = ((FailureType)val).name();
                    break;
                }
                // node name
                case 6: {
                    strVal = val != null ? val.toString() : "";
                    break;
                }
                // failure mode
                case 7: {
                    strVal = val != null ? val.toString() : "";
                    break;
                }
                default: {
                    strVal = "?";
                }
            }
            // set color by failure type and selection
            Color bgColor = (type >= 0) ? 
                sel ? Color.GRAY : Color.LIGHT_GRAY :
                sel ? table.getSelectionBackground() : Color.WHITE;
            // Top-level rows get light gray, or gray when selected; element rows get white, or the
            // table's selection color, so each composite group stands out.
            label.setBackground(bgColor);
            label.setText(strVal);
            return label;
        }
    }
    
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">              
    private void initComponents() {

        // Only the scroll pane and table are built here; the placeholder model is replaced in
        // initValues.
        scrollTableRate = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();

        setLayout(new java.awt.BorderLayout());

        table.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollTableRate.setViewportView(table);

        add(scrollTableRate, java.awt.BorderLayout.CENTER);
    }// </editor-fold>                        


    // Variables declaration - do not modify                     
    private javax.swing.JScrollPane scrollTableRate;
    private javax.swing.JTable table;
    // End of variables declaration                   
}
