package cl.cgs.rmesdata.transform.table.stops.editor;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDComboboxCellRenderer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Editor con combobox para los tipos de tupla habilitados en las preferencias.
 */
public class RMDTupleTypeCellEditor extends ARMDComboboxCellEditor {


    /** Constructor */    
    public RMDTupleTypeCellEditor() {
        // The map must be filled before setComboboxModel, which copies its entries into the model;
        // reversing the calls leaves the combobox empty.
        this.setMap();
        this.setComboboxModel(); // inicializa el modelo del combobox
    }    
    
    private void setMap() {
        // el mapa con los datos del combobox
        RMDDataManager rmdDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rmdDataManager.getData();
        List<Boolean> tupleTyples = preferences.getTupleTypes();
        FailureType[] ftValues = FailureType.values();
        // Position i in the preference list is matched to the i-th FailureType constant, so the
        // list must not be longer than FailureType.values().
        for(int i=0; i<tupleTyples.size(); i++) {
            if(tupleTyples.get(i)==true) {
                mapCombobox.put(ftValues[i].name(), ftValues[i].toString()); 
            }
        }
        // NO_CONFIGURADO is always added, so the combobox has at least one entry even when no
        // tuple type is enabled.
        mapCombobox.put(Keys.NO_CONFIGURADO, Keys.NO_CONFIGURADO);
        
        // renderer del combobox
        JComboBox combobox = (JComboBox)(this.getComponent());
        RMDComboboxCellRenderer comboboxCellRenderer = new RMDComboboxCellRenderer();
        comboboxCellRenderer.setMap(this.mapCombobox); // setea el mapa establecido
        combobox.setRenderer(comboboxCellRenderer);
    }
                

    
    /**
     * inicializa el modelo para el combobox.
     */
    private void setComboboxModel() {
        // borra los datos anteriores (si hay alguno).
        modelCombobox.removeAllElements();
        // Both the model and the list are cleared so that calling this again does not duplicate
        // entries.
        listCombobox.clear();

        // lee la lista de entradas a partir del mapa
        listCombobox.addAll(mapCombobox.entrySet());     
              
        // agrega cada elemento de la lista al modelo
        for(Iterator it = listCombobox.iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = (Map.Entry)it.next();
            // The model holds only the keys (ids); the renderer given the same map turns them into
            // display text.
            modelCombobox.addElement(entry.getKey());
        }
    }
    

    /** Metodo propio de las clases que extienden de ARMDComboboxCellEditor. 
     * No es usado por esta clase. */
    @Override
    protected void setComboboxModel(
            String sistema
            ) {
        // Throws if called; this editor builds its model without a subsystem.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /** Sin efecto en este editor. */
    @Override
    protected void setComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    }
    
    
}
