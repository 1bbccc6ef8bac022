/*
 * Singleton subclass of SingleObject; the private constructor means value holds the only instance
 * created here.
 */
package cl.garvonix.odb.factory;

import cl.garvonix.odb.core.SingleObject;

public final class SingleObjectNull extends SingleObject {
    public static SingleObjectNull value = new SingleObjectNull();

    private SingleObjectNull() {
        super();
    }
}
