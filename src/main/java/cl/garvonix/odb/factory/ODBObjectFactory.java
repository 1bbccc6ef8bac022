/*
 * Contract for building an object from a class name, optionally through a given ClassLoader,
 * reporting failure as ODBException.
 */
package cl.garvonix.odb.factory;

import cl.garvonix.odb.core.ODBException;

public interface ODBObjectFactory {
    public Object createInstance(String className) throws ODBException;
    public Object createInstance(String className, ClassLoader classLoader) throws ODBException;
}
