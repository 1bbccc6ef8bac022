/*
 * Builds a narrow side strip that shows a title as vertical text reading upward, with a black line
 * on its right edge. The constructor stores the title and page number before building, because
 * initMyComponents reads both. The title becomes a RotatedLabel placed in the sub-panel that fills
 * the strip's center. The number picks the strip's preferred, minimum and maximum sizes for that
 * wizard page.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.template.resources.RotatedLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/***
 * Instancia una etiqueta rotada para indicar la fase del analisis.
 */
public class AcrWizardRotatedPanel extends JPanel {

    /**
     * Text drawn in the rotated label; it must be set before initMyComponents runs, and the
     * constructor ensures that order.
     */
    String title;
    /**
     * Wizard page number that selects a size set in initMyComponents; values outside 1 to 7 keep
     * only the 90x50 minimum.
     */
    int panelNumber;

    /**
     * Constructor
     *
     * @param panelNumber Es el numero de pagina del asistente; define el tamaño del panel.
     * @param title Es el titulo que se mostrara en borde del Asistente.
     */
    public AcrWizardRotatedPanel(int panelNumber, String title) {
        this.title = title;
        this.panelNumber = panelNumber;
        initComponents();
        initMyComponents();
    }

    private void initMyComponents() {
        // A one-pixel black line on the right edge only; the top, left and bottom widths are zero.
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.BLACK));
        // Fallback minimum size; the switch below replaces it for pages 1 to 7.
        setMinimumSize(new Dimension(90, 50));
        RotatedLabel rotatedLabelDefinicion = new RotatedLabel(title);
        rotatedLabelDefinicion.setOpaque(true);
        rotatedLabelDefinicion.setDirection(RotatedLabel.Direction.VERTICAL_UP);
        subPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 2;
        c.gridy = 2;
        c.anchor = GridBagConstraints.CENTER;

        subPanel.add(rotatedLabelDefinicion);
        // Width stays at 80 while heights differ by page, except page 3, whose minimum and maximum
        // width is 90. For example, page 4 prefers 80x400, may shrink to 120 pixels tall and may
        // grow to 600.
        switch (panelNumber) {
            case 1:
                setPreferredSize(new Dimension(80, 200));
                setMinimumSize(new Dimension(80, 120));
                setMaximumSize(new Dimension(80, 400));
                break;
            case 2:

                setPreferredSize(new Dimension(80, 180));
                setMinimumSize(new Dimension(80, 110));
                setMaximumSize(new Dimension(80, 400));
                break;
            case 3:
                setPreferredSize(new Dimension(80, 60));
                setMinimumSize(new Dimension(90, 30));
                setMaximumSize(new Dimension(90, 150));
                break;
            case 4:
                setPreferredSize(new Dimension(80, 400));
                setMinimumSize(new Dimension(80, 120));
                setMaximumSize(new Dimension(80, 600));
                break;
            case 5:
                setPreferredSize(new Dimension(80, 300));
                setMinimumSize(new Dimension(80, 250));
                setMaximumSize(new Dimension(80, 2000));
                break;
            case 6:
                setPreferredSize(new Dimension(80, 200));
                setMinimumSize(new Dimension(80, 160));
                setMaximumSize(new Dimension(80, 2000));
                break;
            case 7:
                setPreferredSize(new Dimension(80, 200));
                setMinimumSize(new Dimension(80, 120));
                setMaximumSize(new Dimension(80, 2000));
                break;
            default:

        }



    }

    /**
     * Inicializa los componentes del formulario.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // The sub-panel fills the center of a BorderLayout, so the strip's size limits decide how
        // much room the label gets.
        subPanel = new JPanel();

        setLayout(new BorderLayout());

        subPanel.setLayout(new GridBagLayout());
        add(subPanel, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel subPanel;
    // End of variables declaration//GEN-END:variables
}
