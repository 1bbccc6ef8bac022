/*
 * Shows a list of OeePoint entries in a three-column table: name, duration in hours as |end -
 * start|, and that duration as a fraction of the first point's end. The same object renders the
 * cells through one reused label, which is bold on light gray for type-0 points and plain on white
 * otherwise. As an ITableLayer it supplies a cell manager for each column. setPoints fires no
 * change event, so callers must notify the table themselves.
 */
package cl.cgs.oee.ui;

import cl.cgs.rmes.calculators.oee.OeePoint;
import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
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

public class OeeDetailsTableModel extends AbstractTableModel implements TableCellRenderer, ITableLayer {
	
	/**
	 * Three columns, and this array's length sets getColumnCount.
	 */
	private String[] colNames = new String[]{Keys.get("Propiedad"), Keys.get("Horas"), Keys.get("Porcentaje") + " [%]"};

	private List<OeePoint> points;
	/**
	 * A single label is reconfigured and returned for every cell, so each call must set all of its
	 * visual properties.
	 */
	private JLabel label;
	private Font fontPlain;
	private Font fontBold;

	public OeeDetailsTableModel(){
    label = new JLabel();
    label.setOpaque(true);
    fontPlain = label.getFont().deriveFont(Font.PLAIN);
		fontBold = label.getFont().deriveFont(Font.BOLD);
	}
	
	public List<OeePoint> getPoints(){
		return points;
	}
	
	public void setPoints(List<OeePoint> points){
		// Fires no table event, so an attached JTable shows the new list only after the caller
		// fires a change.
		this.points = points;
	}

	@Override
	public int getRowCount() {
		// A null list displays as an empty table.
		return (points != null ? points.size() : 0);
	}

	@Override
	public int getColumnCount() {
		return colNames.length;
	}

	@Override
	public String getColumnName(int col){
		return colNames[col];
	}
	
	@Override
	public Class<?> getColumnClass(int col){
		return Object.class;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		OeePoint point = points.get(rowIndex);
		if(columnIndex == 0){
			return point.getName();
		}
		else if(columnIndex == 1){
			return Math.abs(point.getEnd() - point.getStart());
		}
		else{
			double value = Math.abs(point.getEnd() - point.getStart());
			// The first point's end is the base: if it ends at 200, a row from 50 to 80 gives 30 /
			// 200 = 0.15. A base of 0 or less gives 0.0 instead of dividing.
			return (points.get(0).getEnd() > 0 ? (value / points.get(0).getEnd()) : 0.0);
		}
	}
	
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // Converts view indices to model indices so a sorted view styles each cell from its own point.
    int mindex = table.convertRowIndexToModel(row);
  	int mcol = table.convertColumnIndexToModel(column);
    
    OeePoint point = points.get(mindex);
    String strValue = "";
    int align = SwingConstants.LEFT;
    if(mcol == 0){
    	strValue = value.toString();
    	align = SwingConstants.LEFT;
    }
    else if(mcol == 1){
    	// Columns 1 and 2 always hold Double values from getValueAt, so these casts match.
    	strValue = RmesNumberFormat.format(2, (Double)value);
    	align = SwingConstants.RIGHT;    	
    }
    else{
    	strValue = RmesNumberFormat.porcentualFormat(2, (Double)value);
    	align = SwingConstants.RIGHT;
    }
     
    Color color = table.getBackground();
    Font font = fontPlain;
    // Type-0 points are styled as header rows, and a selected cell still uses the selection
    // background.
    if(point.getType() == 0){
      color = Color.LIGHT_GRAY;
      font = fontBold;
    }
    else {
      color = Color.WHITE;
      font = fontPlain;
    }
    Color bgColor = (isSelected ? table.getSelectionBackground() : color);

    label.setText(strValue);
    label.setHorizontalAlignment(align);
    label.setBackground(bgColor);
    label.setFont(font);
    return label;
  }

	private StringCellManager strManager = new StringCellManager();
	private DoubleCellManager dblManager = new DoubleCellManager(2, false);
	private DoubleCellManager dblPerManager = new DoubleCellManager(2, true);
	
	@Override
	public ICellManager getHeaderManagerAt(int columnIndex) {
		return strManager;
	}

	@Override
	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		// Mirrors the renderer's columns: text for the name, a plain double for hours, and the
		// manager built with true for the ratio column.
		if(columnIndex == 0){
			return strManager;
		}
		else if(columnIndex == 1){
			return dblManager;
		}		
		else {
			return dblPerManager;
		}
	}
}
