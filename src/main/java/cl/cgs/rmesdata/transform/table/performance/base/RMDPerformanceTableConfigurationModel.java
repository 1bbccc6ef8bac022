/*
 * Swing table model for choosing which performance fields are visible for each of five profiles.
 * Each row is a field, taken from RMDPerformance.getKeyFromIndex. Column 0 shows the field key,
 * and columns 1 to 5 each stand for one profile, named by RMDCredentialManager.getProfileName.
 * Every cell reads and writes one shared map, keyed first by profile name and then by field key.
 * Forced fields are set to true in all profiles and cannot be edited.
 */
package cl.cgs.rmesdata.transform.table.performance.base;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Tabla de Configuración para mostrar Columnas.
 *
 * @see AbstractTableModel
 */
public class RMDPerformanceTableConfigurationModel extends AbstractTableModel {

    /**
     * Muestra si cada campo es visible o no. Clave nombre de perfil y, dentro,
     * clave nombre de campo con booleano para visibilidad.
     */
    private Map<String, Map<String, Boolean>> visibleMap;

    /**
     * Lista de campos que deben estar a la fuerza marcados.
     */
    private List<Boolean> forcedFields;

    /**
     * Constructor.
     */
    public RMDPerformanceTableConfigurationModel(Map<String, Map<String, Boolean>> loadedMap, List<Boolean> minfields) {
        //Comprobaciones.
        if (loadedMap != null && loadedMap.size() == 5) {
            // A loaded map is used as it is only when it holds exactly five profile entries.
            // Otherwise every field starts visible for profiles 1 to 5.
            visibleMap = loadedMap;
        } else {
            visibleMap = new HashMap<>();
            for (int j = 1; j <= 5; j++) {
                Map<String, Boolean> valuesMap = new HashMap<>();
                for (int i = 0; i < RMDPerformance.NUMBER_OF_FIELDS_VISIBLE; i++) {
                    valuesMap.put(RMDPerformance.getKeyFromIndex(i), true);
                }
                visibleMap.put(RMDCredentialManager.getProfileName(j), valuesMap);
            }
        }
        // Forced fields are applied after either branch, so they override any false values in a
        // loaded map.
        checkminFields(minfields);
    }

    /**
     * Comprueba y añade los campos prioritarios.
     */
    public void checkminFields(List<Boolean> minfields) {
        forcedFields = minfields;
        for (int i = 0; i < RMDPerformance.NUMBER_OF_FIELDS_VISIBLE; i++) {
            String name = RMDPerformance.getKeyFromIndex(i);
            // The list is indexed like the rows and needs at least NUMBER_OF_FIELDS_VISIBLE
            // entries. A true at index i sets field i to true in all five inner maps.
            if (forcedFields.get(i)) {
                for (int j = 1; j <= 5; j++) {
                    visibleMap.get(RMDCredentialManager.getProfileName(j)).put(name, true);
                }
            }
        }
    }

    @Override
    public int getRowCount() {
        return RMDPerformance.NUMBER_OF_FIELDS_VISIBLE;
    }

    @Override
    public int getColumnCount() {
        // One key column plus five profile columns. Column c, from 1 to 5, maps to profile number
        // c.
        return 6;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        if (columnIndex == 0) {
            return RMDPerformance.getKeyFromIndex(rowIndex);
        }
        // For example, cell (2, 3) reads the key of field 2 from the map of profile 3.
        Map<String, Boolean> valuesMap = visibleMap.get(RMDCredentialManager.getProfileName(columnIndex));

        return valuesMap.get(RMDPerformance.getKeyFromIndex(rowIndex));
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        try {
            //El objeto pasado es boolean, pero lo lee como object.
            Boolean bValue = (Boolean) value;
            // The column name resolves to the same profile name that getValueAt uses, so the write
            // lands in the inner map the cell reads. Any exception, such as a non-Boolean value,
            // is swallowed and leaves the map unchanged.
            String colName = getColumnName(column);
            visibleMap.get(colName).put(RMDPerformance.getKeyFromIndex(row), bValue);
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Locking forced rows keeps the true values that checkminFields set.
        if (column == 0 || forcedFields.get(row)) {
            return false;
        }
        return true;
    }

    @Override
    public String getColumnName(int column) {
        if (column == 0) {
            return Keys.Campo;
        }
        return RMDCredentialManager.getProfileName(column);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return String.class;
        }
        return Boolean.class;
    }

    /**
     * Retorna el mapa de valores correspondientes a las columnas visibles para
     * un perfil en especifico.
     */
    public Map<String, Boolean> getVisibleColumns(int profile) {
        // The profile number follows the same 1 to 5 numbering as the table columns.
        return visibleMap.get(RMDCredentialManager.getProfileName(profile));
    }

    /**
     * @return the visibleMap
     */
    public Map<String, Map<String, Boolean>> getVisibleMap() {
        // Returns the same map the table edits, so the caller sees every change.
        return visibleMap;
    }

    /**
     * Inicializa de entrada al completo el mapa.
     */
    public static Map<String, Map<String, Boolean>> initMap() {
        // Builds the same all-visible default as the constructor's fallback, without needing an
        // instance.
        Map<String, Map<String, Boolean>> map = new HashMap<>();
        for (int j = 1; j <= 5; j++) {
            Map<String, Boolean> valuesMap = new HashMap<>();
            for (int i = 0; i < RMDPerformance.NUMBER_OF_FIELDS_VISIBLE; i++) {
                valuesMap.put(RMDPerformance.getKeyFromIndex(i), true);
            }
            map.put(RMDCredentialManager.getProfileName(j), valuesMap);
        }
        return map;
    }
}
