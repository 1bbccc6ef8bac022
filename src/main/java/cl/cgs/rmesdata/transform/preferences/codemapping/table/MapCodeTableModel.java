/*
 * A Swing table model listing each subsystem's MapCode with one column per position, ten in all,
 * starting with the RMES code. Cell reads and edits go straight to position n of the row's MapCode
 * through get and setValueAt. setList rebuilds the rows from the subsystems, and refresh notifies
 * attached tables. Column 0, the RMES code, is read-only.
 */
package cl.cgs.rmesdata.transform.preferences.codemapping.table;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.preferences.codemapping.base.MapCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class MapCodeTableModel extends AbstractTableModel implements IMapCodeTableModel {
    
    private String[] columnNames = new String[10];
    private List<MapCode> list = new ArrayList<MapCode>();

    public MapCodeTableModel() {
        for (int i = 0; i < 10; i++) {
            if(i == 0){
                columnNames[i] = "RMES";
            }else if(i == 1){
                columnNames[i] = "PISystem";
            }else if(i == 2){
                columnNames[i] = "MySQL";
            }else if(i == 3){
                columnNames[i] = ISource.LABEL_SQLSERVER;
            }else if(i == 4){
                columnNames[i] = "Dispatch";
            }else if(i == 5){
                columnNames[i] = "Ellipse";
            }else if(i == 6){
                columnNames[i] = "SAP";
            }else if(i == 7){
                columnNames[i] = "CSV";                
            }else if(i == 8){
                // Columns 8 and 9 reuse the labels of columns 1 and 6; in MapCode's constructor
                // those positions are the simpi and simsap arguments.
                columnNames[i] = "PISystem";                
            }else if(i == 9){
                columnNames[i] = "SAP";                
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
     * @param subsystems the subsystems whose map codes fill the list
     */
    @Override
    public void setList(List<RMDSubsystem> subsystems) {
        // Rows are the MapCode objects from getMapCode, not copies, and clearing first makes each
        // call replace the previous rows.
        list.clear();
        Iterator<RMDSubsystem> it = subsystems.listIterator();
        while(it.hasNext()){
            RMDSubsystem rsubsystem = it.next();
            MapCode mapCode = rsubsystem.getMapCode();
            list.add(mapCode);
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
    public void setValueAt(Object value, int row, int column) {
        MapCode mapCode = list.get(row);
        // The text of value overwrites position column of the row's MapCode, for example column 3
        // for the SQL Server code.
        mapCode.setValueAt(value.toString(), column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (list != null) {
            // The limit of 10 matches both the header array and MapCode's ten positions; a
            // negative column still reaches get and throws there.
            if( column < 10  ){
                MapCode mapCode = list.get(row);
                return mapCode.get(column);
            }
            throw new RuntimeException(Keys.get("Columna_desconocida") + ": "+ column);//"Unknown column"
        }
        return null;
    }

    @Override
    public String getColumnName(int column) {
        if( column < 10  ){
        return columnNames[column];
        }
        throw new RuntimeException(Keys.get("Columna_desconocida") + ": "+ column);//"Unknown column"
    }

    @Override
    public Class<?> getColumnClass(int column) {
        if( column < 10  ){
                return String.class;
        }
        throw new RuntimeException(Keys.get("Columna_desconocida") + ": "+ column);//"Unknown column"
                
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        if (column == 0) {
            return false;
        }
        return true;
    }
    
    @Override
    public void refresh(){
        
        // Here the data event comes before the structure event, the reverse of the order in the
        // production-service model.
        fireTableDataChanged();
        fireTableStructureChanged();
    }

   
    
}
