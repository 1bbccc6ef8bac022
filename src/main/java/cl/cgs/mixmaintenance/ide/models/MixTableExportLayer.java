package cl.cgs.mixmaintenance.ide.models;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class MixTableExportLayer
		extends ATableLayer
{
	/**
	 * Private variables. Cell manager used for the first (text) column. 
	 */
	private StringCellManager		stringRenderer	= new StringCellManager();
	/**
	 * Private variables. Cell managers used to display double values. 
	 */
	private DoubleCellManager		doubleRenderer	= new DoubleCellManager(2, false);
	private DoubleCellManager		doubleRendererPercentual	= new DoubleCellManager(3, true);
	
	
	/**
	 * Column 0 is text. Columns 1, 5 and 6 use three decimals in percentage form. All other
	 * columns use two decimals.
	 */
	public ICellManager getCellManagerAt(int vRowIdx, int vColIdx)
	{
		if (vColIdx == 0)
		{
			return stringRenderer;
		}
		// These indices are fixed and match the renderer, not the selection in the table models.
		if ((vColIdx == 1) || (vColIdx == 5) || (vColIdx == 6)) {
			return doubleRendererPercentual;
		} else {
			return doubleRenderer;
		}
	}
	
}
