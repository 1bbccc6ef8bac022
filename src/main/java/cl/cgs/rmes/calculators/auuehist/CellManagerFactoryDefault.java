/*
 * Column factory that returns the class and cell manager given to its constructor. AUUETableColumn
 * builds one when it receives a column class and cell manager instead of a factory.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.ide.cell.manager.ICellManager;

public class CellManagerFactoryDefault implements CellManagerFactory {

    private Class<?> columnClass;
    private ICellManager cellManager;
    
    public CellManagerFactoryDefault(Class<?> columnClass, ICellManager cellManager){
        this.columnClass = columnClass;
        this.cellManager = cellManager;
    }
    
    @Override
    public Class<?> getColumnClass() {
        return columnClass;
    }

    @Override
    public ICellManager getCellManager() {
        return cellManager;
    }
}
