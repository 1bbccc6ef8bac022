/*
 * Two-column table model in which the first column names an indicator and the second holds its
 * value. Rows 0 to 5 read count, minimum, maximum, mean, median and variance from a DataStatistics
 * computed once in the constructor, while rows 6 and 7 return DataContainer wrappers for the
 * ranking and data lists, which the table's renderer and editor show as a button that opens the
 * list.
 */
package cl.cgs.rmes.ide.imported.info;

import cl.cgs.math.tools.DataStatistics;
import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo para la visualización de estadísticas
 * de un conjunto de datos
 * 
 *
 */

public class DataStatisticsModel extends AbstractTableModel {
    private DataStatistics ds;
    private DataContainer indexs;
    private DataContainer data;
    /**
     * The order of these names must match the row cases in getValueAt, since row i shows names[i]
     * in column 0 and the value of case i in column 1.
     */
    private String[] names = {Utilities.getString("Cantidad"),Utilities.getString("Minimo"),Utilities.getString("Maximo"),
            Utilities.getString("Media"),Utilities.getString("Mediana"),Utilities.getString("Varianza"),
            Utilities.getString("Rankeo"),Utilities.getString("Tbfs")};
    
    public DataStatisticsModel(List<Double> indexs, List<Double> data){
        super();
        // Se calculan las estadísticas
        this.ds = MathUtilities.getStatistics(data);
        // The container's name becomes the title of the data dialog that the cell editor opens for
        // this row.
        this.indexs = new DataContainer(indexs,Utilities.getString("Rankeo"));
        this.data = new DataContainer(data,Utilities.getString("Tbfs"));
    };
    
    public int getRowCount() {
        return names.length;
    }

    public int getColumnCount() {
        return 2;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Columna del indicador
        if(columnIndex == 0)
            return this.names[rowIndex];
        // Columna de los valores
        switch (rowIndex){
        case 0: return ds.getN();
        case 1: return ds.getMin();
        case 2: return ds.getMax();
        case 3: return ds.getMean();
        case 4:return ds.getMedian();
        case 5:return ds.getVar();
        case 6:return indexs;
        case 7:return data;
        default: 
            // Not reached through JTable, since getRowCount returns the eight names.
            return 0;
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        //Columna del Indicador
        if(columnIndex == 0)
            return Utilities.getString("Indicador");
        //Columna del Valor
        return Utilities.getString("Valor"); 
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex){
        return Object.class;
    }

    /**
     * Only the two DataContainer cells are editable, which lets the cell editor's button receive
     * clicks there; every other cell stays read-only.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // así se habilitan las celdas correctas para permitir ver los datos
        if(columnIndex == 1 && (rowIndex == 6 || rowIndex == 7))
            return true;
        else
            return false;
    }
    
}
