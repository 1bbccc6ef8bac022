package cl.garvonix.odb.core;

/**
 * Objetos ODB que utilizarán sólo campos primitivos, clases wrappers de
 * tipos primitivos, colecciones, etc. se marcarán con esta Interfaz
 */
public interface ODBPersistentPlain {
    /**
     * Método para obtener el objeto plano
     * @return el objeto plano
     */
    public ODBPlainObject toPlain();

    /**
     * Método para construir el objeto a partir de su version plana
     * @param plainObject el objeto plano que lo contiene
     */
    public void fromPlain(ODBPlainObject plainObject);
}
