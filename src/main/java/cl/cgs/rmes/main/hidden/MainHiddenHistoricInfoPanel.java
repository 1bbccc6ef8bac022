/*
 * Shows a two-column property table for whichever subsystem was last set. The table model keeps no
 * copy of the values. Each cell reads the subsystem, its imported data and its data interval when
 * Swing asks for it, so after setSelectedSubsystem, updateForm only has to announce that the data
 * changed.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Property sheet of the subsystem selected in the plot: names, impact and the ranges of its own
 * and its descendants' detentions.
 */
public class MainHiddenHistoricInfoPanel extends JPanel {

    private final InfoTableModel tableModel = new InfoTableModel();
    /**
     * Null until a subsystem is picked; while null, the value column is blank but the property
     * names still show.
     */
    private Subsystem selectedSubsystem;

    public MainHiddenHistoricInfoPanel() {
        setLayout(new BorderLayout());
        add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
    }

    public void setSelectedSubsystem(Subsystem selectedSubsystem) {
        this.selectedSubsystem = selectedSubsystem;
    }

    public void updateForm() {
        tableModel.fireTableDataChanged();
    }

    private class InfoTableModel extends AbstractTableModel {

        private final String[] colNames = {"Propiedad", "Valor"};
        /**
         * The position of each name must match its case in getValueAt, so adding a row means
         * adding both.
         */
        private final String[] rowNames = {
            "Nombre",
            "Nick",
            "Impacto",
            "MinToWork",
            "Contiene Detenciones?",
            "Inicio Detenciones Propias",
            "Fin Detenciones Propias",
            "Inicio Detenciones Descendientes",
            "Fin Detenciones Descendientes"
        };

        @Override
        public int getRowCount() {
            return rowNames.length;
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
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                return rowNames[rowIndex];
            }
            Subsystem ss = selectedSubsystem;
            if (ss == null) {
                return "";
            }
            IHistoricData hd = ss.getImportedData();
            // These are recomputed for every value cell, even for rows that do not use them, so
            // the imported data is read anew on each repaint.
            boolean hasTuples = hd.getTuples() != null && !hd.getTuples().isEmpty();
            // Element 0 is shown as the start and element 1 as the end of the own detentions; a
            // null range shows "-" in both rows.
            Date[] tuplesRange = hd.getTuplesRange();
            IInterval dataInterval = Utilities.getDataInterval(ss);
            switch (rowIndex) {
                case 0:
                    return ss.getName();
                case 1:
                    return ss.getNickname();
                case 2:
                    return ss.getImpact();
                case 3:
                    return ss.getMinToWork();
                case 4:
                    return hasTuples ? "Si" : "No";
                case 5:
                    return tuplesRange != null ? DateFormatRmes.getInstance().format(tuplesRange[0]) : "-";
                case 6:
                    return tuplesRange != null ? DateFormatRmes.getInstance().format(tuplesRange[1]) : "-";
                case 7:
                    // Rows 7 and 8 come from Utilities.getDataInterval rather than from the
                    // subsystem's own tuples, and they fall back to "-" when it returns null.
                    return dataInterval != null ? DateFormatRmes.getInstance().format(dataInterval.getFromAsDate()) : "-";
                case 8:
                    return dataInterval != null ? DateFormatRmes.getInstance().format(dataInterval.getToAsDate()) : "-";
                default:
                    return "?";
            }
        }
    }
}
