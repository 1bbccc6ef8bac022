/*
 * Edits the goals of one cluster for a list of indicators in a modal table. There is one row per
 * indicator, an accumulated goal column, and, when the context holds a calculation, one column per
 * interval. The goals are copied from the goals manager into a local matrix, the table edits only
 * that matrix, and save writes it back when OK is pressed. Close and the close key dispose the
 * dialog without saving, so edits are then lost.
 */
package cl.cgs.kpicluster.uicore.main;

import cl.cgs.kpicluster.model.KpiClusterCalculatorData;
import cl.cgs.kpicluster.model.KpiClusterGoalsManager;
import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Metas de un cluster para los indicadores seleccionados: la meta de todo el intervalo y, si hay
 * un cálculo, la de cada intervalo. Las metas se guardan al aceptar.
 */
public class KpiClusterMainGoalsManagerDialog extends JDialog {

    private final KpiClusterGoalsManager goalsManager;
    private final KpiClusterLosNode losNode;
    private final List<IIndicator> kpis;
    private final List<IInterval> intervals;
    /** Valores en edición: por indicador, la meta acumulada y luego una por intervalo. */
    private final double[][] values;
    private final JTable table;

    public KpiClusterMainGoalsManagerDialog(Window window, KpiClusterContext context, KpiClusterLosNode losNode,
            List<IIndicator> kpis) {
        super(window, Keys.get("Metas") + ": " + losNode.getName(), Dialog.ModalityType.APPLICATION_MODAL);
        this.goalsManager = context.getGoalsManager();
        this.losNode = losNode;
        this.kpis = kpis;
        KpiClusterCalculatorData data = context.getData();
        // With no calculation the interval list is empty, so the table shows only the name and
        // accumulated columns.
        this.intervals = data != null ? data.getIntervalList() : new ArrayList<IInterval>();
        // Column 0 of each row holds the accumulated goal, and columns 1 to n hold the interval
        // goals. With 3 intervals each row has 4 values.
        this.values = new double[kpis.size()][intervals.size() + 1];
        for (int k = 0; k < kpis.size(); k++) {
            IIndicator kpi = kpis.get(k);
            values[k][0] = goalsManager.getAcumGoal(losNode, kpi);
            List<Double> goals = goalsManager.getGoals(losNode, kpi);
            // If fewer goals are stored than there are intervals, the remaining cells keep Java's
            // default 0.0. Stored goals beyond the interval count are ignored.
            for (int i = 0; i < intervals.size() && i < goals.size(); i++) {
                values[k][i + 1] = goals.get(i);
            }
        }
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        table = new JTable(new GoalsTableModel());
        table.getTableHeader().setReorderingAllowed(false);
        // This client property makes an edit in progress end when the table loses focus, so a
        // typed value is not left pending.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        getContentPane().add(new JLabel(Keys.get("Cluster") + ": " + losNode.getName()), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonOk = new JButton(Keys.Aceptar);
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A cell still being edited is committed before saving so its text reaches values.
                // If the editor rejects the text, that cell keeps its previous value.
                if (table.isEditing()) {
                    table.getCellEditor().stopCellEditing();
                }
                // save runs before dispose, and only on this button.
                save();
                dispose();
            }
        });
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ListenerDialogCloseActionListener(this));
        panelButtons.add(buttonOk);
        panelButtons.add(buttonClose);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    private void save() {
        for (int k = 0; k < kpis.size(); k++) {
            IIndicator kpi = kpis.get(k);
            // The accumulated goal is always written, even when there are no intervals.
            goalsManager.setAcumGoal(losNode, kpi, values[k][0]);
            // With no calculation, the stored per-interval goals are left as they were.
            if (intervals.isEmpty()) {
                continue;
            }
            List<Double> goals = goalsManager.getGoals(losNode, kpi);
            // Empties the list returned by getGoals and appends one goal per current interval, in
            // interval order. Afterwards the list holds exactly intervals.size() entries.
            goals.clear();
            for (int i = 0; i < intervals.size(); i++) {
                goals.add(values[k][i + 1]);
            }
        }
    }

    public void showMe() {
        // Width grows 110 pixels per interval and is capped at 1000. For example, 3 intervals give
        // 630, while 7 would give 1070 and are capped to 1000.
        setSize(Math.min(1000, 300 + 110 * intervals.size()), 350);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private class GoalsTableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return kpis.size();
        }

        @Override
        public int getColumnCount() {
            // Adds the name column and the accumulated column to the interval columns. With 3
            // intervals that is 5 columns.
            return intervals.size() + 2;
        }

        @Override
        public String getColumnName(int col) {
            if (col == 0) {
                return Keys.get("Indicador");
            }
            if (col == 1) {
                return Keys.get("Acumulado");
            }
            // Interval columns start at table column 2, so column 2 is interval 0, headed by its
            // start date.
            IInterval intv = intervals.get(col - 2);
            return DateFormatRmes.getInstance().formatB(intv.getFromAsDate());
        }

        @Override
        public Class<?> getColumnClass(int col) {
            // Declaring Double makes JTable use its numeric renderer and editor, which is why
            // setValueAt can cast the value to Double.
            return col == 0 ? String.class : Double.class;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Every column except the indicator name can be edited.
            return col > 0;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // Table column c maps to values index c - 1, so column 1 is the accumulated goal.
            return col == 0 ? kpis.get(row).getName() : values[row][col - 1];
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            // A null value leaves the stored goal unchanged.
            if (value == null) {
                return;
            }
            values[row][col - 1] = (Double) value;
            fireTableCellUpdated(row, col);
        }
    }
}
