package cl.cgs.rmes.ide.utilities.validator;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class ValidatorJTable 
{
    JTable table;
    
    //Constructor
    public ValidatorJTable(JTable name){
        table = name;
    }
    
    public boolean isTableEmptyRows()
    {
        // Counts model rows, so rows hidden by a sorter or filter still count.
        TableModel model = table.getModel();
        int rows = model.getRowCount();
        if(rows == 0)
        {
            return true;
        }
        return false;
    }
    
    public boolean isSelectedRowVoid()
    {
        // JTable reports -1 when no row is selected.
        int ind = table.getSelectedRow();
        if(ind == -1)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Metodo para chequear si el maximo valor dentro de la tabla en una columna especifica es
     * mayor que un numero.
     * @param column columna a revisar
     * @param valueToChek valor a comparar
     * @return (boolean) si la tabla tiene valores mayores que el especificado
     */
    public boolean isDoubleMaxValueGraterThanCheck(int column, double valueToChek)
    {
        // Walks rows from last to first and stops at the first value above the threshold. Every
        // cell in the column must hold a Double; a null cell throws on unboxing and another type
        // throws ClassCastException.
        int amountOfRows = table.getRowCount();
        while (amountOfRows > 0) {
            amountOfRows--;
            Double value = (Double) table.getValueAt(amountOfRows, column);
            if (value > valueToChek) {
                return true;
            }
        }
        return false;
    }
}
