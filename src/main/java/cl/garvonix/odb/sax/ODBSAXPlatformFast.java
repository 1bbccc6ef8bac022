/*
 * Reads an object database stored as a zip archive and serves it read-only. readDoc parses the
 * archive's XML into an ODBSAXNode tree once and reads an optional version entry. restore then
 * indexes the root's children into key-sorted parallel lists of keys, elements and class
 * references, plus maps for class names and identity properties. getObject turns a key into a
 * persistent object through the context's object factory and caches it in a second pair of sorted
 * lists, so later lookups of that key return the same instance. init, checkValidity or restore
 * must run before the getters that read root, and restore before any key lookup; every write-side
 * method throws with ONLY_READ.
 */
package cl.garvonix.odb.sax;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBConverter;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBGroup;
import cl.garvonix.odb.core.ODBMap;
import cl.garvonix.odb.core.ODBPersistent;
import cl.garvonix.odb.core.ODBPlatform;
import cl.garvonix.odb.factory.DefaultODBObjectFactory;
import cl.garvonix.odb.factory.ODBObjectFactory;
import cl.garvonix.odb.version.ODBVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

/**
 * SAX XML ODB Plataform. Esta plataforma es de solo lectura
 * se manipula una instancia de ODBSAXNode
 *
 */
public class ODBSAXPlatformFast implements ODBPlatform {

    private static final Logger logger = Logger.getLogger(ODBSAXPlatformFast.class);
    private static final String ONLY_READ = "Plataforma solo de lectura";
    private File file;
    private ClassLoader classLoader;
    private ODBSAXNode root;
    private ODBVersion version;
    /**
     * Maps each class entry's key attribute to its class name, taken from the "classes" node;
     * stays null if the document has none.
     */
    private Map<String, String> classRefs;
    private Map<String, String> identity;
    /**
     * keys, elements and classes are parallel lists kept in ascending key order, so one binary
     * search index addresses all three.
     */
    private ArrayList<Long> keys;
    private ArrayList<ODBElement> elements;
    private ArrayList<String> classes;
    /**
     * keysRef and objsRef form a second sorted, parallel pair caching objects already built by
     * getObject.
     */
    private ArrayList<Long> keysRef;
    private ArrayList<ODBPersistent> objsRef;
    private ODBObjectFactory objectFactory;

    /**
     * Construye una plataforma SAX
     *
     * @param file
     */
    public ODBSAXPlatformFast(File file) {
        this.file = file;
    }

    @Override
    public boolean checkValidity() throws ODBException {
        // Valid only when the root element's local name is "odb"; the document is read as a side
        // effect.
        readDoc();
        boolean isRoot = root.getName().equals("odb");
        return isRoot;
    }

    @Override
    public void init(boolean writing) throws ODBException {
        // A write request is refused before anything is read.
        if (writing) {
            throw new ODBException(ONLY_READ);
        }
        readDoc();
    }

    @Override
    public long getMainKey(ODBConverter conv) throws ODBException {
        // The root's "main" attribute is parsed as a Long through the converter, so root must
        // already be loaded.
        long mainKey = conv.parse(Long.class, root.getAttValue("main"));
        return mainKey;
    }

    @Override
    public void restore(ODBConverter conv) throws ODBException {
        readDoc();
        indexObjects(conv);
    }

    /**
     * Lee el documento zip
     *
     * @throws ODBException
     */
    private void readDoc() throws ODBException {
        // A loaded root marks the archive as read, so repeated calls from checkValidity, init and
        // restore parse it only once.
        if (root != null) {
            return;
        }
        // The ZipFile is closed once the reader and createVersion have read it.
        try (ZipFile zipFile = new ZipFile(file)) {
            root = ODBSAXReader.getInstance().read(zipFile);
            version = createVersion(zipFile);
        } catch (IOException e) {
            throw new ODBException(e);
        }
    }

    /**
     * Intenta obtener la version del objectDB
     *
     * @param zipFile
     * @return
     */
    private ODBVersion createVersion(ZipFile zipFile) throws ODBException {
        BufferedReader versionReader = null;
        try {
            // The version entry is optional: a missing entry, an empty entry or a read error each
            // leave the version null rather than failing the load.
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

    private void indexObjects(ODBConverter conv) {
        keysRef = new ArrayList<Long>();
        objsRef = new ArrayList<ODBPersistent>();
        keys = new ArrayList<Long>();
        elements = new ArrayList<ODBElement>();
        classes = new ArrayList<String>();
        // Only direct children of the root are scanned; children named other than object, classes
        // or identity are ignored.
        List<ODBSAXNode> nodes = root.getChilds();
        for (ODBSAXNode n : nodes) {
            if (n.getName().equals("object")) {
                long key = conv.parse(Long.class, n.getAttValue("key"));
                ODBSAXElement e = new ODBSAXElement(n, conv);
                // Insertion by binary search keeps the lists sorted; e.g. with keys [3, 9] and key
                // 5 the search returns -2, giving index 1 and keys [3, 5, 9], with the element and
                // classRef inserted at the same index.
                int index = Collections.binarySearch(keys, key);
                if (index < 0) {
                    index = -index - 1;
                    keys.add(index, key);
                    elements.add(index, e);
                    classes.add(index, n.getAttValue("classRef"));
                } else {
                    // A repeated key aborts indexing with an unchecked exception rather than
                    // ODBException.
                    throw new RuntimeException("La key no debe existir: " + key);
                }
            } else if (n.getName().equals("classes")) {
                indexClasses(n, conv);
            } else if (n.getName().equals("identity")) {
                indexIdentity(n, conv);
            }
        }
    }

    private void indexIdentity(ODBSAXNode node, ODBConverter conv) {
        // A later identity node replaces the map built from an earlier one, and a repeated
        // property name keeps its last value.
        identity = new HashMap<String, String>();
        List<ODBSAXNode> childs = node.getChilds();
        for (ODBSAXNode n : childs) {
            if (n.getName().equals("property")) {
                identity.put(n.getAttValue("name"), n.getAttValue("value"));
            }
        }
    }

    private void indexClasses(ODBSAXNode node, ODBConverter conv) {
        // As with identity, a later classes node replaces the whole map and a repeated key keeps
        // its last name.
        classRefs = new HashMap<String, String>();
        List<ODBSAXNode> childs = node.getChilds();
        for (ODBSAXNode n : childs) {
            if (n.getName().equals("class")) {
                classRefs.put(n.getAttValue("key"), n.getAttValue("name"));
            }
        }
    }

    @Override
    public ODBPersistent getObject(long pk, ODBContext ctx) throws ODBException {
        // Negative keys return null without any lookup.
        if (pk < 0) {
            return null;
        }
        int index = Collections.binarySearch(keysRef, pk);
        // A cached instance is returned as is, so every lookup of one key yields the same object.
        if (index >= 0) {
            return objsRef.get(index);
        }
        String className = getClassName(pk);
        if (className == null) {
            throw new ODBException("La referencia '" + pk + "' no tiene una clase asociada");
        }
        ODBObjectFactory oFactory = ctx.getObjectFactory();
        // The instance comes from the context's factory, not from this platform's own
        // objectFactory.
        Object obj = classLoader == null ? oFactory.createInstance(className) : oFactory.createInstance(className, classLoader);
        ODBPersistent objPer = (ODBPersistent) obj;
        // index still holds the negative result of the first search and keysRef has not changed
        // since, so this yields the insertion point.
        index = -index - 1;
        // The object is cached before restoreObject runs, so a lookup of the same key made during
        // its restore finds this instance.
        keysRef.add(index, pk);
        objsRef.add(index, objPer);
        restoreObject(objPer, pk, ctx);
        return objPer;
    }

    private void restoreObject(ODBPersistent o, long pk, ODBContext ctx) throws ODBException {
        ODBElement e = getElement(pk);
        o.restore(e, ctx);
    }

    /**
     * Resolves a key to its classRef attribute and then to a class name; a NullPointerException,
     * such as when no classes node set classRefs, is logged and reported as null, which getObject
     * turns into an ODBException.
     */
    private String getClassName(long pk) {
        try {
            int index = Collections.binarySearch(keys, pk);
            String strRef = classes.get(index);
            String name = classRefs.get(strRef);
            return name;
        } catch (NullPointerException ex) {
            logger.error("Error al obtener nombre para clave primaria (PK:)" + pk, ex);
            return null;
        }
    }

    @Override
    public ODBElement getElement(long pk) {
        // Expects pk to be an indexed key; the search index is used directly.
        int index = Collections.binarySearch(keys, pk);
        return elements.get(index);
    }

    /**
     * Steps are never stored because the platform is read-only.
     */
    @Override
    public void setSteps(long realSteps, ODBConverter conv) {
    }

    @Override
    public long getSteps(ODBConverter conv) {
        return conv.parse(Long.class, root.getAttValue("steps"));
    }

    @Override
    public Map<String, String> getIdentification() throws ODBException {
        return identity;
    }

    @Override
    public Class getSerialGroupType(ODBGroup<String> group) throws ODBException {
        // The group must be an ODBSAXGroup; its class reference resolves through classRefs, and a
        // missing or empty name gives null.
        ODBSAXGroup<String> xmlGroup = (ODBSAXGroup<String>) group;
        String classRef = xmlGroup.getClassRef();
        String name = classRefs.get(classRef);
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {
            // Class.forName here uses the loader of this class, not the classLoader field.
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new ODBException("Class '" + name + "' not found");
        }
    }

    @Override
    public String getSerialGroupFile(ODBGroup<String> group) throws ODBException {
        ODBSAXGroup<String> saxGroup = (ODBSAXGroup<String>) group;
        String fileRef = saxGroup.getFileRef();
        // An empty file reference is normalised to null, so callers only need a null check.
        return fileRef == null || fileRef.equals("") ? null : fileRef;
    }

    @Override
    public List<String> getSerialGroupData(String fileName) {
        return null;
    }

    @Override
    public void setObjectFactory(ODBObjectFactory objectFactory) {
        this.objectFactory = objectFactory;
    }

    @Override
    public ODBObjectFactory getObjectFactory() {
        // A DefaultODBObjectFactory is created lazily on first request and kept.
        if (objectFactory == null) {
            objectFactory = new DefaultODBObjectFactory();
        }
        return objectFactory;
    }

    @Override
    public ODBVersion getVersion() {
        return version;
    }

    //----implementaciones solo de lectura
    @Override
    public long checkPk(ODBPersistent o) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    @Override
    public void setMainKey(long pk, ODBConverter conv) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    @Override
    public void write(ODBVersion version) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    @Override
    public <K, T> ODBMap<K, T> createMap(String name, ODBConverter conv) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    @Override
    public <T> ODBGroup<T> createGroup(String name, String attName, ODBConverter conv) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    @Override
    public <T> ODBGroup<T> createGroup(String name, String attName, Class groupType, String fileRef, ODBConverter conv) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    @Override
    public ODBElement createElement(String name, ODBConverter conv) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    @Override
    public void addObjectElement(long pk, ODBElement e, ODBConverter conv) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    @Override
    public void registerReference(long pk, ODBPersistent o) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    @Override
    public void setIdentification(Map<String, String> ident) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    @Override
    public File createSerialGroupFile(String groupName) throws IOException {
        // This method signature allows only IOException, so the read-only error is reported as
        // one.
        throw new IOException(ONLY_READ);
    }

    @Override
    public boolean containsClassUrl(String classUrl) {
        // Matches fully qualified names exactly against the values of classRefs.
        return classRefs.containsValue(classUrl);
    }

    @Override
    public boolean containsClassName(String className) {
        Collection<String> c = classRefs.values();
        Iterator<String> itr = c.iterator();
        while (itr.hasNext()) {
            String classUrl = itr.next();
            // Compares only the segment after the last dot; e.g. "a.b.Foo" splits into ["a", "b",
            // "Foo"] and "Foo" matches, while a name without dots is compared whole.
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
