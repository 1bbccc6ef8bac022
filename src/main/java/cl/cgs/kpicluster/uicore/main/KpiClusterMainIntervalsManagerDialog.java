/*
 * Shows, read-only, the intervals of the calculation held in the context. Row 0 is the accumulated
 * interval and the following rows are the intermediate intervals, each with its start, end and
 * length in hours. ok records whether the user closed the dialog with OK.
 */
package cl.cgs.kpicluster.uicore.main;

import cl.cgs.kpicluster.model.KpiClusterCalculatorData;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Intervalos del último cálculo del cluster: el intervalo acumulado y los intermedios, con su
 * duración.
 */
public class KpiClusterMainIntervalsManagerDialog extends JDialog {

    private final IInterval acumInterval;
    private final List<IInterval> intervals;
    /**
     * Only the OK button sets ok. It is private, so the Close button and close key, which use
     * ListenerDialogCloseActionListener, leave it false.
     */
    private boolean ok = false;

    public KpiClusterMainIntervalsManagerDialog(Window window, KpiClusterContext context) {
        super(window, Keys.get2("Intervalos"), Dialog.ModalityType.APPLICATION_MODAL);
        // Requires a finished calculation, because the data is used without a null check.
        KpiClusterCalculatorData data = context.getData();
        this.acumInterval = data.getAcumInterval();
        this.intervals = data.getIntervalList();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JTable table = new JTable(new IntervalsTableModel());
        table.getTableHeader().setReorderingAllowed(false);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonOk = new JButton(Keys.Aceptar);
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ok = true;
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

    public void showMe() {
        setSize(500, 350);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public boolean isOk() {
        return ok;
    }

    /**
     * Fila 0: el intervalo acumulado; luego cada intervalo intermedio.
     */
    private class IntervalsTableModel extends AbstractTableModel {

        /**
         * The four columns are label, start, end and hours, matched in order by the switch in
         * getValueAt.
         */
        private final String[] colNames = {Keys.get("Intervalo"), Keys.get("Desde"), Keys.get("Hasta"), Keys.Horas};

        @Override
        public int getRowCount() {
            // One extra row is added for the accumulated interval on top of the intermediate ones.
            return intervals.size() + 1;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int col) {
            return colNames[col];
        }

        @Override
        public Object getValueAt(int row, int col) {
            // Rows from 1 onward map to intervals.get(row - 1), so they are shifted one place
            // against the list.
            IInterval intv = row == 0 ? acumInterval : intervals.get(row - 1);
            switch (col) {
                case 0:
                    // Intermediate rows are labelled with their row number, so the labels run 1,
                    // 2, 3 and match the 1-based interval numbers used on the plot x-axis.
                    return row == 0 ? Keys.get("Acumulado") : String.valueOf(row);
                case 1:
                    return DateFormatRmes.getInstance().formatB(intv.getFromAsDate());
                case 2:
                    return DateFormatRmes.getInstance().formatB(intv.getToAsDate());
                default:
                    // Seconds are divided by 3600.0, so the result is a floating-point number of
                    // hours. For example, 5400 seconds become 1.5, formatted with 2 passed as the
                    // decimals argument.
                    return RmesNumberFormat.format(2, intv.getDurInSecs() / 3600.0);
            }
        }
    }
}
