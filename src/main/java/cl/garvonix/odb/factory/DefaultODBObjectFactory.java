/*
 * Creates objects by class name through reflection, first rewriting the name through an optional
 * alias table. addAlias fills the table lazily. Both createInstance overloads end in the
 * ClassLoader variant, which loads the class, calls its no-argument constructor and wraps each
 * reflective failure in ODBException.
 */
package cl.garvonix.odb.factory;

import cl.garvonix.odb.core.ODBException;

import java.util.HashMap;
import java.util.Map;

public class DefaultODBObjectFactory implements ODBObjectFactory {
    /**
     * Maps a requested name to the class name actually loaded; stays null until the first addAlias
     * call.
     */
    private Map<String,String> aliasClassNames;

    public DefaultODBObjectFactory() {
    }
    
    public Object createInstance(String className) throws ODBException {
        return createInstance(className, null);
    }
    
    public void addAlias(String className, String aliasName) {
        if (aliasClassNames==null) {
            aliasClassNames = new HashMap<String, String>();
        }
        // The key is the name callers pass to createInstance and the value is the class loaded
        // instead; e.g. addAlias("a","b") makes createInstance("a") load "b". Re-adding a key
        // overwrites it.
        aliasClassNames.put(className, aliasName);
    }

    public Object createInstance(String className, ClassLoader classLoader) throws ODBException {
        // Aliases resolve one step only: with "a"→"b" and "b"→"c", requesting "a" loads "b".
        if (aliasClassNames!=null && aliasClassNames.containsKey(className)) {
            className = aliasClassNames.get(className);
        }
        Object instance = null;
        try {
            Class clazz = null;
            // A null loader uses Class.forName(String), which loads through this class's own
            // loader. Otherwise the class is loaded and initialized through the given loader.
            if (classLoader==null) {
                clazz = Class.forName(className);
            } else {
                clazz = Class.forName(className,true,classLoader);
            }
            // newInstance needs an accessible no-argument constructor: a missing one gives
            // InstantiationException and an inaccessible one gives IllegalAccessException.
            instance = clazz.newInstance();
        } catch (ClassNotFoundException e) {
            throw new ODBException("La clase '"+className+"' no esta disponible", e);
        } catch (InstantiationException e) {
            throw new ODBException("Error al crear objeto. Asegurese que tenga un constructor publico sin parametros", e);
        } catch (IllegalAccessException e) {
            throw new ODBException("La clase '"+className+"' no es accesible", e);
        }
        return instance;
    }
}
