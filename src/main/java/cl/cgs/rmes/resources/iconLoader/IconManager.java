package cl.cgs.rmes.resources.iconLoader;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Loads the icons of one size from a size folder, e.g. "16x16"; see {@link IconManagerFactory}.
 * Every loaded icon is a new instance.
 */
public class IconManager {

    private static final transient Logger log = Logger.getLogger(IconManager.class);

    /**
     * Folder of the Suite's icons, under the path given to {@link #getIconSuite}.
     */
    private static final String SUITE_FOLDER = "suite-icons";

    /**
     * One size folder per instance, for example "16x16".
     */
    private final String sizeFolder;

    /**
     * Package-private, so instances are created only within this package.
     */
    IconManager(String sizeFolder) {
        this.sizeFolder = sizeFolder;
    }

    /**
     * @param name file name under /icons/&lt;size&gt;/, e.g. "abrir.png" for
     * /icons/16x16/abrir.png
     * @return the icon, or null when the image is not on the classpath
     */
    public Icon getIcon(String name) {
        // Resolved through this class, so the image must be visible to the class loader of the
        // resources module.
        return load(IconManager.class, "/icons/" + sizeFolder + "/" + name);
    }

    /**
     * Looks the image up through the given class, so its class loader (a plugin's, for example)
     * decides where it comes from. "/icons" and "ok.png" give "/icons/16x16/ok.png".
     *
     * @return the icon, or null when the image is not found
     */
    public Icon getIcon(String pathToIcon, String name, Class klass) {
        // pathToIcon should start with "/" and have no trailing slash. Without the leading slash,
        // the path is resolved relative to the package of klass, and a trailing slash gives "//".
        return load(klass, pathToIcon + "/" + sizeFolder + "/" + name);
    }

    /**
     * Like {@link #getIcon(String, String, Class)}, for the icons the Suite shows, which lie in
     * the "suite-icons" folder: "/icons" and "ok.png" give "/icons/suite-icons/ok.png".
     *
     * @return the icon, or null when the image is not found
     */
    public Icon getIconSuite(String pathToIcon, String name, Class klass) {
        // The size folder is not used, so all instances return the same image for the same
        // arguments.
        return load(klass, pathToIcon + "/" + SUITE_FOLDER + "/" + name);
    }

    private static Icon load(Class klass, String path) {
        // klass must not be null.
        URL url = klass.getResource(path);
        if (url == null) {
            log.warn("Icono no encontrado: " + path);
            return null;
        }
        return new ImageIcon(url);
    }
}
