package cl.cgs.rmes.plugins.calculator;

/**
 * Interfaz de valores de calculadora de plugins.
 *
 */
public interface IPluginValue {
	/**
	 * Tells periodic values, stored per interval, from single ones.
	 */
	boolean isPeridic();
}
