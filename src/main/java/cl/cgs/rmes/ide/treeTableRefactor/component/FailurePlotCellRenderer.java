package cl.cgs.rmes.ide.treeTableRefactor.component;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer de la tabla de fallas del grafico de microeventos: el texto de cada celda lo da
 * {@link FailurePlotTableModel#format(Object, int, int)}.
 */
public class FailurePlotCellRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column ) {
		// The super call sets colours, border and a default text. The text set below replaces that
		// default.
		super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
		// format takes model indices, so both the view row and the view column are converted.
		// Otherwise, after sorting or moving columns, the wrong cell would be formatted.
		int modelColumn = table.convertColumnIndexToModel( column );
		if ( table.getModel() instanceof FailurePlotTableModel ) {
			FailurePlotTableModel model = (FailurePlotTableModel)table.getModel();
			setText( model.format( value, table.convertRowIndexToModel( row ), modelColumn ) );
		}
		// fechas y tipo a la izquierda, numeros a la derecha
		setHorizontalAlignment( ( value instanceof Number ) ? JLabel.RIGHT : JLabel.LEFT );
		return this;
	}
}
