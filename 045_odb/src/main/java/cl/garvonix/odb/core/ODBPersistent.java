package cl.garvonix.odb.core;

/**
 * Basic interface that allows an object to be persisted
 */
public interface ODBPersistent {

	/**
	 * Inspect this object and persist it to a {@link ODBContext}
	 * @param context - The {@link ODBContext} used to persist
	 * @return the <code>ODBElement</code> of the object
	 * @throws ODBException
	 */
	public abstract ODBElement persist(ODBContext context) throws ODBException;

	/**
	 * Returns the name of the Descriptor that identifies this object
	 * @return the name of the Descriptor
	 */
	public abstract String getDescriptorName();

	/**
	 * Restore the values of this object from an {@link ODBElement} of an {@link ODBContext}
	 * @param element - The {@link ODBElement} stored in the {@link ODBContext}
	 * @param context - The {@link ODBContext}
	 * @throws ODBException
	 */
	public abstract void restore(ODBElement element, ODBContext context)
			throws ODBException;

}
