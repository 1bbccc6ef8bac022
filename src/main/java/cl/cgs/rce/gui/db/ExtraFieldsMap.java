/*
 * Holds two text values, PlanAccion and Ot, and saves and loads them as attributes of an ODB
 * element named RcePersistence. Both fields start as empty strings.
 */
package cl.cgs.rce.gui.db;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

public class ExtraFieldsMap implements ODBPersistent {
	private String PlanAccion = "";
	private String Ot = "";

	/**
	 * Creates an element under the descriptor name and copies each field into an attribute of the
	 * same name. restore reads these exact attribute names back, so the two methods must stay in
	 * step.
	 */
	public ODBElement persist(ODBContext odbc) throws ODBException {
		ODBElement e = odbc.createElement(this.getDescriptorName());
		e.setAttribute( "PlanAccion", this.getPlanAccion() );
		e.setAttribute( "Ot", this.getOt() );
		
		return e;
	}

	public String getDescriptorName() {
		return "RcePersistence";
	}

	/**
	 * Reads back the attributes written by persist, passing an empty string as the second
	 * argument, which matches the fields' initial values.
	 */
	public void restore(ODBElement e, ODBContext odbc) throws ODBException {
		this.setPlanAccion( e.getAttribute( "PlanAccion", "" ) );
		this.setOt( e.getAttribute( "Ot", "" ) );
	}

	public String getOt() {
		return Ot;
	}

	public void setOt(String Ot) {
		this.Ot = Ot;
	}
	
	public String getPlanAccion() {
		return PlanAccion;
	}

	public void setPlanAccion(String planAccion) {
		PlanAccion = planAccion;
	}

}
