/*
 * Empty base that declares ODBMap without implementing any of its methods.
 */
package cl.garvonix.odb.core;

public abstract class ODBAbstractMap<K, T> implements ODBMap<K, T>{

	
	
}
