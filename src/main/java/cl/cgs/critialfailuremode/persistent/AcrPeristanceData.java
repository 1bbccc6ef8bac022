/*
 * Holds a map from subsystems to their CriticalFailureModeData and the list of virtual subsystem
 * rows, and moves both through the ODB layer in two ways. Persist and restore write and read a map
 * of references and a group of row references under fixed names. Serialize and deserialize turn
 * the whole object into an XML string and back with the plugin serializer. ODB failures in the
 * string path are rethrown as unchecked exceptions.
 */
package cl.cgs.critialfailuremode.persistent;

import cl.cgs.critialfailuremode.main.table.models.VirtualSubsystemsRow;
import cl.cgs.critialfailuremode.plugin.CriticalFailureModeData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;
import cl.cgs.rmes.plugins.PluginXmlSerializer;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ODB persistent holder for the per-subsystem plugin data map and the list of virtual subsystem
 * rows. It is kept as plugin data of the chain's root, so it is stored with the workspace.
 */
public class AcrPeristanceData implements ODBPersistent, PluginData {

	private Map< Subsystem, CriticalFailureModeData > mapAcrPersistanceData;
	private List< VirtualSubsystemsRow > listVirtualSs;
	
	public AcrPeristanceData( ){
		mapAcrPersistanceData = new HashMap< Subsystem, CriticalFailureModeData >();
		listVirtualSs = new ArrayList< VirtualSubsystemsRow >();
	}
	
	/**
	 * The given map and list are stored as they are, so later changes made by the caller are seen
	 * here.
	 */
	public AcrPeristanceData( Map< Subsystem, CriticalFailureModeData > mapSsToPluginData, List< VirtualSubsystemsRow > listVirtualSs ) {
		this.listVirtualSs = listVirtualSs;
		this.mapAcrPersistanceData = mapSsToPluginData;
	}
	
	public List< VirtualSubsystemsRow > getListVirtualSs() { return listVirtualSs; }
	
	public Map< Subsystem, CriticalFailureModeData > getMapSsToPluginData() { return mapAcrPersistanceData; }
	
	public CriticalFailureModeData getData( Subsystem ss ) { return mapAcrPersistanceData.get( ss ); } 

	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement element = ctx.createElement( getDescriptorName() );
		element.addRefMap( "mapAcrPersistanceData", mapAcrPersistanceData, ctx );
		// Each row is stored as a reference under the rows' simple class name, and restore reads
		// the group back into a new list.
		element.addReferencesGroup( "listVirtualSs", VirtualSubsystemsRow.class.getSimpleName(), listVirtualSs, ctx );
		return element;
	}

	@SuppressWarnings( "unused" )
	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		Map< Subsystem, CriticalFailureModeData > map = new HashMap< Subsystem, CriticalFailureModeData >();
		// A fresh HashMap is handed to getRefMap and the field takes its return value, replacing
		// any earlier map.
		mapAcrPersistanceData = e.getRefMap( "mapAcrPersistanceData", map, ctx );
		
		listVirtualSs = new ArrayList< VirtualSubsystemsRow >();
		e.getReferencesGroup( "listVirtualSs", listVirtualSs, ctx );
		
		int DEBUG_POINT = 0;
	}

	@Override
	public String getDescriptorName() {
		return "AcrPeristanceData";
	}

	@Override
	public String serialize() {
		try {
			return PluginXmlSerializer.serialize(this, getClass().getClassLoader());
		} catch (ODBException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public void deserialize(String s) {
		try {
			// The string is parsed into a separate instance whose map and list this object then
			// takes over, so the fields are replaced rather than merged.
			AcrPeristanceData data = (AcrPeristanceData) PluginXmlSerializer.deserialize(s, getClass().getClassLoader());
			mapAcrPersistanceData = data.getMapSsToPluginData();
			listVirtualSs = data.getListVirtualSs();
		} catch (ODBException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public PluginData clone(Subsystem cloned) {
		return null;
	}

}
