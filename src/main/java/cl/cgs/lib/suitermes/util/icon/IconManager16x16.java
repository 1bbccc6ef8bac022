package cl.cgs.lib.suitermes.util.icon;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class IconManager16x16 implements IIconManager {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private transient static IconManager16x16 instance;
    private static final transient Logger log = Logger.getLogger(IconManager16x16.class);

    /**
     * Devuelve instancia de {@link IconManager16x16}
     *
     * @return {@link IconManager16x16}
     */
    public static IconManager16x16 getInstance() {
        if (instance == null) {
            instance = new IconManager16x16();
        }
        return instance;
    }

    private IconManager16x16() {
    }

    @Override
    public Icon getIcon(String image) {
        // Logs each requested file name at warn level.
        log.warn(image);
        // The leading slash makes the lookup start at the classpath root, so image is a file name
        // under icons/16x16.
        return new ImageIcon(getClass().getResource("/icons/16x16/" + image));
    }

    /**
     * Devuelve un icono de 16x16
     *
     * @param patToImage {@link String} path a ruta de la imagen 
     * @param name {@link String} nombre de la imagen
     * @param clazz {@link Class} clase que llama al método
     * @return {@link Icon}
     */
    @Override
    public Icon getIcon(String patToImage, String name, Class clazz) {
        // For example, "/img" and "ok.png" give "/img/16x16/ok.png". Without a leading slash, the
        // path resolves against the package of clazz.
        String path = patToImage + "/16x16/" + name;
        // The resource is looked up through clazz, so its class loader decides which jar supplies
        // the image.
        URL url = clazz.getResource(path);
        return new ImageIcon(url);
    }
}
