/*
 * Hosts the Simoca catalogs internal frame inside an application-modal dialog owned by the
 * connector's window, with the frame's JSON import button hidden.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.common.simocarf.gui.SimocaCatalogsInternalFrame;
import cl.cgs.rmes.ide.main.WorkspaceFormConnectorContext;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class SimocaCatalogsDialog extends JDialog {
	private WorkspaceFormConnectorContext connector;

	public SimocaCatalogsDialog(WorkspaceFormConnectorContext connector) {
		super(connector.getWindow(), ModalityType.APPLICATION_MODAL);
		// initComponents sets the layout before init adds the catalogs frame, and init must follow
		// the connector assignment because it reads the workspace chain through it.
		initComponents();
		this.connector = connector;
		init();
	}

	private void init() {
		setTitle(Keys.Catalogo_de_Fallas);
		setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
		SimocaCatalogsInternalFrame catalogsFrame = new SimocaCatalogsInternalFrame(this,
				this.connector.getWorkspaceForm().getWorkspace().getChain());
		add(catalogsFrame);
		catalogsFrame.showMeForDialog();
		catalogsFrame.getPanelCatalogs().getButtonImportJSON().setVisible(false);
	}

	public void showMe() {
		// pack() in initComponents ran on an empty pane, so the size is set here instead; being
		// application-modal, setVisible blocks until the dialog closes.
		setSize(Utilities.getLargeSizeForPluginDialog());
		setLocationRelativeTo(null);
		setVisible(true);
	}

	private void initComponents() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));
		pack();
	}

}
