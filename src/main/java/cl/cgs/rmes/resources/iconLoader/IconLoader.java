package cl.cgs.rmes.resources.iconLoader;

import java.net.URL;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Loads icons from the classpath.
 */
public class IconLoader {

    private static final transient Logger log = Logger.getLogger(IconLoader.class);

    /**
     * @param path classpath path of the image, e.g. "/icons/check.png"
     * @return the icon, or null when the image is not on the classpath
     */
    public static ImageIcon load(String path) {
        // A path starting with "/" is resolved from the classpath root. Without it, the path is
        // resolved relative to this class's package.
        URL url = IconLoader.class.getResource(path);
        if (url == null) {
            log.warn("Icono no encontrado: " + path);
            return null;
        }
        // A new icon on every call, with no cache.
        return new ImageIcon(url);
    }
}
