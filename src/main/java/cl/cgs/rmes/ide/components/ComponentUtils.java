/*
 * Throws ComponentRuntimeException with the given message when the condition is true, and
 * otherwise does nothing.
 */
package cl.cgs.rmes.ide.components;

public class ComponentUtils {
    
    public static void throwCRE(boolean condition, String msg){
        if(condition){
            throw new ComponentRuntimeException(msg);
        }
    }

}
