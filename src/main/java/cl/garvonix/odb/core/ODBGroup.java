/*
 * Named collection of values, added one at a time and read back together.
 */
package cl.garvonix.odb.core;

import java.util.Collection;

public interface ODBGroup<T> {

	public String getName();
	
	public String getAttName();
	
	public void addAttribute(T value);
	
	public Collection<T> getAttributes(Class<?> clazz);
	
}
