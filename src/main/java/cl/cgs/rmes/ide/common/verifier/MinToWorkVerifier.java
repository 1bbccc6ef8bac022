/*
 * Edits the minimum number of children that must work in a redundant or fraction subsystem. Losing
 * focus or releasing Enter runs event. It accepts the text only when verify parses it as an
 * integer between zero and the subsystem's child count. It then hands the value to whichever of
 * the two machine types the subsystem is. Invalid text shows a warning, and shouldYieldFocus beeps
 * on it.
 */
package cl.cgs.rmes.ide.common.verifier;

import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.RedundantMachine;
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

public class MinToWorkVerifier extends InputVerifier implements FocusListener, KeyListener{
	
	
	private Subsystem ss;
	private JTextField text;
	
	
	public MinToWorkVerifier(Subsystem ss, JTextField text) {
		super();
		this.ss = ss;
		this.text = text;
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
			int value = getSafeValue();
			// Dispatch is by runtime class, so any other Subsystem subclass ends in the exception
			// below.
			if(ss instanceof FractionMachine) {
				FractionMachine fm = (FractionMachine) ss;
				fm.setMinToWork(value);
			} else if(ss instanceof RedundantMachine) {
				RedundantMachine rm = (RedundantMachine) ss;
				rm.setMinToWork(value);
			} else {
				throw new RuntimeException("Solo pueden venir Redundancia "
						+ "o Fraccionamiento");
			}
		} else {
			Utilities.showWarn(null, Keys.Valor_no_valido);
		}
	}
	
	@Override
	public boolean verify(JComponent input) {

		JTextField text = this.text;
		String valueStr = text.getText();
		
		boolean isValid = true;
		try {
			// The integer is widened to double only for the range check below.
			double value = RmesNumberFormat.parseInteger(valueStr);
			int childCount = ss.getChildCount();
			// Both ends are inclusive: with three children, 0 to 3 pass and 4 fails.
			isValid = 0 <= value && value <= childCount;
		} catch (ParseException ex) {
			isValid = false;
		}
		return isValid;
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
	 * Reparses the text as an integer once verify has accepted it; a failure here is rethrown
	 * unchecked.
	 */
	private int getSafeValue() {
		try {
			return RmesNumberFormat.parseInteger(text.getText());
		} catch (ParseException ex) {
			throw new RuntimeException("El numero verificado deberia ser"
					+ " parseado correctamente");
		}
	}

}
