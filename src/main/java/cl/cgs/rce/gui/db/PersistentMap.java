/*
 * Keeps a map from integer keys to ExtraFieldsMap records and saves or loads the whole map as one
 * ODB element named RceData, under the key objPersistent. persist hands the current map to the
 * context; restore replaces the field with the map the context returns.
 */
package cl.cgs.rce.gui.db;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.HashMap;
import java.util.Map;

public class PersistentMap implements ODBPersistent {

	/**
	 * Starts empty, so a fresh instance can be persisted at once. setObjPersistent and restore
	 * both replace this reference rather than adding entries to it.
	 */
	private Map<Integer, ExtraFieldsMap> objPersistent = new HashMap<Integer, ExtraFieldsMap>();

	public Map<Integer, ExtraFieldsMap> getObjPersistent() {
		return objPersistent;
	}

	public void setObjPersistent(Map<Integer, ExtraFieldsMap> objPersistent) {
		this.objPersistent = objPersistent;
	}
	
	
	public ODBElement persist(ODBContext odbc) throws ODBException {
		ODBElement e = odbc.createElement( this.getDescriptorName() );
		e.addRefValueMap("objPersistent", this.objPersistent, odbc );

		return e;
	}

	public String getDescriptorName() {
		return "RceData" ;
	}

	public void restore(ODBElement e, ODBContext odbc) throws ODBException {
		Map<Integer, ExtraFieldsMap> objNew = new HashMap<Integer, ExtraFieldsMap>();
		// Integer.class matches the map's declared key type. The field is then reassigned to
		// whatever map the call returns.
		objPersistent = e.getRefValueMap("objPersistent", objNew, Integer.class, odbc );
	}
	
	

}
