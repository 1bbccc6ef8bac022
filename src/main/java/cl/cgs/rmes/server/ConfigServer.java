/*
 * Reads and writes the server address as a properties file named server.properties in MainConfig's
 * configuration path, and getServerURL maps its host, port and providerURL keys onto a URLSuite.
 * The package-level load and store helpers are also used by ConfigServices and LdapServer for
 * their own files. load returns null for a missing or unreadable file instead of throwing. store
 * creates the parent folder first and only logs write errors, so callers are never told that a
 * save failed.
 */
package cl.cgs.rmes.server;

import cl.cgs.rmes.main.core.MainConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Configuración del servidor RMES Suite, guardada en el archivo server.properties del directorio
 * de configuración (claves host, port y providerURL).
 */
public class ConfigServer {

    private static final Logger LOG = Logger.getLogger(ConfigServer.class);

    private static final String FILENAME = "server.properties";

    private static File getFile() {
        // The file name is appended to the configuration path with no separator, so a path of
        // "conf/" yields "conf/server.properties".
        return new File(MainConfig.getInstance().getConfPath() + FILENAME);
    }

    /**
     * @return las propiedades del servidor, null si el archivo no existe o no se puede leer.
     */
    public static Properties getServerProperties() {
        return load(getFile());
    }

    /**
     * @return la dirección del servidor configurada.
     */
    public static URLSuite getServerURL() {
        URLSuite url = new URLSuite();
        Properties prop = getServerProperties();
        // Without a readable file, the result is a URLSuite whose three fields stay null, not null
        // itself.
        if (prop != null) {
            url.setHost(prop.getProperty("host"));
            url.setPort(prop.getProperty("port"));
            url.setProviderURL(prop.getProperty("providerURL"));
        }
        return url;
    }

    public static void saveProperties(String host, String port, String providerURL) {
        // The file is rewritten with exactly these three keys, so any other key it held is lost;
        // none of the values may be null, because Properties rejects null.
        Properties prop = new Properties();
        prop.setProperty("host", host);
        prop.setProperty("port", port);
        prop.setProperty("providerURL", providerURL);
        store(getFile(), prop, "Servidor RMES Suite");
    }

    static Properties load(File file) {
        // A missing file is an expected case, so it returns null without logging; only read
        // failures are logged.
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            Properties prop = new Properties();
            prop.load(in);
            return prop;
        } catch (IOException ex) {
            LOG.error("Error al leer " + file.getAbsolutePath(), ex);
            return null;
        }
    }

    static void store(File file, Properties prop, String comments) {
        // getAbsoluteFile gives a bare relative name, such as "server.properties", a parent folder
        // that can be checked and created.
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            prop.store(out, comments);
        } catch (IOException ex) {
            LOG.error("Error al guardar " + file.getAbsolutePath(), ex);
        }
    }
}
