package cl.garvonix.odb.core;

import java.util.Collection;

/**
 * Defines the basic implementation to persist a <code>Map</code> of <b>key</b> and <b>value</b>
 * @param <K> - The <b>type</b> of the key
 * @param <T> - The <b>type</b> of the value
 */
public interface ODBMap<K,T> {

	/**
	 * A shorter version of {@link #addAttribute(Object, Object, boolean, boolean)}
	 * @param key - The key of the attribute
	 * @param value - The value of the attribute
	 */
	public void addAttribute(K key, T value);
	
	/**
	 * Persist an attribute to this <code>ODBMap</code>
	 * @param key - The key of the attribute
	 * @param value - The value of the attribute
	 * @param indexed - If the attribute is indexed
	 * @param unique - If the attribute is unique
	 */
	public void addAttribute(K key, T value, boolean indexed, boolean unique);
	
	/**
	 * Get all keys of an indexed attribute
	 * @param key - The key of the attribute
	 * @param value - The value of the attribute
	 * @return a {@link Collection} of keys
	 * @throws ODBException
	 */
	public Collection<K> getKeys(K key, T value) throws ODBException;
	
	/**
	 * Get all keys for the given key and value types
	 * @param key - The class of the key
	 * @param value - The class of the value
	 * @return a {@link Collection} of keys
	 * @throws ODBException
	 */
	public Collection<K> getKeys(Class<K> key, Class<T> value) throws ODBException;
	
	/**
	 * Get a value from a stored key
	 * @param key - The key to retrieve the value
	 * @return the value of the key
	 * @throws ODBException
	 */
	public T getValue(K key) throws ODBException;
	
	/**
	 * Return the name of this <code>ODBMap</code>
	 * @return the name
	 */
	public String getName();
	
}
