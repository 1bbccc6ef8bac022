/*
 * Follows the same verify-then-write cycle for a MultipleMachine, covering only five cost and
 * capacity properties. Losing focus or releasing Enter calls event. Valid non-negative text is
 * parsed and sent to the setter chosen by the type code, and invalid text brings a warning dialog.
 * shouldYieldFocus beeps when verify fails.
 */
package cl.cgs.rmes.ide.common.verifier;

import cl.cgs.rmes.common.MultipleMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class DoubleMultipleMachVerifier extends InputVerifier implements FocusListener, KeyListener {

	
	private final MultipleMachine mm;
	private final JTextField text;
	private final int type;
	/**
	 * These codes use the same numbers as the like-named constants in DoubleEquipVerifier, so
	 * codes 0 to 3 reach the exception branch of event.
	 */
	public static final int CAPEX = 4 , OPEX_FIXED = 5, OPEX_VARIABLE = 6,
			INDICE_ESCALAMIENTO = 7, CAPAC_PRODUCTIVA = 8;
	
	public DoubleMultipleMachVerifier(Subsystem sm, JTextField text, int type) {
		super();
		// The cast fails with ClassCastException at construction if the subsystem is not a
		// MultipleMachine.
		this.mm = (MultipleMachine) sm;
		this.text = text;
		this.type = type;
	}

	@Override
	public void focusGained(FocusEvent e) {
		
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		event();
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
	}

	@Override
	public void keyPressed(KeyEvent e) {
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			event();
		}
	}
	
	public void event() {
		if (verify(text)) {
			double value = getSafeValue();
			if (type == CAPEX){
				mm.setUserCapex(value);
			} else if (type == OPEX_FIXED){
				mm.setUserOpexFixed(value);
			} else if (type == OPEX_VARIABLE){
				mm.setUserOpexVariable(value);
			} else if (type == INDICE_ESCALAMIENTO){
				mm.setUserIndiceEscalamiento(value);
			} else if (type == CAPAC_PRODUCTIVA){
				mm.setUserCapacidadProductiva(value);
			} else {
				// Reached for any type code outside 4 to 8.
				throw new RuntimeException("No se encontro el tipo de celda: "+type) ;
			}
		} else {
			Utilities.showWarn(null, Keys.Valor_no_valido);
		}
	}
	
	@Override
	public boolean verify(JComponent input) {

		// Checks the constructor's field, not the argument; zero and larger values pass.
		JTextField text = this.text;
		String valueStr = text.getText();
		
		boolean isNumber = false;
		try {
			double value = RmesNumberFormat.parse(valueStr);
			isNumber = value >= 0;
		} catch (ParseException ex) {
			isNumber = false;
		}
		return isNumber;
	}

	@Override
	public boolean shouldYieldFocus(JComponent input) {
		boolean inputOK = verify(input);
		if (inputOK) {
			return true;
		} else {
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
	}

	private double getSafeValue() {
		try {
			return RmesNumberFormat.parse(text.getText());
		} catch (ParseException ex) {
			throw new RuntimeException("El numero verificado deberia ser"
					+ " parseado correctamente");
		}
	}

}
