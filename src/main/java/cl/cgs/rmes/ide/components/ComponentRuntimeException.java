/*
 * Unchecked exception that carries only a message; ComponentUtils.throwCRE raises it.
 */
package cl.cgs.rmes.ide.components;

public class ComponentRuntimeException extends RuntimeException{

    public ComponentRuntimeException(String msg) {
        super(msg);
    }

}
