package cl.cgs.lib.suitermes.util.icon;

import javax.swing.Icon;

/**
 * Entrega los iconos de un tamaño.
 */
public interface IIconManager {

    /**
     * Devuelve el icono de nombre image.
     *
     * @param image {@link String} nombre de la imagen
     * @return {@link Icon}
     */
    Icon getIcon(String image);

    /**
     * Devuelve un icono buscado por la clase que llama.
     *
     * @param patToImage {@link String} path a ruta de la imagen
     * @param name {@link String} nombre de la imagen
     * @param clazz {@link Class} clase que llama al método
     * @return {@link Icon}
     */
    Icon getIcon(String patToImage, String name, Class clazz);
}
