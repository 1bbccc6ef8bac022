/*
 * Keeps the nickname of any subsystem in step with a text field. verify finds the subsystem's own
 * chain and rejects an empty name, one over 256 bytes, or one that a NickFinder search from that
 * chain's root returns, showing the reason in the label; shouldYieldFocus beeps and keeps focus on
 * rejection. Focus loss or Enter release runs event, which commits a changed name to the
 * subsystem, the workspace and the navigation tree. keyTyped lets only letters, digits, space,
 * underscore and hyphen through.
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

public class NickVerifier extends InputVerifier implements FocusListener, KeyListener {
	/**
	 * Tell event which listener called it, so the warning dialog appears only on focus loss and
	 * not on Enter.
	 */
	private static final int LOST_FOCUS = 0;
	private static final int KEY_RELEASED = 1;
	
	private WorkspaceFormInterface wsf;
	private Subsystem ss;
	private JTextField textNick;
	private JLabel nickWarningLabel;

	public NickVerifier(WorkspaceFormInterface wsf, Subsystem ss, JTextField textNick, JLabel nickWarningLabel) {
		this.wsf = wsf;
		this.ss = ss;
		this.textNick = textNick;
		this.nickWarningLabel = nickWarningLabel;
	}

	@Override
	public void focusLost(FocusEvent e) {
		event(LOST_FOCUS);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			event(KEY_RELEASED);
		}
	}

	private void event(int type) {
		if (verify(textNick)) {
			String oldNick = ss.getNickname();
			String newNick = textNick.getText();
			if (oldNick.compareTo(newNick) != 0) {
				ss.setNickname(newNick);
				Workspace ws = wsf.getWorkspace();
				ws.updateNick(ss, oldNick, newNick);
				wsf.updateNavigationTree();
			}
		} else if (type == LOST_FOCUS) {
			Utilities.showWarn(null, Keys.Nickname_invalido);
		}
	}

	@Override
	public boolean verify(JComponent input) {
		// Searching from this chain's root limits the uniqueness check to the subsystem's own
		// chain.
		Chain chain = Utilities.findChain(ss);
		Subsystem ssRoot = chain.getRootSubsystem();
		String nickName = textNick.getText();
		if (!(nickName == null || nickName.isEmpty())) {
			// Counts bytes in the platform default charset, not characters; under UTF-8, 129
			// copies of 'ñ' give 258 bytes and are rejected.
			if (nickName.getBytes().length > 256) {
				nickWarningLabel.setText(Keys.get2("Nickname no debe superar los 256 bytes"));
				return false;
			}
			
			Subsystem ssFound = ssRoot.search(new NickFinder(ss, nickName));
			if (ssFound == null) {
				nickWarningLabel.setText("");
				return true;
			}
			System.out.println("Subsistema encontrado: " + ssFound);
			nickWarningLabel.setText(Keys.Advertencia_el_nick_ingresado_ya_existe);
			return false;
		}
		nickWarningLabel.setText(Keys.Nickname_invalido);
		// As in the chain verifier, an empty name is rejected, so shouldYieldFocus keeps focus in
		// the field.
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
		// A consumed key event is not inserted into the field, so only characters that isAccepted
		// allows get typed.
		if (!isAccepted(keyChar)) {
			e.consume();
		}
	}

	/**
	 * Acepta solo letras, números, espacio, '_' y '-'.
	 */
	private boolean isAccepted(char keyChar) {
		return Character.isLetterOrDigit(keyChar) || keyChar == ' ' || keyChar == '_' || keyChar == '-';
	}
}
