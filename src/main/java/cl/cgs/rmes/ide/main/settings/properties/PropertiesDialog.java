/*
 * Modal dialog that holds one PropertiesPanel built from the given window, storage manager and
 * workspace. showMe sizes it to a fixed 1280 by 760, centres it on screen and, because of
 * APPLICATION_MODAL, blocks input to the application's other windows until it is closed.
 */
package cl.cgs.rmes.ide.main.settings.properties;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.storage.StorageManager;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BoxLayout;
import javax.swing.JDialog;

public class PropertiesDialog extends JDialog {
	public PropertiesDialog(Window window, StorageManager storageManager, Workspace ws) {
		super(window, Dialog.ModalityType.APPLICATION_MODAL);
		initComponents();
		PropertiesPanel panel = new PropertiesPanel(window, storageManager, ws);
		add(panel);
	}

	@SuppressWarnings("unchecked")
	private void initComponents() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));
		pack();
	}

	public static Dimension getStandardFrameDimension() {
		// 4 * 320 by 4 * 190 gives 1280 by 760 pixels.
		return new Dimension((4 * 320), (4 * 190));
	}

	public void showMe() {
		setSize(getStandardFrameDimension());
		setLocationRelativeTo(null);
		setVisible(true);
	}
	
}
