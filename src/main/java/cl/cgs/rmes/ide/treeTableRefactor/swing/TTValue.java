/*
 * Holds one object, set at construction and returned by getValue.
 */
package cl.cgs.rmes.ide.treeTableRefactor.swing;

public class TTValue {
	private Object value;

	/**
	 * constructor
	 */
	public TTValue( Object _value ) {
		value = _value;
	}

	/**
	 * @return el valor
	 */
	public Object getValue() {
		return value;
	}
}
