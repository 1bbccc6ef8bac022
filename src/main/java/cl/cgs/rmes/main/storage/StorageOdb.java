/*
 * Opens project files into Workspace objects and writes them back. A file at the current version
 * is restored through an ODB platform chosen from the configured read mode, then a
 * RepositoriesLoader fills repository data before the workspace restores itself. Older versions go
 * through a converter built for that version instead. Saving always uses the XML platform and
 * stamps the current version, and getRmesVersion reads a zipped file's version entry so a caller
 * can pick the right path.
 */
package cl.cgs.rmes.main.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.converter.ConverterException;
import cl.cgs.rmes.converter.Loader;
import cl.cgs.rmes.converter.converter.ConverterFactory;
import cl.cgs.rmes.converter.converter.IRmesPersistentConverter;
import cl.cgs.rmes.converter.converter.RmesVersion;
import cl.cgs.rmes.converter.converter.RmesVersionFactory;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.values.PersistenceReadModeValue;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBFile;
import cl.garvonix.odb.core.ODBPlatform;
import cl.garvonix.odb.factory.DefaultODBObjectFactory;
import cl.garvonix.odb.sax.ODBSAXPlatformFast;
import cl.garvonix.odb.version.ODBVersion;
import cl.garvonix.odb.xml.ODBXMLPlatform;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.IIOException;

public class StorageOdb {

    private final static transient PluginLogger LOG = PluginServices.getLogger(StorageOdb.class);
    /**
     * Version treated as current: createWorkspace compares against it with == to choose the direct
     * restore path, and save writes its major and minor numbers into every file.
     */
    public static RmesVersion ACTUAL_VERSION = RmesVersion.VERSION_6_5;
    private static StorageOdb instance = null;

    public static StorageOdb getInstance() {
        if (instance == null) {
            instance = new StorageOdb();
        }
        return instance;
    }

    private StorageOdb() {
      
    }

    public Workspace createWorkspace(File file) throws RMESOpenFileException {
        return createWorkspace(file, ACTUAL_VERSION);
    }

    public Workspace createWorkspace(File file, RmesVersion version)
            throws RMESOpenFileException {
        // DOM mode reads through the XML platform and SAX mode through the fast SAX platform; any
        // other configured value fails before the file is opened.
        ODBPlatform platform = null;
        PersistenceReadModeValue prm = Configuration.getInstance().getConfigurationGeneral().getPersistenceReadMode();
        if (prm == PersistenceReadModeValue.DOM) {
            platform = new ODBXMLPlatform(file);
        } else if (prm == PersistenceReadModeValue.SAX) {
            platform = new ODBSAXPlatformFast(file);
        } else {
            throw new RMESOpenFileException("Plataforma de lectura no soportado: " + prm);
        }
        LOG.info("=====================================================");
        LOG.info("MODO LECTURA: " + prm.name());
        LOG.info("=====================================================");

        // Repository data is then read by DefaultRepositoryLoader, which opens the same file as a
        // zip.
        return createWorkspace(file, version, platform, new DefaultRepositoryLoader());
    }

    /**
     * Versions other than ACTUAL_VERSION ignore platform and rl and hand the file to a converter
     * built for that version.
     */
    public Workspace createWorkspace(File file, RmesVersion version, ODBPlatform platform, RepositoriesLoader rl)
            throws RMESOpenFileException {
        if (version == ACTUAL_VERSION) {
            try {
                DefaultODBObjectFactory factory = (DefaultODBObjectFactory) platform.getObjectFactory();
                factory.addAlias("", "");
                ODBFile odbFile = new ODBFile(platform);
                // The restored root object is cast to Workspace; a root of another type fails with
                // ClassCastException, which is wrapped below like any other error.
                Workspace ws = (Workspace) odbFile.restore();
                System.gc();
                // Sizes are whole megabytes, e.g. 268435456 bytes / 1048576 = 256.
                LOG.info("Tot. Mem: " + Runtime.getRuntime().totalMemory() / (1024 * 1024) + " [MB]");
                LOG.info("Max. Mem: " + Runtime.getRuntime().maxMemory() / (1024 * 1024) + " [MB]");
                LOG.info("Free Mem (WS Loaded)  : " + Runtime.getRuntime().freeMemory() / (1024 * 1024) + " [MB]");
                // Repositories are filled after the object graph exists but before ws.restore(),
                // so that step runs with the repositories already populated; a null loader skips
                // filling.
                if (rl != null) {
                    rl.loadRepositories(file, ws);
                }
                ws.restore();
                System.gc();
                System.out.println("Free Mem (WS Restored): " + Runtime.getRuntime().freeMemory() / (1024 * 1024) + " [MB]");    
                System.out.println();
                return ws;
            } catch (Exception ex) {
                throw new RMESOpenFileException(ex);
            }
        } else {
            try {
                Workspace ws = new Workspace("");
                IRmesPersistentConverter converter = ConverterFactory.createConverter(version);
                Loader.getInstance().restore(file, ws, converter);
                return ws;
            } catch (ConverterException ex) {
                throw new RMESOpenFileException(ex);
            }
        }
    }

    public void createWorkspace(String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Writes through the XML platform whatever read mode is configured, stamping ACTUAL_VERSION's
     * major and minor numbers as the file version.
     */
    public void save(File file, Workspace ws)
            throws RMESSaveFileException {
        try {
            ODBPlatform plat = new ODBXMLPlatform(file);
            ODBFile fileOdb = new ODBFile(plat);
            fileOdb.persist(ws, 0L, new ODBVersion(ACTUAL_VERSION.getMayor(), ACTUAL_VERSION.getMinor()));
        } catch (ODBException ex) {
            throw new RMESSaveFileException(ex);
        }
    }

    /**
     * Opens the file as a zip and reads its "version" entry; a file without that entry is taken to
     * be VERSION_6_3.
     */
    public RmesVersion getRmesVersion(File file) throws IOException {
        ZipFile zipFile = new ZipFile(file);
        ZipEntry xmlEntry = zipFile.getEntry("version");
        if (xmlEntry == null) { //No encontro version
            zipFile.close();
            return RmesVersion.VERSION_6_3;
        }
        InputStream is = null;
        try {
            is = zipFile.getInputStream(xmlEntry);
            // Only one read is made, filling at most 32 bytes; the String is built from the whole
            // buffer, so any unfilled bytes become trailing characters of the second part.
            byte buffer[] = new byte[32];
            int read = is.read(buffer);
            if (read == -1) {
                throw new IIOException("Formato no reconocido del fichero de version");
            }
            String content = new String(buffer);
            String[] split = content.split("\\.");
            // The content must split on dots into exactly two parts; e.g. "6.5.1" gives three and
            // is rejected.
            if (split == null || split.length != 2) {
                throw new IIOException("Formato no reconocido del fichero de version:" + content);
            }

            // Only the first character of each part is parsed, so "6.5" gives 6 and 5, and "6.12"
            // gives 6 and 1.
            String strMayor = split[0].substring(0, 1);
            String strMinor = split[1].substring(0, 1);
            int mayor = Integer.parseInt(strMayor);
            int minor = Integer.parseInt(strMinor);
            return RmesVersionFactory.get(mayor, minor);
        } catch (NumberFormatException ex) {
            throw new IIOException("Formato no reconocido del fichero de version", ex);
        } finally {
            // The stream is closed first, and the nested finally still closes the zip if closing
            // the stream throws.
            try {
                if (is != null) {
                    is.close();
                }
            } finally {
                zipFile.close();
            }
        }
    }
}
