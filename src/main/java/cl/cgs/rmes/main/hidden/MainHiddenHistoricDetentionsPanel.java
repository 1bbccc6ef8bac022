/*
 * Lists in a table the imported tuples of one subsystem that intersect one interval. The owner
 * sets the subsystem and the interval, in either order, and then calls updateForm. updateForm
 * filters the tuples into a fresh list and hands it to the table model, which turns each tuple
 * into start, end, duration and type strings on demand.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The selected subsystem's own detentions (its imported tuples) that fall in the selected
 * interval.
 */
public class MainHiddenHistoricDetentionsPanel extends JPanel {

    private final TuplesTableModel tableModel = new TuplesTableModel();
    /**
     * Durations show two decimals, e.g. 1.5 hours becomes "1.50".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");
    private Subsystem selectedSubsystem;
    private IInterval selectedInterval;

    public MainHiddenHistoricDetentionsPanel() {
        setLayout(new BorderLayout());
        add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
    }

    public void setSelectedSubsystem(Subsystem selectedSubsystem) {
        this.selectedSubsystem = selectedSubsystem;
    }

    public void setSelectedInterval(IInterval selectedInterval) {
        this.selectedInterval = selectedInterval;
    }

    /**
     * Does nothing until a subsystem and an interval are set.
     */
    public void updateForm() {
        if (selectedSubsystem == null || selectedInterval == null) {
            return;
        }
        // A fresh list each time, so the model never holds tuples from an earlier subsystem or
        // interval; with no tuples it stays empty and the table shows no rows.
        List<Tuple> tuples = new ArrayList<>();
        List<Tuple> all = selectedSubsystem.getImportedData().getTuples();
        if (all != null) {
            for (Tuple tuple : all) {
                if (tuple.intersect(selectedInterval)) {
                    tuples.add(tuple);
                }
            }
        }
        tableModel.setTupleList(tuples);
        // Without this event the JTable would keep painting the old rows.
        tableModel.fireTableDataChanged();
    }

    private class TuplesTableModel extends AbstractTableModel {

        private final String[] colNames = {"Inicio", "Fin", "Duracion [H]", "Tipo"};
        /**
         * Null until the first updateForm; getRowCount treats that as zero rows, so getValueAt is
         * never asked for a row.
         */
        private List<Tuple> tupleList;

        public void setTupleList(List<Tuple> tupleList) {
            this.tupleList = tupleList;
        }

        @Override
        public int getRowCount() {
            return tupleList != null ? tupleList.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Tuple tuple = tupleList.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return DateFormatRmes.getInstance().format(tuple.getFromAsDate());
                case 1:
                    return DateFormatRmes.getInstance().format(tuple.getToAsDate());
                case 2:
                    return df.format(tuple.getDurInHours());
                case 3:
                    // A tuple without a type shows an empty cell instead of failing on name().
                    return tuple.getTupleType() != null ? tuple.getTupleType().name() : "";
                default:
                    throw new RuntimeException("columna no soportada: " + columnIndex);
            }
        }
    }
}
