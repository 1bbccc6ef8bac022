/*
 * Copies the text of a field into a Subsystem's equipment function when focus leaves the field or
 * Enter is released. verify only requires non-empty text, and shouldYieldFocus beeps when it
 * fails.
 */
package cl.cgs.rmes.ide.common.verifier;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.pattern.ComunicablePanel;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class EquipFunctionVerifier extends InputVerifier implements FocusListener, KeyListener {

	private ComunicablePanel panel;
	private Subsystem ss;
	private JTextField text;
	
	public EquipFunctionVerifier(ComunicablePanel panel, Subsystem ss, JTextField text) {
		super();
		this.panel = panel;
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
	
	private void event() {
			String oldText = ss.getEquipFunction();
			String newText = text.getText();
			// The setter is called only when the new text differs from the stored function,
			// compared exactly and case-sensitively.
			if (oldText.compareTo(newText) != 0) {
				ss.setEquipFunction(newText);
			}
	}
	
		@Override
	public boolean verify(JComponent input) {
	
		// A field holding only spaces is not empty and passes.
		String name = text.getText();
		return (name != null && !name.isEmpty());
	}

	@Override
	public boolean shouldYieldFocus(JComponent input) {
		boolean inputOK = verify(input);
		if (inputOK) {
			return true;
		} else {
			// When this object is the field's input verifier, false keeps focus in the field.
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
	}

}
