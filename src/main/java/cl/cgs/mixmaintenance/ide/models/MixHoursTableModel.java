/*
 * Presents one read-only row per subsystem from pluginData's indicator maps, with columns chosen
 * by the MixInputData selection: label, availability, the selected MP, MC and MPO hours, a Total
 * when the selected-indicator count is above one, then the selected percentage shares. initCols
 * fixes the headers once in the constructor, while getValueAt and getCellManagerAt each rebuild an
 * ordered list on every call from the same conditions. All three must keep identical conditions
 * and order, or values, headers and formatting fall out of step column by column.
 */
package cl.cgs.mixmaintenance.ide.models;

import cl.cgs.rmes.calculators.mixmaint.ui.MixInputData;
import cl.cgs.rmes.calculators.mixmaint.MixMainIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.ADataCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TableModel showing maintenance hours per subsystem for a MixInputData selection.
 * @see MixInputData
 */
public class MixHoursTableModel  extends ARmesTableModel
{
	//Private variables. Cell managers and data.
	private DoubleCellManager						percentualCellManager	= new DoubleCellManager(3, true, true);
	/**
	 * Shared by every hours column and by Total, so all of them format alike.
	 */
	private DoubleCellManager						hoursCellManager		= new DoubleCellManager(3,false,4);
	private StringCellManager						stringCellManager		= new StringCellManager();
	private PluginCalculatorSimpleData				pluginData;
	/**
	 * Row order: row i shows ssList.get(i), and the row count is its size.
	 */
	private List<? extends Subsystem>				ssList;
	/**
	 * Read on each getValueAt call, so a change shows the next time column 0 is fetched.
	 */
	private boolean									useNames = true;
	private MixInputData							mid;
	//Private variables. Elements to dinamically generate TableModel.
	private ArrayList<String>						newColNames;
	/**
	 * Rebuilt on every getValueAt call; after a call it holds the numeric cells of the last row
	 * asked for, with index i matching table column i+1.
	 */
	private ArrayList<Double>						valueList;
	
	/**
	 * Constructor.
	 */
	public MixHoursTableModel(PluginCalculatorSimpleData pluginData,
				List<? extends Subsystem> ssList, MixInputData mid)
	{
		super();
		
		this.pluginData = pluginData;
		this.ssList = ssList;
		this.mid = mid;
		// Headers are computed only here, from the selection passed in; getColumnCount and
		// getColumnName just read the list this builds.
		initCols(mid);
	}
	
	public void setUseNames(boolean useNames)
	{
		this.useNames = useNames;
	}
	
	
	@Override
	public int getRowCount()
	{
		return ssList.size();
	}
	
	@Override
	public int getColumnCount()
	{
		return newColNames.size();
	}
	
	@Override
	public String getColumnName(int col)
	{
		return newColNames.get(col);
	}
	
	@Override
	public Class getColumnClass(int col)
	{
		// Object for every column because column 0 holds a String and the others hold Double
		// values.
		return Object.class;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Subsystem			ss			= ssList.get( rowIndex );
		Map<Subsystem,Map<PluginIndicator,Double>> map = pluginData.getData();
		// This subsystem's indicator map; an indicator missing from it becomes a null entry in
		// valueList.
		Map<PluginIndicator,Double> data = map.get(ss);
		
		// Values follow the order in which initCols adds names, starting with AVAIL for column 1.
		// Example: with MP and MC selected and a selected-indicator count of 2, the list is AVAIL,
		// HOURS_MP, HOURS_MC, TOTAL_HOURS, PER_MP_HOURS, PER_MC_HOURS, so column 5 reads index 4,
		// PER_MP_HOURS.
		this.valueList = new ArrayList<Double>();
		this.valueList.add(data.get(MixMainIndicators.AVAIL));
		if(mid.isMpSelected())
			this.valueList.add(data.get(MixMainIndicators.HOURS_MP));
		if(mid.isMcSelected())
			this.valueList.add(data.get(MixMainIndicators.HOURS_MC));
		if(mid.isMpoSelected())
			this.valueList.add(data.get(MixMainIndicators.HOURS_MPO));
		if(mid.getSelectedIndicators().getIndicatorSelectedCount() > 1)
			this.valueList.add(data.get(MixMainIndicators.TOTAL_HOURS));
		if(mid.isMpSelected())
			this.valueList.add(data.get(MixMainIndicators.PER_MP_HOURS));
		if(mid.isMcSelected())
			this.valueList.add(data.get(MixMainIndicators.PER_MC_HOURS));
		if(mid.isMpoSelected())
			this.valueList.add(data.get(MixMainIndicators.PER_MPO_HOURS));
		
		// Column 0 shows the name or nickname; each positive column is shifted down by one into
		// valueList.
		if ( columnIndex == 0 )
			return useNames? ss.getName() : ss.getNickname();
		else if ( columnIndex > 0 )
		{
			if(!this.valueList.isEmpty())
				return this.valueList.get(columnIndex-1);
			else
				return 0.0;
		}
		
		// Reached only for a negative columnIndex.
		return 0.0;
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}


	public ICellManager getCellManagerAt(int rowIndex, int columnIndex)
	{
		// One manager per column, in header order: text, availability as a percentage, the hours
		// manager for each selected value and for Total, then the percentage manager for each
		// share. The list is rebuilt on each call and indexed directly by columnIndex.
		List<ADataCellManager> cellManagerList = new ArrayList<ADataCellManager>();
		cellManagerList.add(stringCellManager);
		cellManagerList.add(percentualCellManager);
		if(mid.isMpSelected())
			cellManagerList.add(hoursCellManager);
		if(mid.isMcSelected())
			cellManagerList.add(hoursCellManager);
		if(mid.isMpoSelected())
			cellManagerList.add(hoursCellManager);
		if(mid.getSelectedIndicators().getIndicatorSelectedCount() > 1 )
			cellManagerList.add(hoursCellManager);
		if(mid.isMpSelected())
			cellManagerList.add(percentualCellManager);
		if(mid.isMcSelected())
			cellManagerList.add(percentualCellManager);
		if(mid.isMpoSelected())
			cellManagerList.add(percentualCellManager);
		return cellManagerList.get(columnIndex);
	}
	
	
	/**
	 * Helper. Init names of the columns in the table.
	 */
	private void initCols(MixInputData mid)
	{
		// The subsystem and value headers come from Keys lookups, while availability and Total are
		// fixed strings; the percentage headers reuse the value labels with a "% " prefix.
		this.newColNames = new ArrayList<String>();
		this.newColNames.add(Keys.get("Subsistema"));
		this.newColNames.add("Disponibilidad [%]");
		if(mid.isMpSelected())
			newColNames.add(Keys.get("Horas_MP"));
		if(mid.isMcSelected())
			newColNames.add(Keys.get("Horas_MC"));
		if(mid.isMpoSelected())
			newColNames.add(Keys.get("Horas_MPO"));
		if(mid.getSelectedIndicators().getIndicatorSelectedCount() > 1 )
			newColNames.add("Total");
		if(mid.isMpSelected())
			newColNames.add("% "+Keys.get("Horas_MP"));
		if(mid.isMcSelected())
			newColNames.add("% "+Keys.get("Horas_MC"));
		if(mid.isMpoSelected())
			newColNames.add("% "+Keys.get("Horas_MPO"));
	}
	
}
