/*
 * Modal dialog showing a KpiClusterMainPanel built on the shared context. After the panel is
 * created, its File menu gets a separator, a dimension action and a dispose action, its workspace
 * button area gets a close button, and dialog shortcuts are registered. initComponents must run
 * first, since it sets the layout the panel is added into.
 */
package cl.cgs.kpicluster.uicore.main;

import cl.cgs.rmes.actions.dialog.DialogDimensionAction;
import cl.cgs.rmes.actions.dialog.DialogDisposeAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

/**
 * Clase Dialog para el Kpi Cluster.
 *
 */
public class KpiClusterMainDialog extends JDialog {

    private final Window window;
    private final KpiClusterContext context;
    private KpiClusterMainPanel panel;

    /**
     * Constructor.
     *
     * @param window Window para ser parent.
     * @param context Contexto para el kpi cluster.
     */
    public KpiClusterMainDialog(Window window, KpiClusterContext context) {
        super(window, "KPI Cluster",
                Dialog.ModalityType.APPLICATION_MODAL);
        this.window = window;
        this.context = context;
        this.initComponents();
        this.initValues();
    }

    private void initValues() {
        // Menu and button additions follow this line because getMenuFile and
        // getPanelWorkspaceButtons belong to the panel created here.
        this.panel = new KpiClusterMainPanel(this, this.context);
        this.add(panel);
        //Menu dimension
        this.panel.getMenuFile().add(new JSeparator());
        this.panel.getMenuFile().add(new DialogDimensionAction(this));
        //Accion de cerrar (menu , boton y shortcuts)
        this.panel.getMenuFile().add(new DialogDisposeAction(this));
        this.panel.getPanelWorkspaceButtons().add(
                new JButton(new DialogDisposeAction(this)));
        UtilitiesGUI.addDialogShortcuts(this);
    }

    public void showMe() {
        // Compares the packed width with the screen width: a narrower dialog gets 1300x700,
        // otherwise the width is set to the screen width and the height to 700.
        if (this.getWidth() < Toolkit.getDefaultToolkit().getScreenSize().width) {
            this.setSize(1300, 700);
        } else {
            this.setSize(Toolkit.getDefaultToolkit().getScreenSize().width, 700);
        }
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

        pack();
    }
}
