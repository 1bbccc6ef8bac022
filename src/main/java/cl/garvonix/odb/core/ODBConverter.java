/*
 * Turns values into text and back with formatters registered per exact class; format falls back to
 * toString or the text null, and parse returns null for an unregistered type.
 */
package cl.garvonix.odb.core;

import java.util.Hashtable;

public class ODBConverter {

	private Hashtable<Class<? extends Object>, ODBFormater<? extends Object>> formaters;

	public <T> void registerFormater(Class<T> type, ODBFormater<T> f) {
		if (this.formaters == null) {
			this.formaters = new Hashtable<Class<? extends Object>, ODBFormater<? extends Object>>();
		}
		this.formaters.put(type, f);
	}

	@SuppressWarnings("unchecked")
	public <T> String format(T o) {
		// Lookup uses the exact runtime class, so a subclass of a registered type goes through
		// toString.
		if (o != null && this.formaters.containsKey(o.getClass())) {
			ODBFormater<T> f = (ODBFormater<T>) this.formaters.get(o.getClass());
			return f.format(o);
		} else {
			return (o != null) ? o.toString() : "null";
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T parse(Class<T> type, String value) {
		if (this.formaters.containsKey(type)) {
			ODBFormater<T> f = (ODBFormater<T>) this.formaters.get(type);
			return f.parse(value);
		} else {
			return null;
		}
	}
}
