package cl.cgs.rmes.ide.periods.timeSelector;

import javax.swing.JButton;

/**
 * Boton que muestra y guarda un numero.
 */
public class NumberButton extends JButton {

	/**
	 * Kept as an int so callers read the number without parsing the label.
	 */
	private final int value;

	public NumberButton(int value) {
		super(Integer.toString(value));
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
