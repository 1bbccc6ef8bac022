package cl.cgs.rmes.utilities.simpledb;

import cl.cgs.rmes.utilities.simpledb.binaryserializer.BinarySerializer;

import java.io.IOException;
import java.util.Set;

/**
 * Interfase que define los comandos de una base de datos. Para implementar un manejador de base 
 * de datos, se debe crear una clase que implemente los metodos de la interfase en cuestion.
 * 
 * @see SimpleDatabaseMem 
 * @see SimpleDatabaseDisk
 */
public interface SimpleDatabase {

	/**Inserta un registro dentro de la base de datos.
	 * @param key Identificador primario.
	 * @param dataAsBytes Registro en bytes.
	 * @throws IOException 
	 */
	public void put(String key, byte[] dataAsBytes) throws IOException;
	
	/**
	 * The serializer writes the value into bytes, which are then stored as with put(key, bytes).
	 */
	public void put(String key, BinarySerializer serializer, Object data) throws IOException;
	
	/**
	 * Obtiene un registro de la base de datos. Si no existe la llave
	 * entonces se retorna nulo.
	 * @param key Key asociado al registro.
	 * @return Registro en bytes.
	 * @throws IOException
	 */
	public byte[] get(String key) throws IOException;

	/**
	 * Obtiene un registro de la base de datos. Si no existe la llave
	 * entonces se retorna nulo.
	 * @param key Key asociado al registro
	 * @param deserializer Object Serializer que transforma de bytes a objetos.
	 * @return Registro como objeto.
	 * @throws IOException
	 */
	public Object get(String key, BinarySerializer deserializer) throws IOException;	
	
	/**
	 * Indica si la llave existe en esta base de datos.
	 * @return true si la llave existe.
	 */
	public boolean containsKey(String key);

	/**
	 * Obtiene las keys de esta base de datos.
	 * @return Set<String> de keys.
	 */
	public Set<String> getKeys();
	
	/**
	 * Removes all keys; later reads of any key return null.
	 */
	public void clear() throws IOException ;
	
	/**
	 * Elimina una llave y su respectivo valor asociado en el mapa.
	 * @param key
	 */
	public void remove(String key) throws IOException;

}
