/*
 * Holds a three-row table comparing target and real production with their ratio. Labels sit in
 * column 0, accumulated values in column 1, and one array entry per interval from column 2 on.
 * setAccumulatedValue fills column 1, and setValueAt fills one array cell per call, both from a
 * ProductionMetric. The unit label reads "u" until initUnitSymbol sets the symbol for a chain.
 */
package cl.cgs.production.ui.model;

import cl.cgs.production.ui.ProductionUtils;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.resources.Utilities;

import javax.swing.table.AbstractTableModel;

public class RealProductionVsGoalProductionModel extends AbstractTableModel {

    private String[] columNames;
    private int COLUMN_SHIFT = 2;
    private Double[] metaProductionData;
    private Double[] realProductionData;
    private Double[] ratioData;

    private Double accumulatedMetaProductionValue;
    private Double accumulatedRealProductionValue;
    private Double accumulatedRatioValue;

    private String units;

    private String unitSymbol;

    public RealProductionVsGoalProductionModel(int size, String[] columnNames) {
        initArrays(size);
        // Default symbol until initUnitSymbol runs, so labels read "[u]" before then.
        this.unitSymbol = "u";
        this.units = "[" + unitSymbol + "]";

        setColumnNames(columnNames);
    }

    /**
     * Rebuilds the bracketed units from the chain's symbol; labels and the accumulated header use
     * it on their next call.
     */
    public void initUnitSymbol(Chain chain) {
        unitSymbol = ProductionUtils.getUnitSymbol(chain);
        this.units = "[" + unitSymbol + "]";
    }

    private void setColumnNames(String[] columnNames) {
        this.columNames = columnNames;
    }

    public int getColumnWidth(int col) {
        switch (col) {
            case 0:
                return 200;
            default:
                return 150;
        }
    }

    /**
     * Sets the three column-1 values from the one metric, storing the ratio as the metric gives
     * it.
     */
    public void setAccumulatedValue(ProductionMetric metric) {
        accumulatedMetaProductionValue = metric.getMetaProductionValue();
        accumulatedRealProductionValue = metric.getRealProductionValue();
        accumulatedRatioValue = metric.getRatio();

    }

    /**
     * Replaces the three arrays with fresh null-filled ones; size must be at least the number of
     * column names, since each data column reads one index.
     */
    public final void initArrays(int size) {

        metaProductionData = new Double[size];
        realProductionData = new Double[size];
        ratioData = new Double[size];

    }

    /**
     * col is an array index, not a table column; rows other than 0 to 2 are ignored.
     */
    public void setValueAt(int row, int col, ProductionMetric metric) {

        switch (row) {

            case 0:
                metaProductionData[col] = metric.getMetaProductionValue();
                break;
            case 1:
                realProductionData[col] = metric.getRealProductionValue();
                break;
            case 2:
                ratioData[col] = metric.getRatio();
                break;
        }

    }

    @Override
    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0:
                switch (row) {
                    case 0:
                        // The unit follows the translated text with no space, while the ratio row
                        // is marked [%] instead.
                        return Utilities.getString("Produccion_meta") + units;
                    case 1:
                        return Utilities.getString("Produccion_real") + units;
                    case 2:
                        return Utilities.getString("Tasa_de_Produccion") + " [%]";
                    default:
                        throw new RuntimeException("Fila inválida");
                }

            case 1:
                switch (row) {
                    case 0:
                        return accumulatedMetaProductionValue;
                    case 1:
                        return accumulatedRealProductionValue;
                    case 2:
                        return accumulatedRatioValue;
                    default:
                        throw new RuntimeException("Fila inválida");
                }
            default:
                // For example, table column 3 reads array index 1; unset entries return null.
                col = col - COLUMN_SHIFT;  // ponemos la columna en un valor valido de los arreglos.
                switch (row) {
                    case 0:
                        return metaProductionData[col];
                    case 1:
                        return realProductionData[col];
                    case 2:
                        return ratioData[col];
                    default:
                        throw new RuntimeException("Fila inválida");
                }
        }

    }

    @Override
    public int getColumnCount() {
        // For example, 12 interval names give 14 columns.
        return columNames.length + COLUMN_SHIFT;
    }

    /*
     * Se define la cantidad de filas de la tabla
     */
    @Override
    public int getRowCount() {
        return 3; // metaProd, realProd, ratio
    }

    @Override
    public String getColumnName(int column) {
        if (column == 0) {
            return Utilities.getString("Indicador");
        }

        if (column == 1) {
            return Utilities.getString("Acumulado") + units;
        }

        column = column - COLUMN_SHIFT;  // para poner la columna con un indice valido del arreglo columnas
        return columNames[column];
    }

    @Override
    public Class getColumnClass(int col) {
        return Object.class;
    }

    /**
     * Builds a new layer on each call; in it row 2, the ratio row, gets the percentage manager.
     */
    public RealProductionVsGoalProductionLayer getLayer() {
        return new RealProductionVsGoalProductionLayer();
    }
}
