package cl.cgs.lib.suitermes.util.modules;

/**
 * Error al cargar los módulos de la suite.
 */
public class ModuleException extends Exception {

    /**
     * Thrown by loadModules for a bad directory or a jar that cannot be loaded.
     */
    public ModuleException(String message) {
        super(message);
    }

    public ModuleException(String message, Throwable cause) {
        super(message, cause);
    }
}
