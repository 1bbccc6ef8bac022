/*
 * Serves a read-only ODB platform built from a project directory. readDoc parses the "mes" file
 * once through ODBNoZipSAXReader into a root node and reads the optional "version" file. restore
 * then indexes the root's children into three parallel lists sorted by object key (keys, elements,
 * classes), plus a class map and an identity map. getObject resolves a key lazily: it returns a
 * cached instance, or creates one through the context's object factory, caches it and restores it
 * from its element. Every writing method throws ODBException, and lookups need restore to have run
 * first, because the lists and maps stay null until then.
 */
package cl.cgs.rmes.storage;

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
import cl.garvonix.odb.sax.ODBSAXElement;
import cl.garvonix.odb.sax.ODBSAXGroup;
import cl.garvonix.odb.sax.ODBSAXNode;
import cl.garvonix.odb.sax.ODBSAXUtils;
import cl.garvonix.odb.version.ODBVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ODBNoZipSAXReaderPlatform implements ODBPlatform {
    private static final Logger logger = Logger.getLogger(ODBNoZipSAXReaderPlatform.class);
 
    private static final String ONLY_READ = "Plataforma solo de lectura";

    private File projectDir;
    private ClassLoader classLoader;
    /**
     * Null until readDoc runs; a non-null value makes later readDoc calls skip parsing, so the
     * files are read once per instance.
     */
    private ODBSAXNode root;
    /**
     * Stays null when the "version" file is missing, empty or unreadable.
     */
    private ODBVersion version;
    
    
    
    // referencias a las clases de objetos persistentes (key y nombre completo clase)
    private Map<String,String> classRefs;

    //identidad del modelo
    private Map<String,String> identity;
   
    // Aqui se guardan los objetos indexados (key y objeto completo en memoria)
    private ArrayList<Long> keys;
    /**
     * keys, elements and classes share one index per object, and keys is kept ascending so
     * binarySearch can find that index.
     */
    private ArrayList<ODBElement> elements;
    private ArrayList<String> classes;

    /**
     * Cache of objects already created by getObject, sorted by key, with objsRef holding the
     * object for the key at the same index; each call to indexObjects empties it.
     */
    private ArrayList<Long> keysRef;
    private ArrayList<ODBPersistent> objsRef;

	/**
	 * Only getObjectFactory uses this field; getObject creates instances with the context's
	 * factory instead.
	 */
	private ODBObjectFactory objectFactory;

    
    public ODBNoZipSAXReaderPlatform(File projectDir){
       
        //Se asigna el directorio del proyecto con el que se construye la plataforma
        this.projectDir=projectDir;
    }

    /**
     * checks
     */
    public boolean checkValidity() throws ODBException {
        // Parses the document if needed, so a read failure surfaces here as ODBException.
        readDoc();
        return root.getName().equals("odb");
    }
    
    /**
     * init plataforma
     */
    public void init(boolean writing) throws ODBException {
	
        // Writing is rejected before anything is read.
        if ( writing ) {
            throw new ODBException(ONLY_READ);
        }
        readDoc();
    }

    /**
     * main key
     */
	public long getMainKey(ODBConverter conv) throws ODBException {

        // Needs root, so a read through init, restore or checkValidity must come first.
        return conv.parse(Long.class, root.getAttValue("main"));
    }

    
    
	/************** restore **************************************************/
	
	public void restore(ODBConverter conv) throws ODBException {
	    
		// readDoc does nothing if the document is already parsed, so restore after init does not
		// reread the files, while indexObjects still rebuilds every index.
		readDoc();
	    indexObjects(conv);
	}
	
	private void readDoc() throws ODBException {
        
		if ( root != null ) return;
        root = ODBNoZipSAXReader.getInstance().read(projectDir);
        // Read only after the main document has parsed without error.
        version = createVersion();
    }
	
	/**
	 * Only the first line of the file is used; a missing file, an empty file or an IOException all
	 * give null.
	 */
	private ODBVersion createVersion() throws ODBException{
		BufferedReader versionReader = null;
        try {
        
        	File file = new File(projectDir,"version");
        	
        	
        	//Si no hay archivo versión, devuelve null
        	if(file.exists()==false)
        		return null;
        	
        	//Con archivo versión se lee la primera línea
        	versionReader = new BufferedReader( new FileReader(file) );
            String textValue = versionReader.readLine();
            
            // readLine returns null on an empty file.
            if(textValue == null)return null;
            
            //retorna con formato de acuerdo ODBVersion
            return new ODBVersion(textValue);
            
        } catch ( IOException e ) { 
            // The error is logged as a warning and the method falls through to return null.
            logger.warn("Invalid version: "+e.getMessage());
        } finally {
            // Runs on every path, including the early returns once the reader is open.
            ODBSAXUtils.close(versionReader);
        }
        return null;
	}
	
	
	/**
	 * Scans only the root's direct children: "object" nodes are indexed, "classes" and "identity"
	 * build the maps, and any other name is skipped. Keys are inserted at their sorted place
	 * whatever the document order, e.g. keys 5, 2, 9 give [5], then [2,5], then [2,5,9].
	 */
	private void indexObjects(ODBConverter conv) {
        
	keysRef	 = new ArrayList<Long>();
	objsRef	 = new ArrayList<ODBPersistent>();
        keys	 = new ArrayList<Long>();
        elements = new ArrayList<ODBElement>();
        classes	 = new ArrayList<String>();
        
        List<ODBSAXNode> nodes = root.getChilds();
        
        for ( ODBSAXNode n : nodes ) {
            if ( n.getName().equals("object") ) {
                long key = conv.parse(Long.class, n.getAttValue("key"));
                // The element is built before the duplicate check, so a duplicate key fails after
                // its element is already created.
                ODBSAXElement e = new ODBSAXElement(n, conv);
                int index = Collections.binarySearch(keys, key);
                if ( index < 0 ) {
                    // binarySearch returns -(insertion point)-1 on a miss, e.g. -3 becomes 2,
                    // which keeps the three lists sorted and aligned.
                    index = -index-1;
                    keys.add(index, key);
                    elements.add(index, e);
                    classes.add(index, n.getAttValue("classRef"));
                } else
                    throw new RuntimeException("La key no debe existir: " + key);
            }else if (n.getName().equals("classes")) {
            	indexClasses(n, conv);
            }else if (n.getName().equals("identity")) {
            	// Each "classes" or "identity" node replaces its map, so if one appears twice the
            	// later node wins.
            	indexIdentity(n, conv);
            }
        }
    }
	
	/**
	 * Llena un map con las propiedades de identidad que vienen en el nodo del documento
	 */
	private void indexIdentity(ODBSAXNode node,ODBConverter conv) {
		
		// Only "property" children count, mapped name to value; a repeated name keeps its last
		// value.
		identity = new HashMap<String,String>();
		List<ODBSAXNode> childs = node.getChilds();
		for ( ODBSAXNode child : childs ) {
			if ( child.getName().equals("property") ) {
				identity.put(child.getAttValue("name"), child.getAttValue("value"));
			}
		}
	}

	private void indexClasses(ODBSAXNode node, ODBConverter conv) {
        // Maps each class reference key to a full class name; the "classRef" stored per object is
        // looked up here.
        classRefs = new HashMap<String,String>();
        List<ODBSAXNode> childs = node.getChilds();
        for ( ODBSAXNode child : childs ) {
            if ( child.getName().equals("class") ) {
		classRefs.put(child.getAttValue("key"), child.getAttValue("name"));
            }
        }
    }
	
	
	
	 public ODBPersistent getObject(long pk, ODBContext ctx) throws ODBException {
	   
		 
		 //Errores
		 if ( pk < 0 )
	            return null;
	    
	    
		// A hit returns the same instance every time, so each key yields one shared object.
		int index = Collections.binarySearch(keysRef, pk);
	    if ( index >= 0 )
	        return objsRef.get(index);
	    
	    String className = getClassName(pk);
	    
	    // Reached when the key has no indexed class or its class reference is not in the class
	    // map.
	    if ( className == null )
	        throw new ODBException("La referencia '"+pk+"' no tiene una clase asociada");
	    
	    ODBObjectFactory oFactory = ctx.getObjectFactory();
	    
	    Object obj = classLoader == null
	            ? oFactory.createInstance(className)
	            : oFactory.createInstance(className, this.classLoader)
	            ;
	            
	    ODBPersistent objPer = (ODBPersistent)obj;
	    // The miss position from the first search is still valid because keysRef has not changed
	    // since, so the insert keeps it sorted.
	    index = -index-1;
	    keysRef.add(index, pk);
	    objsRef.add(index, objPer);
	    // The object is cached before restore, so any getObject for the same key during o.restore
	    // gets this instance instead of creating another.
	    restoreObject(objPer, pk, ctx);
	    
	    return objPer;
	}
	 
	 
	 private void restoreObject(ODBPersistent o, long pk, ODBContext ctx) throws ODBException {
		
	    ODBElement e = getElement(pk);
	    o.restore(e, ctx);
	}
	 
	/**
	 * Goes from key to class reference to class name. A NullPointerException, as when restore has
	 * not built the lists or the class map, is logged and gives null, which getObject turns into
	 * an ODBException.
	 */
	private String getClassName(long pk){
        try {
            int index = Collections.binarySearch(keys, pk);
            String strRef = classes.get(index);
            String name = classRefs.get(strRef);
        
            return name;
        } catch ( NullPointerException ex ) {
            logger.error("Error al obtener nombre para clave primaria (PK:)"+pk, ex);
            return null;
        }
    }

	/**
	 * pk must be an indexed object key; the element is the one created for it in indexObjects.
	 */
	public ODBElement getElement(long pk) {
        
		
		int index = Collections.binarySearch(keys, pk);
		
        return elements.get(index);
    }
	
	
	
	
	public boolean containsClassUrl(String classUrl) {
        // Matches full class names exactly, as stored in the class map.
        return classRefs.containsValue(classUrl);
    }
	
	/**
	 * Verifica si el binario de datos origen contiene esta clase basándose solo en su nombre simple
	 * 
	 * 
	 */
	public boolean containsClassName(String className){
		Collection<String> values =classRefs.values();
		Iterator<String> iterator= values.iterator();
		while(iterator.hasNext()){
			String classUrl=iterator.next();
			// Compares only the part after the last dot, e.g. "a.b.Foo" splits into three parts
			// and gives "Foo"; a name with no dot is compared whole. Classes in different packages
			// with the same simple name therefore all match.
			String[] split=classUrl.split("\\.");
			int last=split.length-1;	
			String classNameInValues=split[last];
			
			//OJO!!!!  PUNTO PROBLEMÁTICO de sólo mirar la última parte del nombre
			if(classNameInValues.equals(className)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void setSteps(long realSteps, ODBConverter conv) {
	    // como no se escribe, no se setean los pasos
	}

	public long getSteps(ODBConverter conv) {
        // Read from the root's "steps" attribute, so the document must already be parsed.
        return conv.parse(Long.class, root.getAttValue("steps"));
    }
	
	
	public Map<String,String> getIdentification() throws ODBException {
        // Returns the map built by indexIdentity, not a copy; it is null if no identity node has
        // been indexed.
        return identity;
    }
	
    @Override
    public Class getSerialGroupType(ODBGroup<String> group) throws ODBException {
        // Only SAX groups are accepted; other group types fail the cast.
        ODBSAXGroup<String> xmlGroup = (ODBSAXGroup<String>)group;
        String classRef = xmlGroup.getClassRef();
        String name = classRefs.get(classRef);

        // A missing or empty class reference means the group has no type.
        if( name == null || name.isEmpty() ){
            return null;
        }
        else{
            try {
                // Class.forName uses this class's own loader, not the classLoader field.
                return Class.forName(name);
            } catch (ClassNotFoundException ex) {
                throw new ODBException("Class '" + name + "' not found");
            }
        }
    }

    @Override
    public String getSerialGroupFile(ODBGroup<String> group) throws ODBException {
        ODBSAXGroup<String> saxGroup = (ODBSAXGroup<String>)group;
        String fileRef = saxGroup.getFileRef();
        
        // An empty reference is treated like a missing one and gives null.
        if( fileRef == null || fileRef.equals("") )
            return null;
        
        return fileRef;
    }

    
    @Override
    public List<String> getSerialGroupData(String fileName) {
        return null;
    }  
	

	
	@Override
	public void setObjectFactory(ODBObjectFactory objectFactory) {	
		this.objectFactory=objectFactory;
	}
	
	
	@Override
	public ODBObjectFactory getObjectFactory() {
		// The default factory is created on first use only when none was set.
		if ( objectFactory == null )
			objectFactory = new DefaultODBObjectFactory();
        return objectFactory;
	}
	
	@Override
	public ODBVersion getVersion() {
		return version;
	}
	
	
	@Override
	public long checkPk(ODBPersistent o) throws ODBException {
		// This method and every writing method below it reject the call with the read-only
		// message; createSerialGroupFile uses IOException to match its signature.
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
    
    /**
     * NO IMPLEMENTADO
     */
	@Override
	public <K, T> ODBMap<K, T> createMap(String name, ODBConverter conv) throws ODBException {
		throw new ODBException(ONLY_READ);
	}
	
	
	@Override
    public <T> ODBGroup<T> createGroup( String name, String attName, ODBConverter conv) throws ODBException {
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
