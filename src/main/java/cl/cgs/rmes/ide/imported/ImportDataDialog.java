/*
 * Modal dialog that hosts an ImportedDataPanel for one subsystem, used to load historical data for
 * it. The constructor builds the bare layout, sets the localized button text, then adds the data
 * panel to the center. Its getters and updateChart delegate to that panel, so they work only once
 * construction has finished.
 */
package cl.cgs.rmes.ide.imported;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.importedDataPanel.ImportedDataPanel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ImportDataDialog extends JDialog {

	private Window parent;
	private Subsystem ss;
	private ImportedDataPanel importedDatapanel;
	private JButton buttonClose;
	private ButtonGroup formatGroup;
	private JPanel panelCenter;
	private JPanel panelMain;
	private JPanel panelSouth;

	/**
	 * initComponents must run first because initI18NResources and initValues use the components it
	 * creates.
	 */
	public ImportDataDialog(Window parent, Subsystem ss) {
		super(parent, Utilities.getString("Importar_datos_historicos") + " - " + ss.getName(), Dialog.ModalityType.APPLICATION_MODAL);
		this.parent = parent;
		this.ss = ss;

		initComponents();
		initI18NResources();
		initValues();
	}

	private void initI18NResources() {
		buttonClose.setText(Keys.Cerrar);
	}

	private void initValues() {
		// The data panel gets the same parent window and subsystem as the dialog.
		importedDatapanel = new ImportedDataPanel(parent, ss);
		panelCenter.add(importedDatapanel);
	}

	/**
	 * pack and the null-relative location override the bounds set in initComponents, centering the
	 * packed size on screen. Because the dialog is application-modal, setVisible(true) blocks the
	 * caller until the dialog is hidden.
	 */
	public void showMe() {
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

	
	public Window getDialogParent() {
		return parent;
	}

	public Subsystem getSubSystem() {
		return ss;
	}

	
	public JCheckBox getSapCheck() {
		return importedDatapanel.getSapCheck();
	}

	public JTextField getFileEdit() {
		return importedDatapanel.getFileEdit();
	}

	public void updateChart() {
		importedDatapanel.updateChart();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		formatGroup = new ButtonGroup();
		panelMain = new JPanel();
		panelCenter = new JPanel();
		panelSouth = new JPanel();
		buttonClose = new JButton();

		setTitle("");
		// Closing the window hides and disposes the dialog, while the Close button only hides it.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

		panelMain.setLayout(new BorderLayout());

		panelCenter.setLayout(new BorderLayout());
		panelMain.add(panelCenter, BorderLayout.CENTER);

		panelSouth.setPreferredSize(new Dimension(680, 36));
		panelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));

		// Placeholder text, replaced by the localized label in initI18NResources.
		buttonClose.setText("<Cancelar>");
		buttonClose.setMaximumSize(new Dimension(100, 26));
		buttonClose.setMinimumSize(new Dimension(100, 26));
		buttonClose.setPreferredSize(new Dimension(100, 26));
		buttonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonCloseActionPerformed(evt);
			}
		});
		panelSouth.add(buttonClose);
		panelMain.add(panelSouth, BorderLayout.SOUTH);

		getContentPane().add(panelMain);

		// Centers a 518 by 385 box: on a 1920 by 1080 screen x is (1920 - 518) / 2 = 701 and y is
		// (1080 - 385) / 2 = 347.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((screenSize.width - 518) / 2, (screenSize.height - 385) / 2, 518, 385);
	}

	/**
	 * Hides without disposing, so the dialog keeps its components and can be shown again with
	 * showMe.
	 */
	private void buttonCloseActionPerformed(ActionEvent evt) {
		this.setVisible(false);
	}

	private void closeDialog(WindowEvent evt) {
		this.setVisible(false);
		this.dispose();
	}

}
