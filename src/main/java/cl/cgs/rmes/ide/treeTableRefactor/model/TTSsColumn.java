package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Clase  encargada de crear la columna de una tabla o arbol, donde cada
 * fila constara de un {@link Subsystem} y su respectiva transferencia a un tipo de dato en particular
 * <p>
 * La columna sera utilizada por un {@link TTSsModel} al ser agregada en este.
 *
 */

public class TTSsColumn extends ATTColumn<Subsystem>{
	/**
	 * Shared by all instances because it is static.
	 */
	protected static int i=0;
	/** Mapa de los datos de los {@link Subsystem} */
	protected Map<Subsystem,Object> ssToData;

	/**
	 * Starts with no model; every data accessor throws until a model is assigned.
	 */
	public TTSsColumn() {
		super();
		ssToData = new HashMap<>();
		super.name = "";
		super.width = 150;
		super.defManager = null;
		super.model = null;
	}

	@Override
	public Object getValueAt(Subsystem ss) {
		// A subsystem never stored returns null rather than failing.
		if(model != null){
			return ssToData.get(ss);
		}else{
			throw new IllegalArgumentException("La columna no se ha asociado a ningun modelo");
		}
	}

	@Override
	public void setValueAt(Subsystem ss, Object value) {
		if(model != null){
			ssToData.put(ss, value);
		}else{
			throw new IllegalArgumentException("La columna no se ha asociado a ningun modelo");
		}
	}
	
	@Override
	public boolean isCellEditable(Subsystem node) {
		return false;
	}

	/**
	 * Adds or overwrites entries; subsystems already stored but absent from data keep their old
	 * values.
	 */
	public void fillFromData(Map<Subsystem, ? extends Object> data) {
		if(model != null){
			for (Map.Entry<Subsystem, ? extends Object> e : data.entrySet()) {
				Subsystem ss = e.getKey();
				Object value = e.getValue();
				ssToData.put(ss, value);
			}
		}else{
			throw new IllegalArgumentException("La columna no se ha asociado a ningun modelo");
		}
	} 

	public void fillFromData(IIndicator ind, Map<Subsystem, ISsMetric> ssToMetric) {
		if(model != null){
			Set<Map.Entry<Subsystem, ISsMetric>> entrySet = ssToMetric.entrySet();
			for (java.util.Map.Entry<Subsystem, ISsMetric> e : entrySet) {
				Subsystem ss = e.getKey();
				ISsMetric metric = e.getValue();
				// Values are stored as boxed Double, one per metric, computed by the indicator.
				double value = ind.getValue(metric);
				ssToData.put(ss, value);
			}
		}else{
			throw new IllegalArgumentException("La columna no se ha asociado a ningun modelo");
		}
	}

	/**
	 * Returns a new map so callers can change it without touching the column, but the values
	 * themselves are the same objects, not copies.
	 */
	public Map<Subsystem,Object> createMapData(){
		if(model != null){
			Map<Subsystem,Object> ssToDataClon = new HashMap<Subsystem,Object>();
			Set<Map.Entry<Subsystem, Object>> entrySet = ssToData.entrySet();
			for (java.util.Map.Entry<Subsystem, Object> e : entrySet) {
				Subsystem ss = e.getKey();
				Object data = e.getValue();
				ssToDataClon.put(ss, data);
			}
			return ssToDataClon;
		}else{
			throw new IllegalArgumentException("La columna no se ha asociado a ningun modelo");
		}
	}
	
}
