/*
 * Chooses the cell manager for each cell of the seven-row, three-column activity table that
 * ActivityModel fills, so labels, counts, hours and fractions are each handled by a suitable
 * manager. Column 0 is always text, while columns 1 and 2 vary by row to mirror the model's row
 * layout.
 */
package cl.cgs.rmes.calculators.maintenance.ui.legacy;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class ActivityLayer extends ATableLayer{
    private StringCellManager strManager = new StringCellManager();
    private DoubleCellManager dblManager;
    private IntegerCellManager intManager = new IntegerCellManager();
    private DoubleCellManager perManager ;
    
    public ActivityLayer(){
        dblManager = new DoubleCellManager(2,false);
        // perManager takes an extra flag compared with dblManager, and it is the manager handed to
        // the fraction rows 4 to 6 of both numeric columns.
        perManager = new DoubleCellManager(2,true, true);
    }
    
    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        switch(columnIndex){
            case 0:
                return strManager;
            case 1:
                // Column 1 holds event counts in rows 0 to 2, a text subheader in row 3 and
                // fractions of the total in rows 4 to 6; any other row throws.
                switch(rowIndex){
                    case 0:
                        return intManager;
                    case 1:
                        return intManager;
                    case 2:
                        return intManager;
                    case 3:
                        return strManager;
                    case 4:
                        return perManager;
                    case 5:
                        return perManager;
                    case 6:
                        return perManager;
                    default:
                        throw new RuntimeException("Fila inválida");
                }
            case 2:
                // Column 2 follows the same row layout as column 1, except that rows 0 to 2 hold
                // hours and use dblManager instead of the integer manager.
                switch (rowIndex){
                    case 0:
                        return dblManager;
                    case 1:
                        return dblManager;
                    case 2:
                        return dblManager;
                    case 3:
                        return strManager;
                    case 4:
                        return perManager;
                    case 5:
                        return perManager;
                    case 6:
                        return perManager;
                    default:
                        throw new RuntimeException("Fila inválida");
                }
            // Columns past 2 get no manager, which matches the model returning null for those
            // columns.
            default:
                return null;
        }
    }
}
