/*
 * Two read modes, DOM and SAX, stored by constant name through their converter.
 */
package cl.cgs.rmes.properties.values;

public enum PersistenceReadModeValue {
	DOM,
	SAX;
}
