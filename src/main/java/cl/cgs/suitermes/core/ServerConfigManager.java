package cl.cgs.suitermes.core;

/**
 * Configuración del servidor de la suite; su nombre registra el log de inicio de la suite
 * (ver {@link SuiteMainCore}). Los datos del servidor los guarda
 * {@link cl.cgs.rmes.server.ConfigServer}.
 */
public final class ServerConfigManager {

    /**
     * Private, and not called in this class, so no instance is ever created.
     */
    private ServerConfigManager() {
    }
}
