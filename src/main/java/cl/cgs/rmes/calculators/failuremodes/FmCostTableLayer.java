package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

/**
 * An aspecific class that extends {@link ATableLayer}
 */
public class FmCostTableLayer extends ATableLayer {

    private StringCellManager strManager;
    private DoubleCellManager dblManager;
    private IntegerCellManager intManager;

    public FmCostTableLayer() {
        super();

        strManager = new StringCellManager();        
        // Uses 3 decimals, matching the decimals field in FmFailureCostsTableModel.
        dblManager = new DoubleCellManager(3, false);
        intManager = new IntegerCellManager();
    }

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        // Column 0 is shown as text, columns 1 and 2 as doubles with 3 decimals; any other column
        // falls back to the text manager.
        switch (columnIndex) {
            case 1:
                return dblManager;
            case 2:
                return dblManager;
            case 0:
                return strManager;
        }

        return strManager;
    }
}
