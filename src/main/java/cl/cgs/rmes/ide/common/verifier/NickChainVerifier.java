/*
 * Keeps the root subsystem nickname of one chain in step with a text field. verify rejects an
 * empty name, or one that a NickFinder search over the workspace chain returns, and writes the
 * reason to the warning label; shouldYieldFocus reuses it to beep and keep focus. Losing focus or
 * releasing Enter runs event, which verifies again and, only for a changed name, sets the
 * nickname, passes the old and new names to the workspace and refreshes the navigation tree.
 * keyTyped blocks slash, backslash and both quote characters.
 */
package cl.cgs.rmes.ide.common.verifier;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.common.NickFinder;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class NickChainVerifier extends InputVerifier implements FocusListener, KeyListener {
	private final WorkspaceFormInterface wsf;
	private Chain chain;
	private JTextField textNick;
	private JLabel nickWarningLabel;

	public NickChainVerifier(WorkspaceFormInterface wsf, Chain chain, JTextField textNick, JLabel nickWarningLabel) {
		this.wsf = wsf;
		this.chain = chain;
		this.textNick = textNick;
		this.nickWarningLabel = nickWarningLabel;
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
		if (verify(textNick)) {
			String oldNick = chain.getRootSubsystem().getNickname();
			String newNick = textNick.getText();
			// Only a real change reaches the workspace, so repeated focus loss with the same text
			// does nothing; this assumes the current nickname is not null.
			if (oldNick.compareTo(newNick) != 0) {
				chain.getRootSubsystem().setNickname(newNick);
				Workspace ws = wsf.getWorkspace();
				ws.updateNick(chain.getRootSubsystem(), oldNick, newNick);
				wsf.updateNavigationTree();
			}
		} else {
			// Reached on both focus loss and Enter whenever verify fails.
			Utilities.showWarn(null, Keys.El_Nickname_ya_existe);
		}
	}

	@Override
	public boolean verify(JComponent input) {
		String nickName = textNick.getText();
		// An empty field falls through to the end, which sets the invalid label and returns
		// false, so focus stays and event() does not store the empty text.
		if (!(nickName == null || nickName.isEmpty())) {
			// Independientemente del nick del subsistema chain, este chain es
			// el elemento root
			Subsystem ssRoot = wsf.getWorkspace().getChain().getRootSubsystem();
			Subsystem ssFound = ssRoot.search(new NickFinder(chain.getRootSubsystem(), nickName));
			// No matching subsystem was found, so the name is free: the label is cleared and the
			// text accepted.
			if (ssFound == null) {
				nickWarningLabel.setText("");
				return true;
			}
			System.out.println("Subsistema encontrado: " + ssFound);
			nickWarningLabel.setText(Keys.Advertencia_el_nick_ingresado_ya_existe);
			return false;
		}
		nickWarningLabel.setText(Keys.Nickname_invalido);
		return false;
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
		char keyChar = e.getKeyChar();
		// Consumed characters are never inserted into the field; every other character passes
		// through unchanged.
		switch (keyChar) {
		case '/':
		case '\\':
		case '\'':
		case '"':
			e.consume();
			break;
		}
	}

}
