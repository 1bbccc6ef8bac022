/*
 * Modal dialog that edits a project name, starting from the current name fully selected.
 * Accepting, by button or Enter, reads the text field and closes the dialog when the text equals
 * the current name or is absent from the given name list; otherwise it warns and stays open.
 * Cancelling, by button or Escape, clears the input and leaves isOk false. Callers call showMe,
 * which blocks until the dialog is disposed because it is application-modal, then read isOk and
 * getInput.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * StorageRenameDialog
 */
public class StorageRenameDialog extends JDialog {
	
	private final Window window;
	private final String name;
	private final List<String> names;

	private boolean inputOk = true;
	/**
	 * Set to true only by an accepted okAction. A cancel, or a close from the title bar, leaves it
	 * false.
	 */
	private boolean ok = false;
	/**
	 * Starts as the current name, holds the typed text after each accept attempt, and becomes null
	 * on cancel.
	 */
	private String inputName = null;

	/**
	 * Instancia un <code>StorageRenameDialog</code>.
	 */
	public StorageRenameDialog(Window window, String name, List<String> names) {
		super(window, Keys.get2("Renombrar"), ModalityType.APPLICATION_MODAL);
		this.window = window;
		this.name = name;
		this.names = names;
		initComponents();
		initValues();
	}

	/**
	 * initValues
	 */
	private void initValues() {
		inputName = name;
		textInputName.setText(inputName);
		textInputName.selectAll();
		// The hint is only shown to the user; okAction checks the typed name against the name list
		// and nothing else.
		labelHint.setText("Sólo Caracteres alfanuméricos y \".\"");
		btnAceptar.setText(Keys.Aceptar);
		btnCancelar.setText(Keys.Cancelar);
		
		// Enter and Escape on the content panel run the same handlers as the Accept and Cancel
		// buttons.
		UtilitiesGUI.addShortcut((JPanel)getContentPane(), new SimpleAction("", "ok_action", "ENTER") {
			@Override
			public void actionPerformed(ActionEvent e) {
				okAction();
			}
		});
		UtilitiesGUI.addShortcut((JPanel)getContentPane(), new SimpleAction("", "close_action", "ESCAPE") {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeAction();
			}
		});
	}

	/**
	 * showMe
	 */
	public void showMe() {
		// Sizing here replaces the packed size from initComponents, and a null reference component
		// centers the dialog on the screen. setVisible blocks until dispose because the dialog is
		// modal.
		setSize(Utilities.adjustSize(350, 160, 0.8, 0.8));
		setLocationRelativeTo(null);
		setVisible(true);
	}
	
	public boolean isOk() {
		return ok;
	}
	
	public String getInput() {
		return inputName;
	}

	/**
	 * okAction
	 */
	private void okAction() {
		// Matching uses exact, case-sensitive equals and contains, without trimming. With name "a"
		// and names ["a","b"], input "a" is accepted as unchanged, "b" warns and keeps the dialog
		// open, and "B" or "c" is accepted.
		inputName = textInputName.getText();
		
		if (inputName.equals(name)) {
			ok = true;
			dispose();
		} else if (!names.contains(inputName)) {
			ok = true;
			dispose();
		} else {
			Utilities.showWarn(this, Keys.get("El_nombre_ya_existe"));
		}
	}

	/**
	 * closeAction
	 */
	private void closeAction() {
		// getInput returns null after a cancel, so callers must check isOk before using it.
		inputName = null;
		ok = false;
		dispose();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {
		mainPanel = new JPanel();
		textPanel = new JPanel();
		textInputName = new JTextField();
		hintPanel = new JPanel();
		labelHint = new JLabel();
		BottonPanel = new JPanel();
		btnAceptar = new JButton();
		btnCancelar = new JButton();

		// A title-bar close disposes the dialog without running okAction or closeAction, so ok
		// stays false and the input keeps its initial value.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		mainPanel.setLayout(new java.awt.BorderLayout());

		textInputName.setColumns(20);
		textPanel.add(textInputName);

		mainPanel.add(textPanel, java.awt.BorderLayout.NORTH);

		labelHint.setHorizontalAlignment(SwingConstants.LEFT);
		labelHint.setText("<hint>");
		labelHint.setHorizontalTextPosition(SwingConstants.CENTER);
		hintPanel.add(labelHint);

		mainPanel.add(hintPanel, java.awt.BorderLayout.CENTER);

		getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

		btnAceptar.setText("<aceptar>");
		btnAceptar.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnAceptarActionPerformed(evt);
			}
		});

		BottonPanel.add(btnAceptar);

		btnCancelar.setText("<cancelar>");
		btnCancelar.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelarActionPerformed(evt);
			}
		});

		BottonPanel.add(btnCancelar);

		getContentPane().add(BottonPanel, java.awt.BorderLayout.SOUTH);

		pack();
	}// </editor-fold>

	private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnAceptarActionPerformed
		okAction();
	}// GEN-LAST:event_btnAceptarActionPerformed

	private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnCancelarActionPerformed
		closeAction();
	}// GEN-LAST:event_btnCancelarActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JPanel BottonPanel;
	private JButton btnAceptar;
	private JButton btnCancelar;
	private JPanel hintPanel;
	private JLabel labelHint;
	private JPanel mainPanel;
	private JTextField textInputName;
	private JPanel textPanel;
	// End of variables declaration//GEN-END:variables

}
