/*
 * Wraps a list of string ids so the ODB layer can store it: persist writes the list as a group
 * named "list" of type "String", and restore builds a new ArrayList and fills it from that group.
 * getList returns the held list itself, so changes made by callers change this object.
 */
package cl.cgs.rmes.common.simoca;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

public class SimocaTtContainerList implements ODBPersistent{
	
	static final long serialVersionUID = 1L;
	
	private List<String> list;
	
	public SimocaTtContainerList(){
		list = new ArrayList<String>();
	}
	
	/**
	 * Keeps the given reference, so the caller and this object share one list.
	 */
	public SimocaTtContainerList(List<String> list){
		this.list = list;
	}
	
	public List<String> getList(){
		return this.list;
	}
	
	public void setList(List<String> list){
		this.list = list;
	}
	
	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement e = ctx.createElement(getDescriptorName());
		e.addGroup("list", "String", list, ctx);
		return e;
	}

	@Override
	public String getDescriptorName() {
		return "SimocaTtContainerList";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		// A new list is made before reading, so a restore never appends to data held earlier.
		this.list = new ArrayList<String>();
		e.getGroup("list", this.list, String.class);
	}	
}
