/*
 * Two-column table model for OeeKpiRow items, showing a property name and a numeric value. It also
 * renders its own cells and, as an ITableLayer, supplies cell managers. Each row's isPercentual
 * flag picks both the on-screen format and the export cell manager, so the two always agree.
 * setRows fires no change event.
 */
package cl.cgs.oee.ui;

import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.exception.ColumnNotSupportedException;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class OeeKpisTableModel extends AbstractTableModel implements TableCellRenderer, ITableLayer {

	private String[] colNames = new String[]{Keys.get("Propiedad"), Keys.get("Valor")};
	private JLabel label;
	private List<OeeKpiRow> rows;

	public OeeKpisTableModel(){
    label = new JLabel();
    label.setOpaque(true);
	}

	public List<OeeKpiRow> getRows() {
		return rows;
	}

	public void setRows(List<OeeKpiRow> rows) {
		// Fires no table event, so the caller must notify the table after replacing the rows.
		this.rows = rows;
	}
	
	@Override
	public int getRowCount() {
		return (rows != null ? rows.size() : 0);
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
		OeeKpiRow row = rows.get(rowIndex);
		if(columnIndex == 0){
			return row.getName();
		}
		else if(columnIndex == 1){
			return row.getValue();
		}
		// Only columns 0 and 1 exist, and any other index throws.
		throw new ColumnNotSupportedException(columnIndex);
	}

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // Model indices keep the row lookup right when the view is sorted.
    int mrow = table.convertRowIndexToModel(row);
  	int mcol = table.convertColumnIndexToModel(column);
    OeeKpiRow kr = rows.get(mrow);
    String strValue = "";
    int align = SwingConstants.CENTER;
    if(mcol == 0){
    	strValue = (String)value;
    	align = SwingConstants.LEFT;
    }
    else {
    	// Column 1 values must be Doubles, because getValueAt returns row.getValue() unchanged.
    	double dblValue = (Double)value;
    	strValue = (kr.isPercentual() ? RmesNumberFormat.porcentualFormat(2, dblValue) : RmesNumberFormat.format(2, dblValue));
    	align = SwingConstants.RIGHT;
    }
    label.setText(strValue);
    label.setHorizontalAlignment(align);
    // Unlike the cell text, the background depends only on selection, not on the row.
    label.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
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
		// The row is fetched even for column 0, so rowIndex must be valid in every column.
		OeeKpiRow kr = rows.get(rowIndex);
		if(columnIndex == 0){
			return strManager;
		}
		// Same isPercentual choice as the renderer, so exported values match what is shown.
		return (kr.isPercentual() ? dblPerManager : dblManager);
	}
}
