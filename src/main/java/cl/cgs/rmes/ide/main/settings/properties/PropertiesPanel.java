/*
 * Split view for browsing and saving subsystem properties of a workspace's chain. The left side
 * holds a tree table of subsystems starting at the chain's root subsystem. A left click on a row
 * rebuilds the right side with the properties suite for that subsystem, taken from
 * PropertiesPanelFactory. The save button asks for confirmation and writes the whole workspace
 * through StorageSaveActionHelper. Any failure is logged and shown as a warning.
 */
package cl.cgs.rmes.ide.main.settings.properties;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.common.propertiesPanels.PropertiesPanelFactory;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.SimpleSubsystemTTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.StorageLoadAction;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.cgs.rmes.storage.StorageSaveActionHelper;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class PropertiesPanel extends JPanel {
	private final Window window;
	private Workspace ws;
	private TTSsModel treeModel;
	private MesNodeTTPanel ttPanel;
	private final StorageManager storageManager;

	private JButton buttonCalculate;
	private JPanel panelButtons;
	private JPanel panelContent;
	private JPanel panelRightArea;
	private JPanel panelTreeArea;
	private JSplitPane split;

	/**
	 * Creates new form PropertiesPanel
	 */
	public PropertiesPanel(Window window, StorageManager storageManager, Workspace ws) {
		this.window = window;
		this.ws = ws;
		// initComponents must run first, because initI18NResource and initValues use the buttons
		// and panels it creates.
		initComponents();
		initI18NResource();
		initValues();
		// storageManager is only read when the save button is pressed, so setting it after the UI
		// is built still works.
		this.storageManager = storageManager;
	}

	private void initI18NResource() {
		buttonCalculate.setText(Utilities.getString("Guardar"));
		ButtonSuite style = new ButtonSuite();
		style.paintSaveButton(buttonCalculate);
		style.setPanelButtonsDimension(panelButtons);
	}

	private void initValues() {
		// The tree table model is rooted at the chain's root subsystem, so every subsystem under
		// it can be selected.
		ttPanel = new MesNodeTTPanel(this, new SimpleSubsystemTTModel(ws.getChain().getRootSubsystem()), false);
		ttPanel.getTreeTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		TTObject ttObject = ttPanel.getTreeTable();

		// Each left click swaps the right area for a new properties panel. The selected view row
		// is resolved to its Subsystem through the tree table model.
		ttObject.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					int vrow = ttObject.getSelectedRow();
					Subsystem ss = (Subsystem) ttObject.getTreeTableModel().getNodeAt(vrow);
					JPanel propPanel = PropertiesPanelFactory.createSuite(window, ws.getChain(), ss);
					panelRightArea.removeAll();
					panelRightArea.add(propPanel);
					// updateUI makes Swing lay out and repaint the newly added panel.
					panelRightArea.updateUI();
				}
			}
		});
		panelTreeArea.add(ttPanel);
		ttPanel.showList(ws.getChain());
	}

	public void setFrom(Date fromDate) {
	}

	/**
	 * Returns true only when treeModel exists and reports at least one checked subsystem. A null
	 * or empty list gives false.
	 */
	public boolean isPlotable() {
		boolean flag = false;
		List<Subsystem> ssList = treeModel != null ? treeModel.getCheckedData() : null;
		if (ssList != null && !ssList.isEmpty()){
			flag = true;
		}
		return flag;
	}

	public void setTo(Date toDate) {
	}

	public TTSsModel getModel() {
		return treeModel;
	}

	/**
	 * Only index 4 maps to a button, the save button. Any other index returns null.
	 */
	public JButton getButtons(int button) {
		switch (button) {
		case 4:
			return buttonCalculate;
		}
		return null;
	}

	public JPanel getPanelButtons() {
		return panelButtons;
	}

	@SuppressWarnings("unchecked")
	private void initComponents() {
		panelContent = new JPanel();
		split = new JSplitPane();
		panelTreeArea = new JPanel();
		panelRightArea = new JPanel();
		panelButtons = new JPanel();
		buttonCalculate = new JButton();
		setLayout(new BorderLayout());
		panelContent.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
		panelContent.setPreferredSize(new Dimension(1000, 600));
		panelContent.setLayout(new BoxLayout(panelContent, BoxLayout.LINE_AXIS));
		split.setDividerLocation(350);
		split.setOneTouchExpandable(true);
		panelTreeArea.setMaximumSize(new Dimension(32000, 32000));
		panelTreeArea.setPreferredSize(new Dimension(800, 400));
		panelTreeArea.setLayout(new BoxLayout(panelTreeArea, BoxLayout.LINE_AXIS));
		split.setLeftComponent(panelTreeArea);
		panelRightArea.setLayout(new BoxLayout(panelRightArea, BoxLayout.LINE_AXIS));
		split.setRightComponent(panelRightArea);
		panelContent.add(split);
		add(panelContent, BorderLayout.CENTER);
		panelButtons.setPreferredSize(new Dimension(1000, 37));
		panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// This placeholder text is replaced by the localized label in initI18NResource.
		buttonCalculate.setText("<Guardar>");
		buttonCalculate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonCalculateActionPerformed(evt);
			}
		});
		panelButtons.add(buttonCalculate);
		add(panelButtons, BorderLayout.SOUTH);
	}
	
	/**
	 * Saving needs a workspace. If the user cancels the confirmation, nothing happens. A
	 * StorageManagerException is logged and its message shown, so the panel stays open.
	 */
	private void buttonCalculateActionPerformed(java.awt.event.ActionEvent evt) {
		if (ws != null) {
			boolean save = Utilities.showOkCancel(this, "¿Esta seguro que desea guardar los cambios?", "Guardar Cambios");
			if(save) {
				try {
					StorageSaveActionHelper helper = new StorageSaveActionHelper();
					helper.save(null, storageManager, ws);
				} catch (StorageManagerException ex) {
					StorageLoadAction.LOG.error("Error al guardar", ex);
					Utilities.showWarn(this, ex.getMessage(), Keys.get("Guardar"));
				}
			}
		} else {
			// Without a workspace there is nothing to save, so the user only gets a warning.
			Utilities.showWarn(this, Keys.Sin_espacio_de_trabajo, Keys.get("Guardar"));
		}
	}
}
