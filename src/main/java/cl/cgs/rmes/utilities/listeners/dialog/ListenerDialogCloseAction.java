package cl.cgs.rmes.utilities.listeners.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class ListenerDialogCloseAction implements ActionListener {

	public static final transient String ACTION_CLOSE = "ACTION_CLOSE";
	public static final transient KeyStroke ESC = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	JDialog dialog;

	/**
	 * Constructor por defecto
	 * 
	 * @param dialog
	 *            Dialogo que se cerrara cuando se presione la tecla ESCAPE.
	 */
	public ListenerDialogCloseAction(JDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Método que asocia el actionListener a la tecla ESCAPE del dialogo indicado
	 * en el constructor de esta clase.
	 */
	public void registerCloseKey() {
		// The root pane gets a separate listener bound to the same dialog, so this instance's own
		// fields are not what the key press uses.
		ListenerDialogCloseAction windowCloseActionListener = new ListenerDialogCloseAction(dialog);
		// WHEN_IN_FOCUSED_WINDOW fires ESC from any focused child of the dialog, not only the root
		// pane.
		dialog.getRootPane().registerKeyboardAction(windowCloseActionListener, ACTION_CLOSE, ESC,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * 
	 * @param e
	 *            ActionEvent activado por la tecla ESCAPE
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the ACTION_CLOSE command closes; other commands sent to this listener are ignored.
		if (ACTION_CLOSE.equals(e.getActionCommand())) {
			dialog.setVisible(false);
			dialog.dispose();
		}
	}
}
