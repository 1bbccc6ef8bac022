/*
 * Contract for one setting: a key, a default, a loaded value and an editable value, plus loading
 * from Properties, text output and reset.
 */
package cl.cgs.rmes.properties;

import java.util.Properties;

/**
 * Interface to define a configurable property
 * 
 *
 */
public interface IProperty<A> {
	public String  getKey();
	public A getDefaultValue();
	public A getConfValue();
	public A getActualValue();
	public void setConfValue(A value);
	public void load(Properties properties);
	public String  format();
	public void reload();
}
