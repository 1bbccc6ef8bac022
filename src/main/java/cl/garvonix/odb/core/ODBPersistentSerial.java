package cl.garvonix.odb.core;

/**
 * Defines behavior when persisting an object as serial data
 */
public interface ODBPersistentSerial extends ODBPersistent {
	
	/**
	 * Return a string with the data of this object to be persisted
	 * @param context - The {@link ODBContext}
	 * @return the string with all data to be persisted
	 * @throws ODBException
	 */
	public String persistSerial(ODBContext context) throws ODBException;
	/**
	 * Restore the values of this object from a {@link ODBContext}
	 * @param data - The string that was stored with {@link #persistSerial(ODBContext)}
	 * @param context - The {@link ODBContext}
	 * @throws ODBException
	 */
	public void restoreSerial(String data, ODBContext context) throws ODBException;

}
