/*
 * Grouping table model of BasicTuple rows that also acts as its own cell renderer and paints
 * warnings. getValueAt hands the whole tuple to every column, and the renderer picks what to show.
 * Column 0 shows the CSV line number; any other column shows the field TupleField.getField(column
 * - 1), and that field's warning, if any, colors the cell. The clean flag passes every rendered
 * text through StringUtils.cleanString.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.warning;

import cl.cgs.rmes.ide.components.tables.GroupingTableModel;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTuple;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.StringUtils;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class WarningDetailsTableModel
	extends GroupingTableModel<BasicTuple>
	implements TableCellRenderer
{
	private JLabel	label;
	private String[] columnNames = { Keys.Linea_en_CSV,
			Keys.Fecha,
			Keys.Duracion,
			Keys.Tipo,
			Keys.Costo,
			Keys.Nick,
			Keys.Sintoma,
			Keys.Modo_de_Falla,
			Keys.Causa,
			Keys.Orden,
			Keys.Impacto,
			Keys.Detencion};
	private int[] sizes = {100, 150, 100, 100, 100, 150, 150, 150, 150, 100, 100 ,100};
	private boolean	clean	=	false; 
	
	public WarningDetailsTableModel(List<BasicTuple> warningTupleList,
			boolean clean)
	{
		super(warningTupleList);
		// One opaque label is reused for every cell, so each call must reset its text and
		// background; opacity is what makes the background visible.
		label = new JLabel();
		label.setOpaque(true);
		this.clean	=	clean;
	}
	
	/*************************************************************************
	 * Implementacion de TableModel
	 *************************************************************************/
	/** {@inheritDoc} */
	@Override
	public int getColumnCount()
	{
		return columnNames.length;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		return showingData.get(rowIndex);
	}
	
	@Override
	public String getColumnName(int columnIndex)
	{
		return columnNames[columnIndex];
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		return BasicTuple.class;
	}
	
	/** {@inheritDoc} */
	@Override
	public int[] getPreferedSizes()
	{
		return sizes;
	}

	@Override
	public Component getTableCellRendererComponent(
		JTable table, 
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column
	){
		BasicTuple bt = (BasicTuple)value;
		
		String valueStr = "";
		boolean	hasWarning	=	false;
		// Column 0 shows the CSV line number; the rest map to tuple fields
		if (column == 0)
		{
			valueStr = Integer.toString(bt.getLineNumber());
		} else {
			TupleField  field = TupleField.getField(column-1);
			Warning	warning	=	bt.getWarningForField(field);
			hasWarning	=	warning!=null;
			valueStr = bt.getFieldValueAsString(field);
		}
		if (clean)
			label.setText(StringUtils.cleanString(valueStr));
		else
			label.setText(valueStr);
		label.setHorizontalAlignment(JLabel.RIGHT);
		Color color = table.getBackground();
		// A cell with a warning is magenta when selected and red otherwise; cells without warnings
		// use the table's own selection or background color.
		if (isSelected)
			color = hasWarning? Color.magenta : table.getSelectionBackground();
		else
			color = hasWarning? Color.red:table.getBackground();
		label.setBackground(color);
		
		return label;
	}

	/**
	 * Signals a structure change and then a data change, so listeners rebuild columns and reread
	 * every row after the underlying list changes.
	 */
	public void updateData() {
		fireTableStructureChanged();
		fireTableDataChanged();
	}


}
