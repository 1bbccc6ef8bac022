/*
 * A Swing table model showing, for each subsystem, its production-service MapCode in three
 * columns: the RMES code and two production tags. Column n reads and writes position n of the
 * row's MapCode, so the tag columns use positions 1 and 2. setList rebuilds the rows from the
 * subsystems, and refresh tells attached tables to redraw. The RMES column cannot be edited.
 */
package cl.cgs.rmesdata.transform.preferences.codemapping.table;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.preferences.codemapping.base.MapCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class MapCodeProductionServiceTableModel extends AbstractTableModel implements IMapCodeTableModel {
    
    private String[] columnNames = new String[3];
    public static final int INDEX_EQUIPO = 0;
    public static final int INDEX_PRODUCTION_INSTANTANEA = 1;
    public static final int INDEX_PRODUCCION_ACUMULADA = 2;
    
    public static final int COLUMN_COUNT = 3;

    /**
     * Rows are the MapCode objects returned by getProdServCode, stored without copying, so cell
     * edits act on those objects.
     */
    private List<MapCode> list = new ArrayList<MapCode>();

    public MapCodeProductionServiceTableModel() {
        for (int i = 0; i < COLUMN_COUNT; i++) {
            if(i == INDEX_EQUIPO){
                columnNames[i] = "RMES";
            }else if(i == INDEX_PRODUCTION_INSTANTANEA){
                columnNames[i] = "TAG-PROD.INSTANTANEA";
            }else if(i == INDEX_PRODUCCION_ACUMULADA){
                columnNames[i] = "TAG-PROD.ACUMULADA";
            }
           
        }
        
    }

    /**
     * @return the list
     */
    @Override
    public List<MapCode> getList() {
        return list;
    }

    /**
     * @param subsystems the subsystems whose production codes fill the list
     */
    @Override
    public void setList(List<RMDSubsystem> subsystems) {
        // Clearing first makes each call replace the rows instead of appending to them.
        list.clear();
        Iterator<RMDSubsystem> it = subsystems.listIterator();
        while(it.hasNext()){
            RMDSubsystem rsubsystem = it.next();
            MapCode prodCode = rsubsystem.getProdServCode();
            list.add(prodCode);
        }
    }

    @Override
    public int getRowCount() {

        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        // Only the upper bound is checked: a negative column fails with
        // ArrayIndexOutOfBoundsException instead of the localized message.
        if( column < COLUMN_COUNT  ){
            return columnNames[column];
        }
        throw new RuntimeException(Keys.get("Columna_desconocida") + ": "+ column);//"Unknown column"
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        MapCode mapCode = list.get(row);
        // The value is stored as its toString text, and a null value throws NullPointerException.
        mapCode.setValueAt(value.toString(), column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (list != null) {
            if( column < COLUMN_COUNT  ){
                MapCode mapCode = list.get(row);
                // For example, column 2 returns position 2 of the MapCode, the
                // accumulated-production tag.
                return mapCode.get(column);
            }
            throw new RuntimeException(Keys.get("Columna_desconocida") + ": "+ column);//"Unknown column"
        }
        return null;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        if( column < COLUMN_COUNT  ){
                return String.class;
        }
        throw new RuntimeException(Keys.get("Columna_desconocida") + ": "+ column);//"Unknown column"
                
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // The RMES code identifies the row, so only the tag columns are editable.
        if (column == INDEX_EQUIPO) {
            return false;
        }
        return true;
    }
    
    @Override
    public void refresh(){
        // The structure change makes a JTable that auto-creates columns rebuild them, and the data
        // change then redraws every row.
        fireTableStructureChanged();
        fireTableDataChanged();
    }

   
    
}
