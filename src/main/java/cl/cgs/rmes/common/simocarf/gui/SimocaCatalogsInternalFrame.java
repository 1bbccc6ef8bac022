package cl.cgs.rmes.common.simocarf.gui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Marco interno con el panel de administraci&oacute;n del cat&aacute;logo de fallas, para
 * ponerlo dentro de una ventana.
 */
public class SimocaCatalogsInternalFrame extends JInternalFrame {

    private final SimocaCatalogsMainPanel panelCatalogs;

    public SimocaCatalogsInternalFrame(Window parent, Chain chain) {
        super(Keys.Catalogo_de_Fallas);
        panelCatalogs = new SimocaCatalogsMainPanel(parent, chain);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panelCatalogs, BorderLayout.CENTER);
        // Sizes the frame to the panel's preferred size before it is shown.
        pack();
    }

    /**
     * Lo muestra ocupando toda la ventana que lo contiene, sin barra de t&iacute;tulo ni borde: la
     * ventana ya tiene los suyos.
     */
    public void showMeForDialog() {
        // Only the Basic look-and-feel UI exposes its title pane. Under any other UI the title bar
        // stays.
        if (getUI() instanceof BasicInternalFrameUI) {
            ((BasicInternalFrameUI) getUI()).setNorthPane(null);
        }
        setBorder(null);
        setVisible(true);
    }

    public SimocaCatalogsMainPanel getPanelCatalogs() {
        return panelCatalogs;
    }
}
