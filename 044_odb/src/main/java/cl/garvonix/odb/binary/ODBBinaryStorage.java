package cl.garvonix.odb.binary;

import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Esta clase permite guardar objetos en disco usando el concepto de "universo".
 * Para ello se crea un directorio donde colgaran todos los objetos relacionados entre si.
 */
public class ODBBinaryStorage {
	
	private static final Logger LOG = Logger.getLogger(ODBBinaryStorage.class);

	/**
	 * Archivo por defecto donde se almacenan los objetos tal como fueron definidos por el desarrollador
	 */
	private static final String DATAFILE = "data.ser";

	/**
	 * Archivo por defecto donde se almacena la lista de clases persistidas
	 */
	private static final String CLASSESFILE = "classes.properties";
	
	/**
	 * Persiste el objeto entregado como "raiz"
	 * 
	 * @param dir Directorio donde se guardara el "universo"
	 * @param persistent Objeto raiz
	 * 
	 * @throws ODBException En caso de no poder persistir la jerarquia completa
	 */
	public void persist(File dir, ODBPersistent persistent) throws ODBException{
		persist(dir, persistent, DATAFILE, CLASSESFILE);
	}

	/**
	 * Persiste el objeto entregado como "raiz"
	 * 
	 * @param dir Directorio donde se guardara el "universo"
	 * @param persistent Objeto raiz
	 * @param dataFilename nombre del archivo donde se almacenara el "universo"
	 * @param classesFilename nombre del archivo donde se colgaran las clases que resopaldan el "universo"
	 * 
	 * @throws ODBException En caso de no poder persistir la jerarquia completa
	 */	
	public void persist(File dir, ODBPersistent persistent, String dataFilename, String classesFilename) throws ODBException{
		// Crear el directorio si no existe
		//
		if(!dir.exists()){
			// mkdir creates only the last directory in the path. If the parent is missing, the
			// failure shows up when the data file is opened, as an ODBBinaryRuntimeException.
			dir.mkdir();
		}
		else if(!dir.isDirectory()){
			throw new ODBBinaryRuntimeException("El fichero debe ser un directorio: "+dir.getAbsolutePath());
		}
		
		// Persistir
		//
		ODBBinaryContextImpl context = new ODBBinaryContextImpl();
		// Must run before persistClasses. The classes file stores the alias table of this same
		// context as it stands after the data pass.
		persistData(dir, persistent, context, dataFilename);
		persistClasses(dir, context, classesFilename);
	}

	/**
	 * Presiste el "universo" en un archivo
	 * 
	 * @param dir directorio donde se almacenara el "universo"
	 * @param persistent objeto raiz
	 * @param context contexto de trabajo
	 * @param datafilename nombre del fichero donde se almacenara el "universo"
	 * 
	 * @throws ODBException En caso de no poder crearse el fichero
	 */
	private void persistData(File dir, ODBPersistent persistent, ODBBinaryContextImpl context, String datafilename) throws ODBException {
		File fileData = new File(dir, datafilename);
		ObjectOutputStream oos = null;
		try {
			// The element tree is built before the output file is opened. A failure while walking
			// the hierarchy therefore leaves any existing data file untouched rather than
			// truncated.
			ODBBinaryElement be = context.persistPersistent(persistent);
			oos = new ObjectOutputStream(new FileOutputStream(fileData));
			oos.writeObject(be);
		} catch (FileNotFoundException ex) {
			// This catch must come before IOException because FileNotFoundException is its
			// subclass. A path that cannot be opened becomes unchecked; other write errors stay
			// checked.
			throw new ODBBinaryRuntimeException("Error inesperado, el fichero de datos no existe : " +fileData.getAbsolutePath(), ex);
		} catch (IOException ex) {
			throw new ODBException("Error al crear fichero de datos: "+fileData.getAbsolutePath(), ex);
		} finally {
			// Runs on success and on failure. oos is still null if building the element tree or
			// opening the stream failed.
			ODBBinaryUtils.close(oos, LOG, fileData);
		}			
	}
	
	/**
	 * Guarda la lista de clases que componen el "universo"
	 * 
	 * @param dir directorio donde se esta almacenando el "universo"
	 * @param context contexto de trabajo
	 * @param classesfilename nombre del archivo donde se colgaran las clases
	 * 
	 * @throws ODBException en caso de no poder guardarse el fichero
	 */
	private void persistClasses(File dir, ODBBinaryContextImpl context, String classesfilename) throws ODBException {
		File fileClasses = new File(dir, classesfilename);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileClasses);
			Properties classes = context.getAliasToClass();
			// Writes one alias=class entry per line, with "Clases" and a timestamp as comment
			// lines.
			classes.store(fos, "Clases");
		} catch (FileNotFoundException ex) {
			throw new ODBBinaryRuntimeException("Error inesperado, el fichero de clases no ha sido encontrado: "+fileClasses.getAbsolutePath());
		} catch (IOException ex) {
			throw new ODBException("Error al crear fichero de clases: "+fileClasses.getAbsolutePath());
		} finally {
			ODBBinaryUtils.close(fos, LOG, fileClasses);
		}
	}
	
	/**
	 * Restaura el universo completo
	 * 
	 * @param dir directorio donde se encuentra el universo
	 * 
	 * @return Objeto raiz del universo
	 * 
	 * @throws ODBException en caso de no poder restaurarse el "universo"
	 */
	public ODBPersistent restore(File dir) throws ODBException {
		return restore(dir, DATAFILE, CLASSESFILE);
	}
	
	/**
	 * Restaura el universo completo
	 * 
	 * @param dir directorio donde se encuentra el universo
	 * @param dataFilename nombre del archivo donde se almaceno el universo
	 * @param classesfilename nombre del archivo donde se guardaron las clases
	 * 
	 * @return Objeto raiz del universo
	 * 
	 * @throws ODBException en caso de no poder restaurarse el "universo"
	 */
	public ODBPersistent restore(File dir, String dataFilename, String classesfilename) throws ODBException {
		return restore(dir, dataFilename, classesfilename, null);
	}
	
	/**
	 * Restaura el universo completo
	 * 
	 * @param dir directorio donde se encuentra el universo
	 * @param dataFilename nombre del archivo donde se almaceno el universo
	 * @param classesfilename nombre del archivo donde se guardaron las clases
	 * @param classLoader classloader que se usara para cargar las clases
	 * 
	 * @return Objeto raiz del universo
	 * 
	 * @throws ODBException en caso de no poder restaurarse el "universo"
	 */
	public ODBPersistent restore(File dir, String dataFilename, String classesfilename, ClassLoader classLoader) throws ODBException {
		// Unlike persist, restore never creates the directory; it must already exist.
		if(!dir.exists()){
			throw new ODBBinaryRuntimeException("El fichero no existe: "+dir.getAbsolutePath());
		}
		else if(!dir.isDirectory()){
			throw new ODBBinaryRuntimeException("El fichero debe ser un directorio: "+dir.getAbsolutePath());
		}
		
		// Obtener las clases marcadas para ser reinstanciadas
		//
		Properties aliasToClass = getAliasToClass(dir, classesfilename);
		// A null classLoader makes the factory fall back to Class.forName with the caller's
		// loader.
		ODBBinaryObjectFactory factory = new ODBBinaryObjectFactory(aliasToClass, classLoader);
		
		// Restaurar el universo
		//
		return restoreData(dir, factory, dataFilename);
	}

	/**
	 * Obtiene las clases que definen el universo
	 * 
	 * @param dir directorio donde las clases estan protegidas
	 * @param classesfilename nombre del archivo donde se protegieron las clases
	 * 
	 * @return Propiedades (<code>Properties</code>) que contienen la informacion
	 * 
	 * @throws ODBException en caso de no poder restaurar la informacion
	 */
	private Properties getAliasToClass(File dir, String classesfilename) throws ODBException {
		File fileClasses = new File(dir, classesfilename);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(fileClasses);
			Properties aliasToClass = new Properties();
			aliasToClass.load(fis);
			return aliasToClass;
		} catch (FileNotFoundException ex) {
			throw new ODBBinaryRuntimeException("Error inesperado, el fichero de clases no ha sido encontrado: "+fileClasses.getAbsolutePath());
		} catch (IOException ex) {
			throw new ODBException("Error al crear fichero de clases: "+fileClasses.getAbsolutePath());
		} finally {
			ODBBinaryUtils.close(fis, LOG, fileClasses);
		}
	}

	/**
	 * Restaura lo almacenado en un archivo en el "universo" predeterminado
	 * 
	 * @param dir Directorio donde se almaceno el universo
	 * @param factory Fabrica de objetos. Contiene la lista de clases en el "universo"
	 * @param dataFilename Nombre del archivo donde se colgaran todos los datos
	 * 
	 * @return Objeto raiz del "universo"
	 * 
	 * @throws ODBException en caso de no poder recuperar los datos
	 */
	private ODBPersistent restoreData(File dir, ODBBinaryObjectFactory factory, String dataFilename) throws ODBException {
		File fileData = new File(dir, dataFilename);
		// The context gets the factory so that restored objects are created from the alias table,
		// not from the element alone.
		ODBBinaryContextImpl context = new ODBBinaryContextImpl(factory);
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(fileData));
			// persistData writes exactly one ODBBinaryElement, so one read returns the whole tree.
			// A file holding another type fails with an uncaught ClassCastException.
			ODBBinaryElement element = (ODBBinaryElement)ois.readObject();
			return context.restoreObject(element);
		} catch (FileNotFoundException ex) {
			throw new ODBBinaryRuntimeException("Error inesperado, el fichero de datos no existe : " +fileData.getAbsolutePath(), ex);
		} catch (IOException ex) {
			throw new ODBException("Error al crear fichero de datos: "+fileData.getAbsolutePath(), ex);
		} catch (ClassNotFoundException ex) {
			// readObject throws this when a class named in the stream cannot be loaded.
			throw new ODBBinaryRuntimeException("Error inesperado, clase 'ODBBinaryElement' no encontrada", ex);
		} finally {
			ODBBinaryUtils.close(ois, LOG, fileData);
		}			
	}	
}
