/*
 * Saves an object graph to a directory as two files and loads it back from them. persist makes
 * sure the directory exists and builds both file names from an optional prefix. It then has a
 * binary context turn the object into an ODBBinaryElement, writes that with Java serialization to
 * the data file, and stores the same context's alias-to-class table as a properties file. restore
 * reverses this: it reads the properties file first to build an object factory, then deserializes
 * the element and lets a new context rebuild the object. Both directions must use the same prefix
 * so the file names match.
 */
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
import java.io.RandomAccessFile;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ODBBinaryStorage {

    /**
     * Used only to report close problems through ODBBinaryUtils.close.
     */
    private static final Logger LOG = Logger.getLogger(ODBBinaryStorage.class);
    /**
     * Base name; a non-empty prefix such as "a" turns it into "a_data.ser".
     */
    private static final String DATAFILE = "data.ser";
    private static final String CLASSESFILE = "classes.properties";

    public void persist(File dir, ODBPersistent persistent) throws ODBException {
        // An empty prefix gives the plain names "data.ser" and "classes.properties".
        persist(dir, persistent, "");
    }

    public void persist(File dir, ODBPersistent persistent, String prefix) throws ODBException {
        // Each call gets a fresh context; pass your own context to the four-argument overload to
        // reuse one.
        persist(dir, persistent, prefix, new ODBBinaryContextImpl());
    }

    //<editor-fold defaultstate="collapsed" desc="persist">
    public void persist(File dir, ODBPersistent persistent, String prefix, ODBBinaryContextImpl context) throws ODBException {
        // Crear el directorio si no existe
        if (!dir.exists()) {
            // mkdir creates only the last path element, not missing parent directories.
            dir.mkdir();
        } else {
            if (!dir.isDirectory()) {
                // An existing path that is a plain file is rejected before anything is written.
                throw new ODBBinaryRuntimeException("El fichero debe ser un directorio: " + dir.getAbsolutePath());
            }
        }

        String datafile = getDataFileName(prefix);
        String classesfile = getClassesFileName(prefix);

        // Persistir los datos y las clases
        persistData(dir, persistent, context, datafile);
        // Classes are written after the data, so the alias table is read only after the object has
        // been converted.
        persistClasses(dir, context, classesfile);
    }

    /**
     * Persistir los datos
     */
    private void persistData(File dir, ODBPersistent persistent, ODBBinaryContextImpl context, String datafilename) throws ODBException {
        File fileData = new File(dir, datafilename);
        ObjectOutputStream oos = null;
        try {

            long time = System.currentTimeMillis();

            // Conversion happens before the file is opened, so a failure here leaves any existing
            // data file untouched.
            ODBBinaryElement be = context.persistPersistent(persistent);
            RandomAccessFile raf = new RandomAccessFile(fileData, "rw");
            FileOutputStream fos = new FileOutputStream(raf.getFD());
            oos = new ObjectOutputStream(fos);
            // The whole graph goes out as one object; restoreData reads back exactly one.
            oos.writeObject(be);

            time = System.currentTimeMillis() - time;
            // Elapsed milliseconds go to standard output, not to LOG.
            System.out.println("time: " + time);

        } catch (FileNotFoundException ex) {
            // A missing file is reported as an unchecked exception, while other I/O failures
            // become the checked ODBException.
            throw new ODBBinaryRuntimeException("Error inesperado, el fichero de datos no existe : " + fileData.getAbsolutePath(), ex);
        } catch (IOException ex) {
            throw new ODBException("Error al crear fichero de datos: " + fileData.getAbsolutePath(), ex);
        } finally {
            // Runs on success and failure alike; oos is still null if the stream could not be
            // created.
            ODBBinaryUtils.close(oos, LOG, fileData);
        }
    }

    /**
     * Persistir las clases
     */
    private void persistClasses(File dir, ODBBinaryContextImpl context,
            String classesfilename) throws ODBException {
        File fileClasses = new File(dir, classesfilename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileClasses);
            // The alias table is written as text with "Clases" as the header comment.
            Properties classes = context.getAliasToClass();
            classes.store(fos, "Clases");
        } catch (FileNotFoundException ex) {
            throw new ODBBinaryRuntimeException("Error inesperado, el fichero de clases no ha sido encontrado: " + fileClasses.getAbsolutePath());
        } catch (IOException ex) {
            throw new ODBException("Error al crear fichero de clases: " + fileClasses.getAbsolutePath());
        } finally {
            ODBBinaryUtils.close(fos, LOG, fileClasses);
        }
    }

//</editor-fold>
    
    public ODBPersistent restore(File dir) throws ODBException {
        return restore(dir, "");
    }

    public ODBPersistent restore(File dir, String prefix) throws ODBException {
        // No class loader is given to the factory on this path.
        return restore(dir, prefix, null);
    }

    //<editor-fold defaultstate="collapsed" desc="restore">
    public ODBPersistent restore(File dir, String prefix,
            ClassLoader classLoader) throws ODBException {
        // Both checks run before any file is opened; unlike persist, a missing directory is an
        // error here.
        if (!dir.exists()) {
            throw new ODBBinaryRuntimeException("El fichero no existe: " + dir.getAbsolutePath());
        }

        if (!dir.isDirectory()) {
            throw new ODBBinaryRuntimeException("El fichero debe ser un directorio: " + dir.getAbsolutePath());
        }


        String datafile = getDataFileName(prefix);
        String classesfile = getClassesFileName(prefix);

        // The classes file must be read first because the factory needs the alias table to build
        // objects.
        Properties aliasToClass = getAliasToClass(dir, classesfile);
        ODBBinaryObjectFactory factory = new ODBBinaryObjectFactory(aliasToClass, classLoader);

        return restoreData(dir, factory, datafile);
    }

    private Properties getAliasToClass(File dir, String classesfilename) throws ODBException {
        File fileClasses = new File(dir, classesfilename);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileClasses);
            Properties aliasToClass = new Properties();
            aliasToClass.load(fis);
            return aliasToClass;
        } catch (FileNotFoundException ex) {
            throw new ODBBinaryRuntimeException("Error inesperado, el fichero de clases no ha sido encontrado: " + fileClasses.getAbsolutePath());
        } catch (IOException ex) {
            throw new ODBException("Error al crear fichero de clases: " + fileClasses.getAbsolutePath());
        } finally {
            ODBBinaryUtils.close(fis, LOG, fileClasses);
        }
    }

    private ODBPersistent restoreData(File dir,
            ODBBinaryObjectFactory factory, String dataFilename) throws ODBException {

        File fileData = new File(dir, dataFilename);
        // Unlike persist, this context is built around the factory so restoreObject can create
        // instances.
        ODBBinaryContextImpl context = new ODBBinaryContextImpl(factory);

        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(fileData));
            // The file is expected to hold a single ODBBinaryElement, as persistData writes it.
            ODBBinaryElement element = (ODBBinaryElement) ois.readObject();
            return context.restoreObject(element);
        } catch (FileNotFoundException ex) {
            throw new ODBBinaryRuntimeException("Error inesperado, el fichero de datos no existe : " + fileData.getAbsolutePath(), ex);
        } catch (IOException ex) {
            throw new ODBException("Error al crear fichero de datos: " + fileData.getAbsolutePath(), ex);
        } catch (ClassNotFoundException ex) {
            // Raised when the class of a serialized object cannot be resolved while reading.
            throw new ODBBinaryRuntimeException("Error inesperado, clase 'ODBBinaryElement' no encontrada", ex);
        } finally {
            ODBBinaryUtils.close(ois, LOG, fileData);
        }

    }
    //</editor-fold>

    /** Obtener el nombre del archivo que almacena los datos (Serializado) */
    public static String getDataFileName(String prefix) {
        // Null and empty prefixes both give the unprefixed name.
        return prefix != null && !prefix.isEmpty() ? (prefix + "_" + DATAFILE) : DATAFILE;
    }

    /** Obtener el nombre del archivo que almacena las clases */
    public static String getClassesFileName(String prefix) {
        return prefix != null && !prefix.isEmpty() ? (prefix + "_" + CLASSESFILE) : CLASSESFILE;
    }

    /**
     * Verificar si un determinado directorio almacena el archivo de datos y
     * clases
     */
    public static boolean existsFiles(File dir, String prefix) {
        File file1 = new File(dir, getClassesFileName(prefix));
        File file2 = new File(dir, getDataFileName(prefix));
        // True only when both files exist, meaning restore with the same prefix can open each of
        // them.
        return file1.exists() && file2.exists();
    }
}
