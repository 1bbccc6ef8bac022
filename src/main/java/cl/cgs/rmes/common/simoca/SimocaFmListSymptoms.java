package cl.cgs.rmes.common.simoca;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class SimocaFmListSymptoms.
 */
public class SimocaFmListSymptoms implements ODBPersistent
{

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1l;

	/** The list. */
	private List<String> list;

	/**
	 * Instantiates a new simoca fm list symptoms.
	 */
	public SimocaFmListSymptoms()
	{
		list = new ArrayList<String>();
	}

	/**
	 * Instantiates a new simoca fm list symptoms.
	 *
	 * @param list the list
	 */
	public SimocaFmListSymptoms(List<String> list)
	{
		// The caller's list is kept as is, so changes by either side show in both. A null list
		// makes persist pass null on to addGroup.
		this.list = list;
	}

	/**
	 * Gets the list.
	 *
	 * @return the list
	 */
	public List<String> getList()
	{
		return list;
	}

	/**
	 * Sets the list.
	 *
	 * @param list the new list
	 */
	public void setList(List<String> list)
	{
		this.list = list;
	}

	/* (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBPersistent#persist(cl.garvonix.odb.core.ODBContext)
	 */
	public ODBElement persist(ODBContext ctx) throws ODBException
	{
		ODBElement element = ctx.createElement(this.getDescriptorName());

		element.addGroup("list", "String",list, ctx);
		return element;
	}

	/* (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBPersistent#getDescriptorName()
	 */
	public String getDescriptorName()
	{
		return "SimocaFmListSymptoms";
	}

	/* (non-Javadoc)
	 * @see cl.garvonix.odb.core.ODBPersistent#restore(cl.garvonix.odb.core.ODBElement, cl.garvonix.odb.core.ODBContext)
	 */
	public void restore(ODBElement e, ODBContext context) throws ODBException
	{
		// A fresh list is made before loading, so restoring never appends to the previous contents
		// or to a list shared through the constructor or setList.
		list = new ArrayList<String>();

		e.getGroup("list", list, String.class);
	}

}
