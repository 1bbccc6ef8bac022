package cl.cgs.engine.transportadores;

import java.io.Serializable;

/**
 * Usuario RMES autenticado en el cliente de ingreso.
 */
public class UserRmes implements Serializable {

    /**
     * No fields, so the serialized form carries only the class descriptor.
     */
    private static final long serialVersionUID = 1L;
}
