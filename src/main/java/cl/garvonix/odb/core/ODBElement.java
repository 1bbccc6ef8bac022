/*
 * Describes a named record of the ODB file: typed attributes read back with caller-given defaults,
 * references stored as keys, and named groups and maps. The methods that take an ODBContext turn
 * persistent objects and collections into keys and back, which is how ODBContextImpl's
 * persistRef*Map methods pair with the addRef*Map variants here. Groups and maps built by a
 * context are attached with addGroup and addMap.
 */
package cl.garvonix.odb.core;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public interface ODBElement {

    String getName();

    void setAttribute(String name, int value);

    void setAttribute(String name, long value);

    void setAttribute(String name, float value);

    void setAttribute(String name, double value);

    void setAttribute(String name, char value);

    void setAttribute(String name, boolean value);

    void setAttribute(String name, String value);

    void setAttribute(String name, Date value);

    /**
     * Stores a key that the caller already holds; the overload taking an ODBPersistent and a
     * context returns a key as a long instead.
     */
    void setReference(String name, long pk);

    <T> void addGroup(ODBGroup<T> group);

    <K, T> void addMap(ODBMap<K, T> map);

    int getAttributeAsInt(String name, int defaultValue);

    long getAttributeAsLong(String name, long defaultValue);

    float getAttributeAsFloat(String name, float defaultValue);

    double getAttributeAsDouble(String name, double defaultValue);

    char getAttributeAsChar(String name, char defaultValue);

    boolean getAttributeAsBoolean(String name, boolean defaultValue);

    Date getAttributeAsDate(String name, Date defaultValue);

    String getAttribute(String name, String defaultValue);

    /**
     * Takes an extra registerMissing flag on top of getAttribute(String, String).
     */
    String getAttributeAux(String name, String defaultValue, boolean registerMissing);

    /**
     * Returns the stored key as a long; the overloads taking a context return an ODBPersistent
     * instead.
     */
    long getReference(String name) throws ODBException;

    <T> ODBGroup<T> getGroup(String name) throws ODBException;

    <K, T> ODBMap<K, T> getMap(String name);

    long setReference(String name, ODBPersistent obj, ODBContext context) throws ODBException;

    ODBPersistent getReference(String name, ODBContext context) throws ODBException;

    /**
     * Lets the caller choose nullOnFailure per call; ODBContextImpl carries a run-wide
     * defaultNullOnFailure flag.
     */
    ODBPersistent getReference(String name, ODBContext context, boolean nullOnFailure) throws ODBException;

    /**
     * Result is typed ODBGroup<Long>, so the collection is held as object keys, while the serial
     * variant below yields ODBGroup<String>, the group type that ODBContextImpl.getSerialGroupType
     * and getSerialGroupFile accept.
     */
    ODBGroup<Long> addReferencesGroup(String name, String groupFile, Collection<? extends ODBPersistent> col, ODBContext context) throws ODBException;

    ODBGroup<String> addSerialReferencesGroup(String name, String groupFile, Collection<? extends ODBPersistent> c, ODBContext context) throws ODBException;

    <T> ODBGroup<T> addGroup(String name, String groupFile, Collection<T> c, ODBContext context) throws ODBException;

    <T> ODBGroup<T> addGroup(String name, String groupFile, Collection<T> c, ODBContext context, Class<T> valuesType) throws ODBException;

    <T extends ODBPersistent> void getReferencesGroup(String name, Collection<T> coll, ODBContext context) throws ODBException;

    <T extends ODBPersistent> void getSerialReferencesGroup(String name, Collection<T> coll, ODBContext context) throws ODBException;

    <T> Collection<T> getGroup(String name, Collection<T> coll, Class<T> valuesType) throws ODBException;

    <K, T> ODBMap<K, T> addMap(String name, Map<K, T> map, ODBContext context) throws ODBException;

    <K, T> ODBMap<K, T> addMap(String name, Map<K, T> map, ODBContext context, Class<K> keyType, Class<T> valuesType) throws ODBException;

    <T> ODBMap<Long, T> addRefKeyMap(String name, Map<? extends ODBPersistent, T> map, ODBContext context) throws ODBException;

    <K> ODBMap<K, Long> addRefValueMap(String name, Map<K, ? extends ODBPersistent> map, ODBContext context) throws ODBException;

    /**
     * Both sides become Long keys, the same shape ODBContextImpl.persistRefMap builds with
     * ODBMap<Long, Long>.
     */
    ODBMap<Long, Long> addRefMap(String name, Map<? extends ODBPersistent, ? extends ODBPersistent> map, ODBContext context) throws ODBException;

    <K, T> Map<K, T> getMap(String name, Map<K, T> map, Class<K> keyType, Class<T> valuesType) throws ODBException;

    <K, T> Map<K, T> getRefKeyMap(String name, Map<K, T> map, Class<T> valuesType, ODBContext context) throws ODBException;

    <K, T> Map<K, T> getRefValueMap(String name, Map<K, T> map, Class<K> keyType, ODBContext context) throws ODBException;

    <K, T> Map<K, T> getRefMap(String name, Map<K, T> map, ODBContext context) throws ODBException;

    @Deprecated
    Set<String> getAttributeNames();

    @Deprecated
    Set<String> getGroupNames();

    @Deprecated
    Set<String> getMapNames();

    @Deprecated
    Object getAttribute(String att);

    @Deprecated
    Set<String> getReferenceNames();

    /**
     * Takes a group name, where ODBContextImpl.getSerialGroupFile takes the group itself.
     */
    String getFilenameOfSerialGroup(String groupName);
}
