package cl.cgs.critialfailuremode.gui.wizard.pages;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Una fila de la vista "Estandarizar y compartir": el estandar a la izquierda y su plazo a la
 * derecha.
 */
public class AcrWizardTemplateSubPanel7 extends JPanel {

    /**
     * The standard fills the remaining width in CENTER, while the deadline in EAST keeps its
     * preferred width at the right edge.
     */
    public AcrWizardTemplateSubPanel7(String estandar, String plazo) {
        setLayout(new BorderLayout());
        setBackground(Color.white);
        setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        add(new JLabel(estandar), BorderLayout.CENTER);
        add(new JLabel(plazo), BorderLayout.EAST);
    }
}
