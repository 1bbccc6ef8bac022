/*
 * Reads an ODB archive (a zip holding an XML entry plus optional 'version' and group text entries)
 * and serves its objects read-only through the ODBPlatform interface. readDoc loads everything
 * into memory once. restore then indexes the root's children into maps keyed by primary key, and
 * getObject builds each object lazily through the context's factory and fills it from its indexed
 * element. Created objects are cached by key, so repeated or circular references yield one
 * instance. restore must run before getObject, getElement or checkPk, since it creates the maps
 * they read.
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
import java.util.HashMap;
import java.util.LinkedList;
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
    /**
     * Tree of the XML entry; null until readDoc succeeds, and once set it makes every later
     * readDoc call return at once.
     */
    private ODBSAXNode root;
    private ODBVersion version;
    /**
     * Instances already built by getObject, keyed by primary key; each is stored before it is
     * restored.
     */
    private Map<Long, ODBPersistent> objectReferences;
    /**
     * Maps the 'key' attribute of each classes/class node to its 'name', used to resolve an
     * object's 'classRef' and a group's classRef.
     */
    private Map<String, String> classRefs;
    private Map<Long, ODBElement> objectNodes;
    private Map<Long, String> objectClasses;
    /**
     * Objects grouped by hashCode and searched by checkPk; indexObjects creates it empty.
     */
    private Map<Integer, List<ODBPersistentIndex>> indexedObjects;
    private Map<String, String> identity;
    /**
     * Lines of each group entry, keyed by the entry name listed in 'groupFile.idx'; stays null
     * when the archive has no such index.
     */
    private Map<String, List<String>> groupsSerialData;
    private ODBObjectFactory objectFactory;

    /**
     * Constructor que recibe el fichero a abrir
     * 
     * @param f
     *            fichero a abrir
     */
    public ODBSAXPlatform(File f) {
        file = f;
    }

    /**
     * Only the root name is checked, but reading here also caches the tree, so a following init or
     * restore does not read the archive again.
     */
    @Override
    public boolean checkValidity() throws ODBException {
        readDoc(); // genera el árbol a partir del doc xml
        return root.getName().equals("odb"); // comprueba que tiene el nodo raíz 'odb'
    }

    @Override
    public void init(boolean writing) throws ODBException {
        // A write request is rejected before the archive is opened.
        if (writing) {
            throw new ODBException(ONLY_READ);
        }
        readDoc();
    }

    @Override
    public long getMainKey(ODBConverter conv) throws ODBException {
        // The main key is the root's 'main' attribute parsed as a Long; the document must already
        // be read, since root is null until then.
        return conv.parse(Long.class, root.getAttValue("main"));
    }

    @Override
    public void restore(ODBConverter conv) throws ODBException {
        // readDoc does nothing when checkValidity or init already loaded the tree, while
        // indexObjects rebuilds every map on each call.
        readDoc();
        indexObjects(conv);
    }

    /**
     * Lee el documento XML
     * 
     * @throws ODBException
     */
    private void readDoc() throws ODBException {
        // Loads at most once per instance: after a successful read the root stays set.
        if (root != null) {
            return;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            // The tree, version and group lines are all copied into memory here because the
            // archive is closed in finally before this method returns.
            root = ODBSAXReader.getInstance().read(zipFile);
            version = createVersion(zipFile);
            createSerialGroupData(zipFile);
        } catch (IOException e) {
            throw new ODBException(e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    // A failed close is only logged, so the data already read is kept.
                    logger.warn("Error al cerrar fichero: " + e.getMessage());
                }
            }
        }
    }

    private ODBVersion createVersion(ZipFile zipFile) throws ODBException {
        BufferedReader versionReader = null;
        try {
            // A missing 'version' entry, an empty one or an I/O error all give a null version;
            // only the first line is used.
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
        } finally {
            ODBSAXUtils.close(versionReader);
        }
        return null;
    }

    private void createSerialGroupData(ZipFile zipFile) throws ODBException {
        // The index lists one entry name per line, and each named entry is read whole and stored
        // under that name, e.g. a line 'g1.txt' yields the lines of entry 'g1.txt' under key
        // 'g1.txt'.
        ZipEntry idxEntry = zipFile.getEntry("groupFile.idx");
        if (idxEntry != null) {
            groupsSerialData = new HashMap<String, List<String>>();
            List<String> groupFiles = readTextFile(zipFile, idxEntry);
            for (String fileName : groupFiles) {
                ZipEntry fileEntry = zipFile.getEntry(fileName);
                List<String> lines = readTextFile(zipFile, fileEntry);
                groupsSerialData.put(fileName, lines);
            }
        }
    }

    private List<String> readTextFile(ZipFile zipFile, ZipEntry idxEntry) throws ODBException {
        BufferedReader reader = null;
        try {
            // Reads with the platform default charset; a read error becomes an ODBException, and
            // the reader is closed either way.
            reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(idxEntry)));
            List<String> lines = new LinkedList<String>();
            String line;
            while ( (line = reader.readLine()) != null) {
                lines.add(line);
            }
            return lines;
        } catch (IOException e) {
            throw new ODBException("Error al leer fichero de indices", e);
        } finally {
            ODBSAXUtils.close(reader);
        }
    }

    /**
     * Indexa los objetos, recuperando su clave primaria
     */
    private void indexObjects(ODBConverter conv) {
        // All four maps are replaced, so a repeated restore drops every instance previously built
        // by getObject.
        objectNodes = new HashMap<Long, ODBElement>();
        objectClasses = new HashMap<Long, String>();
        objectReferences = new HashMap<Long, ODBPersistent>();
        indexedObjects = new HashMap<Integer, List<ODBPersistentIndex>>();
        List<ODBSAXNode> nodes = root.getChilds();
        for (ODBSAXNode n : nodes) {
            // Only direct children of the root named 'object', 'classes' or 'identity' are used,
            // and other nodes are skipped; a repeated object key replaces the earlier entry in
            // both maps.
            if (n.getName().equals("object")) {
                long key = conv.parse(Long.class, n.getAttValue("key"));
                ODBSAXElement e = new ODBSAXElement(n, conv);
                objectNodes.put(key, e);
                // The class is kept as its reference string and resolved through classRefs later
                // in getClassName, which lets 'object' nodes appear before the 'classes' node.
                objectClasses.put(key, n.getAttValue("classRef"));
            } else if (n.getName().equals("classes")) {
                indexClasses(n, conv);
            } else if (n.getName().equals("identity")) {
                indexIdentity(n, conv);
            }
        }
    }

    private void indexIdentity(ODBSAXNode node, ODBConverter conv) {
        // A later 'identity' node replaces the whole map; within one node a repeated property name
        // keeps the last value.
        identity = new HashMap<String, String>();
        List<ODBSAXNode> childs = node.getChilds();
        for (ODBSAXNode child : childs) {
            if (child.getName().equals("property")) {
                identity.put(child.getAttValue("name"), child.getAttValue("value"));
            }
        }
    }

    private void indexClasses(ODBSAXNode node, ODBConverter conv) {
        // As with identity, a later 'classes' node replaces the map and a repeated key keeps the
        // last name.
        classRefs = new HashMap<String, String>();
        List<ODBSAXNode> childs = node.getChilds();
        for (ODBSAXNode child : childs) {
            if (child.getName().equals("class")) {
                classRefs.put(child.getAttValue("key"), child.getAttValue("name"));
            }
        }
    }

    @Override
    public ODBPersistent getObject(long pk, ODBContext ctx) throws ODBException {
        // A negative key means no object and gives null, matching the -1 that checkPk returns for
        // an unknown object.
        if (pk < 0) {
            return null;
        }
        if (objectReferences.containsKey(pk)) {
            return objectReferences.get(pk);
        } else {
            String className = getClassName(pk);
            if (className == null) {
                throw new ODBException("La referencia '" + pk + "' no tiene una clase asociada");
            }
            // The factory comes from the context, not from this platform's objectFactory.
            ODBObjectFactory oFactory = ctx.getObjectFactory();
            ODBPersistent obj;
            // classLoader is passed to the factory only when one is set.
            if (classLoader == null) {
                obj = (ODBPersistent) oFactory.createInstance(className);
            } else {
                obj = (ODBPersistent) oFactory.createInstance(className, classLoader);
            }
            // Cached before restoring, so if the object's element refers back to this pk,
            // getObject returns this same instance instead of creating another and recursing
            // without end.
            objectReferences.put(pk, obj);
            restoreObject(obj, pk, ctx);
            return obj;
        }
    }

    /**
     * Restaura la información al objeto pasado como parámetro
     * 
     * @param o
     * @param pk
     * @throws ODBException
     */
    private void restoreObject(ODBPersistent o, long pk, ODBContext ctx) throws ODBException {
        // If pk has no indexed element, e is null and is passed to restore as is.
        ODBElement e = getElement(pk); // recupera el elemento del objeto
        // restaura
        o.restore(e, ctx);
    }

    private String getClassName(long pk) {
        try {
            // Two-step lookup: pk 5 with classRef 'c1', and a classes entry 'c1' -> 'x.Y', gives
            // 'x.Y'. An unknown pk or classRef gives null. If a map is null, the
            // NullPointerException is logged and turned into null, which getObject reports as an
            // ODBException.
            String strRef = objectClasses.get(pk);
            String name = classRefs.get(strRef);
            return name;
        } catch (NullPointerException ex) {
            logger.error("Error al obtener nombre para clave primaria (PK:)" + pk, ex);
            return null;
        }
    }

    @Override
    public ODBElement getElement(long pk) {
        return objectNodes.get(pk);
    }

    @Override
    public long checkPk(ODBPersistent o) throws ODBException {
        // Candidates are found by hashCode and then compared by identity, so an equal but distinct
        // object does not match; no match gives -1.
        int hashCode = o.hashCode();
        if (indexedObjects.containsKey(hashCode)) {
            List<ODBPersistentIndex> objs = indexedObjects.get(hashCode);
            for (ODBPersistentIndex index : objs) {
                if (index.getObject() == o) {
                    return index.getPk();
                }
            }
            return -1;
        }
        return -1;
    }

    @Override
    public void setSteps(long realSteps, ODBConverter conv) {
    }

    @Override
    public long getSteps(ODBConverter conv) {
        // The step count comes from the root's 'steps' attribute.
        return conv.parse(Long.class, root.getAttValue("steps"));
    }

    @Override
    public Map<String, String> getIdentification() throws ODBException {
        // Null until restore has indexed an 'identity' node.
        return identity;
    }

    @Override
    public Class getSerialGroupType(ODBGroup<String> group) throws ODBException {
        // The group must be an ODBSAXGroup; its classRef is resolved through the same classRefs
        // map as objects, and a missing or empty name gives null.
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

    @Override
    public String getSerialGroupFile(ODBGroup<String> group) throws ODBException {
        ODBSAXGroup<String> saxGroup = (ODBSAXGroup<String>) group;
        String fileRef = saxGroup.getFileRef();
        // A null or empty file reference both give null.
        if (fileRef != null && !fileRef.equals("")) {
            return fileRef;
        }
        return null;
    }

    @Override
    public List<String> getSerialGroupData(String fileName) {
        // Returns the lines loaded by createSerialGroupData for that entry name; a name not in the
        // index gives null.
        return groupsSerialData.get(fileName);
    }

    @Override
    public void setObjectFactory(ODBObjectFactory objectFactory) {
        this.objectFactory = objectFactory;
    }

    @Override
    public ODBObjectFactory getObjectFactory() {
        // Falls back to a DefaultODBObjectFactory created on first use and kept afterwards.
        if (objectFactory == null) {
            objectFactory = new DefaultODBObjectFactory();
        }
        return objectFactory;
    }

    @Override
    public ODBVersion getVersion() {
        // Null when the archive has no readable version entry, or before the document is read.
        return version;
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
    public void setIdentification(Map<String, String> properties) throws ODBException {
        throw new ODBException(ONLY_READ);
    }

    @Override
    public File createSerialGroupFile(String groupName) throws IOException {
        throw new IOException(ONLY_READ);
    }

}
