/*
 * Grouping table model over tuples that adds a numbering column. The constructor gives each tuple
 * its 1-based position in the original list. Rows come from the inherited showingData, so a tuple
 * keeps its number when rows are regrouped or reordered. Column 0 holds that number, the other
 * columns hold the Tuple itself, and the renderer turns the Tuple into text through the TupleField
 * at column minus one.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.model;

import cl.cgs.rmes.ide.components.tables.GroupingTableModel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.historic.TupleUtilities;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class RepositoryViewAllTableModel extends GroupingTableModel<Tuple> 
implements TableCellRenderer {

    /**
     * Twelve columns; those after Nro map to TupleField.getField(column-1), so their order must
     * follow the TupleField indices.
     */
    private String[] columnNames =  {Keys.Nro,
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

    /**
     * Twelve widths, parallel to columnNames.
     */
    private int[] sizes =     {50,150,100,100,100,150,150,150,150,100,100,100};
    
    private JLabel label;
    /**
     * Keyed through Tuple's equals and hashCode; tuples that compare equal share one entry, and
     * the later position wins.
     */
    private HashMap<Tuple, Integer> iitToIdx;

    public RepositoryViewAllTableModel(List<Tuple> iitList){
        super(iitList);
        this.label=new JLabel();
        this.label.setOpaque(true);
        this.iitToIdx = new HashMap<Tuple,Integer>();
        
        // For a list [a, b, c] the map holds a=1, b=2, c=3.
        int n = iitList.size();
        for(int i = 0; i<n; i++){
            Tuple iit = iitList.get(i);
            iitToIdx.put(iit,i+1);
        }
     }

    @Override
    public int getColumnCount() {
        return this.columnNames.length;
    }


    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
    
        // Rows come from the inherited showingData, the currently shown tuples, not from the
        // constructor list order.
        Tuple iit = showingData.get(rowIndex);
        
        switch(columnIndex){
            case 0:
                 return new Integer(iitToIdx.get(iit).intValue());

            default:
                return iit;
         }
    }


    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }


    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The view is read-only.
        return false;
    }
   
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return Object.class;
    }
   
    @Override
    public int[] getPreferedSizes(){
        return sizes;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        
        // A null value renders as an empty cell.
        String valueStr ="";
        
        if (value != null) {
            
            if(value instanceof Integer){
                    
                int intValue = ((Integer)value).intValue();
                valueStr = Integer.toString(intValue);
                
            }else if (value instanceof Tuple) {
                Tuple iit = (Tuple)value;
                // Column 1 maps to field 0, skipping the Nro column.
                TupleField field = TupleField.getField(column-1);
                valueStr = TupleUtilities.parseField(field,iit);
                
            } else {
                // Only Integer (column 0) and Tuple values are expected; anything else fails
                // loudly.
                throw new RuntimeException(
                        "Objecto no reconocido: " + 
                        value.getClass()+ ": "+
                        value);
            }
            
        }
        
        label.setText(valueStr);
        Color color = isSelected ? table.getSelectionBackground() : table.getBackground();
        label.setBackground(color);
        return label;
    }
}
