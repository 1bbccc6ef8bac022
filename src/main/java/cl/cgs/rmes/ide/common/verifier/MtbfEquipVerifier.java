/*
 * Sets an Equipment's user MTBF from a text field. When focus leaves the field or Enter is
 * released, event checks that the text is a non-negative number. It then rewrites the field
 * through RmesNumberFormat.format and stores the value, while invalid text shows a warning.
 * shouldYieldFocus uses the same check and beeps when it fails.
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

public class MtbfEquipVerifier extends InputVerifier implements FocusListener, KeyListener {
	
	private Equipment sm;
	private JTextField textMtbf;
	
	
	public MtbfEquipVerifier(Equipment sm, JTextField textMtbf) {
		super();
		this.sm = sm;
		this.textMtbf = textMtbf;
	}
	
	@Override
	public void focusGained(FocusEvent e) {}
	
	@Override
	public void focusLost(FocusEvent e) {
		event();
	}

	@Override
	public void keyTyped(KeyEvent e) {}

	@Override
	public void keyPressed(KeyEvent e) {}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			event();
		}
	}
	
	private void event() {
		JTextField text = textMtbf;
		if (verify(text)) {
			double mtbf= getSafeValue();
			// The setter receives the parsed value, not one read back from the reformatted text.
			textMtbf.setText(RmesNumberFormat.format(2,mtbf));
			sm.setUserMtbf(mtbf);
		} else {
			Utilities.showWarn(null, Keys.Valor_no_valido);
		}
	}

	@Override
	public boolean verify(JComponent input) {

		// Unlike the other verifiers here, this checks the component passed in, which must be a
		// JTextField or the cast throws.
		JTextField text = (JTextField) input;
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
		if (verify(input)) {
			return true;
		} else {
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
	}

	/**
	 * Rereads the bound field after verify has succeeded; a parse failure is rethrown unchecked.
	 */
	private double getSafeValue() {
		try {
			JTextField text = textMtbf;
			return RmesNumberFormat.parse(text.getText());
		} catch (ParseException ex) {
			throw new RuntimeException("El numero verificado deberia ser"
					+ " parseado correctamente");
		}
	}

}
