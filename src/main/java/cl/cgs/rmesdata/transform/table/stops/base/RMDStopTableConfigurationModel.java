/*
 * Backs an editable grid that decides which stop fields each of five user profiles can see. There
 * is one row per RMDStop field; column 0 shows the field key and columns 1 to 5 hold a tick per
 * profile. State lives in a map from profile name, as given by
 * RMDCredentialManager.getProfileName, to a map from field key to visibility. The constructor
 * keeps a loaded map only when it has exactly five profiles, otherwise building defaults with
 * initMap, and then checkminFields forces mandatory fields on for every profile and locks their
 * rows. Callers read the result per profile or whole.
 */
package cl.cgs.rmesdata.transform.table.stops.base;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class RMDStopTableConfigurationModel extends AbstractTableModel {
    
    /**
     * Profile name to (field key to visible); rows and columns reach it through
     * RMDStop.getKeyFromIndex and RMDCredentialManager.getProfileName.
     */
    private Map<String,Map<String,Boolean>> visibleMap;
    /**
     * One flag per field index; true means the field must be visible to every profile and its row
     * cannot be edited.
     */
    private List<Boolean> forcedFields;
    
    public RMDStopTableConfigurationModel(Map<String,Map<String,Boolean>> loadedMap, List<Boolean> minfields){
       // A null map, or one with any other number of entries, is replaced by the defaults; a
       // five-entry map is taken to be keyed by the five profile names, since every later lookup
       // goes by name.
       if(loadedMap != null && loadedMap.size() == 5) visibleMap = loadedMap;
       else{
            visibleMap = initMap();
       }
       // Must follow the assignment above, because it writes into visibleMap.
       checkminFields(minfields);
    }
    
   
    
    /**
     * minfields needs at least NUMBER_OF_FIELDS_VISIBLE entries and no nulls, since each is read
     * by index and unboxed. Fields marked true are set visible in all five profiles, overriding
     * any stored false, while fields marked false keep their stored value; e.g. if entry 3 is true
     * and profile 1 held false for that key, it becomes true.
     */
    public void checkminFields(List<Boolean> minfields){
        forcedFields =  minfields;
        for(int i = 0;i<RMDStop.NUMBER_OF_FIELDS_VISIBLE;i++){
            String name = RMDStop.getKeyFromIndex(i);
            if(forcedFields.get(i)){
                for(int j = 1;j<=5;j++) visibleMap.get(RMDCredentialManager.getProfileName(j)).put(name, true);
            } 
        }
    }

    @Override
    public int getRowCount() {
        return RMDStop.NUMBER_OF_FIELDS_VISIBLE;
    }

    @Override
    public int getColumnCount() {
        // The key column plus profiles 1 to 5, matching the five entries the constructor requires.
        return 6; //Keys and 5 profiles;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if(columnIndex == 0) return RMDStop.getKeyFromIndex(rowIndex);
        else{
            // The column number doubles as the profile number, so column 2 shows profile 2's map;
            // a key missing from that map shows as null.
            Map<String,Boolean> valuesMap = visibleMap.get(RMDCredentialManager.getProfileName(columnIndex));
            return valuesMap.get(RMDStop.getKeyFromIndex(rowIndex));
        }
    }
    
    @Override
    public void setValueAt(Object value, int row, int column) {
        try{
            // A non-Boolean value, or a column whose name is not a profile key such as column 0,
            // throws inside the try, and the edit is dropped with the map unchanged.
            Boolean bValue  = (Boolean) value;
            String  colName = getColumnName(column);
            visibleMap.get(colName).put(RMDStop.getKeyFromIndex(row), bValue);
        }
        catch(Exception ex){}
    }
    @Override
    public boolean isCellEditable(int row, int column) {
        // Column 0 holds the field names, and forced rows must stay visible, so both are
        // read-only.
        if(column == 0 || forcedFields.get(row)) return false;
        else return true;
    }
    
    @Override
    public String getColumnName(int column) {
        // Profile columns carry the same names used as map keys, which is what lets setValueAt
        // find the right map through getColumnName.
        if(column == 0) return Keys.Campo;
        else return RMDCredentialManager.getProfileName(column);
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if(columnIndex == 0)  return String.class;
        else return Boolean.class;
    }
    
    /**
     * profile uses the same 1-to-5 numbering as the columns, and the map returned is the one the
     * table edits.
     */
    public Map<String,Boolean> getVisibleColumns(int profile){
        return visibleMap.get(RMDCredentialManager.getProfileName(profile));
    }
    
    public  Map<String,Map<String,Boolean>> getVisibleMap(){
        // Returns the field itself, so changes a caller makes to it change this model.
        return visibleMap;
    }
    
    public static Map<String,Map<String,Boolean>> initMap(){
        Map<String,Map<String,Boolean>> map = new HashMap<String,Map<String,Boolean>>();
        // When Utilities.runningAndina is true, each profile gets its own defaults; otherwise
        // every field is visible to every profile.
        if(Utilities.runningAndina()){
                Map<String,Boolean> admin = new HashMap<String,Boolean>();
                admin.put(RMDStop.KEY_VALIDADA, true);
                admin.put(RMDStop.KEY_FECHA_INICIO, true);
                admin.put(RMDStop.KEY_FECHA_TERMINO, true);
                admin.put(RMDStop.KEY_DURACION, true);
                admin.put(RMDStop.KEY_CODIGO_EQUIPO, true);
                admin.put(RMDStop.KEY_DESTINO, true);
                admin.put(RMDStop.KEY_COSTO, true);
                admin.put(RMDStop.KEY_TIPO, true);
                admin.put(RMDStop.KEY_SINTOMA, true);
                admin.put(RMDStop.KEY_MODO, true);
                admin.put(RMDStop.KEY_CAUSA, true);
                admin.put(RMDStop.KEY_ORDEN, true);
                admin.put(RMDStop.KEY_AVISO, true);
                admin.put(RMDStop.KEY_ENVIAR_AVISO, true);
                admin.put(RMDStop.KEY_USUARIO_ULTIMA_MOD, true);
                admin.put(RMDStop.KEY_FECHA_ULTIMA_MOD, true);
                admin.put(RMDStop.KEY_DET_SISTEMA, true);
                admin.put(RMDStop.KEY_COMENTARIO, true);
                // Profile 5 sees every listed field.
                map.put(RMDCredentialManager.getProfileName(5), admin);
            
                Map<String,Boolean> operador = new HashMap<String,Boolean>();
                operador.put(RMDStop.KEY_VALIDADA, false);
                operador.put(RMDStop.KEY_FECHA_INICIO, true);
                operador.put(RMDStop.KEY_FECHA_TERMINO, true);
                operador.put(RMDStop.KEY_DURACION, true);
                operador.put(RMDStop.KEY_CODIGO_EQUIPO, true);
                operador.put(RMDStop.KEY_DESTINO, false);
                operador.put(RMDStop.KEY_COSTO, true);
                operador.put(RMDStop.KEY_TIPO, true);
                operador.put(RMDStop.KEY_SINTOMA, true);
                operador.put(RMDStop.KEY_MODO, true);
                operador.put(RMDStop.KEY_CAUSA, true);
                operador.put(RMDStop.KEY_ORDEN, true);
                operador.put(RMDStop.KEY_AVISO, false);
                operador.put(RMDStop.KEY_ENVIAR_AVISO, false);
                operador.put(RMDStop.KEY_USUARIO_ULTIMA_MOD, true);
                operador.put(RMDStop.KEY_FECHA_ULTIMA_MOD, true);
                operador.put(RMDStop.KEY_DET_SISTEMA, false);
                operador.put(RMDStop.KEY_COMENTARIO, true);
                // Profile 1 hides KEY_VALIDADA, KEY_DESTINO, KEY_AVISO, KEY_ENVIAR_AVISO and
                // KEY_DET_SISTEMA; the rest are visible.
                map.put(RMDCredentialManager.getProfileName(1), operador);

                Map<String,Boolean> jefeturno = new HashMap<String,Boolean>();
                jefeturno.put(RMDStop.KEY_VALIDADA, true);
                jefeturno.put(RMDStop.KEY_FECHA_INICIO, true);
                jefeturno.put(RMDStop.KEY_FECHA_TERMINO, true);
                jefeturno.put(RMDStop.KEY_DURACION, true);
                jefeturno.put(RMDStop.KEY_CODIGO_EQUIPO, true);
                jefeturno.put(RMDStop.KEY_DESTINO, false);
                jefeturno.put(RMDStop.KEY_COSTO, true);
                jefeturno.put(RMDStop.KEY_TIPO, true);
                jefeturno.put(RMDStop.KEY_SINTOMA, true);
                jefeturno.put(RMDStop.KEY_MODO, true);
                jefeturno.put(RMDStop.KEY_CAUSA, true);
                jefeturno.put(RMDStop.KEY_ORDEN, true);
                jefeturno.put(RMDStop.KEY_AVISO, false);
                jefeturno.put(RMDStop.KEY_ENVIAR_AVISO, false);
                jefeturno.put(RMDStop.KEY_USUARIO_ULTIMA_MOD, true);
                jefeturno.put(RMDStop.KEY_FECHA_ULTIMA_MOD, true);
                jefeturno.put(RMDStop.KEY_DET_SISTEMA, false);
                jefeturno.put(RMDStop.KEY_COMENTARIO, true);
                // Profile 2 differs from profile 1 only in showing KEY_VALIDADA.
                map.put(RMDCredentialManager.getProfileName(2), jefeturno);
                
                Map<String,Boolean> analista = new HashMap<String,Boolean>();
                analista.put(RMDStop.KEY_VALIDADA, true);
                analista.put(RMDStop.KEY_FECHA_INICIO, true);
                analista.put(RMDStop.KEY_FECHA_TERMINO, true);
                analista.put(RMDStop.KEY_DURACION, true);
                analista.put(RMDStop.KEY_CODIGO_EQUIPO, true);
                analista.put(RMDStop.KEY_DESTINO, false);
                analista.put(RMDStop.KEY_COSTO, true);
                analista.put(RMDStop.KEY_TIPO, true);
                analista.put(RMDStop.KEY_SINTOMA, true);
                analista.put(RMDStop.KEY_MODO, true);
                analista.put(RMDStop.KEY_CAUSA, true);
                analista.put(RMDStop.KEY_ORDEN, true);
                analista.put(RMDStop.KEY_AVISO, true);
                analista.put(RMDStop.KEY_ENVIAR_AVISO, true);
                analista.put(RMDStop.KEY_USUARIO_ULTIMA_MOD, true);
                analista.put(RMDStop.KEY_FECHA_ULTIMA_MOD, true);
                analista.put(RMDStop.KEY_DET_SISTEMA, false);
                analista.put(RMDStop.KEY_COMENTARIO, true);
                // Profile 3 also shows KEY_AVISO and KEY_ENVIAR_AVISO, hiding only KEY_DESTINO and
                // KEY_DET_SISTEMA.
                map.put(RMDCredentialManager.getProfileName(3), analista);
                
                 Map<String,Boolean> espectador = new HashMap<String,Boolean>();
                espectador.put(RMDStop.KEY_VALIDADA, true);
                espectador.put(RMDStop.KEY_FECHA_INICIO, true);
                espectador.put(RMDStop.KEY_FECHA_TERMINO, true);
                espectador.put(RMDStop.KEY_DURACION, true);
                espectador.put(RMDStop.KEY_CODIGO_EQUIPO, true);
                espectador.put(RMDStop.KEY_DESTINO, false);
                espectador.put(RMDStop.KEY_COSTO, true);
                espectador.put(RMDStop.KEY_TIPO, true);
                espectador.put(RMDStop.KEY_SINTOMA, true);
                espectador.put(RMDStop.KEY_MODO, true);
                espectador.put(RMDStop.KEY_CAUSA, true);
                espectador.put(RMDStop.KEY_ORDEN, true);
                espectador.put(RMDStop.KEY_AVISO, true);
                espectador.put(RMDStop.KEY_ENVIAR_AVISO, true);
                espectador.put(RMDStop.KEY_USUARIO_ULTIMA_MOD, true);
                espectador.put(RMDStop.KEY_FECHA_ULTIMA_MOD, true);
                espectador.put(RMDStop.KEY_DET_SISTEMA, false);
                espectador.put(RMDStop.KEY_COMENTARIO, true);
                // Profile 4 gets the same defaults as profile 3.
                map.put(RMDCredentialManager.getProfileName(4), espectador);
        }
        else{
             for(int j = 1;j<=5;j++){
                 Map<String,Boolean> valuesMap = new HashMap<String,Boolean>();
                 // Keys here come from getKeyFromIndex, so this branch covers exactly the fields
                 // the grid rows show.
                 for(int i = 0;i<RMDStop.NUMBER_OF_FIELDS_VISIBLE;i++){
                     valuesMap.put(RMDStop.getKeyFromIndex(i),true);
                 }
                 map.put(RMDCredentialManager.getProfileName(j), valuesMap);
             }
        }
        // When called from the constructor, checkminFields runs afterwards and can turn hidden
        // defaults back on.
        return map;
    }
    
}
