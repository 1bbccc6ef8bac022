/*
 * Right-aligns Integer, String and Double cells in the mix maintenance tables and rewrites each
 * Double as text with three decimals. It chooses percentage or plain form through
 * MixTableExportLayer.isPercentual, which counts columns from the same MixInputData the table
 * models used to build their columns, so the renderer must be given that same selection.
 */
package cl.cgs.mixmaintenance.ide.models;

import cl.cgs.rmes.calculators.mixmaint.ui.MixInputData;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MMTableCellRenderer extends DefaultTableCellRenderer
{
	/** Selection the table's columns were built from. */
	private MixInputData	mid;
	
	/**
	 * Constructor.
	 */
	public MMTableCellRenderer(MixInputData mid)
	{
		super();
		this.mid = mid;
		setBorder( null );
	}
	
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex)
	{
		// The superclass fills in the text and the selection and focus colours from value, and the
		// component it returns is this renderer, so the label and this object are the same.
		JLabel	label	= (JLabel)super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, rowIndex, colIndex);
		
		Double	d		= null;
				
		
		if ( value instanceof Integer )
			label.setHorizontalAlignment(RIGHT);
		if ( value instanceof String )
			label.setHorizontalAlignment(RIGHT);
		if ( value instanceof Double )
			label.setHorizontalAlignment(RIGHT);
		
		// Only Double values are reformatted; Integer and String values keep the text the
		// superclass set.
		if ( value instanceof Double )
		{
			d = (Double)value;
			
			// Availability and the percentage columns that the selection in mid gives use the
			// percentage format.
			if (MixTableExportLayer.isPercentual(mid, colIndex))
				value = RmesNumberFormat.porcentualFormat( 3, d );
			else
				value = RmesNumberFormat.format( 3, d );
			
			// Replaces the plain text set above with the formatted number; value was reassigned to
			// the formatted result, so toString gives that text.
			super.setText( value.toString() );
		}
		
		return label;
	}
	
}
