/*
 * Creates objects by treating the alias itself as the fully qualified class name, so no alias
 * table is needed; it loads the class and calls its public no-argument constructor.
 */
package cl.garvonix.odb.binary;

import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.factory.ODBObjectFactory;

public class ODBBinaryObjectFactoryDefault implements ODBObjectFactory {

	public ODBBinaryObjectFactoryDefault() {
		super();
	}

	public Object createInstance(String alias) throws ODBException {
		// A null loader selects plain Class.forName in the two-argument method.
		return createInstance(alias, null);
	}

	public Object createInstance(String alias, ClassLoader classLoader) throws ODBException {
		String canonical = alias;
		
		try {
			Class<?> clase = null;
			if(classLoader == null){
				clase = Class.forName(canonical);
			}
			else{
				clase = Class.forName(canonical, true, classLoader);
			}
			
			Object instance = clase.newInstance();
			return instance;
		} catch (ClassNotFoundException e) {
			// Each reflection failure is rewrapped as a checked ODBException; here alias and
			// canonical are the same string.
			throw new ODBException("La clase '"+alias+": "+canonical+"' no esta disponible", e);
		} catch (InstantiationException e) {
			throw new ODBException("Error al crear objeto. Asegurese que tenga un constructor publico sin parametros", e);
		} catch (IllegalAccessException e) {
			throw new ODBException("La clase '"+alias+": "+canonical+"' no es accesible",e);
		} 
	}
	
}
