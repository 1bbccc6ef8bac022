package cl.cgs.mixmaintenance.ide.models;

import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders Integer, String and Double cells right-aligned, and shows Double values with three
 * decimals. Other types keep the default left alignment.
 */
public class MMTableCellRenderer extends DefaultTableCellRenderer
{
	
	/**
	 * Constructor.
	 */
	public MMTableCellRenderer()
	{
		super();
		setBorder( null );
	}
	
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex)
	{
		JLabel	label	= (JLabel)super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, rowIndex, colIndex);
		
		Double	d		= null;
				
		
		if ( value instanceof Integer )
			label.setHorizontalAlignment(RIGHT);
		if ( value instanceof String )
			label.setHorizontalAlignment(RIGHT);
		if ( value instanceof Double )
			label.setHorizontalAlignment(RIGHT);
		
		if ( value instanceof Double )
		{
			d = (Double)value;
			
			// Columns 1, 5 and 6 use the percentage format. These indices are fixed here and do
			// not follow the columns that MixInputData actually selects.
			if ((colIndex == 1) || (colIndex == 5) || (colIndex == 6))
				value = RmesNumberFormat.porcentualFormat( 3, d );
			else
				value = RmesNumberFormat.format( 3, d );
			
			// The text set by super is replaced, so the cell shows the formatted number instead of
			// the raw Double.
			super.setText( value.toString() );
		}
		
		return label;
	}
	
}
