/*
 * Writes a text field's value into the chain's productivity unit when the field loses focus or
 * Enter is released. verify accepts every value, so shouldYieldFocus always lets focus leave and
 * event always compares and stores.
 */
package cl.cgs.rmes.ide.common.verifier;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class ProdUnitChainVerifier extends InputVerifier implements FocusListener, KeyListener {
	private Chain chain;
	private JTextField text;

	public ProdUnitChainVerifier(Chain chain, JTextField text) {
		this.chain = chain;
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

	private void event() {
		if (verify(text)) {
			// A null unit counts as empty, so equals works and an empty field on a chain with no
			// unit sets nothing.
			String oldProdUnit = (chain.getProductivityUnit() != null) ? chain.getProductivityUnit() : "";
			String newProdUnit = text.getText();
			if (!oldProdUnit.equals(newProdUnit)) {
				chain.setProductivityUnit(newProdUnit);
			}
		} else {
			Utilities.showWarn(null, Keys.El_Nickname_ya_existe);
		}
	}

	@Override
	public boolean verify(JComponent input) {
		// Any text passes, including an empty one.
		return true;
	}

	@Override
	public boolean shouldYieldFocus(JComponent input) {
		boolean inputOK = verify(input);
		if (inputOK) {
			return true;
		}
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
