/*
 * Shows a list of OeePoint rows as a three-column Swing table (name, hours, percentage), renders
 * its own cells and supplies cell managers for table export. Hours are the absolute span between a
 * point's start and end. The percentage divides that span by the end of the first point, so the
 * first row acts as the total.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class OeeDetailsTableModel extends AbstractTableModel implements TableCellRenderer, ITableLayer
{
	private String[] colNames =
		{ Keys.get("Propiedad"), Keys.get("Horas"), Keys.get("Porcentaje")+" [%]" };

	private JLabel label;
	private Font fontPlain;
	private Font fontBold;
	/**
	 * Set again in the constructor: 1 for one product flavor, 2 otherwise. The renderer uses this
	 * count for both hours and percentage formatting.
	 */
	private int decimals = 2;
	
	private List<OeePoint> points;

	public OeeDetailsTableModel()
	{
		label = new JLabel();
		label.setOpaque(true);
		decimals = MainConfig.getInstance().getActualFlavor() == Flavor.Antamina ?
				1 : 2;

		fontPlain = label.getFont().deriveFont(Font.PLAIN);
		fontBold  = label.getFont().deriveFont(Font.BOLD);
	}
	
	public List<OeePoint> getPoints()
	{
		return points;
	}

	public void setPoints(List<OeePoint> points)
	{
		this.points = points;
	}

	public int getRowCount()
	{
		// A null list, before setPoints is called, shows an empty table instead of failing.
		return points != null ? points.size() : 0;
	}
	

	public int getColumnCount()
	{
		return colNames.length;
	}
	

	public String getColumnName(int col)
	{
		return colNames[col];
	}
	

	public Class<?> getColumnClass(int col)
	{
		return Object.class;
	}
	

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		OeePoint point = points.get(rowIndex);			
		
		if (columnIndex == 0) 
			return point.getName();	
		else if (columnIndex == 1) 
			return Math.abs(point.getEnd() - point.getStart());			
		else 
		{	
			double value = Math.abs(point.getEnd() - point.getStart());
			// For example, with the first point ending at 720 and a row spanning 36 hours, the
			// cell is 0.05; a first end of zero or less gives 0.0 instead of dividing by it.
			return points.get(0).getEnd() > 0 ? value / points.get(0).getEnd() : 0.0; 
		}				
	}
	

	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected, 
		boolean hasFocus, int row, int column)
	{
		// Converts view indices to model indices so sorted or reordered tables still pick the
		// right point.
		int mindex = table.convertRowIndexToModel(row);
		int mcol = table.convertColumnIndexToModel(column);
		OeePoint point = points.get(mindex);

		String strValue = "";
		int align = SwingConstants.LEFT;

		if (mcol == 0)
		{
			strValue = value.toString();
			align = SwingConstants.LEFT;
		}
		else if (mcol == 1)
		{
			// The cast relies on getValueAt returning a Double for columns 1 and 2.
			strValue = RmesNumberFormat.format(decimals, ((Double) value).doubleValue());
			align = SwingConstants.RIGHT;
		}
		else
		{
			strValue = RmesNumberFormat.porcentualFormat(decimals, ((Double) value).doubleValue());
			align = SwingConstants.RIGHT;
		}

		Color color = table.getBackground();
		Font font = fontPlain;
		// Points of type 0 are drawn as bold rows on light gray; all others are plain on white.
		if (point.getType() == 0)
		{
			color = Color.LIGHT_GRAY;
			font = fontBold;
		}
		else
		{ 
			color = Color.WHITE;
			font = fontPlain;
		} 		  

		// Selection overrides the row color but keeps the row's font.
		Color bgColor = isSelected ? table.getSelectionBackground() : color ;
		label.setText(strValue);
		label.setHorizontalAlignment(align);
		label.setBackground(bgColor);
		label.setFont(font);
		// One shared label is reconfigured and returned for each cell, as Swing renderers commonly
		// do.
		return label;
	}
	
	private StringCellManager strManager = new StringCellManager();
	private DoubleCellManager dblManager = new DoubleCellManager(decimals,false); 
	private DoubleCellManager dblPerManager = new DoubleCellManager(decimals,true);
	

	@Override
	public ICellManager getHeaderManagerAt(int columnIndex)
	{
		return strManager;
	}
	

	/**
	 * Column 0 uses the string manager, column 1 the plain decimal manager, and any other column
	 * the percentage manager; the row index is ignored.
	 */
	@Override
	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		
		if(columnIndex == 0){
			return strManager;
		}
		
		if(columnIndex == 1){
			return dblManager;
		}
		
		return dblPerManager;
	}
}
