/*
 * Writes a text field's value into the subsystem's typology description on focus loss or Enter
 * release, provided verify finds it non-empty; shouldYieldFocus beeps and keeps focus on empty
 * text.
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
 * Verifica que el valor no esté vacío y lo sincroniza con la descripción de
 * tipología del subsistema.
 */
public class TopologyDescVerifier extends InputVerifier implements FocusListener, KeyListener {
	private ComunicablePanel panel;
	private Subsystem ss;
	private JTextField text;
	
	public TopologyDescVerifier(ComunicablePanel panel, Subsystem ss, JTextField text) {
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
	 * Commits only when verify accepts the text; compareTo assumes getTypologyDesc() never returns null.
	 */
	private void event() {
		// Returning before reading the old description means empty text never touches the
		// subsystem.
		if (!verify(text)) {
			return;
		}
		String oldText = ss.getTypologyDesc();
		String newText = text.getText();
		// Only a changed description is stored; an equal one leaves the subsystem untouched.
		if (oldText.compareTo(newText) != 0) {
			ss.setTypologyDesc(newText);
		}
	}
	
	@Override
	public boolean verify(JComponent input) {
		String name = text.getText();
		// Null or empty text fails; whitespace such as "  " passes because only emptiness is
		// checked.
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
		// Beeps and keeps focus in the field while it stays empty.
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
