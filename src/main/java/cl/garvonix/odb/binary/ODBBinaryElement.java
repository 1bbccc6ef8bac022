/*
 * Holds one object's persisted state in memory as a map from names to values. Plain attributes are
 * boxed and stored as they are, and plain-valued groups and maps are stored as the caller's own
 * collections after ODBPlainChecker checks their types. References are stored as other
 * ODBBinaryElement instances produced by ODBBinaryContextImpl. A single reference set with
 * setReference is only queued; the context later persists its target and puts the target's element
 * into the map under the same name. Reading back casts each stored value to the requested type,
 * while reference getters pass stored elements to the context's restoreObject.
 */
package cl.garvonix.odb.binary;

import cl.garvonix.odb.ODBPlainChecker;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBGroup;
import cl.garvonix.odb.core.ODBMap;
import cl.garvonix.odb.core.ODBPersistent;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ODBBinaryElement implements ODBElement, Serializable {
    // TODO: verificar si tiene sentido poner un versionId.

    static final long serialVersionUID = 1L;
    /**
     * Alias of the object's class, returned by getName; the restoring context hands it to the
     * factory to build the instance.
     */
    private String aliasClass;
    /**
     * Starts at 0 until setId is called; being non-transient, it is serialized with the element.
     */
    private long id;
    // Manejo de String, Map
    private Map<String, Object> propertyToValue;
    // Cola de referencias a almacenar al final
    private transient Map<String, ODBPersistent> referencesInQueue;

    /**
     * Starts with an empty property map; referencesInQueue stays null until the first
     * setReference, and that null is how the context tells this element has nothing queued.
     */
    public ODBBinaryElement(String aliasClass) {
        this.aliasClass = aliasClass;
        propertyToValue = new HashMap<String, Object>();
    }

    @Override
    public String getName() {
        return aliasClass;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Map<String, Object> getPropertyToValue() {
        return propertyToValue;
    }

    public Map<String, ODBPersistent> getReferencesInQueue() {
        return referencesInQueue;
    }

    @Override
    public int getAttributeAsInt(String name, int defaultValue) {
        Object value = propertyToValue.get(name);
        // Each typed getter returns the default only when the name is absent or stored as null;
        // otherwise it casts, so the stored type must match: a value set with setAttribute(name,
        // 5L) is a Long and read here throws ClassCastException.
        return value == null ? defaultValue : (Integer) value;
    }

    @Override
    public long getAttributeAsLong(String name, long defaultValue) {
        Object value = propertyToValue.get(name);
        return value == null ? defaultValue : (Long) value;
    }

    @Override
    public float getAttributeAsFloat(String name, float defaultValue) {
        Object value = propertyToValue.get(name);
        return value == null ? defaultValue : (Float) value;
    }

    @Override
    public double getAttributeAsDouble(String name, double defaultValue) {
        Object value = propertyToValue.get(name);
        return value == null ? defaultValue : (Double) value;
    }

    @Override
    public char getAttributeAsChar(String name, char defaultValue) {
        Object value = propertyToValue.get(name);
        return value == null ? defaultValue : (Character) value;
    }

    @Override
    public boolean getAttributeAsBoolean(String name, boolean defaultValue) {
        Object value = propertyToValue.get(name);
        return value == null ? defaultValue : (Boolean) value;
    }

    @Override
    public Date getAttributeAsDate(String name, Date defaultValue) {
        Object value = propertyToValue.get(name);
        return value == null ? defaultValue : (Date) value;
    }

    @Override
    public String getAttribute(String name, String defaultValue) {
        Object value = propertyToValue.get(name);
        // Unlike the typed getters, this converts any stored value with toString, so an int 7
        // comes back as "7".
        return value == null ? defaultValue : value.toString();
    }

    @Override
    public String getAttributeAux(String name, String defaultValue, boolean nullIfFoundAndEmpty) {
        Object value = propertyToValue.get(name);
        if (nullIfFoundAndEmpty) {
            // When the flag is set, a value found but empty yields null.
            return value == null ? defaultValue : ((String) value).isEmpty() ? null : (String) value;
        }
        // Without the flag an empty string is returned as is; a non-String value fails the cast.
        return value == null ? defaultValue : (String) value;
    }

    @Override
    public void setAttribute(String name, int value) {
        // Each setter boxes the value and replaces whatever was stored under the name, whatever
        // its earlier type.
        propertyToValue.put(name, value);
    }

    @Override
    public void setAttribute(String name, long value) {
        propertyToValue.put(name, value);
    }

    @Override
    public void setAttribute(String name, float value) {
        propertyToValue.put(name, value);
    }

    @Override
    public void setAttribute(String name, double value) {
        propertyToValue.put(name, value);
    }

    @Override
    public void setAttribute(String name, char value) {
        propertyToValue.put(name, value);
    }

    @Override
    public void setAttribute(String name, boolean value) {
        propertyToValue.put(name, value);
    }

    @Override
    public void setAttribute(String name, String value) {
        propertyToValue.put(name, value);
    }

    @Override
    public void setAttribute(String name, Date value) {
        propertyToValue.put(name, value);
    }

    public void setAttributeAsBinary(String name, byte[] bytes) {
        // The array itself is stored, so later changes to it show through getAttributeAsBinary.
        propertyToValue.put(name, bytes);
    }

    public byte[] getAttributeAsBinary(String name) {
        Object object = propertyToValue.get(name);
        if (object != null) {
            // A non-null value under this name must be a byte array or the cast fails.
            return (byte[]) object;
        }
        return null;
    }

    @Override
    public ODBPersistent getReference(String name, ODBContext ctx) throws ODBException {
        ODBBinaryContextImpl context = (ODBBinaryContextImpl) ctx;
        Object object = propertyToValue.get(name);
        if (object != null) {
            // After resolution the context has put the target's element here; a null target was
            // stored as null and, like an absent name, returns null.
            ODBBinaryElement element = (ODBBinaryElement) object;
            return context.restoreObject(element);

        }
        return null;
    }

    @Override
    public ODBPersistent getReference(String name, ODBContext ctx, boolean nullOnFailure) throws ODBException {
        ODBBinaryContextImpl context = (ODBBinaryContextImpl) ctx;
        Object object = propertyToValue.get(name);
        if (object != null) {
            ODBBinaryElement element = (ODBBinaryElement) object;
            // Restoring goes through the context's element cache, so repeated calls return the
            // same instance.
            return context.restoreObject(element);

        }
        return null;
    }

    /**
     * En este metodo, la referencia del objeto o referencia a almacenar se
     * agrega a la cola de almacenamiento de referencias.
     */
    @Override
    public long setReference(String name, ODBPersistent p, ODBContext ctx) throws ODBException {
        // Created lazily so that null means no queued references.
        if (referencesInQueue == null) {
            referencesInQueue = new HashMap<String, ODBPersistent>();
        }
        // A second call with the same name replaces the earlier target; nothing reaches
        // propertyToValue until the context resolves the queue.
        referencesInQueue.put(name, p);
        // There is no key in this binary form, so 0 is returned.
        return 0;
    }

    @Override
    public void setReference(String name, long ref) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> Collection<T> getGroup(String groupName, Collection<T> col, Class<T> clazz) throws ODBException {
        // Returns null and leaves col unchanged when the name is absent or was stored as null;
        // otherwise appends the stored elements to col, which must not be null, and returns it.
        Object object = propertyToValue.get(groupName);
        if (object != null) {
            Collection<T> restore = (Collection<T>) object;
            for (T element : restore) {
                col.add(element);
            }
            return col;
        }
        return null;
    }

    @Override
    public <K, T> Map<K, T> getMap(String mapName, Map<K, T> map, Class<K> keytype, Class<T> valuetype) throws ODBException {
        // Copies the stored entries into the given map, which must not be null, and returns it;
        // null when absent or stored as null.
        Object object = propertyToValue.get(mapName);
        if (object != null) {
            Map<K, T> restore = (Map<K, T>) object;
            Set<Map.Entry<K, T>> entrySet = restore.entrySet();
            for (Map.Entry<K, T> e : entrySet) {
                map.put(e.getKey(), e.getValue());
            }
            return map;
        }
        return null;
    }

    @Override
    public <T> ODBGroup<T> addGroup(String groupName, String elementName, Collection<T> col, ODBContext ctx) throws ODBException {
        // Null and empty collections are both stored as null, so getGroup returns null for either.
        if (col == null || col.isEmpty()) {
            propertyToValue.put(groupName, null);
        } else {
            // Only the first element's class is checked against the plain classes.
            Class firstClass = col.iterator().next().getClass();
            ODBPlainChecker.check(firstClass);
            // The caller's collection itself is stored, not a copy.
            propertyToValue.put(groupName, col);
        }
        // TODO: Se debe restaurar el grupo en caso de hacer dirty
        return null;
    }

    @Override
    public <T> ODBGroup<T> addGroup(String groupName, String elementName, Collection<T> col, ODBContext ctx, Class<T> clase) throws ODBException {
        // Analizar la clase
        ODBPlainChecker.check(clase);
        // The declared class was checked even for a null or empty collection, and the collection
        // is stored as given, so an empty one stays empty instead of becoming null.
        propertyToValue.put(groupName, col);
        // TODO: Se debe restaurar el grupo en caso de hacer dirty
        return null;
    }

    @Override
    public <K, T> ODBMap<K, T> addMap(String mapName, Map<K, T> map, ODBContext ctx) throws ODBException {
        // Null and empty maps are both stored as null.
        if (map == null || map.isEmpty()) {
            propertyToValue.put(mapName, null);
        } else {
            // Obtener clase de la key
            K firstKey = map.keySet().iterator().next();
            // Only the first entry is checked: its key class and value class must both be plain.
            T firstValue = map.get(firstKey);
            // Analizar el tipo de la clase de la key y el valor
            ODBPlainChecker.check(firstKey.getClass());
            ODBPlainChecker.check(firstValue.getClass());
            // The caller's map itself is stored; getMap later copies its entries out.
            propertyToValue.put(mapName, map);
        }
        // TODO: Se debe restaurar el grupo en caso de hacer dirty
        return null;
    }

    @Override
    public <K, T> ODBMap<K, T> addMap(String mapName, Map<K, T> map, ODBContext ctx, Class<K> classKey, Class<T> classValue) throws ODBException {
        // Analizar el tipo de la clase de la key y el valor
        ODBPlainChecker.check(classKey);
        ODBPlainChecker.check(classValue);
        if (map == null || map.isEmpty()) {
            // Tambien se permite nulos y map vacios
            propertyToValue.put(mapName, null);
        } else {
            propertyToValue.put(mapName, map);
        }
        // TODO: Se debe restaurar el grupo en caso de hacer dirty
        return null;
    }

    @Override
    public <T extends ODBPersistent> void getReferencesGroup(String groupName, Collection<T> col, ODBContext ctx) throws ODBException {
        Object object = propertyToValue.get(groupName);
        if (object != null) {
            ODBBinaryContextImpl context = (ODBBinaryContextImpl) ctx;
            // addReferencesGroup stores a list of elements, with null entries for null members;
            // each is restored through the context, nulls included, and appended to col.
            List<ODBBinaryElement> list = (List<ODBBinaryElement>) object;

            for (ODBBinaryElement element : list) {
                T persistent = (T) context.restoreObject(element);
                col.add(persistent);
            }
        }
    }

    @Override
    public ODBGroup<Long> addReferencesGroup(String groupName, String elementName, Collection<? extends ODBPersistent> col, ODBContext ctx) throws ODBException {
        // A new list is stored even for a null or empty collection, so getReferencesGroup sees an
        // empty list rather than nothing.
        List<ODBElement> list = new LinkedList<ODBElement>();
        if (col != null && !col.isEmpty()) {
            ODBBinaryContextImpl context = (ODBBinaryContextImpl) ctx;
            for (ODBPersistent o : col) {
                // Members are persisted now, not queued; an object persisted before gets its
                // cached element.
                ODBElement element = context.persistPersistent(o);
                list.add(element);
            }
        }
        propertyToValue.put(groupName, list);
        // TODO: Se debe restaurar el grupo en caso de hacer dirty
        return null;
    }

    @Override
    public <K, T> Map<K, T> getRefValueMap(String mapName, Map<K, T> map, Class<K> keytype, ODBContext ctx) throws ODBException {
        Object object = propertyToValue.get(mapName);
        if (object != null) {
            ODBBinaryContextImpl context = (ODBBinaryContextImpl) ctx;
            Map<K, ODBElement> keyToElement = (Map<K, ODBElement>) object;
            // Restored objects go into the given map, or into a new HashMap when map is null; keys
            // are the plain keys stored as given.
            Map<K, T> keyToOdb = (map == null) ? new HashMap<K, T>() : map;
            Set<K> keySet = keyToElement.keySet();
            for (K key : keySet) {
                ODBPersistent persistent = context.restoreObject(keyToElement.get(key));
                keyToOdb.put(key, (T) persistent);
            }
            return keyToOdb;
        }
        return null;
    }

    @Override
    public <K> ODBMap<K, Long> addRefValueMap(String mapName, Map<K, ? extends ODBPersistent> map, ODBContext ctx) throws ODBException {
        // A new map is built and stored, with the caller's keys and element values, even when the
        // input is null or empty.
        Map<K, ODBElement> pmap = new HashMap<K, ODBElement>();
        if (map != null && !map.isEmpty()) {
            // Chequea el primer objeto de la key
            K firstKey = map.keySet().iterator().next();
            // The first key is null-checked before its class is tested; only that key's class must
            // be plain, though the loop null-checks every key.
            checkKey(mapName, firstKey);
            // Analiza la key
            ODBPlainChecker.check(firstKey.getClass());

            ODBBinaryContextImpl context = (ODBBinaryContextImpl) ctx;

            Set<K> keySet = map.keySet();
            for (K key : keySet) {
                // Chequea la key
                checkKey(mapName, key);
                // Proceso del valor
                ODBPersistent value = map.get(key);
                // A null value is stored as a null element.
                ODBElement element = context.persistPersistent(value);
                pmap.put(key, element);
            }
        }
        // Asocia el nuevo mapa
        propertyToValue.put(mapName, pmap);
        // TODO: Se debe restaurar el grupo en caso de hacer dirty
        return null;
    }

    @Override
    public <K, T> Map<K, T> getRefMap(String mapName, Map<K, T> map, ODBContext ctx) throws ODBException {
        Object object = propertyToValue.get(mapName);
        if (object != null) {
            ODBBinaryContextImpl context = (ODBBinaryContextImpl) ctx;
            // Both sides hold elements stored by addRefMap; restoring each through the context
            // makes an object shared with other references come back as the same instance.
            Map<ODBElement, ODBElement> elementToElement = (Map<ODBElement, ODBElement>) object;
            Map<K, T> odbToOdb = (map == null) ? new HashMap<K, T>() : map;
            Set<ODBElement> keySet = elementToElement.keySet();
            for (ODBElement keyElement : keySet) {
                ODBPersistent keyOdb = context.restoreObject(keyElement);
                ODBPersistent valueOdb = context.restoreObject(elementToElement.get(keyElement));
                odbToOdb.put((K) keyOdb, (T) valueOdb);
            }
            return odbToOdb;
        }
        return null;
    }

    @Override
    public ODBMap<Long, Long> addRefMap(String mapName, Map<? extends ODBPersistent, ? extends ODBPersistent> map, ODBContext ctx) throws ODBException {
        // A new map from key element to value element is stored, empty when the input is null or
        // empty.
        Map<ODBElement, ODBElement> pmap = new HashMap<ODBElement, ODBElement>();
        if (map != null && !map.isEmpty()) {
            ODBBinaryContextImpl context = (ODBBinaryContextImpl) ctx;
            Set<? extends ODBPersistent> keySet = map.keySet();
            for (ODBPersistent key : keySet) {
                // Chequea existencia de la key
                checkKey(mapName, key);
                // Each key is persisted before its value; a null key throws before anything for
                // that entry is persisted, while a null value gives a null element.
                ODBElement elementKey = context.persistPersistent(key);
                ODBPersistent value = map.get(key);
                ODBElement elementValue = context.persistPersistent(value);
                pmap.put(elementKey, elementValue);
            }
        }
        // Asocia el nuevo mapa
        propertyToValue.put(mapName, pmap);
        // TODO: Se debe restaurar el grupo en caso de hacer dirty
        return null;
    }

    @Override
    public <K, T> Map<K, T> getRefKeyMap(String mapName, Map<K, T> map, Class<T> valuetype, ODBContext ctx) throws ODBException {
        Object object = propertyToValue.get(mapName);
        if (object != null) {
            ODBBinaryContextImpl context = (ODBBinaryContextImpl) ctx;
            // Keys are elements stored by addRefKeyMap; values are the plain values stored as
            // given.
            Map<ODBElement, T> elementToValue = (Map<ODBElement, T>) object;
            // When map is null a new HashMap is returned instead, as in the other map getters.
            Map<K, T> odbToValue = (map == null) ? new HashMap<K, T>() : map;
            Set<ODBElement> keySet = elementToValue.keySet();
            for (ODBElement keyElement : keySet) {
                ODBPersistent keyOdb = context.restoreObject(keyElement);
                T value = elementToValue.get(keyElement);
                odbToValue.put((K) keyOdb, value);
            }
            return odbToValue;
        }
        return null;
    }

    @Override
    public <T> ODBMap<Long, T> addRefKeyMap(String mapName, Map<? extends ODBPersistent, T> map, ODBContext ctx) throws ODBException {
        Map<ODBElement, T> pmap = new HashMap<ODBElement, T>();
        if (map != null && !map.isEmpty()) {
            // Chequea el primer objeto de la key
            ODBPersistent firstKey = map.keySet().iterator().next();
            // Only the first key and its value are checked up front; the loop below null-checks
            // every key.
            checkKey(mapName, firstKey);
            // Analiza el valor
            T value = map.get(firstKey);
            // The first value's class must be plain; later values are stored unchecked.
            ODBPlainChecker.check(value.getClass());

            ODBBinaryContextImpl context = (ODBBinaryContextImpl) ctx;

            Set<? extends ODBPersistent> keySet = map.keySet();
            for (ODBPersistent keyPersistent : keySet) {
                // Chequea la key
                checkKey(mapName, keyPersistent);
                // Proceso de la key
                ODBElement elementKey = context.persistPersistent(keyPersistent);
                // Each value is stored as the caller's object, keyed by its key's element.
                pmap.put(elementKey, map.get(keyPersistent));
            }
        }
        // Asocia el nuevo mapa
        propertyToValue.put(mapName, pmap);
        // TODO: Se debe restaurar el grupo en caso de hacer dirty
        return null;
    }

    private void checkKey(String mapName, Object key) {
        // Null keys are rejected with an unchecked IllegalArgumentException, not an ODBException,
        // naming the map in the message.
        if (key == null) {
            throw new IllegalArgumentException("Mapa '" + mapName + "' con key nula");
        }
    }

    @Override
    public Set<String> getAttributeNames() {
        // Every method from here to the end throws UnsupportedOperationException, including the
        // name listings, the group and map objects and the serial groups.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Set<String> getGroupNames() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Set<String> getMapNames() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getAttribute(String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Set<String> getReferenceNames() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> void addGroup(ODBGroup<T> group) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <K, T> void addMap(ODBMap<K, T> map) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public long getReference(String name) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> ODBGroup<T> getGroup(String name) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <K, T> ODBMap<K, T> getMap(String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T extends ODBPersistent> void getSerialReferencesGroup(String groupName, Collection<T> col, ODBContext ctx) throws ODBException {
        // Serial reference groups are not available here; reference groups go through
        // addReferencesGroup and getReferencesGroup.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ODBGroup<String> addSerialReferencesGroup(String groupName, String elementName, Collection<? extends ODBPersistent> col, ODBContext ctx) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getFilenameOfSerialGroup(String groupName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
