/*
 * Provides a read-only ODBPlatform over a zip archive holding one parsed document. readDoc parses
 * the archive once into a node tree and also reads the optional "version" entry. restore then
 * indexes the root's children into maps: object elements and their class refs by key, class names
 * by ref, and identity properties. getObject creates instances lazily from these maps and caches
 * each one by key. Because init only parses, restore must run before any lookup that uses the
 * indexes. Every write-side method throws ODBException, or IOException for createSerialGroupFile.
 */
package cl.garvonix.odb.sax;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBConverter;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBGroup;
import cl.garvonix.odb.core.ODBMap;
import cl.garvonix.odb.core.ODBPersistent;
import cl.garvonix.odb.core.ODBPersistentIndex;
import cl.garvonix.odb.core.ODBPlatform;
import cl.garvonix.odb.factory.DefaultODBObjectFactory;
import cl.garvonix.odb.factory.ODBObjectFactory;
import cl.garvonix.odb.version.ODBVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

public class ODBSAXPlatform implements ODBPlatform {

    private static final Logger logger = Logger.getLogger(ODBSAXPlatform.class);
    private static final String ONLY_READ = "Plataforma solo de lectura";
    private File file;
    private ClassLoader classLoader;
    private ODBSAXNode root;
    private ODBVersion version;
    /**
     * Instances already created, keyed by primary key. getObject fills it so that each key yields
     * a single instance.
     */
    private Map<Long, ODBPersistent> objectReferences;
    /**
     * Maps a class ref key to a fully qualified class name, taken from the "class" children of
     * "classes".
     */
    private Map<String, String> classRefs;
    /**
     * Maps a primary key to the element built from its "object" node.
     */
    private Map<Long, ODBElement> objectNodes;
    /**
     * Maps a primary key to the "classRef" attribute of its object node, which is resolved to a
     * name through classRefs.
     */
    private Map<Long, String> objectClasses;
    private Map<Integer, List<ODBPersistentIndex>> indexedObjects;
    /**
     * Holds the name/value pairs from the "property" children of the "identity" node.
     */
    private Map<String, String> identity;
    private ODBObjectFactory objectFactory;

    public ODBSAXPlatform(File f) {
        this.file = f;
    }

    /**
     * Parses the archive if needed and accepts it only when the root node is named "odb".
     */
    public boolean checkValidity() throws ODBException {
        readDoc();
        return root.getName().equals("odb");
    }

    /**
     * Refuses write mode up front. Read mode only parses; the object indexes are built later by
     * restore.
     */
    public void init(boolean writing) throws ODBException {
        if (writing) {
            throw new ODBException(ONLY_READ);
        }
        readDoc();
    }

    /**
     * The main object's key is the root's "main" attribute, converted to a long.
     */
    public long getMainKey(ODBConverter conv) throws ODBException {
        return conv.parse(Long.class, root.getAttValue("main"));
    }

    public void restore(ODBConverter conv) throws ODBException {
        readDoc();
        indexObjects(conv);
    }

    /**
     * The null check on root makes parsing happen once per platform, so checkValidity, init and
     * restore can all call this. The archive is closed on exit, and an IOException is wrapped in
     * ODBException.
     */
    private void readDoc() throws ODBException {
        if (root != null) {
            return;
        }

        try (ZipFile zipFile = new ZipFile(file)) {
            this.root = ODBSAXReader.getInstance().read(zipFile);
            this.version = createVersion(zipFile);
        } catch (IOException e) {
            throw new ODBException(e);
        }
    }

    /**
     * Only the first line of the "version" entry is used. A missing entry, an empty entry or a
     * read error each give null; a read error is logged as a warning, not thrown.
     */
    private ODBVersion createVersion(ZipFile zipFile) throws ODBException {
        BufferedReader versionReader = null;
        try {
            ZipEntry versionEntry = zipFile.getEntry("version");
            if (versionEntry == null) {
                return null;
            }
            versionReader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(versionEntry)));
            String textValue = versionReader.readLine();
            if (textValue == null) {
                return null;
            }
            return new ODBVersion(textValue);
        } catch (IOException e) {
            logger.warn("Invalid version: " + e.getMessage());
            return null;
        } finally {
            ODBSAXUtils.close(versionReader);
        }
    }

    /**
     * Rebuilds the maps from the root's direct children only, and ignores any name it does not
     * know. For example, an "object" node with key 5 and classRef "c1" puts its element and "c1"
     * under 5. A second "classes" or "identity" node replaces the map built from the first.
     */
    private void indexObjects(ODBConverter conv) {
        this.objectNodes = new HashMap<Long, ODBElement>();
        this.objectClasses = new HashMap<Long, String>();
        this.objectReferences = new HashMap<Long, ODBPersistent>();

        this.indexedObjects = new HashMap<Integer, List<ODBPersistentIndex>>();

        List<ODBSAXNode> nodes = root.getChilds();
        for (ODBSAXNode n : nodes) {
            if (n.getName().equals("object")) {
                long key = conv.parse(Long.class, n.getAttValue("key"));
                ODBSAXElement e = new ODBSAXElement(n, conv);
                objectNodes.put(key, e);
                objectClasses.put(key, n.getAttValue("classRef"));
            } else if (n.getName().equals("classes")) {
                indexClasses(n, conv);
            } else if (n.getName().equals("identity")) {
                indexIdentity(n, conv);
            }
        }
    }

    private void indexIdentity(ODBSAXNode node, ODBConverter conv) {
        this.identity = new HashMap<String, String>();
        List<ODBSAXNode> childs = node.getChilds();
        for (ODBSAXNode child : childs) {
            if (!child.getName().equals("property")) {
                continue;
            }
            identity.put(child.getAttValue("name"), child.getAttValue("value"));
        }
    }

    private void indexClasses(ODBSAXNode node, ODBConverter conv) {
        this.classRefs = new HashMap<String, String>();
        List<ODBSAXNode> childs = node.getChilds();
        for (ODBSAXNode child : childs) {
            if (!child.getName().equals("class")) {
                continue;
            }
            classRefs.put(child.getAttValue("key"), child.getAttValue("name"));
        }
    }

    /**
     * Negative keys give null. Otherwise the class name is resolved, an instance is created from
     * the context's factory and cached, and then its state is restored from the indexed element.
     */
    public ODBPersistent getObject(long pk, ODBContext ctx) throws ODBException {
        if (pk < 0) {
            return null;
        }

        if (objectReferences.containsKey(pk)) {
            return objectReferences.get(pk);
        }

        String className = getClassName(pk);
        if (className == null) {
            throw new ODBException("La referencia '" + pk + "' no tiene una clase asociada");
        }

        ODBPersistent obj;
        ODBObjectFactory oFactory = ctx.getObjectFactory();
        if (classLoader == null) {
            obj = (ODBPersistent) oFactory.createInstance(className);
        } else {
            obj = (ODBPersistent) oFactory.createInstance(className, classLoader);
        }

        // The instance is cached before restoreObject runs, so a cyclic reference met during the
        // restore gets this same instance instead of starting a second one.
        objectReferences.put(pk, obj);

        restoreObject(obj, pk, ctx);

        return obj;
    }

    private void restoreObject(ODBPersistent o, long pk, ODBContext ctx) throws ODBException {
        ODBElement e = getElement(pk);
        o.restore(e, ctx);
    }

    /**
     * Resolves the name in two steps, from key to class ref to name. A missing key or an unknown
     * ref gives null.
     */
    private String getClassName(long pk) {
        try {
            String strRef = objectClasses.get(pk);
            String name = classRefs.get(strRef);
            return name;
        } catch (NullPointerException ex) {
            logger.error("Error al obtener nombre para clave primaria (PK:)" + pk, ex);
        }
        return null;
    }

    public ODBElement getElement(long pk) {
        return objectNodes.get(pk);
    }

    /**
     * Finds the hash bucket by hashCode, then compares entries by identity, so an equal but
     * distinct object does not match. Not finding the object returns -1.
     */
    public long checkPk(ODBPersistent o) throws ODBException {
        int hashCode = o.hashCode();
        if (indexedObjects.containsKey(hashCode)) {
            List<ODBPersistentIndex> objs = indexedObjects.get(hashCode);
            for (ODBPersistentIndex index : objs) {
                if (index.getObject() == o) {
                    return index.getPk();
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    public void setSteps(long realSteps, ODBConverter conv) {
        //NA
    }

    /**
     * The step count comes from the root's "steps" attribute.
     */
    public long getSteps(ODBConverter conv) {
        return conv.parse(Long.class, root.getAttValue("steps"));
    }

    public Map<String, String> getIdentification() throws ODBException {
        return identity;
    }

    /**
     * The group's class ref is resolved through classRefs and loaded with Class.forName. An
     * unknown or empty name returns null, and a name that cannot be loaded throws ODBException.
     */
    public Class getSerialGroupType(ODBGroup<String> group) throws ODBException {
        ODBSAXGroup<String> xmlGroup = (ODBSAXGroup<String>) group;
        String classRef = xmlGroup.getClassRef();
        String name = classRefs.get(classRef);
        if (name != null && !name.isEmpty()) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException ex) {
                throw new ODBException("Class '" + name + "' not found");
            }
        }
        return null;
    }

    /**
     * Both a null and an empty fileRef are reported as null.
     */
    public String getSerialGroupFile(ODBGroup<String> group) throws ODBException {
        ODBSAXGroup<String> saxGroup = (ODBSAXGroup<String>) group;
        String fileRef = saxGroup.getFileRef();
        if (fileRef != null && !fileRef.equals("")) {
            return fileRef;
        }
        return null;
    }

    public List<String> getSerialGroupData(String fileName) {
        return null;
    }

    public void setObjectFactory(ODBObjectFactory objectFactory) {
        this.objectFactory = objectFactory;
    }

    /**
     * A DefaultODBObjectFactory is created on first use when none was set. getObject uses the
     * context's factory, not this one.
     */
    public ODBObjectFactory getObjectFactory() {
        if (objectFactory == null) {
            objectFactory = new DefaultODBObjectFactory();
        }
        return objectFactory;
    }

    public ODBVersion getVersion() {
        return version;
    }

    public void setMainKey(long pk, ODBConverter conv) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    public void write(ODBVersion version) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    public <K, T> ODBMap<K, T> createMap(String name, ODBConverter conv) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    public <T> ODBGroup<T> createGroup(String name, String attName, ODBConverter conv) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    public <T> ODBGroup<T> createGroup(String name, String attName, Class groupType, String fileRef, ODBConverter conv) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    public ODBElement createElement(String name, ODBConverter conv) throws ODBException {
        throw new ODBException(ONLY_READ);

    }

    public void addObjectElement(long pk, ODBElement e, ODBConverter conv) throws ODBException {
        throw new ODBException(ONLY_READ);

    }

    public void registerReference(long pk, ODBPersistent o) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    public void setIdentification(Map<String, String> properties) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    public File createSerialGroupFile(String groupName) throws IOException {
        throw new IOException(ONLY_READ);
    }

    /**
     * Matches only the full, fully qualified name stored in classRefs.
     */
    public boolean containsClassUrl(String classUrl) {
        return classRefs.containsValue(classUrl);
    }

    /**
     * Compares className only with the simple name after the last dot of each stored name, so
     * "a.b.Foo" matches "Foo". A stored name without dots is compared whole.
     */
    public boolean containsClassName(String className) {
        Collection<String> values = classRefs.values();
        Iterator<String> iterator = values.iterator();
        while (iterator.hasNext()) {
            String classUrl = iterator.next();
            String[] split = classUrl.split("\\.");
            int last = split.length - 1;
            String classNameInValues = split[last];
            if (classNameInValues.equals(className)) {
                return true;
            }
        }
        return false;
    }
}
