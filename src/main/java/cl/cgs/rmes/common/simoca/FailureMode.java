package cl.cgs.rmes.common.simoca;

import cl.cgs.rmes.resources.Utilities;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

/**
 * Clase que representa un modo de falla.
 */
public class FailureMode implements Comparable, ODBPersistent
{

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/** The N o_ name. */
	static String NO_NAME = Utilities.getString("no_hay_datos");

	/** The name. */
	private String name;

	/** The id. */
	private String id = "-1";

	/**
	 * Instantiates a new failure mode.
	 */
	public FailureMode()
	{
	}

	/**
	 * Instantiates a new failure mode.
	 * 
	 * @param id
	 *            the id
	 * @param name
	 *            the name
	 */
	public FailureMode(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object obj)
	{
		// Ordering concatenates id and name with no separator, so ids "1"+"2X" and "12"+"X"
		// compare as equal even though equals() says otherwise. A null name sorts as the text
		// "null".
		String string1 = id + name;

		FailureMode fm2 = (FailureMode) obj;
		String string2 = fm2.id + fm2.name;

		return string1.compareTo(string2);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		// Equality and hashCode use only the id. Two modes with the same id but different names
		// are equal, and a null id throws NullPointerException.
		if (obj instanceof FailureMode)
		{
			FailureMode fm = (FailureMode) obj;
			return id.equals(fm.getId());
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		return id.hashCode();
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName()
	{
		// A null name reads back as an empty string, but persist writes the raw field.
		return (name != null ? name : "");
	}

	/**
	 * Sets the name.
	 * 
	 * @param n
	 *            the new name
	 */
	public void setName(String n)
	{
		name = n;
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param i
	 *            the new id
	 */
	public void setId(String i)
	{
		id = i;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return getId() + "-" + getName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.garvonix.odb.core.ODBPersistent#persist(cl.garvonix.odb
	 * .core.ODBContext)
	 */
	public ODBElement persist(ODBContext ctx) throws ODBException
	{
		ODBElement element = ctx.createElement(getDescriptorName());

		element.setAttribute("id", id);
		element.setAttribute("name", name);

		return element;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.garvonix.odb.core.ODBPersistent#getDescriptorName()
	 */
	public String getDescriptorName()
	{
		return "FailureMode";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.garvonix.odb.core.ODBPersistent#restore(cl.garvonix
	 * .odb.core.ODBElement, cl.garvonix.odb.core.ODBContext)
	 */
	public void restore(ODBElement e, ODBContext ctx) throws ODBException
	{
		// A missing id restores as "-1", the same value a new instance has; a missing name
		// restores as a single space, not empty.
		id = e.getAttribute("id", "-1");
		name = e.getAttribute("name", " ");
	}

}
