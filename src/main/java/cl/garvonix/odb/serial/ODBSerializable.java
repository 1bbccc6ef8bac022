package cl.garvonix.odb.serial;

import java.io.Serializable;

/**
 * Esta clase es una "mascara" para evitar usar {@link java.io.Serializable}
 * directamente en las implementaciones de usuario.
 * <p>
 * En las clases que se deseen usar con {@link ODBObjectOutputStream}
 * se debe declarar lo siguiente:
 * <pre>
 * public class Demo implements ODBSerializable {
 *     static final long serialVersionUID = 1;
 * }
 * </pre>
 *
 */
public interface ODBSerializable extends Serializable {

}
