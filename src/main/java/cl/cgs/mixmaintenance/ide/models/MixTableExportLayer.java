package cl.cgs.mixmaintenance.ide.models;

import cl.cgs.rmes.calculators.mixmaint.ui.MixInputData;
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
	 * Private variables. Selection the table's columns were built from.
	 */
	private MixInputData			mid;
	
	/**
	 * Constructor.
	 */
	public MixTableExportLayer(MixInputData mid)
	{
		this.mid = mid;
	}
	
	/**
	 * Column 1 (availability) and the selected percentage columns, which come after the selected
	 * values and Total as in MixHoursTableModel and MixNumbersTableModel.
	 */
	static boolean isPercentual(MixInputData mid, int colIdx)
	{
		int selected = (mid.isMpSelected() ? 1 : 0) + (mid.isMcSelected() ? 1 : 0) + (mid.isMpoSelected() ? 1 : 0);
		int total = mid.getSelectedIndicators().getIndicatorSelectedCount() > 1 ? 1 : 0;
		return (colIdx == 1) || (colIdx >= 2 + selected + total);
	}
	
	/**
	 * Column 0 is text. Availability and the percentage columns use three decimals in percentage
	 * form. All other columns use two decimals.
	 */
	public ICellManager getCellManagerAt(int vRowIdx, int vColIdx)
	{
		if (vColIdx == 0)
		{
			return stringRenderer;
		}
		if (isPercentual(mid, vColIdx)) {
			return doubleRendererPercentual;
		} else {
			return doubleRenderer;
		}
	}
	
}
