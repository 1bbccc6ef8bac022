/*
 * Turns persistent objects into in-memory ODBBinaryElement graphs and back. persistPersistent asks
 * each object to persist itself into an element and caches the result keyed by the object.
 * References set during that call are only queued, and once the outermost persist finishes,
 * resolveQueues wires each one to its target's element. restoreObject goes the other way, building
 * an instance through the factory from the element's name and caching it before restoring, so
 * shared and cyclic references come back as one instance. Persisting and restoring rely on
 * different constructors, and most of the other ODBContext methods just throw.
 */
package cl.garvonix.odb.binary;

import cl.garvonix.odb.ODBPlainChecker;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBConverter;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBGroup;
import cl.garvonix.odb.core.ODBMap;
import cl.garvonix.odb.core.ODBPersistent;
import cl.garvonix.odb.factory.ODBObjectFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ODBBinaryContextImpl implements ODBContext {

    /**
     * Cache from persisted object to element; an entry appears only after the object's persist
     * call returns, and later calls for the same object reuse it.
     */
    private Map<ODBPersistent, ODBBinaryElement> persistentToElement;
    /**
     * Descriptor alias to canonical class name, one entry per alias.
     */
    private Properties aliasToClass;
    private ODBPlainChecker plainChecker;
    private ODBObjectFactory factory;
    /**
     * Cache from element to restored object, so each element yields one instance.
     */
    private Map<ODBBinaryElement, ODBPersistent> elementToPersistent;
    /**
     * Types that persisted objects must be instances of; null allows every type.
     */
    private Set<Class> allowedClasses;
    /**
     * Persisting depth, and the elements whose queued references wait until it is back to 0.
     */
    private int depth;
    /**
     * Elements whose persist call queued references, in the order they were added; resolveQueues
     * drains it from the front.
     */
    private List<ODBBinaryElement> elementsWithQueue = new ArrayList<ODBBinaryElement>();

    /**
     * Use this constructor for persisting; restoring reads elementToPersistent and factory, which
     * only the other constructor sets.
     */
    public ODBBinaryContextImpl() {
        persistentToElement = new HashMap<ODBPersistent, ODBBinaryElement>();
        aliasToClass = new Properties();
        plainChecker = new ODBPlainChecker();
    }

    /**
     * Use this constructor for restoring: it sets the factory that builds instances and the
     * element-to-object cache.
     */
    public ODBBinaryContextImpl(ODBObjectFactory factory) {
        this.factory = factory;
        elementToPersistent = new HashMap<ODBBinaryElement, ODBPersistent>();
    }

    /**
     * Limits persisting to objects that are instances of one of the given types.
     */
    public void setAllowedClasses(Set<Class> allowedClasses) {
        this.allowedClasses = allowedClasses;
    }

    /**
     * Passes when allowedClasses is null or the object is an instance of any listed type,
     * subclasses included; an empty set rejects every object.
     */
    private void checkAllowed(ODBPersistent o) throws ODBException {
        if (allowedClasses != null) {
            for (Class c : allowedClasses) {
                if (c.isInstance(o)) {
                    return;
                }
            }
            throw new ODBException("Clase no permitida para este almacenamiento: " + o.getClass().getName());
        }
    }

    @Override
    public ODBPlainChecker getPlainChecker() {
        return plainChecker;
    }

    @Override
    public ODBElement createElement(String aliasClass) throws ODBException {
        return new ODBBinaryElement(aliasClass);
    }

    @Override
    public long persistObject(ODBPersistent o) throws ODBException {
        throw new ODBBinaryRuntimeException("metodo no debe ser usado");
    }

    /**
     * En este metodo, la referencia del objeto o referencia a almacenar se
     * convierte en clave en les mapa.
     */
    public ODBBinaryElement persistPersistent(ODBPersistent o) throws ODBException {
        // A null object yields a null element, which callers store as a null reference.
        if (o == null) {
            return null;
        }
        // Obtiene el elemento del mapa persistentToElement
        ODBBinaryElement element = persistentToElement.get(o);
        // Caso del elemento no almacenado
        if (element == null) {
            // Only objects not yet cached are checked, so a cached object is returned even if the
            // allowed set changed since.
            checkAllowed(o);
            // Persiste el objeto
            depth++;
            // The finally keeps depth balanced when persist throws, so a failed call does not stop
            // later calls from resolving their queues.
            try {
                element = (ODBBinaryElement) o.persist(this);
            } finally {
                depth--;
            }
            // Guarda el objeto en el mapa
            persistentToElement.put(o, element);
            // Guarda propiedades nombre de alias clase
            String alias = o.getDescriptorName();
            // The first class seen for an alias is kept; a later class with the same descriptor
            // name does not replace it.
            String classname = aliasToClass.getProperty(alias);
            if (classname == null) {
                aliasToClass.put(alias, o.getClass().getCanonicalName());
            }
            // Guarda referencias en queue. They are resolved once no object is half persisted, so
            // a reference back to an object still being persisted finds its element instead of
            // persisting a second copy of it.
            if (element.getReferencesInQueue() != null) {
                elementsWithQueue.add(element);
            }
            // Only the outermost call resolves; calls nested inside a persist or inside
            // resolveQueues leave the work to the running loop.
            if (depth == 0) {
                resolveQueues();
            }
        }
        return element;
    }

    /**
     * Puts each queued target's element into propertyToValue under its reference name. Example:
     * A's persist queues b to B; after A is cached this loop persists B, whose persist queues a to
     * A and appends B's element; A's b gets B's element, then the same loop takes B's element and
     * maps a to A's cached element without persisting A again.
     */
    private void resolveQueues() throws ODBException {
        // Raising depth keeps the persistPersistent calls below from starting a nested resolve;
        // elements they queue are appended and handled by this same loop.
        depth++;
        try {
            while (!elementsWithQueue.isEmpty()) {
                ODBBinaryElement element = elementsWithQueue.remove(0);
                Set<Map.Entry<String, ODBPersistent>> entrySet = element.getReferencesInQueue().entrySet();
                for (Map.Entry<String, ODBPersistent> e : entrySet) {
                    ODBPersistent persistentInQueue = e.getValue();
                    // A null target is skipped by persistPersistent and then read back as a null
                    // element, so the property is stored as null.
                    persistPersistent(persistentInQueue);
                    ODBBinaryElement elementInQueue = persistentToElement.get(persistentInQueue);
                    element.getPropertyToValue().put(e.getKey(), elementInQueue);
                }
            }
        } finally {
            depth--;
        }
    }

    @Override
    @Deprecated
    public ODBElement getElement(long pk) throws ODBException {
        throw new ODBBinaryRuntimeException("metodo no debe ser usado");
    }

    /**
     * Returns null for an object not persisted through this context.
     */
    public ODBElement getElement(ODBPersistent persistent) throws ODBException {
        // TODO: definir excepcion
        return persistentToElement.get(persistent);
    }

    public Properties getAliasToClass() {
        return aliasToClass;
    }

    /**
     * Restores the object an element stands for, once per element; since ODBBinaryElement defines
     * no equals, two distinct element instances restore to two objects.
     */
    public ODBPersistent restoreObject(ODBElement e) throws ODBException {
        ODBBinaryElement element = (ODBBinaryElement) e;
        if (element == null) {
            return null;
        }
        // Obtiene el objeto del mapa elementToPersistent
        ODBPersistent persistent = elementToPersistent.get(element);
        // Caso del objeto no almacenado
        if (persistent == null) {
            // The element's name is its alias class, from which the factory builds a new instance.
            persistent = (ODBPersistent) factory.createInstance(element.getName());
            // Caching before restore lets a reference back to this element, met during restore,
            // return this same instance instead of building another.
            elementToPersistent.put(element, persistent);
            // Restaura el objeto
            persistent.restore(element, this);
        }
        return persistent;
    }

    @Override
    public ODBConverter getConverter() {
        // This and every method after it throws UnsupportedOperationException when called.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> void persistRefKeyMap(Map<? extends ODBPersistent, T> map, String mapName, ODBElement e) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <K> void persistRefValMap(Map<K, ? extends ODBPersistent> map, String mapName, ODBElement e) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void persistRefMap(Map<? extends ODBPersistent, ? extends ODBPersistent> map, String mapName, ODBElement e) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ODBPersistent getObject(long pk) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> ODBGroup<T> createGroup(String name, String attName) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> ODBGroup<T> createGroup(String name, String attName, Class groupType, String fileRef) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <K, T> ODBMap<K, T> createMap(String name) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Class getSerialGroupType(ODBGroup<String> group) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getSerialGroupFile(ODBGroup<String> group) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public File createSerialGroupFile(String groupName) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Collection<String> getSerialGroupData(String groupFile) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void estimateObjects(long total) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public long getRealSteps() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean getDefaultNullOnFailure() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doLog(String message) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ODBObjectFactory getObjectFactory() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean containClassUrl(String classUrl) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean containClassName(String className) throws ODBException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
