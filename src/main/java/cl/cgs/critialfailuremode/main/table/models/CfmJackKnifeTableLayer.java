/*
 * Answers every cell with the same string cell manager, created once per layer, so all cells share
 * one renderer.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class CfmJackKnifeTableLayer extends ATableLayer
{

    private final StringCellManager strManager = new StringCellManager();

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex)
    {
        return strManager;
    }

}
