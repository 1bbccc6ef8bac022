package cl.cgs.kpicluster.uicore.main;

import cl.cgs.rmes.actions.frame.FrameDisposeAction;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSeparator;

/**
 * Clase Frame para el Kpi Cluster.
 *
 */
public class KpiClusterMainFrame extends JFrame {
    private KpiClusterContext context;
    private KpiClusterMainPanel panel;

    /**
     * Constructor.
     * 
     * @param context Contexto para el kpi cluster.
     */
    public KpiClusterMainFrame(KpiClusterContext context) {
        this.context = context;
        initComponents();
        initValues();
    }

    private void initValues() {
        // Same panel as the dialog; the frame adds only the close action, without dimension entry
        // or shortcuts.
        this.panel = new KpiClusterMainPanel(this, this.context);
        this.add(panel);
        this.panel.getMenuFile().add(new JSeparator());
        //Accion de cerrar (menu y boton)
        this.panel.getMenuFile().add(new FrameDisposeAction(this));
        this.panel.getPanelWorkspaceButtons().add(
                new JButton(new FrameDisposeAction(this)));
    }

    public void showMe() {
        // Maximized state is set before showing, so the frame opens filling the screen.
        this.setExtendedState(JFrame.MAXIMIZED_BOTH);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Closing this frame ends the whole JVM, not just the window.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        pack();
    }
}
