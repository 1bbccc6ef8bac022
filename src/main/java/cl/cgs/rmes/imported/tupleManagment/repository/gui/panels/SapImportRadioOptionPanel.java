/*
 * Places one radio button labelled SAP in a left-aligned flow panel. The panel adds no listener or
 * button group of its own; those are left to whoever gets the button through the getter.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.panels;

import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Opci&oacute;n "SAP" de la lista de fuentes del asistente de repositorios.
 */
public class SapImportRadioOptionPanel extends JPanel {

    private final JRadioButton radioSourceSAP;

    public SapImportRadioOptionPanel() {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        radioSourceSAP = new JRadioButton("SAP");
        add(radioSourceSAP);
    }

    public JRadioButton getRadioSourceSAP() {
        return radioSourceSAP;
    }
}
