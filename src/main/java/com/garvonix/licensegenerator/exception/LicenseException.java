package com.garvonix.licensegenerator.exception;

/**
 * Error al leer, escribir o cifrar una licencia (ficheros, claves, configuracion).
 */
public class LicenseException extends Exception {

    public LicenseException(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying error as the cause.
     */
    public LicenseException(String msg, Throwable t) {
        super(msg, t);
    }
}
