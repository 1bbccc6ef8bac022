/*
 * Stores a graph of persistent objects as an XML DOM and rebuilds it later, either packed into a
 * zip archive or as bare XML in a string, file or stream. The zip also holds a version line and
 * text files for serial groups. An instance works in one mode at a time: createDoc builds an empty
 * "odb" root with identity and classes children for writing, while readDoc or readDocXml parse an
 * existing document for reading, and a call of the other mode then throws ODBException. When
 * writing, registerReference records each object under its key, addObjectElement wraps its element
 * in an "object" node tagged with a numeric class reference, and write zips the result. When
 * reading, restore indexes the object, class and identity nodes, and getObject creates each
 * instance through the context's factory and caches it before restoring it.
 */
package cl.garvonix.odb.xml;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBContextImpl;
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
import cl.garvonix.odb.formaters.ODBBooleanFormater;
import cl.garvonix.odb.formaters.ODBCharFormater;
import cl.garvonix.odb.formaters.ODBDateFormater;
import cl.garvonix.odb.formaters.ODBDoubleFormater;
import cl.garvonix.odb.formaters.ODBFloatFormater;
import cl.garvonix.odb.formaters.ODBIntegerFormater;
import cl.garvonix.odb.formaters.ODBLongFormater;
import cl.garvonix.odb.formaters.ODBStringFormater;
import cl.garvonix.odb.version.ODBVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implements ODBPlatform over a W3C DOM, keeping lookup maps beside the document so that keys,
 * class references and instances resolve without searching the tree.
 */
public class ODBXMLPlatform implements ODBPlatform {
    
    private static final transient Logger logger = Logger.getLogger(ODBXMLPlatform.class);
	
	/**
	 * Archive path used by readDoc and write; it is null after the ClassLoader-only constructor,
	 * and the Reader and Result based methods never touch it.
	 */
	private File file;
	private Document doc;
	private Element rootNode;
	/**
	 * Set true by createDoc and false by readDoc or readDocXml; once doc is non-null, this flag
	 * decides which of those calls throw.
	 */
	private boolean usedForWriting;
	
	private Element identityNode;
	private Map<String,String> identity;
	
	private Element classesNode;
	/**
	 * Pre-incremented in getRefClassElement, so the first class gets reference 1; it is never
	 * reset.
	 */
	private long classesRefCounter = 0;
	/**
	 * The direction depends on mode: in writing, getRefClassElement maps class name to reference
	 * string, while after indexClasses it maps reference string to class name.
	 */
	private Map<String,String> classRefs;
	
	/**
	 * Filled by indexObjects with the first child element of each object node, keyed by its parsed
	 * key.
	 */
	private Map<Long,ODBElement> objectNodes;
	private Map<Long,String> objectClasses;
	
	/**
	 * In writing holds each registered object; in reading it caches restored instances, so each
	 * key yields one instance.
	 */
	private Map<Long,ODBPersistent> objectReferences;
	/**
	 * Buckets of objects keyed by hashCode, so checkPk scans only candidates with the same hash
	 * before comparing by identity.
	 */
	private Map<Integer,List<ODBPersistentIndex>> indexedObjects;
	
	private ClassLoader classLoader;
	
	/**
	 * Temporary files handed out by createSerialGroupFile; write copies each one into the archive
	 * under its own file name.
	 */
	private List<File> groupFiles = new LinkedList<File>();
	/**
	 * Lines of each serial group file keyed by entry name; it stays null until readDoc finds a
	 * "groupFile.idx" entry.
	 */
	private Map<String,List<String>> groupsSerialData;
	
	private ODBVersion version;
	
	private ODBObjectFactory objectFactory;
	
	/**
	 * Relative to the working directory; the constructor creates it if absent, and
	 * createSerialGroupFile puts its files there.
	 */
	private File tempDir = new File("temp");
	
	public ODBXMLPlatform(ClassLoader classLoader){
		this(null, classLoader);
	}
	
	public ODBXMLPlatform(File file){
		this(file, null);
	}
	
	/**
	 * Either argument may be null; with no class loader, getObject uses the factory's one-argument
	 * createInstance.
	 */
	public ODBXMLPlatform(File file, ClassLoader classLoader){
		this.file = file;
		this.classLoader = classLoader;
		if( !tempDir.exists() ){
			tempDir.mkdir();
		}
	}
	
	@Override
	public boolean checkValidity() throws ODBException {
		readDoc();
		if( rootNode.getNodeName().equals("odb") ){
			return true;
		}
		else{
			return false;
		}
	}
	
	@Override
	public void init(boolean writing) throws ODBException {
		if( writing ){
			createDoc();
			objectReferences = new HashMap<Long,ODBPersistent>();
			indexedObjects = new HashMap<Integer,List<ODBPersistentIndex>>();
			classRefs = new HashMap<String,String>();
		}
		else{
			readDoc();
		}
		
	}
	
	/**
	 * Repeated calls in writing mode keep the existing document, which lets setIdentification call
	 * this after init(true).
	 */
	private void createDoc() throws ODBException{
		if( doc==null ){
			try{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				this.doc = builder.newDocument();
				
				rootNode = doc.createElement("odb");
				doc.appendChild(rootNode);
				
				identityNode = doc.createElement("identity");
				rootNode.appendChild(identityNode);
				
				classesNode = doc.createElement("classes");
				rootNode.appendChild(classesNode);
			} catch (ParserConfigurationException e) {
				throw new ODBException(e);
			}
			this.usedForWriting = true;
		}
		else if( !usedForWriting ){
			throw new ODBException( "Platform is on reading mode" );
		}
	}
	
	private void readDoc() throws ODBException{
		if( doc==null ){
			DocumentBuilder builder;
			try{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// No se resuelven entidades externas
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setExpandEntityReferences(false);
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				throw new ODBException(e);
			}
			// The archive must hold the XML under the "mes" entry; the "version" and
			// "groupFile.idx" entries are optional.
			try (ZipFile zipFile = new ZipFile( file )) {
				ZipEntry xmlEntry = zipFile.getEntry( "mes" );
				try {
					doc = builder.parse(zipFile.getInputStream(xmlEntry));
				} catch (SAXException e) {
					throw new ODBException(e);
				} catch (IOException e) {
					throw new ODBException(e);
				}
				try{
					// A version text that ODBVersion rejects only leaves version null, while an
					// IOException here goes to the outer catch and aborts the read.
					ZipEntry versionEntry = zipFile.getEntry( "version" );
					if( versionEntry!=null ){
						BufferedReader versionReader = new BufferedReader( new InputStreamReader(zipFile.getInputStream(versionEntry) ) );
						String textValue = versionReader.readLine();
						if( textValue!=null ){
							version = new ODBVersion(textValue);
						}
						versionReader.close();
					}
				}
				catch (ODBException e) {
					// Si se produce error con la versión se invalida
					logger.debug("Invalid version: "+e.getMessage());
					version = null;
				}
				// The index lists one entry name per line; each named entry is then read whole and
				// stored under that name for getSerialGroupData.
				ZipEntry idxEntry = zipFile.getEntry("groupFile.idx");
				if( idxEntry!=null ){
					BufferedReader idxReader = new BufferedReader( new InputStreamReader(zipFile.getInputStream(idxEntry) ) );
					List<String> groupFiles = new LinkedList<String>();
					String groupFile;
					while( (groupFile=idxReader.readLine())!=null ){
						groupFiles.add(groupFile);
					}
					idxReader.close();
	
					for( String fileName : groupFiles ){
						ZipEntry fileEntry = zipFile.getEntry(fileName);
						BufferedReader fileReader = new BufferedReader( new InputStreamReader(zipFile.getInputStream(fileEntry) ) );
						List<String> fileLines = new LinkedList<String>();
						String line;
						while( (line=fileReader.readLine())!=null ){
							fileLines.add(line);
						}
						fileReader.close();
						setSerialGroupData(fileName, fileLines);
					}
				}
			} catch (IOException e) {
				throw new ODBException( e );
			}
			rootNode = doc.getDocumentElement();
			this.usedForWriting = false;
		}
		else if( usedForWriting ){
			throw new ODBException( "Platform is on writing mode" );
		}
		
	}

	@Override
	public void setMainKey(long pk, ODBConverter conv) {
		// The root object's key is kept as a root attribute formatted by the converter; getMainKey
		// parses it back as a Long.
		rootNode.setAttribute("main", conv.format(pk));
	}

	@Override
	public long getMainKey(ODBConverter conv) {
		return conv.parse(Long.class, rootNode.getAttribute("main"));
	}
	
	@Override
	public void setSteps(long realSteps, ODBConverter conv) {
		// Stored the same way as the main key, as a root attribute read back by getSteps.
		rootNode.setAttribute("steps", conv.format(realSteps));
	}

	@Override
	public long getSteps(ODBConverter conv) {
		return conv.parse(Long.class, rootNode.getAttribute("steps"));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <K, T> ODBMap<K, T> createMap(String name, ODBConverter conv) {
		ODBXMLMap m = new ODBXMLMap(doc, name, conv);
		return m;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> ODBGroup<T> createGroup(String name, String attName, ODBConverter conv) {
		ODBXMLGroup g = new ODBXMLGroup(doc, name, attName, conv);
		return g;
	}
	
	@Override
	public <T> ODBGroup<T> createGroup(String name, String attName, Class groupType, String fileRef, ODBConverter conv) {
		String classRef = getRefClassElement(groupType.getName(),conv);
		ODBXMLGroup<T> group = new ODBXMLGroup<T>(doc, name, attName, classRef, fileRef, conv);
		return group;
	}


	@Override
	public ODBElement createElement(String name, ODBConverter conv) {
		ODBXMLElement e = new ODBXMLElement(doc, name, conv);
		return e;
	}

	@SuppressWarnings("resource")
	@Override
	public void write(ODBVersion version) throws ODBException {
	    
        FileOutputStream fout = null;
        ZipOutputStream zStream = null;
        PrintStream pstreamVersion = null,
                    pstreamIndex   = null,
                    pstreamGroup   = null;
	    
		try {            
		    fout = new FileOutputStream(file);
			zStream = new ZipOutputStream(fout);
			zStream.putNextEntry(new ZipEntry("mes"));
			DOMSource domSource = new DOMSource(doc);
			StreamResult streamResult = new StreamResult(zStream);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer serializer = tf.newTransformer();
			serializer.setOutputProperty(OutputKeys.INDENT, "yes");
			serializer.transform(domSource, streamResult);
			// Version
			this.version = version;
			zStream.putNextEntry(new ZipEntry("version"));
			pstreamVersion = new PrintStream(zStream);
			if( version!=null ){
				pstreamVersion.println(version.toString());
			}
			else{
				pstreamVersion.println("?");
			}
			if( groupFiles!=null && !groupFiles.isEmpty() ){
				zStream.putNextEntry(new ZipEntry("groupFile.idx"));
				pstreamIndex = new PrintStream(zStream);
				for( File groupFile : groupFiles ){
					pstreamIndex.println(groupFile.getName());
				}
				for( File groupFile : groupFiles ){
					zStream.putNextEntry(new ZipEntry(groupFile.getName()));
					pstreamGroup = new PrintStream(zStream);
					FileReader fr = new FileReader(groupFile);
					BufferedReader br = new BufferedReader(fr);
					String line;
					while( (line=br.readLine())!=null ){
						pstreamGroup.println(line);
					}
					br.close();
					fr.close();
				}
			}
			zStream.close();
		}
		catch (Throwable t){
			throw new ODBException(t);
        }
		finally{
            close(zStream);
            close(pstreamVersion);
            close(pstreamIndex);
            close(pstreamGroup);
		}
	}
	
	/**
	 * A failure to close is only printed, so cleanup in write never masks the original exception.
	 */
	private void close(OutputStream stream){
	    if(stream!=null){
            try {
                stream.close();
            } catch (IOException ex) {
                System.out.println("Error al cerrar flujo: "+stream.getClass().getName());
            }
        }
	}
	
	@Override
	public void restore(ODBConverter conv) throws ODBException{
		readDoc();
		indexObjects(rootNode,conv);
	}

	@Override
	public ODBVersion getVersion() {
		return version;
	}

	/**
	 * A later property with the same name overwrites an earlier one.
	 */
	private void indexIdentity(Node node, ODBConverter conv) {
		identity = new HashMap<String, String>();
		for( Node n = node.getFirstChild(); n!=null; n = n.getNextSibling() ){
			if( n.getNodeName().equals("property") ){
				Element propNode = (Element) n;
				String name = propNode.getAttribute("name");
				String value = propNode.getAttribute("value");
				identity.put(name, value);
			}
		}
	}
	
	/**
	 * Fills classRefs in reading direction, reference string to class name, matching what
	 * getClassName and getSerialGroupType expect.
	 */
	private void indexClasses(Node node, ODBConverter conv){
		classRefs = new HashMap<String, String>();
		for( Node n = node.getFirstChild(); n!=null; n = n.getNextSibling() ){
			if( n.getNodeName().equals("class") ){
				Element classNode = (Element) n;
				String key = classNode.getAttribute("key");
				classRefs.put(key, classNode.getAttribute("name"));
			}
		}
	}

	/**
	 * Scans only direct children of the root and resets objectReferences, so instances cached by
	 * an earlier restore are dropped. An object's data is its first child element, and its class
	 * reference is kept as the raw attribute string.
	 */
	private void indexObjects(Node node, ODBConverter conv) {
		objectNodes = new HashMap<Long, ODBElement>();
		objectClasses = new HashMap<Long, String>();
		objectReferences = new HashMap<Long,ODBPersistent>();
		indexedObjects = new HashMap<Integer,List<ODBPersistentIndex>>();
		for( Node n = node.getFirstChild(); n!=null; n = n.getNextSibling() ){
			if( n.getNodeName().equals("object") ){
				Element objectNode = (Element) n;
				long key = conv.parse(Long.class, objectNode.getAttribute("key"));
				Element objectData = XMLHelper.getFirstElement(objectNode);
				ODBXMLElement e = new ODBXMLElement(objectData, conv);
				objectNodes.put(key, e);
				objectClasses.put(key, objectNode.getAttribute("classRef"));
			}
			else if( n.getNodeName().equals("classes") ){
				classesNode = (Element) n;
				indexClasses(n, conv);
			}
			else if( n.getNodeName().equals("identity") ){
				identityNode = (Element) n;
				indexIdentity(n, conv);
			}
		}
		
	}

	@Override
	public ODBPersistent getObject(long pk, ODBContext ctx) throws ODBException {
		ODBPersistent obj;
		
		if( pk<0 ){
			return null;
		}
		if( objectReferences.containsKey(pk) ){
			return objectReferences.get(pk);
		}
		
		String className = getClassName(pk);
		
		// Happens when the key was never indexed or its class reference is missing from the
		// classes node.
		if( className==null ){
			throw new ODBException("La referencia '"+pk+"' no tiene una clase asociada");
		}
		
		ODBObjectFactory oFactory = ctx.getObjectFactory();
		
		if( classLoader==null ){
			obj = (ODBPersistent) oFactory.createInstance(className);
		}
		else{
			obj = (ODBPersistent) oFactory.createInstance(className, classLoader);
		}
		objectReferences.put(pk, obj);
		// de debe registrar la referencia antes que se restaure, porque puede referenciarse asi mismo
		restoreObject( obj, pk, ctx );
		return obj;
	}
	
	private void restoreObject(ODBPersistent o, long pk, ODBContext ctx) throws ODBException{
		ODBElement e = getElement(pk);
		o.restore( e, ctx );
	}
	
	
	@Override
	public ODBElement getElement(long pk) {
		return objectNodes.get(pk);
	}
	
	/**
	 * Two lookups, key to reference string to class name, giving null if either is missing; a
	 * NullPointerException, raised when restore has not built the maps, is logged and also gives
	 * null.
	 */
	private String getClassName(long pk){
            try{
		String strRef = objectClasses.get(pk);
		String name = classRefs.get(strRef);
		return name;
            }
            catch(NullPointerException ex){
                logger.error("Error al obtener nombre para clave primaria (PK:)"+pk, ex);
                return null;
            }
	}
	
	@Override
	public long checkPk(ODBPersistent o) {
		int hashCode = o.hashCode();
		if( indexedObjects.containsKey(hashCode) ){
			List<ODBPersistentIndex> objs = indexedObjects.get(hashCode);
			for( ODBPersistentIndex index : objs ){
				if( index.getObject()==o ){
					return index.getPk();
				}
			}
			return -1;
		}
		else{
			return -1;
		}
	}
	
	/**
	 * A new class gets the next counter value: with two classes seen, the third gets reference 3,
	 * a class node is appended under classes and the name is cached.
	 */
	private String getRefClassElement(String clazz, ODBConverter conv){
		if( classRefs.containsKey(clazz) ){
			return classRefs.get(clazz);
		}
		else{
			long classRef = ++classesRefCounter;
			Element classNode = doc.createElement("class");
			classNode.setAttribute("name", clazz);
			String strRef = conv.format(classRef);
			classNode.setAttribute("key", strRef);
			classesNode.appendChild(classNode);
			classRefs.put(clazz, strRef);
			return strRef;
		}
	}

	@Override
	public void addObjectElement(long pk, ODBElement e, ODBConverter conv) {
		Element node = ((ODBXMLElement)e).getXML();
		ODBPersistent o = getReference(pk);
		String clazz = o.getClass().getName();
		Element objectNode = doc.createElement("object");
		String classRef = getRefClassElement(clazz, conv);
		objectNode.setAttribute("classRef", classRef);
		objectNode.setAttribute("key", conv.format(pk));
		objectNode.appendChild(node);
		rootNode.appendChild(objectNode);
	}

	private ODBPersistent getReference(long pk) {
		return objectReferences.get(pk);
	}

	@Override
	public void registerReference(long pk, ODBPersistent o) {
		objectReferences.put( pk, o );
		int hashCode = o.hashCode();
		List<ODBPersistentIndex> objs;
		if( indexedObjects.containsKey(hashCode) ){
			objs = indexedObjects.get(hashCode);
		}
		else{
			objs = new ArrayList<ODBPersistentIndex>();
		}
		objs.add( new ODBPersistentIndex( o, pk ) );
		indexedObjects.put(hashCode, objs);
	}

	@Override
	public void setIdentification(Map<String, String> properties) throws ODBException {
		// Verificar si no ya existe, decidir si se debe reemplazar o no
		createDoc();
		identity = properties;
		if( identity!=null ){
			for(Map.Entry<String,String> entry : properties.entrySet() ){
				Element e = doc.createElement("property");
				e.setAttribute("name", entry.getKey());
				e.setAttribute("value", entry.getValue());
				identityNode.appendChild(e);
			}
		}
	}

	@Override
	public Map<String, String> getIdentification() throws ODBException {
		if( identityNode==null ){
			throw new ODBException("Document not readed yet");
		}
		return identity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Class getSerialGroupType(ODBGroup<String> group) throws ODBException {
		ODBXMLGroup<String> xmlGroup = (ODBXMLGroup<String>) group;
		String classRef = xmlGroup.getClassRef();
		String name = classRefs.get(classRef);
		if( name!=null && !name.isEmpty() ){
			try {
				return Class.forName(name);
			} catch (ClassNotFoundException ex) {
				throw new ODBException("Class '"+name+"' not found");
			}
		}
		else{
			return null;
		}
	}
	
	/**
	 * Creates the map on first use; a repeated file name replaces the earlier lines.
	 */
	private void setSerialGroupData(String fileName, List<String> data){
		if( groupsSerialData==null ){
			groupsSerialData = new HashMap<String,List<String>>();
		}
		groupsSerialData.put(fileName,data);
	}
	
	@Override
	public List<String> getSerialGroupData(String fileName) {
		return groupsSerialData.get(fileName);
	}

	
	@Override
	public String getSerialGroupFile(ODBGroup<String> group) throws ODBException {
		ODBXMLGroup<String> xmlGroup = (ODBXMLGroup<String>) group;
		String fileRef = xmlGroup.getFileRef();
		if( fileRef!=null && !fileRef.equals("") ){
			return fileRef;
		}
		else{
			return null;
		}
	}
	
	@Override
	public File createSerialGroupFile(String groupName) throws IOException {
		File groupFile;
		groupFile = File.createTempFile(groupName, ".tmp",tempDir);
		groupFile.deleteOnExit();
		
		groupFiles.add(groupFile);
		return groupFile;
	}

	@Override
	public void setObjectFactory(ODBObjectFactory objectFactory) {
		this.objectFactory = objectFactory;
	}
	
	@Override
	public ODBObjectFactory getObjectFactory() {
		if( objectFactory==null ){
			objectFactory = new DefaultODBObjectFactory();
		}
		return objectFactory;
	}

	public String persistXmlString(ODBPersistent p) throws ODBException{
		StringWriter sw = new StringWriter();
		StreamResult streamResult = new StreamResult(sw);
		persistXml(p,streamResult);
		return sw.toString();
	}
	
	public void persistXmlOnFile(ODBPersistent p, File file) throws ODBException{
		persistXml(p, new StreamResult(file));
	}
	
	/**
	 * Order matters: the context is built, init(true) creates the document, the graph is
	 * persisted, and the main key and steps go on the root before it is serialized. Clearing doc
	 * at the end lets the next call start a fresh document, but a TransformerException leaves doc
	 * set in writing mode.
	 */
	public void persistXml(ODBPersistent p, Result result) throws ODBException{
		ODBConverter converter = createConverter();
		ODBContext ctx = new ODBContextImpl(this, converter, null, false);
		ctx.estimateObjects(0);
		init(true);
		long pk = ctx.persistObject(p);
		setMainKey(pk, converter);
		setSteps( ctx.getRealSteps(), converter );
		DOMSource domSource = new DOMSource(doc);
		TransformerFactory tf = TransformerFactory.newInstance();
		try {
			Transformer serializer = tf.newTransformer();
			serializer.setOutputProperty(OutputKeys.INDENT, "yes");
			serializer.transform(domSource, result);
		}
		catch (TransformerException e) {
			throw new ODBException(e);
		}
		ctx.close();
		doc = null;
	}
	
	public ODBPersistent restoreXmlString(String xml) throws ODBException{
		return restoreXml(new StringReader(xml));
	}
	
	public ODBPersistent restoreXmlFromFile(File file) throws ODBException, FileNotFoundException{
		return restoreXml(new FileReader(file));
	}
	
	/**
	 * readDocXml parses the text, so restore skips readDoc and only indexes; the main key then
	 * selects the root object to rebuild.
	 */
	public ODBPersistent restoreXml(Reader reader) throws ODBException{
		ODBConverter converter = createConverter();
		ODBContext ctx = new ODBContextImpl(this, converter, null, false);
		readDocXml(reader);
		restore(converter);
		long mainPk = getMainKey(converter);
		return getObject(mainPk,ctx);
	}
	
	/**
	 * Parses again whenever the platform is not in writing mode, so a reading instance can restore
	 * several documents in turn; only an existing writing document makes it throw.
	 */
	private void readDocXml(Reader reader) throws ODBException{
		if( doc==null || !usedForWriting ){
			try{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// No se resuelven entidades externas
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				InputSource is = new InputSource(reader);
				doc = builder.parse(is);
				rootNode = doc.getDocumentElement();
				this.usedForWriting = false;
			}
			catch (Exception e) {
				throw new ODBException(e);
			}
		}
		else if( usedForWriting ){
			throw new ODBException( "Platform is on writing mode" );
		}
	}
	
	/**
	 * Registers formatters for eight value types; both persistXml and restoreXml build their
	 * converter here.
	 */
	private ODBConverter createConverter(){
		ODBConverter converter = new ODBConverter();
		converter.registerFormater(Integer.class, new ODBIntegerFormater());
		converter.registerFormater(Long.class, new ODBLongFormater());
		converter.registerFormater(Float.class, new ODBFloatFormater());
		converter.registerFormater(Double.class, new ODBDoubleFormater());
		converter.registerFormater(Character.class, new ODBCharFormater());
		converter.registerFormater(String.class, new ODBStringFormater());
		converter.registerFormater(Boolean.class, new ODBBooleanFormater());
		converter.registerFormater(Date.class, new ODBDateFormater());
		return converter;
	}
        
        @Override
        public boolean containsClassUrl(String classUrl){
            return classRefs.containsValue(classUrl);
        }
        
        @Override
        public boolean containsClassName(String className){
            Collection<String> values = classRefs.values();
            for(Iterator<String> iterator = values.iterator(); iterator.hasNext();){
                String classUrl = iterator.next();
                String split[] = classUrl.split("\\.");
                int last = split.length -1;
                String classNameInValues = split[last];
                if(classNameInValues.equals(className)){
                    return true;
                }
            }
            return false;
        }

}
