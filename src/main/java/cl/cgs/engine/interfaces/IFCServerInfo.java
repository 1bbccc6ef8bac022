package cl.cgs.engine.interfaces;

import javax.ejb.Remote;

/**
 * Interfaz remota de información del servidor.
 */
@Remote
public interface IFCServerInfo {

    /**
     * Returns the version text as a plain String; this interface fixes no format for it.
     */
    String getRmesServerVersion();

    /**
     * Takes no arguments and returns nothing, so a caller learns only whether the remote call
     * completes without an exception.
     */
    void test();
}
