/*
 * Writes one user-entered numeric property of an Equipment from a text field. Losing focus or
 * releasing Enter triggers event, which accepts the text only if verify parses it as a
 * non-negative number. It then dispatches on the type code to the matching setter, and a rejected
 * value raises a warning dialog with no parent. shouldYieldFocus reuses verify and beeps when it
 * fails.
 */
package cl.cgs.rmes.ide.common.verifier;

import cl.cgs.rmes.common.Equipment;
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

public class DoubleEquipVerifier extends InputVerifier implements FocusListener, KeyListener {

	
	private Equipment sm;
	private JTextField text;
	private int type;
	/**
	 * Type codes chosen at construction; event compares the stored code against them one by one.
	 */
	public static final int MTTR = 0, MTTI = 1, OT = 2, CR = 3,
			CAPEX = 4 , OPEX_FIXED = 5, OPEX_VARIABLE = 6,
			INDICE_ESCALAMIENTO = 7, CAPAC_PRODUCTIVA = 8,
			RENDIMIENTO = 9;
	
	public DoubleEquipVerifier(Equipment sm, JTextField text, int type) {
		super();
		this.sm = sm;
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
			
			if (type == MTTR) {
				sm.setUserMttr(value);
			} else if (type == MTTI){
				sm.setUserMtti(value);
			} else if (type == OT){
				sm.setUserOperationTime(value);
			} else if (type == CR){
				sm.setUserMaintencaneCost(value);
			} else if (type == CAPEX){
				sm.setUserCapex(value);
			} else if (type == OPEX_FIXED){
				sm.setUserOpexFixed(value);
			} else if (type == OPEX_VARIABLE){
				sm.setUserOpexVariable(value);
			} else if (type == INDICE_ESCALAMIENTO){
				sm.setUserIndiceEscalamiento(value);
			} else if (type == CAPAC_PRODUCTIVA){
				sm.setUserCapacidadProductiva(value);
			} else {
				// A type code with no matching branch ends here, after the text has already been
				// validated.
				throw new RuntimeException("No se encontro el tipo de celda: "+type) ;
			}
		} else {
			Utilities.showWarn(null, Keys.Valor_no_valido);
		}
	}
	
	@Override
	public boolean verify(JComponent input) {

		// The field from the constructor is checked, whatever component is passed in; the value
		// has no upper bound.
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

	/**
	 * Parses the same text again once verify has accepted it; a failure at this point is rethrown
	 * unchecked.
	 */
	private double getSafeValue() {
		try {
			return RmesNumberFormat.parse(text.getText());
		} catch (ParseException ex) {
			throw new RuntimeException("El numero verificado deberia ser"
					+ " parseado correctamente");
		}
	}

}
