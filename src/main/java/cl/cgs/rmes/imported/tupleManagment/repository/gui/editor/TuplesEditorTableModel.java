/*
 * Serves a list of tuples to a Swing table and also paints its cells. Every cell holds the whole
 * Tuple for its row, and the renderer picks the field to show from the column index. It formats
 * dates, durations in hours, costs and yes/no flags into one shared opaque JLabel. getSizes hands
 * out preferred widths in the same order as the column names.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.editor;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class TuplesEditorTableModel extends AbstractTableModel implements TableCellRenderer{
    
    /**
     * The position of each name must match the case number in getTableCellRendererComponent, so
     * reordering here means reordering the switch too.
     */
    private String[] columnNames =    {Keys.Fecha,
                                       Keys.Duracion,
                                       Keys.Costo,
                                       Keys.Tipo,
                                       Keys.Modo_de_Falla,
                                       Keys.Sintoma,
                                       Keys.Causa,
                                       Keys.Orden,
                                       Keys.Detencion};
    
    /**
     * One width per column, in the same order as columnNames (nine entries each).
     */
    private int[] sizes =            { 150,100,100,100,150,150,150,100,100};
    /**
     * Kept by reference as given and may be null, which getRowCount reports as zero rows.
     */
    private List<Tuple> tuples;
    private JLabel label;
    private DateFormatRmes df;
    
    public TuplesEditorTableModel(List<Tuple> tuples){
        this.tuples=tuples;
        // One label is reused for every cell, and setOpaque(true) lets the background colour set
        // per cell actually be painted.
        this.label=new JLabel();
        this.label.setOpaque(true);
        this.df=DateFormatRmes.getInstance();
    }
    
    @Override
    public int getRowCount() {
        // A null list gives an empty table instead of a NullPointerException.
        return tuples!=null ? tuples.size() : 0;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The column index is ignored: every cell of a row holds the same Tuple, and the renderer
        // chooses the field.
        return tuples.get(rowIndex);
    }

    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }
   
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return Tuple.class;
    }
    
    public int[] getSizes(){
        return sizes;
    }
    
    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column){
        
        Tuple iit = (Tuple)value;
        // Stays "-" for any column index outside 0 to 8.
        String valueStr="-";
        switch(column){
        
        case 0:
            valueStr = df.format(iit.getFromAsDate());
            break;
        
        case 1:
            // The duration is stored in milliseconds and is converted to hours before being
            // formatted with the constant 5.
            long durInMills = iit.getDuration();
            double durInHours = DurationUtil.getMillsToHours(durInMills);
            valueStr = RmesNumberFormat.format(5,durInHours);
            break;
            
        case 2:
            double cost = iit.getCost();
            valueStr = RmesNumberFormat.format(3,cost);  
            break;
                    
        case 3:
            valueStr = TupleTypeUtilities.format(iit.getTupleType());
            break;
            
        case 4:
            valueStr = iit.getFailureModeId();
            break;
            
        case 5:
            valueStr = iit.getSymptomId();
            break;
            
        case 6:
            valueStr = iit.getCauseId();
            break;
            
        case 7:
            valueStr = iit.getOrder();
            break;
            
        case 8:
            // The boolean flag becomes the localized yes or no text.
            valueStr = iit.getSystemDetention() ? Keys.Si : Keys.No;
            break;
        }
        
        label.setText(valueStr);
        // Only selection changes the background; focus has no visual effect here.
        Color color = isSelected ? 
                table.getSelectionBackground() : 
                table.getBackground();
        label.setBackground(color);
        
        // The same label comes back for every cell, so each call overwrites the text and colour
        // left by the previous cell.
        return label;
    }
}
