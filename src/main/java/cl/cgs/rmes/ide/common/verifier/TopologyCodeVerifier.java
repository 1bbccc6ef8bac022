/*
 * Writes a text field's value into the subsystem's typology code on focus loss or Enter release,
 * once verify finds the text non-empty; shouldYieldFocus beeps and keeps focus on empty text.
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

/**
 * Verifica que el valor no esté vacío y lo sincroniza con el código de
 * tipología del subsistema.
 */
public class TopologyCodeVerifier extends InputVerifier implements FocusListener, KeyListener {
	private ComunicablePanel panel;
	private Subsystem ss;
	private JTextField text;
	
	public TopologyCodeVerifier(ComunicablePanel panel, Subsystem ss, JTextField text) {
		this.panel = panel;
		this.ss = ss;
		this.text = text;
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		event();
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			event();
		}
	}
	
	/**
	 * Commits only text accepted by verify; compareTo assumes getTypologyCode() never returns null.
	 */
	private void event() {
		String oldText = ss.getTypologyCode();
		String newText = text.getText();
		// The && short-circuits, so empty text never reaches compareTo or the setter and the
		// stored code stays as it was.
		if (verify(text) && oldText.compareTo(newText) != 0) {
			ss.setTypologyCode(newText);
		}
	}
	
	@Override
	public boolean verify(JComponent input) {
		String name = text.getText();
		// Only emptiness is checked, so a single space is accepted and stored.
		if (name != null && !name.isEmpty()) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean shouldYieldFocus(JComponent input) {
		boolean inputOK = verify(input);
		if (inputOK) {
			return true;
		}
		// Empty input beeps and holds focus in the field until some text is entered.
		Toolkit.getDefaultToolkit().beep();
		return false;
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

}
