/*
 * Describes the stored form of one object: named primitive attributes, named references that hold
 * another object's numeric key, named groups and named maps. The methods without a context work on
 * raw values and keys. Those taking a context, implemented in ODBAbstractElement, persist objects
 * to keys on write and resolve them on read. A group or map must be read with the method that
 * matches how it was written, since reference groups store keys, serial groups store text lines
 * and plain groups store values.
 */
package cl.garvonix.odb.core;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public interface ODBElement {

	public String getName();

	public void setAttribute(String name, int value);

	public void setAttribute(String name, long value);

	public void setAttribute(String name, float value);

	public void setAttribute(String name, double value);

	public void setAttribute(String name, char value);

	public void setAttribute(String name, boolean value);

	public void setAttribute(String name, String value);

	public void setAttribute(String name, Date value);

	/**
	 * Stores a raw key; -1 is what the context gives for a null object.
	 */
	public void setReference(String name, long ref);

	public <T> void addGroup(ODBGroup<T> group);

	public <K, T> void addMap(ODBMap<K, T> map);

	/**
	 * The typed getters take a fallback value from the caller.
	 */
	public int getAttributeAsInt(String name, int defaultValue);

	public long getAttributeAsLong(String name, long defaultValue);

	public float getAttributeAsFloat(String name, float defaultValue);

	public double getAttributeAsDouble(String name, double defaultValue);

	public char getAttributeAsChar(String name, char defaultValue);

	public boolean getAttributeAsBoolean(String name, boolean defaultValue);

	public Date getAttributeAsDate(String name, Date defaultValue);

	public String getAttribute(String name, String defaultValue);

	/**
	 * Declared to throw; the context-taking getReference catches that and can return null instead.
	 */
	public long getReference(String name) throws ODBException;

	public <T> ODBGroup<T> getGroup(String groupName) throws ODBException;

	public <K, T> ODBMap<K, T> getMap(String mapName);

	/**
	 * Persists the object before recording its key.
	 */
	public long setReference(String name, ODBPersistent persistent,
			ODBContext ctx) throws ODBException;

	public ODBPersistent getReference(String name, ODBContext ctx)
			throws ODBException;

	public ODBPersistent getReference(String name, ODBContext ctx,
			boolean nullOnFailure) throws ODBException;

	public ODBGroup<Long> addReferencesGroup(String groupName,
			String elementName, Collection<? extends ODBPersistent> col,
			ODBContext ctx) throws ODBException;

	public ODBGroup<String> addSerialReferencesGroup(String groupName,
			String elementName, Collection<? extends ODBPersistent> col,
			ODBContext ctx) throws ODBException;

	public <T> ODBGroup<T> addGroup(String groupName, String elementName,
			Collection<T> col, ODBContext ctx) throws ODBException;

	public <T extends ODBPersistent> void getReferencesGroup(String groupName,
			Collection<T> col, ODBContext ctx) throws ODBException;

	public <T extends ODBPersistent> void getSerialReferencesGroup(
			String groupName, Collection<T> col, ODBContext ctx)
			throws ODBException;

	public <T> Collection<T> getGroup(String groupName, Collection<T> col,
			Class<T> clazz) throws ODBException;

	public <K, T> ODBMap<K, T> addMap(String mapName, Map<K, T> map,
			ODBContext ctx) throws ODBException;

	public <T> ODBMap<Long, T> addRefKeyMap(String mapName,
			Map<? extends ODBPersistent, T> map, ODBContext ctx)
			throws ODBException;

	public <K> ODBMap<K, Long> addRefValueMap(String mapName,
			Map<K, ? extends ODBPersistent> map, ODBContext ctx)
			throws ODBException;

	public ODBMap<Long, Long> addRefMap(String mapName,
			Map<? extends ODBPersistent, ? extends ODBPersistent> map,
			ODBContext ctx) throws ODBException;

	public <K, T> Map<K, T> getMap(String mapName, Map<K, T> map,
			Class<K> keyType, Class<T> valueType) throws ODBException;

	public <K, T> Map<K, T> getRefKeyMap(String mapName, Map<K, T> map,
			Class<T> valueType, ODBContext ctx) throws ODBException;

	public <K, T> Map<K, T> getRefValueMap(String mapName, Map<K, T> map,
			Class<K> keyType, ODBContext ctx) throws ODBException;

	public <K, T> Map<K, T> getRefMap(String mapName, Map<K, T> map,
			ODBContext ctx) throws ODBException;
	
	/**
	 * These return raw names and Object values rather than the typed accessors above.
	 */
	@Deprecated
	public Set<String> getAttributeNames();
	
	@Deprecated
	public Set<String> getGroupNames();
	
	@Deprecated
	public Set<String> getMapNames();
	
	@Deprecated
	public Object getAttribute(String name);
	
	@Deprecated
	public Set<String> getReferenceNames();
}
