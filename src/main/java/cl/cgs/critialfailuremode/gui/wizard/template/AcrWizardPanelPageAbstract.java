package cl.cgs.critialfailuremode.gui.wizard.template;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lo comun de las paginas del asistente ACR: su titulo arriba y si se muestra (y entra al informe).
 */
public abstract class AcrWizardPanelPageAbstract extends JPanel implements AcrWizardPanelPageInterface {

    private boolean showPanel = true;

    /**
     * Deja la pagina en BorderLayout con su titulo al norte.
     */
    protected void addTitle() {
        // This replaces any earlier layout and takes the NORTH slot, so call it before adding
        // content and add nothing else at NORTH. getTitulo must already return the title at this
        // point.
        setLayout(new BorderLayout());
        JLabel labelTitle = new JLabel(getTitulo());
        labelTitle.setFont(new Font("Lucida Grande", Font.BOLD, 24));
        JPanel panelTitle = new JPanel();
        panelTitle.add(labelTitle);
        add(panelTitle, BorderLayout.NORTH);
    }

    @Override
    public boolean showPanel() {
        return showPanel;
    }

    @Override
    public void setShowPanel(boolean show) {
        this.showPanel = show;
    }

    @Override
    public String getPanelNumberAsString() {
        return Integer.toString(getPanelNumber());
    }
}
