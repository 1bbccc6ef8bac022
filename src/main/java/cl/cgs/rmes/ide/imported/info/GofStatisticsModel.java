/*
 * Lays out goodness-of-fit rows side by side for several distributions. Column 0 holds the row
 * labels, and each further column corresponds to one entry of distList, in list order. The column
 * count, the headers and the cell lookups read the list on every call, so they follow whatever the
 * list holds at that moment. Row 0 shows the distribution object itself, and rows 1 to 4 return 0
 * in the shown code.
 */
package cl.cgs.rmes.ide.imported.info;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de estadisticos para las pruebas de bondad de ajuste.
 * 
 */
public class GofStatisticsModel extends AbstractTableModel {

    private String[] names = {
        Utilities.getString("Parametros"), Utilities.getString("Estadistico"),
        Utilities.getString("Alpha"), Utilities.getString("P_Valor"),
        Utilities.getString("Aprobacion")
    };
    private List<ARmesDistribution> distList;

    public GofStatisticsModel(List<ARmesDistribution> distList) {
        this.distList = distList;
    }

    @Override
    public int getRowCount() {
        return names.length;
    }

    @Override
    public int getColumnCount() {
        // One label column plus one per distribution; for example, three distributions give four
        // columns.
        return 1 + distList.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return names[rowIndex];
        }

        // Columns are shifted by one for the label column, so column 1 maps to distList index 0.
        ARmesDistribution dist = distList.get(columnIndex - 1);

        switch (rowIndex) {
            case 0:
                return dist;
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 0;
            case 4:
                return 0;
            default:
                return "";
        }

    }

    @Override
    public String getColumnName(int columnIndex) {
        if (columnIndex == 0) {
            return "";
        }

        ARmesDistribution dist = distList.get(columnIndex - 1);
        // Headers are the distribution names, and the label column's header is empty.
        return dist.getName();
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return (columnIndex != 0 && rowIndex == 9 ? true : false);
    }
}
