/*
 * Holds one subsystem's codes across data sources as a list of positions, where position 0 is the
 * RMES code and positions 1 to 9 follow the order of the ten-argument constructor. Each
 * constructor fills all ten positions, so get and setValueAt work on 0 to 9 right away. persist
 * writes the list as the "listCodes" group, and restore reads it back and turns null entries into
 * empty strings, which isLoaded and isEmpty need because they call equals on each entry. clone,
 * setMapCode and replicate copy codes from another instance into a separate list.
 */
package cl.cgs.rmesdata.transform.preferences.codemapping.base;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

public class MapCode implements ODBPersistent,  Cloneable{
    
    
    /**
     * Position n here is column n of MapCodeTableModel and MapCodeProductionServiceTableModel,
     * which read and write by column index.
     */
    List<String> listCodes = new ArrayList<String>();
    
    public MapCode(){
        listCodes.add(0,"");
        listCodes.add(1,"");
        listCodes.add(2,"");
        listCodes.add(3,"");
        listCodes.add(4,"");
        listCodes.add(5,"");
        listCodes.add(6,"");
        listCodes.add(7,"");
        listCodes.add(8,"");
        listCodes.add(9,"");
    }
    
    public MapCode(String rmesCode){
        listCodes.add(0,rmesCode);
        listCodes.add(1,"");
        listCodes.add(2,"");
        listCodes.add(3,"");
        listCodes.add(4,"");
        listCodes.add(5,"");
        listCodes.add(6,"");
        listCodes.add(7,"");
        listCodes.add(8,"");
        listCodes.add(9,"");
    }
    
    /**
     * The seven first sources (as a map-code file gives them); CSV and the simulated sources start
     * as empty strings.
     */
    public MapCode(String rmesCode, String piCode, String mysql, String sqlserver, String dispatch,
                   String ellipse, String sap){
        // For example, seven arguments "A" to "G" give positions 0 to 6 as "A" to "G" and
        // positions 7, 8 and 9 as "".
        this(rmesCode, piCode, mysql, sqlserver, dispatch, ellipse, sap, "", "", "");
    }
    
    public MapCode(String rmesCode
                    ,String piCode
                    ,String mysql
                    ,String sqlserver
                    ,String dispatch
                    ,String ellipse
                    ,String sap
                    ,String csv
                    ,String simpi
                    ,String simsap){
        // Arguments are stored as given: nulls passed here stay in the list, because only restore
        // replaces them.
        listCodes.add(0,rmesCode);
        listCodes.add(1,piCode);
        listCodes.add(2,mysql);
        listCodes.add(3,sqlserver);
        listCodes.add(4,dispatch);
        listCodes.add(5,ellipse);
        listCodes.add(6,sap);
        listCodes.add(7,csv);
        listCodes.add(8,simpi);
        listCodes.add(9,simsap);
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
      // Starts from the ten empty positions and clears them before copying, so the clone has
      // exactly as many entries as this map and its own list; the strings themselves are shared,
      // which is harmless because they are immutable.
      MapCode cloned = new MapCode();
      List<String> cList = cloned.listCodes;
      cList.clear();
      for(String code: listCodes){
          cList.add(code);
      }
      return cloned;    
    }
    
    /**
     * Determines if any code other than the RMES code is set.
     */
    public boolean isLoaded(){
        // Starting at 1 skips the RMES code: a map holding only "X" at position 0 returns false,
        // while one with "P" at position 1 returns true.
        for(int i = 1; i < listCodes.size(); i++){
            if(! listCodes.get(i).equals("")){
                return true;
            }
        }
        return false;
    }
    
    public void setValueAt(String value, int column) {
        // Removing and then adding at the same index keeps the size and every other position.
        // column must be within 0 to size-1, or remove throws IndexOutOfBoundsException.
        listCodes.remove(column);
        listCodes.add(column,value);
    }
    
    /**
     * Determines if every code of the map, RMES code included, is empty.
     */
    public boolean isEmpty(){
        for(String code: listCodes){
            if(!code.equals("")){
                return false;
            }
        }
        return true;

    }

    public String get(int dataSouceCode) {
        return listCodes.get(dataSouceCode);
    }

    public List<String> getListCodes() {
        return listCodes;
    }

    public ODBElement persist(ODBContext odbc) throws ODBException {
        ODBElement e = odbc.createElement("MapCode");
        e.addGroup("listCodes", "code", listCodes, odbc);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "MapCode";
    }

    public void restore(ODBElement e, ODBContext odbc) throws ODBException {
        List<String> listOr = new ArrayList<String>();

        // Stored values overwrite positions 0 to listOr.size()-1 and leave later positions
        // untouched; a stored group longer than the current list makes remove throw.
        e.getGroup("listCodes", listOr, String.class);
        for(int i=0; i<listOr.size();i++){
            listCodes.remove(i);
            listCodes.add(i, listOr.get(i));
        }
        updateListCodes();
    }
    
    // replaces null codes with empty strings
    private void updateListCodes(){
        for(int i=0;i<listCodes.size();i++){
            if(listCodes.get(i) == null){
                listCodes.remove(i);
                listCodes.add(i, "");
            }
        }
    }
    
    /**
     * This overloads rather than overrides Object.equals, so collections and equals(Object) calls
     * do not use it. It is true when both lists have the same codes in the same order.
     */
    public boolean equals(MapCode anotherMapCode){        
        int n  = this.getListCodes().size();
        int n1 = anotherMapCode.getListCodes().size();
        if (n != n1){
            return false;
        }else{
            if(this.getListCodes().equals(anotherMapCode.getListCodes())){
                return true;
            }
        }
        return false;
    }

    public void setMapCode(MapCode anotherMapCode) {
        // Copies exactly positions 0 to 9, so another must hold at least ten codes; replicate
        // instead copies as many as another has.
        listCodes.clear();
        listCodes.add(0,anotherMapCode.get(0));
        listCodes.add(1,anotherMapCode.get(1));
        listCodes.add(2,anotherMapCode.get(2));
        listCodes.add(3,anotherMapCode.get(3));
        listCodes.add(4,anotherMapCode.get(4));
        listCodes.add(5,anotherMapCode.get(5));
        listCodes.add(6,anotherMapCode.get(6));
        listCodes.add(7,anotherMapCode.get(7));
        listCodes.add(8,anotherMapCode.get(8));
        listCodes.add(9,anotherMapCode.get(9));
    }

    public void replicate(MapCode another) {
        listCodes.clear();
        for(int i = 0; i<another.getListCodes().size(); i++){
             listCodes.add(i,another.get(i));
        }        
    }   
    
}
