/*
 * Paints a table cell as a centered check box. Its tick follows the cell's Boolean value, and its
 * colors follow the state of the row's performance record, fetched from the
 * RMDPerformanceTableModel. The constructor and updatePerformanceIndex load the performance index
 * map from the persisted RMDDataManager data, and each full render rewrites that map from the
 * table's current column names. getCheckComponent applies a simpler coloring and leaves the map
 * alone.
 */
package cl.cgs.rmesdata.transform.table.performance.renderer;

import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTableModel;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class RMDPerformanceCheckBoxRenderer extends JCheckBox implements TableCellRenderer{
    /**
     * Maps the index PerformanceModeManager derives from a column name to that column's position
     * in the table's column model; the reference comes from the persisted data, and renders write
     * into it.
     */
    private Map<Integer,Integer> performanceIndex;

    public RMDPerformanceCheckBoxRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        RMDDataManager manager   = RMDDataManager.getInstance();
        RMDPersistent preferences      = manager.getData();
        performanceIndex         = preferences.getPerformanceIndex();
    }
    
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        TableColumnModel tableColumnModel = table.getColumnModel();
        for (int col = 0; col < tableColumnModel.getColumnCount(); col++) {
           // Runs on every paint, so after columns are renamed or moved the map holds the latest
           // positions; if two names yield the same index, the later column wins.
           performanceIndex.put(PerformanceModeManager.getIndexFromKey(table.getColumnName(col)),col);
        }
        RMDPerformanceTableModel model   = (RMDPerformanceTableModel) table.getModel();
        IRMDPerformance prod      = model.getRow(row);
        Color foreground                = RMDPerformanceCellRenderer.COLOR_BLACK;
        // Open rows get green text, which the registered branch below may replace.
        if(prod.isAbierta()){
            foreground = RMDPerformanceCellRenderer.COLOR_GREEN;
        }
        Color background;
        if(isSelected){
            background = RMDPerformanceCellRenderer.COLOR_YELLOW;
        }
        else if(prod.isRegistrada()){
            // Registered rows with status 4 turn gray and keep the text color chosen above; any
            // other status gets red-gray with white text, replacing green. Selection takes
            // precedence over both.
            if(prod.getStatus() == 4) background = RMDPerformanceCellRenderer.COLOR_GRAY;
            else{
                background = RMDPerformanceCellRenderer.COLOR_RED_GRAY;
                foreground = RMDPerformanceCellRenderer.COLOR_WHITE;
            } 
        }
        else background    = RMDPerformanceCellRenderer.COLOR_WHITE;
        setForeground(foreground);
        setBackground(background);
        // A null value leaves the box unticked; a non-Boolean value fails the cast.
        setSelected(value != null && ((Boolean) value).booleanValue());
        // Read-only cells are drawn disabled, so the box shows whether the user may change it.
        setEnabled(table.isCellEditable(row, column));
        return this;
    }
    
    /**
     * Same coloring as the renderer, except registered rows are always gray whatever their status,
     * and the column index map is not rebuilt.
     */
    public Component getCheckComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        RMDPerformanceTableModel model   = (RMDPerformanceTableModel) table.getModel();
        IRMDPerformance prod      = model.getRow(row);
        Color foreground                = RMDPerformanceCellRenderer.COLOR_BLACK;
        if(prod.isAbierta()){
            foreground = RMDPerformanceCellRenderer.COLOR_GREEN;
        }
        Color background;
        if(isSelected){
            background = RMDPerformanceCellRenderer.COLOR_YELLOW;
        }
        else if(prod.isRegistrada()) background = RMDPerformanceCellRenderer.COLOR_GRAY;
        else background    = RMDPerformanceCellRenderer.COLOR_WHITE;
        setForeground(foreground);
        setBackground(background);
        setSelected(value != null && ((Boolean) value).booleanValue());
        setEnabled(table.isCellEditable(row, column));
        return this;
    }
    
    public void updatePerformanceIndex(){
        RMDDataManager manager   = RMDDataManager.getInstance();
        RMDPersistent preferences      = manager.getData();
        // Replaces the held reference with whatever map the persisted data now returns; later
        // renders write into that map.
        performanceIndex         = preferences.getPerformanceIndex();
    }
}
