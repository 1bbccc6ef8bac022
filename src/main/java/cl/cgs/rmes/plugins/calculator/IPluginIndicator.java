/*
 * Declares lookup of an indicator's value by its name.
 */
package cl.cgs.rmes.plugins.calculator;

public interface IPluginIndicator {
	Object get(String name);
}
