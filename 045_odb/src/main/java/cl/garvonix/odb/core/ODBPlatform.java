package cl.garvonix.odb.core;

import cl.garvonix.odb.factory.ODBObjectFactory;
import cl.garvonix.odb.version.ODBVersion;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Implements platform use of data to store data
 *
 */
public interface ODBPlatform {
		
	/**
	 * Check if the input platform is a valid one
	 * @return true if yes
	 * @throws ODBException
	 */
	public boolean checkValidity() throws ODBException;

	/**
	 * Initializes the platform
	 * @param create - create the platform
	 * @throws ODBException
	 */
	public void init(boolean create) throws ODBException;
	
	/**
	 * Set the main key to the platform
	 * @param main - key to be set
	 * @param converter - The {@link ODBConverter} to use
	 * @throws ODBException
	 */
	public void setMainKey(long main, ODBConverter converter) throws ODBException;
	
	/**
	 * Obtain the main key from the platform
	 * @param converter - The {@link ODBConverter} to use
	 * @return the main key
	 * @throws ODBException
	 */
	public long getMainKey(ODBConverter converter) throws ODBException;
	
	/**
	 * Execute a write in the platform to persist data
	 * @param version - The {@link ODBVersion} to use
	 * @throws ODBException
	 */
	public void write(ODBVersion version) throws ODBException;
	
	/**
	 * Restore data from a platform
	 * @param converter - The {@link ODBConverter} to use
	 * @throws ODBException
	 */
	public void restore(ODBConverter converter) throws ODBException;
	
	/**
	 * Create a {@link ODBMap}
	 * @param name - The name of the map
	 * @param converter - The {@link ODBConverter} to use
	 * @return the <code>ODBMap</code>
	 * @throws ODBException
	 */
	public <K,T> ODBMap<K, T> createMap(String name, ODBConverter converter) throws ODBException;
	/**
	 * Create a {@link ODBGroup}
	 * @param name - The name of the Group
	 * @param descriptorName - The name of the object descriptor that belongs this group
	 * @param converter - The {@link ODBConverter} to use
	 * @return the <code>ODBGroup</code>
	 * @throws ODBException
	 */
	public <T> ODBGroup<T> createGroup(String name, String descriptorName, ODBConverter converter) throws ODBException;
	/**
	 * Create a {@link ODBGroup}
	 * @param name - The name of the Group
	 * @param descriptorName - The name of the object descriptor that belongs this group
	 * @param realType - The {@link Class} of the type of the elements
	 * @param persistentDescriptor - The name of the {@link ODBPersistent} descriptor to use
	 * @param converter - The {@link ODBConverter} to use
	 * @return the <code>ODBGroup</code>
	 */
	public <T> ODBGroup<T> createGroup(String name, String descriptorName, Class realType, String persistentDescriptor, ODBConverter converter) throws ODBException;
	/**
	 * Create an empty {@link ODBElement} 
	 * @param descriptorName - The descriptorName
	 * @param converter - The {@link ODBConverter} to use
	 * @return The {@link ODBElement}
	 * @throws ODBException
	 */
	public ODBElement createElement(String descriptorName, ODBConverter converter) throws ODBException;

	/**
	 * Obtain the {@link ODBPersistent} object associated with a pk
	 * @param pk - The primary key to be used 
	 * @param context - The {@link ODBContext} to use
	 * @return the {@link ODBPersistent} that belongs the pk parameter
	 * @throws ODBException
	 */
	public ODBPersistent getObject(long pk, ODBContext context) throws ODBException;

	/**
	 * Obtain the {@link ODBElement} associated with input pk
	 * @param pk - The pk of the object
	 * @return the {@link ODBElement} associate with the pk
	 */
	public ODBElement getElement(long pk);

	/**
	 * Check the pk of the persistent object
	 * 
	 * @param persistent - The object persistent to check
	 * @return the pk for this object
	 * @throws ODBException
	 */
	public long checkPk(ODBPersistent persistent) throws ODBException;

	/**
	 * Add an {@link ODBElement} associated to a pk
	 * @param pk - The pk associated to object
	 * @param e - The {@link ODBElement} to add
	 * @param converter - The {@link ODBConverter} to use
	 * @throws ODBException
	 */
	public void addObjectElement(long pk, ODBElement e, ODBConverter converter) throws ODBException;

	/**
	 * Link an object to a pk
	 * @param pk - The pk to be linked
	 * @param oPersistent - The {@link ODBPersistent} object
	 * @throws ODBException
	 */
	public void registerReference(long pk, ODBPersistent oPersistent) throws ODBException;

	/**
	 * Set the number of processing steps
	 * @param value - The step value to set
	 * @param converter - The {@link ODBConverter} to use
	 */
	public void setSteps(long value, ODBConverter converter);
	/**
	 * Get the number of processing steps
	 * @param converter - The {@link ODBConverter} to use
	 * @return the number of steps
	 */
	public long getSteps(ODBConverter converter);
	
	/**
	 * Set the identification data to the platform
	 * @param data - key & value Map data of the identification
	 * @throws ODBException
	 */
	public void setIdentification(Map<String,String> data) throws ODBException;
	/**
	 * Get the identification of the platform
	 * @return a key & value Map data of the identification
	 * @throws ODBException
	 */
	public Map<String,String> getIdentification() throws ODBException;

	/**
	 * Obtain the class of the elements of a serial group
	 * @param group - The Group to obtain his class
	 * @return the class of the group
	 * @throws ODBException
	 */
	public Class getSerialGroupType(ODBGroup<String> group) throws ODBException;
	/**
	 * Obtain the serial file name to perform data operations
	 * @param group - The group to obtain his file
	 * @return The name of the serial file
	 */
	public String getSerialGroupFile(ODBGroup<String> group) throws ODBException;
	
	/**
	 * Create a file for a {@link ODBGroup} whose elements implement {@link ODBPersistentSerial}
	 * @param fileName - The name of the file
	 * @return a {@link File} instance
	 * @throws IOException 
	 */
	public File createSerialGroupFile(String fileName) throws IOException;
	
	/**
	 * The accumulated data for a serial file
	 * @param serialFileName - the name of the file
	 * @return the list of data
	 */
	public List<String> getSerialGroupData(String serialFileName);

	/**
	 * Set the {@link ODBObjectFactory} to use
	 * @param odbObjectFactory
	 */
	public void setObjectFactory(ODBObjectFactory odbObjectFactory);
	
	/**
	 * The current {@link ODBObjectFactory} to use
	 * @return the object factory
	 */
	public ODBObjectFactory getObjectFactory();

	/**
	 * The current version 
	 * @return the version
	 */
	public ODBVersion getVersion();
	
}
