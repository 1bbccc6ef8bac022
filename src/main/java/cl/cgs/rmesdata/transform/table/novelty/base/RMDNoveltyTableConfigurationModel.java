package cl.cgs.rmesdata.transform.table.novelty.base;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Swing model with one row per visible novelty field and one column per profile (1..5), plus a
 * first column with the field key; each cell says whether that field is shown for that profile.
 */
public class RMDNoveltyTableConfigurationModel extends AbstractTableModel {

	private Map<String,Map<String,Boolean>> 	visibleMap;
	private List<Boolean> forcedFields;
	
   	/**
   	 * Construye el model de la tabla de configuracion de las tablas de novedades.
   	 * Inicialmente carga el mapa de campos visibles.
   	 * Inicializa los campos que siempre deben estar seleccionados con los datos obtenidos del mapa de 
   	 * campos mínimos
   	 * @param loadedMap
   	 */
	public RMDNoveltyTableConfigurationModel(Map<String,Map<String,Boolean>> loadedMap) {
		super();
		initForcedFields();
		// A loaded map is kept only when it has exactly 5 entries; any other size, or null, is
		// replaced by a map with every field visible for all 5 profiles.
		if(loadedMap!=null && loadedMap.size()==5 )
			this.visibleMap = loadedMap;
		else {
			this.visibleMap = new HashMap<String,Map<String,Boolean>>();
			for( int j = 1; j<= 5;j++) {
				Map<String,Boolean> valuesMap = new HashMap<String,Boolean>();
				for(int i=0;i< RMDNovelty.NUMBER_OF_FIELDS_VISIBLE; i++) 
					valuesMap.put(RMDNovelty.getKeyFromIndex(i), true);
				this.visibleMap.put(RMDCredentialManager.getProfileName(j), valuesMap);
			}
		}
		// Runs after the map is chosen so forced fields end up true for every profile, even if the
		// loaded map had them false.
		checkminFields(this.forcedFields);
	}
	
	/**
	 * Marks by row index the fields that must always be visible: start date, equipment code, type,
	 * send notice and notice.
	 */
	private void initForcedFields() {
		forcedFields = new ArrayList<Boolean>();
		for(int i=0;i<RMDNovelty.NUMBER_OF_FIELDS_VISIBLE;i++) {
			if( RMDNovelty.getKeyFromIndex(i).equals(RMDNovelty.KEY_FECHA_INICIO) ||
				RMDNovelty.getKeyFromIndex(i).equals(RMDNovelty.KEY_CODIGO_EQUIPO) ||
				RMDNovelty.getKeyFromIndex(i).equals(RMDNovelty.KEY_TIPO) ||
				RMDNovelty.getKeyFromIndex(i).equals(RMDNovelty.KEY_ENVIAR_AVISO) ||
				RMDNovelty.getKeyFromIndex(i).equals(RMDNovelty.KEY_AVISO))
				forcedFields.add(true);
			else forcedFields.add(false);
		}
	}

	@Override
	public int getRowCount() {
		return RMDNovelty.NUMBER_OF_FIELDS_VISIBLE;
	}

	/**
	 * Conformado por el nombre del campo más los campos de los perfiles
	 */
	@Override
	public int getColumnCount() {
		return 5+1;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if(columnIndex==0)
			return RMDNovelty.getKeyFromIndex(rowIndex);
		// Column index doubles as profile number, so column 1 maps to profile 1 and column 5 to
		// profile 5.
		Map<String,Boolean> valuesMap = visibleMap.get(RMDCredentialManager.getProfileName(columnIndex));
		return valuesMap.get(RMDNovelty.getKeyFromIndex(rowIndex));
	}
	
	@Override
	public void setValueAt(Object value, int row, int column) {
		try {
		  Boolean bValue=(Boolean)value;
		  String colName = getColumnName(column);
		  // The column name is the profile name, which is the key into visibleMap; any failure,
		  // including a null or non-Boolean value, is swallowed and the cell stays unchanged.
		  visibleMap.get(colName).put(RMDNovelty.getKeyFromIndex(row),bValue);
		} catch(Exception ex) {
			//envia excepcion porque aveces puede entrar null si se intenta modificar el nombre de una columna
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		/**
		 * La columna del nombre del campo no es editable, tampoco las de campos obligatorios
		 */
		if(column==0 || forcedFields.get(row))
			return false;
		return true;
	}
	
	@Override
	public String getColumnName(int column) {
		if(column==0)
			return Keys.Campo;
		return RMDCredentialManager.getProfileName(column);
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		if(columnIndex==0)
			return String.class;
		return Boolean.class;
	}
	
	/**
	 * Informa los campos seleccionados para el profile pedido
	 * @param profile
	 */
	public Map<String,Boolean> getVisibleColumns(int profile) {
		return visibleMap.get(RMDCredentialManager.getProfileName(profile));
	}
	
	public Map<String,Map<String,Boolean>> getVisibleMap() {
		return visibleMap;
	}
	
	
	/**
	 * Chequea si los campos seleccionados son parte de los campos obligatorios y los agrega si es necesario.
	 * 
	 */
	public void checkminFields(List<Boolean> minfields) {
		// Replaces forcedFields with the given list, so it must have at least
		// NUMBER_OF_FIELDS_VISIBLE entries, and visibleMap must hold all 5 profile names, or
		// get/put throws.
		this.forcedFields = minfields;
		for(int i=0;i<RMDNovelty.NUMBER_OF_FIELDS_VISIBLE;i++) {
			String name = RMDNovelty.getKeyFromIndex(i);
			if(forcedFields.get(i)) {
				for(int j=1; j<=5 ; j++) 
					visibleMap.get(RMDCredentialManager.getProfileName(j)).put(name, true);
			}
		}
	}

	/**
	 * Builds the same default map the constructor uses when no valid map is loaded: 5 profiles,
	 * every field true.
	 */
	public static Map<String, Map<String, Boolean>> initMap() {
		Map<String,Map<String,Boolean>> map= new HashMap<String,Map<String,Boolean>>();
		for( int j = 1; j<= 5;j++) {
			Map<String,Boolean> valuesMap = new HashMap<String,Boolean>();
			for(int i=0;i< RMDNovelty.NUMBER_OF_FIELDS_VISIBLE; i++) 
				valuesMap.put(RMDNovelty.getKeyFromIndex(i), true);
			map.put(RMDCredentialManager.getProfileName(j), valuesMap);
		}
		return map;
	}
	

}
