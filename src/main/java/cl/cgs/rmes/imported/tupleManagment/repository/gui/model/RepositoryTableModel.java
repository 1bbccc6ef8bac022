/*
 * Shows one row per repository of a chain, with each cell holding the whole Repository. The
 * renderer turns it into the alias, the number of subsystems with tuples, or the total tuple
 * count, and draws repositories marked as used in bold. Row count and values are read from the
 * chain's repository manager on every call, so a repaint reflects the current list.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.model;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class RepositoryTableModel extends AbstractTableModel implements TableCellRenderer{
    
    /**
     * Order must match the case numbers in getTableCellRendererComponent.
     */
    private String[] columnNames =    {Keys.Repositorio, 
                                       Keys.Subsistemas_con_datos, 
                                       Keys.Detenciones};
    
    /**
     * Preferred column widths, exposed through getPreferedSizes.
     */
    private int[] sizes =            { 160, 160, 160};
    
    private Chain chain;
    
    private JLabel label;
    private Font font;
    
    public RepositoryTableModel(Chain chain){
        this.chain = chain;
        this.label=new JLabel();
        this.label.setOpaque(true);
        // The label's plain font is saved before any bold is derived, so unused repositories can
        // be reset to it.
        this.font = label.getFont();
    }
    
    @Override
    public int getRowCount() {
        IRepositoryManager repository = chain.getRepositoryManager();
        // No repository manager means zero rows.
        return repository==null ? 0 : repository.getRepositories().size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }
    
    @Override
    public Object getValueAt(int row, int col) {
        IRepositoryManager repository = chain.getRepositoryManager();
        // The table only asks for rows below getRowCount, which is zero when there is no manager.
        List<IRepository> repositories = repository.getRepositories();
        
        // A null or empty list gives null, which the renderer shows as a blank cell.
        if(repositories!=null && !repositories.isEmpty()){
            return repositories.get(row); 
        }
        return null;
    }
   
    @Override
    public Class<?> getColumnClass(int col) {
        return Repository.class;
    }
    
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
        // A null value only clears the text; font and background remain as the previous cell left
        // them.
        if (value != null) {

            // The manager returns IRepository, but this cast requires the concrete Repository
            // class.
            Repository rep = (Repository)value;
            String valueStr ="";
            
            switch (column) {
                
                case 0:
                    valueStr = rep.getAlias();
                    break;
                    
                case 1:
                    valueStr = Integer.toString(getSubsystemWithDataCount(rep));
                    break;
                    
                case 2:
                    valueStr = Integer.toString(getDetentionCount(rep));
                    break;
                    
                default:
                    valueStr  = "";
                    break;
            }
           
            label.setText(valueStr);
           
            Font selFont = rep.isUsed() ? 
                label.getFont().deriveFont(Font.BOLD) : 
                font;
            
            label.setFont(selFont);
            
            Color color = isSelected ? 
                table.getSelectionBackground() : 
                table.getBackground();
            
            label.setBackground(color);
            return label;
            }
            label.setText("");
            return label;
       }

    /**
     * Counts nicknames whose tuple list is not empty: nicks A with 3 tuples, B with 0 and C with 1
     * give 2.
     */
    private int getSubsystemWithDataCount(Repository rep){
        
        int count = 0;
        List<String> nicks = rep.getNicks();
        
        for(String nick : nicks){
            List<Tuple> tuples = rep.getTuples(nick);
            
            if(!tuples.isEmpty()){
                count++;
            }
        }
        
        return count;
    }

    /**
     * Sums tuples across all nicknames: the same A=3, B=0, C=1 example gives 4.
     */
    private int getDetentionCount(Repository rep){
        
        int count = 0;
        List<String> nicks = rep.getNicks();
        
        for(String nick : nicks){
            List<Tuple> tuples = rep.getTuples(nick);
            count+=tuples.size();
        }
        
        return count;
    }
}
