/*
 * Creates objects during restore by mapping an alias to a class name through the Properties table
 * it was built with, loading that class and calling its no-argument constructor;
 * ODBBinaryStorage.restore builds it from the classes file.
 */
package cl.garvonix.odb.binary;

import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.factory.ODBObjectFactory;

import java.util.Properties;

public class ODBBinaryObjectFactory implements ODBObjectFactory {

	private Properties aliasToClass;
	
	private ClassLoader classLoader;
		
	public ODBBinaryObjectFactory(Properties aliasToClass, ClassLoader classLoader){
		this.aliasToClass = aliasToClass;
		this.classLoader = classLoader; 
	}

	/**
	 * Uses the loader given at construction; when that is null the class is loaded with plain
	 * Class.forName.
	 */
	public Object createInstance(String alias) throws ODBException {
		return createInstance(alias, classLoader);
	}

	public Object createInstance(String alias, ClassLoader classLoader) throws ODBException {
		// An alias missing from the table yields null, which Class.forName rejects with a
		// NullPointerException.
		String canonical = aliasToClass.getProperty(alias);
		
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
			throw new ODBException("La clase '"+alias+"': "+canonical+"' no esta disponible", e);
		} catch (InstantiationException e) {
			throw new ODBException("Error al crear objeto. Asegurese de que la clase '"+alias+"' que tenga un constructor publico sin parametros", e);
		} catch (IllegalAccessException e) {
			throw new ODBException("La clase '"+alias+"': "+canonical+"' no es accesible",e);
		} 
	}
	
}
