package cl.cgs.lib.suitermes.util.icon;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class IconManager26x26 implements IIconManager{

    private static final transient Logger log = Logger.getLogger(IconManager26x26.class.getName());
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private transient static IconManager26x26 instance;

    public static IconManager26x26 getInstance() {
        if (instance == null) {
            instance = new IconManager26x26();
        }
        return instance;
    }

    private IconManager26x26() {
    }

    @Override
    public Icon getIcon(String image) {
        // The leading slash makes the lookup start at the classpath root, so image is a file name
        // under icons/26x26.
        Icon icon = new ImageIcon(getClass().getResource("/icons/26x26/" + image));
        if (icon == null) {
            log.info("Icon es NULL");
        }
        return icon;
    }

    /**
     * Devuelve un icono de 26x26
     *
     * @param patToImage {@link String} path a ruta de la imagen 
     * @param name {@link String} nombre de la imagen
     * @param clazz {@link Class} clase que llama al método
     * @return {@link Icon}
     */
    @Override
    public Icon getIcon(String patToImage, String name, Class clazz) {
        // For example, "/img" and "ok.png" give "/img/26x26/ok.png". Without a leading slash, the
        // path resolves against the package of clazz.
        String path = patToImage + "/26x26/" + name;
        URL url = clazz.getResource(path);
        return new ImageIcon(url);
    }
}
