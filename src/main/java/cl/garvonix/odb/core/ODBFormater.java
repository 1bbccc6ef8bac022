/*
 * Two-way text conversion for one value type, registered with ODBConverter.
 */
package cl.garvonix.odb.core;

public interface ODBFormater<T> {

	public String format(T value);

	public T parse(String value);

}
