/*
 * Groups three ISO lists (causes, symptoms and effects) and stores them in the ODB layer as
 * reference groups with element tag iso under the keys listCauses, listSymptoms and listEffects,
 * which persist and restore must keep identical. The getters return the live lists, so callers add
 * items directly.
 */
package cl.cgs.rmes.common.simocarf.manager.isos;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

/**
 * Agrupa causas, sintomas y efectos.
 */
public class SimocaIsos 
implements ODBPersistent {

	private List<ISO> listCauses;
	private List<ISO> listSymptoms;
	private List<ISO> listEffects;
		
	public SimocaIsos() {
		this.listCauses = new ArrayList<ISO>();
		this.listSymptoms = new ArrayList<ISO>();
		this.listEffects = new ArrayList<ISO>();
	}
		
	public List<ISO> getCauses() {
		return this.listCauses;
	}
	
	public List<ISO> getSymptoms() {
		return this.listSymptoms;
	}
	
	public List<ISO> getEffects() {
		return this.listEffects;
	}
	
	/**
	 * True only when all three lists are empty; a single item in any one of them makes it false.
	 */
	public boolean isEmpty() {
		return (this.listCauses.isEmpty() && 
				this.listSymptoms.isEmpty() &&
				this.listEffects.isEmpty() );
	}

	@Override
	public ODBElement persist(ODBContext ctx) 
	throws ODBException 
	{
		ODBElement element = ctx.createElement(getDescriptorName());
		element.addReferencesGroup("listCauses", "iso", 
				this.listCauses, ctx);
		element.addReferencesGroup("listSymptoms", "iso", 
				this.listSymptoms, ctx);
		element.addReferencesGroup("listEffects", "iso", 
				this.listEffects, ctx);
		return element;
	}

	@Override
	public String getDescriptorName() 
	{
		return "SimocaIsos"; 
	}


	@Override
	public void restore(ODBElement e, ODBContext ctx) 
	throws ODBException 
	{
		// Fresh lists are handed to getReferencesGroup and its return is not used, so the contents
		// come from that call, and lists taken earlier from the getters are no longer held here.
		this.listCauses = new ArrayList<ISO>();
		e.getReferencesGroup("listCauses", this.listCauses, ctx);
		this.listSymptoms = new ArrayList<ISO>();
		e.getReferencesGroup("listSymptoms", this.listSymptoms, ctx);
		this.listEffects = new ArrayList<ISO>();
		e.getReferencesGroup("listEffects", this.listEffects, ctx);
	}
	
	
}
