package cl.cgs.rmesdata.transform.table.stops.renderer;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.FilterManager;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Renderer para la columna Revisado. 
 */
public class RMDCheckBoxRenderer extends JCheckBox implements TableCellRenderer {

    Double INTV_YELLOW_FROM    ;
    Double INTV_YELLOW_TO      ;
    Double INTV_RED_FROM       ;
    Double INTV_RED_TO         ;
    private Map<Integer, Integer> indexVisible;
    
    
    
    /**
     * Constructor.
     */
    public RMDCheckBoxRenderer (
            Map<String, Double> filters
            ) {
        // Durations are converted to hours with each interval's own unit so they compare with the
        // duration column in one scale.
        setHorizontalAlignment (CENTER);

        // Read the filters for the intervals
        INTV_YELLOW_FROM    = FilterManager.getHoursFromDouble(filters.get("IntervalYellow_FROM"), filters.get("IntervalYellow_UNIT"));
        INTV_YELLOW_TO      = FilterManager.getHoursFromDouble(filters.get("IntervalYellow_TO"), filters.get("IntervalYellow_UNIT"));
        INTV_RED_FROM       = FilterManager.getHoursFromDouble(filters.get("IntervalRed_FROM"), filters.get("IntervalRed_UNIT"));
        INTV_RED_TO         = FilterManager.getHoursFromDouble(filters.get("IntervalRed_TO"), filters.get("IntervalRed_UNIT"));
        
        // preferencias de usuario
        RMDDataManager manager = RMDDataManager.getInstance();
        RMDPersistent preferences = manager.getData();
        // indexVisible is the map from the preferences, so the puts below change that shared map.
        indexVisible = preferences.getIndexVisible();       
    }

    /** Overriden. 
     *  This method is sent to the renderer by the jtable */
    @Override
    public Component getTableCellRendererComponent
                (   JTable table,    
                    Object value,       
                    boolean isSelected,    // true if the cell is to be rendered with the selection highlighted; otherwise false    
                    boolean hasFocus,      // if true, render cell appropriately.    
                    int row,    
                    int column
                ) {
        /* para determinar el número de columna que se muestra dado que las columnas 
         * pueden estar movidas. para saber el asociado, vea el indexVisible */
        TableColumnModel tableColumnModel = table.getColumnModel();
        // Rebuilt on every render because the user can reorder columns; the key is the model index
        // derived from the column name, the value is the view position.
        for(int col=0; col<tableColumnModel.getColumnCount(); col++) {
            indexVisible.put(StopModeManager.getIndexFromKey(table.getColumnName(col)), col);
        }
                
        // define el fondo de la celda
        if (isSelected) {
            // Only the background changes when selected; the foreground keeps the value from the
            // last unselected render.
            setBackground(table.getSelectionBackground());
        }
        else {
            this.setForeground(Color.BLACK);
            this.setBackground(table.getBackground());
        
            // Get data to base coloring 
            int INDEX_DURACION = StopModeManager.getIndexFromKey(Keys.Duracion);
            Object duracionObject = table.getValueAt(row, indexVisible.get(INDEX_DURACION));
            // Throws if the duration cell is null or not numeric.
            Double duracion = Double.parseDouble(duracionObject.toString());

            // Todo depende de la duracion
            if          (duracion <  INTV_YELLOW_FROM)      {   super.setBackground(Color.WHITE);     }
            else if     (INTV_YELLOW_FROM <= duracion     && duracion <  INTV_YELLOW_TO)  {    super.setBackground(RMDStopCellRenderer.COLOR_YELLOW);       }
            else if     (INTV_RED_FROM    <= duracion     && duracion <  INTV_RED_TO   )  {    super.setBackground(RMDStopCellRenderer.COLOR_RED);          }

        }
        
        // determina si el checkbox se muestra o no
        setSelected((value != null && ((Boolean)value).booleanValue()));
        // One instance is returned for every cell, so every property must be reset on each call.
        return this;
    }

    /**
     * Re-reads the column positions from the stored preferences, for when they hold another map.
     */
    public void updateIndexVisible() {
        RMDDataManager manager = RMDDataManager.getInstance();
        RMDPersistent preferences = manager.getData();
        indexVisible = preferences.getIndexVisible();
    }
}
