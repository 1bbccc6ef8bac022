/*
 * Flattens the per-equipment production lists into one list and shows it read-only in a
 * four-column table. Below the table, a word-wrapped text area collects free production notes. The
 * table model reads each row straight from that list and formats the date on the fly.
 * getProductionList and getProductionVarText give the report the rows and the notes.
 */
package cl.cgs.rmesdata.gui.dialog.InformeTurno;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmesdata.transform.core.data.RMDProduction;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

/**
 * Tarjeta de produccion del informe: las variables de produccion leidas en el turno y las notas
 * de produccion.
 */
public class RMDInformeProductionPanel extends JPanel {

    /**
     * Rows follow the map's iteration order, with each equipment's entries kept in their list
     * order.
     */
    private final List<RMDProduction> productionList = new ArrayList<>();
    private final JTextArea textNotas = new JTextArea(5, 40);

    /**
     * @param mapProduction variables de produccion por equipo, ya acotadas al turno
     */
    public RMDInformeProductionPanel(Map<String, List<RMDProduction>> mapProduction) {
        super(new BorderLayout(10, 10));
        for (List<RMDProduction> list : mapProduction.values()) {
            productionList.addAll(list);
        }
        // One formatter for the panel, with the same pattern as the import dialog's date spinners.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        final String[] columns = {Utilities.getString("Equipo"), Utilities.getString("Variable"),
            Utilities.getString("Fecha"), Utilities.getString("Produccion")};
        // With no isCellEditable override, AbstractTableModel leaves every cell read-only.
        JTable table = new JTable(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return productionList.size();
            }

            @Override
            public int getColumnCount() {
                return columns.length;
            }

            @Override
            public String getColumnName(int column) {
                return columns[column];
            }

            @Override
            public Object getValueAt(int row, int column) {
                RMDProduction production = productionList.get(row);
                switch (column) {
                    case 0:
                        return production.getCodigoEquipo();
                    case 1:
                        return production.getNombre();
                    case 2:
                        // A missing date is shown as an empty cell instead of being passed to the
                        // formatter.
                        return production.getFecha() == null ? "" : formatter.format(production.getFecha());
                    // Column 3, the production value, lands here, and so would any other index.
                    default:
                        return production.getProduccion();
                }
            }
        });
        JScrollPane scrollTable = new JScrollPane(table);
        scrollTable.setBorder(new TitledBorder(Utilities.getString("Variables_de_produccion")));
        add(scrollTable, BorderLayout.CENTER);
        textNotas.setLineWrap(true);
        textNotas.setWrapStyleWord(true);
        JScrollPane scrollNotas = new JScrollPane(textNotas);
        scrollNotas.setBorder(new TitledBorder(Utilities.getString("Notas_de_produccion")));
        add(scrollNotas, BorderLayout.SOUTH);
    }

    /**
     * @return todas las variables de produccion del turno
     */
    public List<RMDProduction> getProductionList() {
        // Returns the panel's own list, not a copy, so it is the same list the table rows are read
        // from.
        return productionList;
    }

    public String getProductionVarText() {
        return textNotas.getText();
    }
}
