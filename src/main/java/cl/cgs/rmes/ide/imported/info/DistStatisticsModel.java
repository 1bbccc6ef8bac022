/*
 * Builds a two-column Swing table model of a distribution's summary statistics, with row labels on
 * the left and values on the right. The constructor computes the expectation, variance and
 * quartiles once from the IDistribution and caches them in fields. getValueAt then serves the
 * cached values row by row. When constructed with null, the fields stay unset and every value cell
 * shows "-".
 */
package cl.cgs.rmes.ide.imported.info;

import cl.cgs.math.distributions.IDistribution;
import cl.cgs.rmes.resources.Utilities;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de estadisticos para distribuciones.
 * 
 */
public class DistStatisticsModel extends AbstractTableModel {

    /**
     * Row labels; their count fixes getRowCount, and their order must match the row cases in
     * getValueAt.
     */
    private String[] names = {
        Utilities.getString("Distribucion"), Utilities.getString("Esperanza"),
        Utilities.getString("Varianza"), "Q1", Utilities.getString("Mediana"),
        "Q3"
    };

    private String dist;
    private double exp;
    private double var;
    private double q1;
    private double q2;
    private double q3;

    public DistStatisticsModel(IDistribution dist) {
        if (dist != null) {
            this.dist = dist.toString();
            exp = dist.getExpectation();
            var = dist.getVariance();
            // Quartiles come from getInverseAt at probabilities 0.25, 0.5 and 0.75, so the median
            // row shows q2.
            q1 = dist.getInverseAt(0.25);
            q2 = dist.getInverseAt(0.5);
            q3 = dist.getInverseAt(0.75);
        }
    }

    @Override
    public int getRowCount() {
        return names.length;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return names[rowIndex];
        }
        // The dist field is null only when the constructor received null, and then every value
        // cell returns "-".
        if (dist != null) {
            switch (rowIndex) {
                case 0:
                    return dist;
                case 1:
                    return exp;
                case 2:
                    return var;
                case 3:
                    return q1;
                case 4:
                    return q2;
                case 5:
                    return q3;
                default:
                    return 0;
            }
        } else {
            return "-";
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        if (columnIndex == 0) {
            return Utilities.getString("Indicador");
        }
        return Utilities.getString("Valor");
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return Object.class;
    }
}
